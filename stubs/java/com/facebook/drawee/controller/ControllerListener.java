// Stand-in for Fresco's ControllerListener (Fresco's native pipeline can't run here): only the
// type the builder takes; no events are sent.
package com.facebook.drawee.controller;

public interface ControllerListener<INFO> {
}
