/*
 * Describes one financing round. surplusDateNum, sellShare, id and investStageId are ints
 * defaulting to 0, while financingNum and the names stay strings.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class FinancingDetailBean {

    /**
     * createTime : 2019-08-20 00:00:00
     * surplusDateNum : 4
     * sellShare : 11
     * financingNum : 48
     * id : 33
     * investStageId : 122
     * investStageName : 融资阶段
     */

    public String createTime;
    public int surplusDateNum;
    public int sellShare;
    public String financingNum;
    public int id;
    public int investStageId;
    public String investStageName;
}
