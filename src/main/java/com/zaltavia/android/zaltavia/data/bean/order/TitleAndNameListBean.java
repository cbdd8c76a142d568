/*
 * Pairs a main title with a list of subtitle entries.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.util.ArrayList;

/**
 * 主标题和副标题内容的bean
 */

public class TitleAndNameListBean {
    public String title;//主标题
    public ArrayList<String> name;//副标题内容
}
