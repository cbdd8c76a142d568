/*
 * Request body holding the ID card image as Base64 text plus the card side.
 */
package com.zaltavia.android.zaltavia.data.bean.id_card;

public class IDCardOCRReqBean {
    public String imgBase64;
    public String side;
}
