package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * How many orders still wait for a signed contract. count is text, "0" when none.
 */
public class NeedSignCountBean {

    private String respCode;
    private String message;
    private ResultBean result;

    public String getRespCode() {
        return respCode;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String count;

        public String getCount() {
            return count;
        }
    }
}
