/*
 * Stand-in for the android-pdf-viewer library (not served by Maven Central), written from this
 * app's calls only. Pages are drawn with android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Label in a corner of the PDFView showing "page / count".
 */
public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x80000000);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setGravity(Gravity.CENTER);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /**
     * page counts from 0 and is shown from 1.
     */
    public void setPage(int page, int pageCount) {
        setText((page + 1) + " / " + pageCount);
    }
}
