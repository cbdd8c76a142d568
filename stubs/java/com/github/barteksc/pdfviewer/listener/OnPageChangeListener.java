// Stand-in for the AndroidPdfViewer library's page listener (not served).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    /** Called on the main thread when the current page (0-based) changes, and once after load. */
    void onPageChanged(int page, int pageCount);
}
