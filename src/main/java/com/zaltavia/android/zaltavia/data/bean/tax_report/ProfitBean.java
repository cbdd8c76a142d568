/*
 * Holds six text values behind getter and setter pairs that read and assign the private fields
 * directly, with no conversion or checks. Values such as profit_total stay strings, so any
 * arithmetic needs the caller to parse them and handle null or malformed text.
 */
package com.zaltavia.android.zaltavia.data.bean.tax_report;

public class ProfitBean {

    /**
     * Accessor names keep the snake_case of the fields, as getProfit_total shows, so accessor
     * names track the field names exactly.
     */
    private String profit_total;
    private String retain_profits;
    private String fiscal_year;
    private String fiscal_period;
    private String custom_id;
    private String open_profit;

    public String getProfit_total() {
        return profit_total;
    }

    public void setProfit_total(String profit_total) {
        this.profit_total = profit_total;
    }

    public String getRetain_profits() {
        return retain_profits;
    }

    public void setRetain_profits(String retain_profits) {
        this.retain_profits = retain_profits;
    }

    public String getFiscal_year() {
        return fiscal_year;
    }

    public void setFiscal_year(String fiscal_year) {
        this.fiscal_year = fiscal_year;
    }

    public String getFiscal_period() {
        return fiscal_period;
    }

    public void setFiscal_period(String fiscal_period) {
        this.fiscal_period = fiscal_period;
    }

    public String getCustom_id() {
        return custom_id;
    }

    public void setCustom_id(String custom_id) {
        this.custom_id = custom_id;
    }

    public String getOpen_profit() {
        return open_profit;
    }

    public void setOpen_profit(String open_profit) {
        this.open_profit = open_profit;
    }
}
