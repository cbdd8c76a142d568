/*
 * Holds cb, an int num that defaults to 0, and width and height as text.
 */
package com.zaltavia.android.zaltavia.data.bean.webview;

public class UploadImageBean {

    public String cb;
    public int num;
    public String width;
    public String height;
}
