package com.zaltavia.android.zaltavia.data.bean;

/**
 * One home or splash banner. banner is the image path, absolute or relative to the base URL.
 * refType tells what a tap opens: "0" a package, "1" an activity, "2" refUrl itself, "3" an
 * article; refId is the id of that target.
 */
public class HomeBannerBean {

    public String title;
    public String banner;
    public String refType;
    public String refId;
    public String refUrl;

    public String getRefType() {
        return refType;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefUrl() {
        return refUrl;
    }
}
