// Stand-in for the AndroidPdfViewer library's PDFView (not served; its native renderer would not
// load here): opens the PDF at the path the URI names off the main thread, counts its pages
// (with android.graphics.pdf.PdfRenderer, or by counting its page objects when that can't read
// it), then reports loadComplete and the first page change on the main thread. Pages are shown in
// a vertical list, rendered by PdfRenderer where it works and as numbered blank pages otherwise.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";
    /** A page object: "/Type /Page" but not "/Type /Pages". */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    /** Pages are drawn at this width when the view has not been measured yet. */
    private static final int DEFAULT_PAGE_WIDTH = 1080;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RecyclerView pageList;
    private final LinearLayoutManager layoutManager;

    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;
    private DefaultScrollHandle scrollHandle;
    private int loadGeneration;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        // Pages only scroll vertically at the view's width, whereas the library's PDFView also
        // offers pinch and double-tap zoom and a horizontal swipe mode.
        pageList = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        pageList.setLayoutManager(layoutManager);
        pageList.setAdapter(new PageAdapter());
        pageList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first != RecyclerView.NO_POSITION) {
                    setCurrentPage(first);
                }
            }
        });
        addView(pageList, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Closes the open document. */
    private void recycle() {
        loadGeneration++;
        closeDocument();
        pageCount = 0;
        pageList.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    public class Configurator {

        private final Uri uri;
        private int defaultPage;
        private OnPageChangeListener onPageChange;
        private OnLoadCompleteListener onLoad;
        private DefaultScrollHandle scrollHandle;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.onPageChange = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.onLoad = listener;
            return this;
        }

        /** Accepted for the caller; PdfRenderer's display mode always draws annotations. */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator scrollHandle(DefaultScrollHandle handle) {
            this.scrollHandle = handle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(final Configurator config) {
        recycle();
        final int generation = loadGeneration;
        onPageChangeListener = config.onPageChange;
        setScrollHandle(config.scrollHandle);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Opened opened = open(config.uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            opened.close();
                            return;
                        }
                        showDocument(opened, config);
                    }
                });
            }
        }, "PDFView-load").start();
    }

    private void showDocument(Opened opened, Configurator config) {
        // A document that cannot be opened is only logged, loadComplete is never called and the
        // view stays empty, whereas the library reports it to an onError listener, which this
        // Configurator does not take.
        if (opened.pageCount <= 0) {
            Log.w(TAG, "could not open " + config.uri, opened.error);
            opened.close();
            return;
        }
        renderer = opened.renderer;
        descriptor = opened.descriptor;
        pageCount = opened.pageCount;
        pageList.getAdapter().notifyDataSetChanged();
        currentPage = -1;
        int first = Math.max(0, Math.min(config.defaultPage, pageCount - 1));
        layoutManager.scrollToPositionWithOffset(first, 0);
        if (config.onLoad != null) {
            config.onLoad.loadComplete(pageCount);
        }
        setCurrentPage(first);
    }

    private void setCurrentPage(int page) {
        if (page == currentPage || pageCount == 0) {
            return;
        }
        currentPage = page;
        if (scrollHandle != null) {
            scrollHandle.setPageNum(page);
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(page, pageCount);
        }
    }

    private void setScrollHandle(DefaultScrollHandle handle) {
        if (scrollHandle != null) {
            removeView(scrollHandle);
        }
        scrollHandle = handle;
        if (handle != null) {
            if (handle.getParent() instanceof ViewGroup) {
                ((ViewGroup) handle.getParent()).removeView(handle);
            }
            addView(handle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
    }

    private void closeDocument() {
        if (renderer != null) {
            try {
                renderer.close();
            } catch (RuntimeException ignored) {
                // Already closed.
            }
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // Nothing more to release.
            }
            descriptor = null;
        }
    }

    /** The result of opening a document off the main thread. */
    private static final class Opened {
        PdfRenderer renderer;
        ParcelFileDescriptor descriptor;
        int pageCount;
        Exception error;

        void close() {
            if (renderer != null) {
                try {
                    renderer.close();
                } catch (RuntimeException ignored) {
                    // Already closed.
                }
            }
            if (descriptor != null) {
                try {
                    descriptor.close();
                } catch (IOException ignored) {
                    // Nothing more to release.
                }
            }
        }
    }

    private Opened open(Uri uri) {
        Opened opened = new Opened();
        try {
            opened.descriptor = openDescriptor(uri);
        } catch (IOException | RuntimeException e) {
            opened.error = e;
            return opened;
        }
        try {
            PdfRenderer pdfRenderer = new PdfRenderer(opened.descriptor);
            if (pdfRenderer.getPageCount() > 0) {
                opened.renderer = pdfRenderer;
                opened.pageCount = pdfRenderer.getPageCount();
                return opened;
            }
            pdfRenderer.close();
        } catch (IOException | RuntimeException | LinkageError e) {
            opened.error = e instanceof Exception ? (Exception) e : new IOException(e);
        }
        // PdfRenderer could not read it: count the page objects instead.
        try {
            opened.pageCount = countPageObjects(uri);
        } catch (IOException e) {
            opened.error = e;
        }
        return opened;
    }

    private ParcelFileDescriptor openDescriptor(Uri uri) throws IOException {
        // Only the URI's path is opened as a file, so content URIs fail here, whereas the library
        // opens a URI through the ContentResolver.
        return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private int countPageObjects(Uri uri) throws IOException {
        InputStream in = new FileInputStream(uri.getPath());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        String text = new String(bytes.toByteArray(), "ISO-8859-1");
        if (!text.startsWith("%PDF")) {
            throw new IOException("not a PDF: " + uri);
        }
        Matcher matcher = PAGE_OBJECT.matcher(text);
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return renderer != null ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = 8;
            if (viewType == 1) {
                ImageView page = new ImageView(parent.getContext());
                page.setAdjustViewBounds(true);
                page.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.setBackgroundColor(Color.WHITE);
                page.setLayoutParams(params);
                return new RecyclerView.ViewHolder(page) {
                };
            }
            TextView page = new TextView(parent.getContext());
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.DKGRAY);
            page.setBackgroundColor(Color.WHITE);
            page.setMinHeight(parent.getHeight() > 0 ? parent.getHeight() : 600);
            page.setLayoutParams(params);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder.itemView instanceof ImageView) {
                ((ImageView) holder.itemView).setImageBitmap(renderPage(position));
            } else {
                ((TextView) holder.itemView).setText((position + 1) + " / " + pageCount);
            }
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /**
     * Each page is rendered whole on the main thread when it is bound, with no bitmap cache,
     * whereas the library renders page parts on a background thread and caches them.
     */
    private Bitmap renderPage(int index) {
        if (renderer == null) {
            return null;
        }
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int width = pageList.getWidth() > 0 ? pageList.getWidth() : DEFAULT_PAGE_WIDTH;
            int height = Math.max(1, Math.round(width * (float) page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } finally {
            page.close();
        }
    }
}
