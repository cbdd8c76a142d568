package com.zaltavia.android.zaltavia.data.bean.incubator;

/**
 * Detail of one incubator, with the same id, name and banner that its list entry shows.
 */
public class IncubatorDetailBean {

    private String id;
    private String name;
    private String banner;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }
}
