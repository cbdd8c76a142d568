package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

/**
 * Company names suggested for a trade name.
 */
public class RecommendNamesBean {

    private List<String> names;

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }
}
