// Stand-in for the AndroidPdfViewer library's load listener (not served).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    /** Called on the main thread once the document is open, with its page count. */
    void loadComplete(int nbPages);
}
