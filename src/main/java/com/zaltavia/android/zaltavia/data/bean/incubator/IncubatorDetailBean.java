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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }
}
