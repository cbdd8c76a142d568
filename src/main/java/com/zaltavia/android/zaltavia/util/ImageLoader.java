/*
 * Loads an image into an ImageView with Glide, taking as its source a resource id, a
 * server-relative path or a full URL.
 */
package com.zaltavia.android.zaltavia.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zaltavia.android.zaltavia.data.request.ApiUrls;

/**
 * 图片加载
 */

public class ImageLoader {

    /**
     * 引用Glide
     *
     * @param context   上下文
     * @param id        recource
     * @param url       图片URL地址
     * @param imageView ImageView
     */
    public void glideToImageView(Context context, int id, String url, ImageView imageView) {
        // An empty url loads resource id itself. A url without "http" gets ApiUrls.pHttpsBaseUrl
        // prefixed, so "/a.png" becomes that base followed by "/a.png".
        Object object = url;
        if (StringUtils.isEmpty(url)) {
            object = id;
        } else if (!url.contains("http")) {
            url = ApiUrls.pHttpsBaseUrl + url;
            object = url;
        }
        // id also serves as the placeholder and error image.
        Glide.with(context)
                .load(object)
                .placeholder(id)
                .error(id)
                .into(imageView);
    }

}
