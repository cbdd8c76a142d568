/*
 * Keeps the picker's selection in static shared state. items holds ImageItem objects that callers
 * add, while the selection checks and toggles work only on selectedPaths, a separate list of path
 * strings. clear empties items only and leaves selectedPaths untouched.
 */
package com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.models;

import java.util.ArrayList;

/**
 * image selection
 */
public class ImageSelection {

    /**
     * This flag is only declared here; no method in this class reads or sets it.
     */
    public static boolean haveInitSelection;
    // selected images
    public static final ArrayList<ImageItem> items = new ArrayList<>();
    public static final ArrayList<String> selectedPaths = new ArrayList<>();
    // placeholder item standing for the camera button
    public static final ImageItem cameraItem = new ImageItem("", "/CAMERA/CAMERA", 0);

    public static void clear() {
        items.clear();
    }

    // add methods
    public static void addItem(ImageItem imageItem) {
        items.add(imageItem);
    }

    // given the path list
    public static boolean isImageSelected(String path) {
        return selectedPaths.contains(path);
    }

    public static void toggleImageSelected(String path) {
        // Toggling the same path twice puts the list back as it was; remove drops the first equal
        // string.
        if(selectedPaths.contains(path)){
            selectedPaths.remove(path);
        }else{
            selectedPaths.add(path);
        }
    }
}
