/*
 * Holds the app ids, keys and secrets for WeChat, Tencent, QQ, Weibo and Umeng, plus the Weibo
 * redirect address and permission scope, as public static final String constants.
 */
package com.zaltavia.android.zaltavia.constants;

public class AppConstants {

    // wechat
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    // qq
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";

    //weibo
    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    /**
     * The + joins add no separator, so every piece but the last must end with a comma, or two
     * scope names would run together.
     */
    public static final String WEIBO_SCOPE =
            "email,direct_messages_read,direct_messages_write," +
                    "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                    "follow_app_official_microblog," + "invitation_write";
    // umeng
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
}
