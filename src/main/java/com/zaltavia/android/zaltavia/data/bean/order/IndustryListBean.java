/*
 * Holds one page of industry entries: paging counters as text, first and last flags, and a content
 * list of ContentBean rows with category, def, id, name and priority.
 */
package com.zaltavia.android.zaltavia.data.bean.order;

import java.io.Serializable;
import java.util.List;

public class IndustryListBean  implements Serializable {


    /**
     * totalPages : 1
     * totalElements : 1
     * last : true
     * size : 10
     * number : 0
     * numberOfElements : 1
     * first : true
     */

    public String totalPages;
    public String totalElements;
    public boolean last;
    public String size;
    public String number;
    public String numberOfElements;
    public boolean first;
    public List<ContentBean> content;

    public static class ContentBean implements Serializable {

        /**
         * category : string
         * def : string
         * id : string
         * name : string
         * priority : 0
         */



        public String category;
        public String def;
        public String id;
        public String name;
        public String priority;

        /**
         * A row made in code needs all five values; Java deserialization of a Serializable row
         * does not call this constructor.
         */
        public ContentBean(String category, String def, String id, String name, String priority) {
            this.category = category;
            this.def = def;
            this.id = id;
            this.name = name;
            this.priority = priority;
        }
    }
}
