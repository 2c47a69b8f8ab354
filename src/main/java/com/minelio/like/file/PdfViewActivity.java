/*
 * Displays a local PDF in a PDFView, taking the file from the base viewer and its intent
 * parameters. initData loads the document with page-change, load and error callbacks registered on
 * this activity. onPageChanged keeps the current page and page count, so a later loadPdf reopens
 * at the same page. Load failures are logged and shown as a toast.
 */
package com.minelio.like.file;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtil;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.exception.FileNotFoundException;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

public class PdfViewActivity extends BaseFileViewActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnErrorListener {
    private static final String TAG = "PdfViewActivity";

    /**
     * Only redirects the launch to this activity; all parameters come from FileViewParams.
     */
    public static class PdfIntentParams extends FileViewParams {
        @Override
        @NonNull
        protected Class<?> getTargetClass() {
            return PdfViewActivity.class;
        }
    }

    protected PDFView pdfView;

    private int currentPage = 0;
    private int pageCount = 0;

    @Override
    @Nullable
    protected FileViewParams parseParams(@NonNull Intent intent) {
        // Never returns null, because buildParams always creates the parameters.
        return this.buildParams(intent);
    }

    @Override
    protected void setupView() {
        super.setupView();

        this.pdfView = this.contentView.findViewById(R.id.a0p);
    }

    @Override
    public void loadComplete(int nbPages) {
        this.pdfView.getDocumentMeta();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // The page index reported by PDFView is fed back into defaultPage on the next load.
        this.currentPage = page;
        this.pageCount = pageCount;
    }

    @Override
    public void onError(Throwable t) {
        LogUtil.logError(TAG, t);
        Utils.showResToast(R.string.fh);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f7;
    }

    @Override
    protected void initData() {
        super.initData();

        this.loadPdf();
    }

    protected void loadPdf() {
        try {
            // FileNotFoundException here is the viewer library's own type and is shown with
            // message ff. Any other failure shows fh, the same message as onError.
            this.pdfView
                    .fromFile(this.file)
                    .defaultPage(this.currentPage)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .onError(this)
                    .scrollHandle(new DefaultScrollHandle(this))
                    .load();

        } catch (FileNotFoundException e) {
            LogUtil.logError(TAG, e);
            Utils.showToastText(this.getString(R.string.ff));

        } catch (Exception e) {
            LogUtil.logError(TAG, e);
            Utils.showResToast(R.string.fh);
        }
    }

    @Nullable
    protected PdfIntentParams buildParams(@NonNull Intent intent) {
        PdfIntentParams params = new PdfIntentParams();
        params.prepareIntent(intent);
        return params;
    }
}
