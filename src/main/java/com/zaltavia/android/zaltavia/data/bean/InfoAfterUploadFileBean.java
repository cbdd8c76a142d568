/*
 * Holds the id, type and URL returned for one uploaded file.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class InfoAfterUploadFileBean {
	public int id;
	public String type;
	public String url;
}
