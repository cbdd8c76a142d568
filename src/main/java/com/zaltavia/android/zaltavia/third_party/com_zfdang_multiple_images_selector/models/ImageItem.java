/*
 * Describes one picker entry by name, path and timestamp. A fixed path marks the placeholder that
 * stands for the camera button, and two entries are equal when their paths match without regard to
 * case.
 */
package com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.models;

import android.util.Log;

public class ImageItem {
    public static final String CAMERA_FOLDER = "Camera";
    private static final String TAG = "ImageItem";
    // name
    public String name;
    // path
    public String path;
    // time
    public long time;

    // constructor
    public ImageItem(String name, String path, long time) {
        this.name = name;
        this.path = path;
        this.time = time;
    }

    public boolean isCamera() {
        // This matches the path given to ImageSelection.cameraItem, so only that placeholder, or
        // an entry with the same path, reports true.
        return path.equals("/CAMERA/CAMERA");
    }

    @Override
    public boolean equals(Object o) {
        try {
            ImageItem other = (ImageItem) o;
            // For example, "/a/B.jpg" and "/A/b.JPG" count as the same image.
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            // When o is not an ImageItem, the cast fails, the error is logged and Object's
            // identity comparison decides the result.
            Log.e(TAG, "equals: " + Log.getStackTraceString(e));
        }
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "ImageItem{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", time=" + time +
                '}';
    }

}
