/*
 * Stand-in for the android-pdf-viewer library (not served by Maven Central), written from this
 * app's calls only. Pages are drawn with android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer.listener;

/**
 * Told the page count once the document is open.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
