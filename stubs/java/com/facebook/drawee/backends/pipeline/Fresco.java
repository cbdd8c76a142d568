// Stand-in for Fresco's entry point (its native pipeline fails to start here, see
// notes/libraries.md): initialize needs no setup, and the controller builder decodes local image
// files with BitmapFactory.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private Fresco() {
    }

    public static void initialize(Context context) {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
