/*
 * Holds an update-check result: current and lowest supported versions, API version, force flag,
 * active flag, description and download URL.
 */
package com.zaltavia.android.zaltavia.data.bean;

public class UpdateInfoBean {
	public boolean active;
	public String apiVersion;
	public String currentVersion;
	public String description;
	public String downloadUrl;
	public boolean forceUpgrade;
	public String lowestVersion;
}
