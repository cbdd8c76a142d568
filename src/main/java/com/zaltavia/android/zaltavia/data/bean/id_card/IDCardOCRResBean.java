/*
 * OCR result for an ID card. Snake_case names such as end_date match the reply keys, and success
 * reads false when unset.
 */
package com.zaltavia.android.zaltavia.data.bean.id_card;

public class IDCardOCRResBean {
    public String nationality;
    public String end_date;
    public String num;
    public String address;
    public String sex;
    public String request_id;
    public String start_date;
    public String name;
    public String birth;
    public String issue;
    public String config_str;
    public boolean success;
}
