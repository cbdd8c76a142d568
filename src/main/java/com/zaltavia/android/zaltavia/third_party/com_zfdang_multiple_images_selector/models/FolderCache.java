/*
 * Holds the image picker's folder list and the currently selected folder in static state that
 * every caller in the process shares. addItem appends a folder to the ordered list and also
 * indexes it by its key, so both views stay in step. clear empties both collections but leaves the
 * selected folder and position as they were.
 */
package com.zaltavia.android.zaltavia.third_party.com_zfdang_multiple_images_selector.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * save folder and image data temporally
 */
public class FolderCache {

    // selected folder information
    public static Folder selectedFolder;
    /**
     * This is the index passed with the folder to setSelectedFolder; nothing here checks that it
     * matches the folder's place in folders.
     */
    public static int selectedPosition;

    // data structure to hold images information
    public static final List<Folder> folders = new ArrayList<>();
    public static final Map<String, Folder> folderMap = new HashMap<>();

    public static Folder getSelectedFolder() {
        return selectedFolder;
    }

    public static void setSelectedFolder(Folder folder, int index) {
        selectedFolder = folder;
        selectedPosition = index;
    }

    public static void clear() {
        folders.clear();
        folderMap.clear();
    }

    public static void addItem(Folder imageItem) {
        folders.add(imageItem);
        // If a second folder has the same key, it replaces the map entry, but both folders stay in
        // the list.
        folderMap.put(imageItem.key, imageItem);
    }

    public static Folder getItem(String key) {
        // An unknown key gives null instead of throwing.
        if (folderMap.containsKey(key)) {
            return folderMap.get(key);
        } else {
            return null;
        }
    }

}
