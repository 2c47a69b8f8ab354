/*
 * Stand-in for the android-pdf-viewer library (not served by Maven Central), written from this
 * app's calls only. Pages are drawn with android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.github.barteksc.pdfviewer.exception.FileNotFoundException;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.io.IOException;

/**
 * Shows one page of a PDF file at a time, fitted to the view's width; a fling up or left shows
 * the next page, down or right the previous one.
 */
public class PDFView extends FrameLayout {

    /**
     * What is known of an open document; PdfRenderer gives no title or author.
     */
    public static final class Meta {
        public final int pageCount;

        Meta(int pageCount) {
            this.pageCount = pageCount;
        }
    }

    private final ImageView pageView;
    private final GestureDetector gestures;

    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private int page;
    private OnPageChangeListener onPageChange;
    private DefaultScrollHandle scrollHandle;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        pageView = new ImageView(context);
        pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(pageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float v = Math.abs(velocityX) > Math.abs(velocityY) ? velocityX : velocityY;
                // This stub turns pages only by fling, one page per gesture, and has no zoom; the
                // library shows pages in a continuous scroll that can be zoomed.
                jumpTo(v < 0 ? page + 1 : page - 1);
                return true;
            }
        });
    }

    /**
     * Starts configuring the document to show from file.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public Meta getDocumentMeta() {
        return new Meta(renderer == null ? 0 : renderer.getPageCount());
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnPageChangeListener pageChange;
        private OnLoadCompleteListener load;
        private OnErrorListener error;
        private DefaultScrollHandle handle;

        Configurator(File file) {
            this.file = file;
        }

        /** The page shown first, from 0. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.pageChange = onPageChange;
            return this;
        }

        /** PdfRenderer always draws annotations, so this changes nothing. */
        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.load = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.error = onError;
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle scrollHandle) {
            this.handle = scrollHandle;
            return this;
        }

        /**
         * Opens the file and shows the default page. A missing file throws; any other failure
         * goes to the error listener.
         */
        public void load() {
            if (file == null || !file.isFile()) {
                throw new FileNotFoundException(file + " does not exist");
            }
            close();
            try {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                renderer = new PdfRenderer(descriptor);
            } catch (IOException | RuntimeException e) {
                close();
                if (error != null) {
                    error.onError(e);
                }
                return;
            }
            onPageChange = pageChange;
            setScrollHandle(handle);
            if (load != null) {
                // This stub opens the document on the calling thread and reports completion within
                // load(), before the first page is drawn; the library decodes in a background task
                // and calls the listener later.
                load.loadComplete(renderer.getPageCount());
            }
            page = -1;
            jumpTo(defaultPage);
        }
    }

    private void setScrollHandle(DefaultScrollHandle handle) {
        if (scrollHandle != null) {
            removeView(scrollHandle);
        }
        scrollHandle = handle;
        if (handle != null) {
            addView(handle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    /**
     * Shows page (clamped to the document) and reports it.
     */
    private void jumpTo(int target) {
        if (renderer == null || renderer.getPageCount() == 0) {
            return;
        }
        int count = renderer.getPageCount();
        target = Math.max(0, Math.min(target, count - 1));
        if (target == page) {
            return;
        }
        page = target;
        render();
        if (scrollHandle != null) {
            scrollHandle.setPage(page, count);
        }
        if (onPageChange != null) {
            onPageChange.onPageChanged(page, count);
        }
    }

    private void render() {
        if (renderer == null || page < 0) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        PdfRenderer.Page current = renderer.openPage(page);
        try {
            // Renders at the view's width with the page's aspect ratio; the library draws pages in
            // parts, as they scroll into view.
            int height = Math.max(1, Math.round((float) width * current.getHeight() / Math.max(1, current.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            current.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            pageView.setImageBitmap(bitmap);
        } finally {
            current.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            render();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        close();
        super.onDetachedFromWindow();
    }

    private void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // nothing left to release
            }
            descriptor = null;
        }
    }
}
