/*
 * A plain data holder for a report response: an envelope of respCode, message and a nested
 * ResultBean, whose fields carry a flag, a name and a set of amounts as text. Nothing here
 * computes, checks or converts values. Each accessor only reads or writes one field, so every
 * value is exactly what was last set, or null (false for the flag) if it was never set. The outer
 * class and ResultBean share no state beyond the result reference, and no call order is required.
 */
package com.zaltavia.android.zaltavia.data.bean.tax_report;

public class YDZReportInfoBean {

    /**
     * Kept as a String with no comparison here, so deciding whether a code means success is left
     * to the caller; it is null until set.
     */
    private String respCode;
    private String message;
    /**
     * Null until setResult is called, so callers must check it before reading any ResultBean
     * field; passing null to setResult clears it.
     */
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

    /**
     * Static, so it can be instantiated without an instance of the outer bean; it holds no
     * reference back to the envelope that contains it.
     */
    public static class ResultBean {

        /**
         * Primitive, so it starts as false and can never be null: a missing value and an explicit
         * false look the same to callers.
         */
        private boolean isYDZ;
        private String name;
        /**
         * Every amount below is a String, not a number. Values keep whatever text and format they
         * were given, and a caller doing arithmetic must parse them and handle null or non-numeric
         * text itself.
         */
        private String fei_yong;
        private String liu_chu_e;
        private String ying_shou_zhang_kuan;
        private String liu_ru_e;
        private String qi_ta_shui;
        private String ying_ye_cheng_ben;
        /**
         * The salary_table_ and tax_table_ prefixes only group names; no code here ties those
         * fields together, so a total is never checked against its parts.
         */
        private String salary_table_shi_fa_gong_zi;
        private String jing_li_run;
        private String ying_jiao_shui_jin;
        private String qi_ta_ying_fu_kuan;
        private String yu_e;
        private String li_run_zong_e;
        private String zhu_ying_shou_ru;
        private String ying_ye_li_run;
        private String salary_table_gong_zi_zong_e;
        private String salary_table_ge_ren_suo_de_shui;
        private String salary_table_she_bao_gong_ji_jin;

        private String tax_table_zeng_zhi_shui;
        private String tax_table_shui_fei_zong_e;
        private String tax_table_cheng_jian_shui;
        private String tax_table_qi_ye_suo_de_shui;
        private String tax_table_qi_ta_shui;
        private String ying_jiao_yin_hua_shui;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * The accessor pair isYDZ() and setYDZ() describes a JavaBeans property named YDZ, while
         * the field itself is named isYDZ. Renaming either side can change which name a
         * field-based or accessor-based mapper matches.
         */
        public boolean isYDZ() {
            return isYDZ;
        }

        public void setYDZ(boolean YDZ) {
            // No this. is needed because the parameter is named YDZ, not isYDZ, so it does not
            // shadow the field.
            isYDZ = YDZ;
        }

        /**
         * The accessors below are listed in a different order from the field declarations; that
         * order has no effect on behaviour.
         */
        public String getTax_table_zeng_zhi_shui() {
            return tax_table_zeng_zhi_shui;
        }

        public void setTax_table_zeng_zhi_shui(String tax_table_zeng_zhi_shui) {
            this.tax_table_zeng_zhi_shui = tax_table_zeng_zhi_shui;
        }

        public String getTax_table_shui_fei_zong_e() {
            return tax_table_shui_fei_zong_e;
        }

        public void setTax_table_shui_fei_zong_e(String tax_table_shui_fei_zong_e) {
            this.tax_table_shui_fei_zong_e = tax_table_shui_fei_zong_e;
        }

        public String getQi_ta_shui() {
            return qi_ta_shui;
        }

        public void setQi_ta_shui(String qi_ta_shui) {
            this.qi_ta_shui = qi_ta_shui;
        }

        public String getLi_run_zong_e() {
            return li_run_zong_e;
        }

        public void setLi_run_zong_e(String li_run_zong_e) {
            this.li_run_zong_e = li_run_zong_e;
        }

        public String getSalary_table_she_bao_gong_ji_jin() {
            return salary_table_she_bao_gong_ji_jin;
        }

        public void setSalary_table_she_bao_gong_ji_jin(String salary_table_she_bao_gong_ji_jin) {
            this.salary_table_she_bao_gong_ji_jin = salary_table_she_bao_gong_ji_jin;
        }

        public String getTax_table_cheng_jian_shui() {
            return tax_table_cheng_jian_shui;
        }

