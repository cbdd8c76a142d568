/*
 * Describes one file record: two separate ids, fileId and id, plus url, name and an active flag
 * that defaults to false.
 */
package com.zaltavia.android.zaltavia.data.bean.project;

public class BPBean {


    /**
     * fileId : 543421
     * url : asfsadfasd
     */

    public int fileId;
    public String url;

    public boolean active;
    public String name;
    public int id;
}
