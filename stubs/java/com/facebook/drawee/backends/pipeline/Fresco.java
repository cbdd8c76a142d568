// Stand-in for Fresco's entry point (its native pipeline fails to start here, see
// notes/libraries.md): initialize needs no setup, and the controller builder loads through
// BitmapFactory (local images) or Glide (network images).
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

public final class Fresco {

    private static volatile boolean initialized;

    private Fresco() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean hasBeenInitialized() {
        return initialized;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
