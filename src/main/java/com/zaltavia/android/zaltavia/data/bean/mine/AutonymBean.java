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

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
