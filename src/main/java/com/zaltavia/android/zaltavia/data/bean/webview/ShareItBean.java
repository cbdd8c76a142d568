/*
 * Holds share details: titles, text, image, links, circle and user fields, a nested link-and-name
 * pair, a callback and a banner list.
 */
package com.zaltavia.android.zaltavia.data.bean.webview;

import java.util.List;

public class ShareItBean {

    public String share_id;
    public String shareTitle;
    public String shareText;
    public String imageUrl;
    public String theme;
    public String shareUrl;
    public String share_circleId;
    public String share_type;
    public String circleName;
    public String username;
    public ShareUrl share_url;
    public String callback;
    public String title;
    /**
     * A List here, whereas ShareItBean2 declares banner as a single String.
     */
    public List<String> banner;

    public static class ShareUrl {

        public String link;
        public String name;
    }
}
