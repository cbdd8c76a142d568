// Stand-in for Fresco's DraweeController (Fresco's native pipeline can't run here): what a
// SimpleDraweeView shows.
package com.facebook.drawee.interfaces;

public interface DraweeController {
}
