/*
 * Stand-in for the android-pdf-viewer library (not served by Maven Central), written from this
 * app's calls only. Pages are drawn with android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told the shown page (from 0) and the page count whenever the page changes.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
