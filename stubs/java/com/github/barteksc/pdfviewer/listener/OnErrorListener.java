/*
 * Stand-in for the android-pdf-viewer library (not served by Maven Central), written from this
 * app's calls only. Pages are drawn with android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told when the document cannot be opened.
 */
public interface OnErrorListener {
    void onError(Throwable t);
}
