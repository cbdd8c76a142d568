// Stand-in for Fresco's ControllerListener (Fresco's native pipeline can't run here): told when
// the image has been set on the view, or failed. INFO is the decoded bitmap here.
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {

    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
