package com.zaltavia.android.zaltavia.data.new_http;

/**
 * One company-detail section that the user can pin: its title, its icon resource and whether it
 * is ticked in the picker.
 */
public class CustomWdBean {

    private String title;
    private int iv_tag;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIv_tag(int iv_tag) {
        this.iv_tag = iv_tag;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
