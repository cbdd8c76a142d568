package com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One folder of pictures in the selector: its display name, its key (the directory path, or a
 * fixed key for the "all pictures" folder) and its pictures, newest first.
 */
public class Folder {

    public final String name;
    public final String key;
    public final List<ImageItem> images = new ArrayList<>();

    public Folder(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public void addImage(ImageItem item) {
        images.add(item);
    }
}
