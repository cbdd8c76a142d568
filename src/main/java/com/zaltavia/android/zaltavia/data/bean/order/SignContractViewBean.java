package com.zaltavia.android.zaltavia.data.bean.order;

/**
 * Reply of the contract view request: result.url is the page that shows the contract.
 */
public class SignContractViewBean {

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
