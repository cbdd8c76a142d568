package com.zaltavia.android.zaltavia.data.bean.mine;

/**
 * Reply of a verification or signing start: result.url is the page the user completes it on.
 * respCode is text, so compare it with equals.
 */
public class AutonymBean {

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

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
