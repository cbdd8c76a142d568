// Stand-in for Fresco's controller builder (Fresco's native pipeline can't run here): puts the
// request into a PipelineDraweeController. Animation and listener settings are taken and not used.
package com.facebook.drawee.backends.pipeline;

import android.graphics.Bitmap;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.request.ImageRequest;

public class PipelineDraweeControllerBuilder {

    private ImageRequest imageRequest;

    PipelineDraweeControllerBuilder() {
    }

    public PipelineDraweeControllerBuilder setImageRequest(ImageRequest request) {
        this.imageRequest = request;
        return this;
    }

    public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
        return this;
    }

    /** The view's current controller. Nothing is reused from it here: the new one replaces it. */
    public PipelineDraweeControllerBuilder setOldController(DraweeController oldController) {
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super Bitmap> listener) {
        return this;
    }

    public PipelineDraweeController build() {
        return new PipelineDraweeController(imageRequest);
    }
}
