/*
 * Models a name-generation response: a status envelope (errcode, errmsg, spent_time, check_num)
 * wrapping a DataBean whose generatedNames list holds candidate names, each with a chosen flag.
 * State lives in private fields reached only through getters and setters, so callers walk
 * getData().getGeneratedNames(). Nothing here creates the nested objects, so callers must check
 * each step for null.
 */
package com.zaltavia.android.zaltavia.data.bean.mingdada;

import java.util.List;

public class NameGroupBean {


    /**
     * errcode : 0
     * errmsg : 成功
     * spent_time : 307
     * check_num : 0_UUID
     * data : {"generatedNames":[{"chosenOrNot":true,"name":"梅昊芮"},{"chosenOrNot":true,"name":"梅瑞轩"}]}
     */

    private String errcode;
    private String errmsg;
    private String spent_time;
    private String check_num;
    /**
     * Stays null until setData is called, so getData can return null.
     */
    private DataBean data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public String getSpent_time() {
        return spent_time;
    }

    public void setSpent_time(String spent_time) {
        this.spent_time = spent_time;
    }

    public String getCheck_num() {
        return check_num;
    }

    public void setCheck_num(String check_num) {
        this.check_num = check_num;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<GeneratedNamesBean> generatedNames;

        public List<GeneratedNamesBean> getGeneratedNames() {
            return generatedNames;
        }

        public void setGeneratedNames(List<GeneratedNamesBean> generatedNames) {
            this.generatedNames = generatedNames;
        }

        /**
         * chosenOrNot is a primitive, so it reads false until set, while name stays null.
         */
        public static class GeneratedNamesBean {
            /**
             * chosenOrNot : true
             * name : 梅昊芮
             */

            private boolean chosenOrNot;
            private String name;

            /**
             * This boolean getter uses the is- prefix of the JavaBean convention, unlike the get-
             * accessors elsewhere.
             */
            public boolean isChosenOrNot() {
                return chosenOrNot;
            }

            public void setChosenOrNot(boolean chosenOrNot) {
                this.chosenOrNot = chosenOrNot;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
