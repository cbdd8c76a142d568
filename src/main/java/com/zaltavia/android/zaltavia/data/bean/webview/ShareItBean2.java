/*
 * The same share fields as ShareItBean, with its own nested ShareUrl type, except that banner is
 * one String.
 */
package com.zaltavia.android.zaltavia.data.bean.webview;

public class ShareItBean2 {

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
    /**
     * Differs in type from ShareItBean.banner, so the two classes cannot be swapped without
     * converting this field.
     */
    public String banner;
    public ShareUrl share_url;
    public String callback;
    public String title;

    public static class ShareUrl {

        public String link;
        public String name;
    }
}
