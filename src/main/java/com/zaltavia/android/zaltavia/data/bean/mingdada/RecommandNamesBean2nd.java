package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the name suggestion request: the suggested company names, or errmsg when there are
 * none. It travels as an Intent extra, so it is Serializable.
 */
public class RecommandNamesBean2nd implements Serializable {

    private String errcode;
    private String errmsg;
    private DataBean data;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private List<String> suggests;

        public List<String> getSuggests() {
            return suggests;
        }
    }
}
