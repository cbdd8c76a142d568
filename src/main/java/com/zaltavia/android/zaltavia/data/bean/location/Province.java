/*
 * Describes one province by id, name and code, all held as strings.
 */
package com.zaltavia.android.zaltavia.data.bean.location;

public class Province {

    /**
     * id : 2
     * name : 天津
     * code : 120000
     */

    public String id;
    public String name;
    public String code;
}
