/*
 * Holds one list or event item whose meaning depends on which constructor built it. Each
 * constructor fills only its own subset of fields, and the rest stay null, or 0 for sendTime.
 * Readers must know which constructor was used, since getters for fields it did not set return
 * null.
 */
package com.zaltavia.android.zaltavia.util;

import com.google.gson.JsonObject;
import com.zaltavia.android.zaltavia.data.bean.message.chat.MessageBean;
import com.zaltavia.android.zaltavia.data.bean.order.OrderDetailNewBean;

public class ItemData {

    private String name;
    private String job;
    private String company;
    private String location;
    private String remark;
    private MessageBean messageBean;
    private JsonObject jsonObject;
    private String key;
    private String productOrPackage;
    private OrderDetailNewBean orderDetailNewBean;
    private long sendTime;

    public long getSendTime() {
        return sendTime;
    }

    /**
     * Key-only item: name, remark, both beans and jsonObject stay null.
     */
    public ItemData(String k)
    {
        key = k;
    }

    /**
     * Wraps a raw Gson object. key stays null, so getKey, getVar1 and getEventType return null for
     * this item.
     */
    public ItemData(JsonObject jsO) {
        jsonObject = jsO;
    }

    public ItemData(String Name, String Job, String Company, String Location) {
        name = Name;
        job = Job;
        company = Company;
        location = Location;
    }

    public ItemData(String k, String Remark) {
        key = k;
        remark = Remark;
    }

    public ItemData(MessageBean messageBean) {
        this.messageBean = messageBean;
    }

    public ItemData(String k, MessageBean messageBean) {
        key = k;
        this.messageBean = messageBean;
    }

    /**
     * This constructor sits beside ItemData(String, String) and ItemData(String, MessageBean), so
     * a literal null as the second argument does not compile without a cast.
     */
    public ItemData(String productOrPackage, OrderDetailNewBean orderDetailNewBean){
        this.productOrPackage=productOrPackage;
        this.orderDetailNewBean=orderDetailNewBean;
    }

    /**
     * Only this constructor sets sendTime; every other leaves it 0.
     */
    public ItemData(String K, long SendTime){
        key = K;
        sendTime = SendTime;
    }

    public JsonObject getJsonObject() {
        return jsonObject;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getJob() {
        return job;
    }

    public String getCompany() {
        return company;
    }

    public String getLocation() {
        return location;
    }

    public String getRemark() {
        return remark;
    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public String getProductOrPackage() {
        return productOrPackage;
    }

    public OrderDetailNewBean getOrderDetailNewBean() {
        return orderDetailNewBean;
    }

    /** The event key under the name most subscribers read it by; the same as getKey(). */
    public String getVar1() {
        return key;
    }

    /** The second String of ItemData(String, String); the same as getRemark(). */
    public String getVar2() {
        return remark;
    }

    /** The same as getKey(). */
    public String getEventType() {
        return key;
    }

    /** The same as getRemark(). */
    public String getValue() {
        return remark;
    }
}
