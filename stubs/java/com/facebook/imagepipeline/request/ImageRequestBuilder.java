// Stand-in for Fresco's ImageRequestBuilder (Fresco's native pipeline can't run here).
package com.facebook.imagepipeline.request;

import android.net.Uri;

import com.facebook.imagepipeline.common.ResizeOptions;

public class ImageRequestBuilder {

    private final Uri sourceUri;
    private boolean autoRotateEnabled;
    private ResizeOptions resizeOptions;

    private ImageRequestBuilder(Uri sourceUri) {
        this.sourceUri = sourceUri;
    }

    public static ImageRequestBuilder newBuilderWithSource(Uri uri) {
        return new ImageRequestBuilder(uri);
    }

    public ImageRequestBuilder setAutoRotateEnabled(boolean enabled) {
        this.autoRotateEnabled = enabled;
        return this;
    }

    public ImageRequestBuilder setResizeOptions(ResizeOptions options) {
        this.resizeOptions = options;
        return this;
    }

    /**
     * A null source builds here, whereas Fresco's build throws when no source is set.
     */
    public ImageRequest build() {
        return new ImageRequest(sourceUri, autoRotateEnabled, resizeOptions);
    }
}
