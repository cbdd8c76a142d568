package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

/**
 * Industry names that match a search text.
 */
public class IndustrySearchResultBean {

    private List<String> items;

    public List<String> getItems() {
        return items;
    }
}
