package com.zaltavia.android.zaltavia.data.bean.search_company;

/**
 * One row of the shareholders-and-managers list: a person's name, the shareholder type when the
 * person holds shares and the position when the person is a manager.
 */
public class SHSeniorBean {

    private String name;
    private String type;
    private String position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
