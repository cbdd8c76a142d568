/*
 * Records a financing round: amount and date as strings, the stage and round ids as ints, and the
 * investing institutions as a list.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

import java.util.List;

public class HistoryFinanceBean {

    /**
     * amount : 7777777
     * insts : [{"investInstId":65,"name":"x方"},{"investInstId":63,"name":"d方"},{"investInstId":67,"name":"g方"}]
     * date : 2019-01
     * investStageId : 14
     * id : 12
     */

    public String amount;
    public String date;
    public int investStageId;
    public int id;

    /**
     * Stays null, not empty, when never set.
     */
    public List<InstsBean> insts;

    public static class InstsBean {
        /**
         * investInstId : 65
         * name : x方
         */

        public int investInstId;
        public String name;
    }
}
