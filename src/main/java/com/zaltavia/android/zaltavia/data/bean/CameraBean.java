package com.zaltavia.android.zaltavia.data.bean;

import android.net.Uri;

import java.io.File;

/**
 * The file a camera shot is written to and the Uri handed to the camera for it. Either may be null
 * when no file could be made.
 */
public class CameraBean {

    private File file;
    private Uri uri;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
