// Stand-in for Fresco's ImageRequest (Fresco's native pipeline can't run here): what to load and
// how.
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequest {

    private final Uri sourceUri;
    private final boolean autoRotateEnabled;
    private final ResizeOptions resizeOptions;

    ImageRequest(Uri sourceUri, boolean autoRotateEnabled, ResizeOptions resizeOptions) {
        this.sourceUri = sourceUri;
        this.autoRotateEnabled = autoRotateEnabled;
        this.resizeOptions = resizeOptions;
    }

    public Uri getSourceUri() {
        return sourceUri;
    }

    public boolean isAutoRotateEnabled() {
        return autoRotateEnabled;
    }

    /** The size to decode down to, or null for full size. */
    public ResizeOptions getResizeOptions() {
        return resizeOptions;
    }
}
