// Stand-in for Fresco's BaseControllerListener (Fresco's native pipeline can't run here): a
// listener that is told nothing.
package com.facebook.drawee.controller;

public class BaseControllerListener<INFO> implements ControllerListener<INFO> {
}
