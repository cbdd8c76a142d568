package com.zaltavia.android.zaltavia.data.bean.mine;

/**
 * Result of the identity verification. respCode "00" means verified and "04" under manual
 * review; result holds the verified name, id number and phone.
 */
public class AntonymResultBean {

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

        private String name;
        private String idNo;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
