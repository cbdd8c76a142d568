/*
 * Holds a callback string paired with a list of image URL strings.
 */
package com.zaltavia.android.zaltavia.data.bean.webview;

import java.util.List;

public class GetImageUrlBean {

    public String callback;
    public List<String> imageUrl;
}