        public void setTax_table_cheng_jian_shui(String tax_table_cheng_jian_shui) {
            this.tax_table_cheng_jian_shui = tax_table_cheng_jian_shui;
        }

        public String getFei_yong() {
            return fei_yong;
        }

        public void setFei_yong(String fei_yong) {
            this.fei_yong = fei_yong;
        }

        public String getYing_ye_li_run() {
            return ying_ye_li_run;
        }

        public void setYing_ye_li_run(String ying_ye_li_run) {
            this.ying_ye_li_run = ying_ye_li_run;
        }

        public String getSalary_table_ge_ren_suo_de_shui() {
            return salary_table_ge_ren_suo_de_shui;
        }

        public void setSalary_table_ge_ren_suo_de_shui(String salary_table_ge_ren_suo_de_shui) {
            this.salary_table_ge_ren_suo_de_shui = salary_table_ge_ren_suo_de_shui;
        }

        public String getYing_ye_cheng_ben() {
            return ying_ye_cheng_ben;
        }

        public void setYing_ye_cheng_ben(String ying_ye_cheng_ben) {
            this.ying_ye_cheng_ben = ying_ye_cheng_ben;
        }

        public String getZhu_ying_shou_ru() {
            return zhu_ying_shou_ru;
        }

        public void setZhu_ying_shou_ru(String zhu_ying_shou_ru) {
            this.zhu_ying_shou_ru = zhu_ying_shou_ru;
        }

        public String getSalary_table_shi_fa_gong_zi() {
            return salary_table_shi_fa_gong_zi;
        }

        public void setSalary_table_shi_fa_gong_zi(String salary_table_shi_fa_gong_zi) {
            this.salary_table_shi_fa_gong_zi = salary_table_shi_fa_gong_zi;
        }

        public String getJing_li_run() {
            return jing_li_run;
        }

        public void setJing_li_run(String jing_li_run) {
            this.jing_li_run = jing_li_run;
        }

        public String getTax_table_qi_ye_suo_de_shui() {
            return tax_table_qi_ye_suo_de_shui;
        }

        public void setTax_table_qi_ye_suo_de_shui(String tax_table_qi_ye_suo_de_shui) {
            this.tax_table_qi_ye_suo_de_shui = tax_table_qi_ye_suo_de_shui;
        }

        public String getYing_jiao_yin_hua_shui() {
            return ying_jiao_yin_hua_shui;
        }

        public void setYing_jiao_yin_hua_shui(String ying_jiao_yin_hua_shui) {
            this.ying_jiao_yin_hua_shui = ying_jiao_yin_hua_shui;
        }

        public String getLiu_ru_e() {
            return liu_ru_e;
        }

        public void setLiu_ru_e(String liu_ru_e) {
            this.liu_ru_e = liu_ru_e;
        }

        public String getYing_shou_zhang_kuan() {
            return ying_shou_zhang_kuan;
        }

        public void setYing_shou_zhang_kuan(String ying_shou_zhang_kuan) {
            this.ying_shou_zhang_kuan = ying_shou_zhang_kuan;
        }

        public String getSalary_table_gong_zi_zong_e() {
            return salary_table_gong_zi_zong_e;
        }

        public void setSalary_table_gong_zi_zong_e(String salary_table_gong_zi_zong_e) {
            this.salary_table_gong_zi_zong_e = salary_table_gong_zi_zong_e;
        }

        public String getYing_jiao_shui_jin() {
            return ying_jiao_shui_jin;
        }

        public void setYing_jiao_shui_jin(String ying_jiao_shui_jin) {
            this.ying_jiao_shui_jin = ying_jiao_shui_jin;
        }

        public String getYu_e() {
            return yu_e;
        }

        public void setYu_e(String yu_e) {
            this.yu_e = yu_e;
        }

        public String getTax_table_qi_ta_shui() {
            return tax_table_qi_ta_shui;
        }

        public void setTax_table_qi_ta_shui(String tax_table_qi_ta_shui) {
            this.tax_table_qi_ta_shui = tax_table_qi_ta_shui;
        }

        public String getLiu_chu_e() {
            return liu_chu_e;
        }

        public void setLiu_chu_e(String liu_chu_e) {
            this.liu_chu_e = liu_chu_e;
        }

        public String getQi_ta_ying_fu_kuan() {
            return qi_ta_ying_fu_kuan;
        }

        public void setQi_ta_ying_fu_kuan(String qi_ta_ying_fu_kuan) {
            this.qi_ta_ying_fu_kuan = qi_ta_ying_fu_kuan;
        }

    }
}
