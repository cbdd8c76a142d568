/*
 * Pairs an investor id with a user id and a status, all Strings.
 */
package com.zaltavia.android.zaltavia.data.bean.investor;

public class InvestorIdAndUserIdBean {
    public String investorId;
    public String userId;
    public String status;
}
