/*
 * Holds the identifying details of the running app as a plain mutable bean that ServerReporter
 * fills from the PackageManager and then serializes into its request JSON. Every field starts null
 * and stays null until its setter runs.
 */
package com.nhncorp.mobilesec.litmus;

import java.util.List;

final class AppInfo {
	private String appName = null;
	private String packageName = null;
	private String versionCode = null;
	private String apkPath = null;
	private String apkHash = null;
	/**
	 * Kept as a raw List and written as-is into the JSON request; its element type is whatever
	 * LitmusUtil.getSignatures returns.
	 */
	@SuppressWarnings("rawtypes")
	private List signatures = null;
	
	public AppInfo(ServerReporter serverReporter) {
		
	}
	
	public String getAppName() { return appName; }
	public void setAppName(String val) { appName = val; }
	
	public void setSignatures(@SuppressWarnings("rawtypes") List val) { signatures = val; }
	
	public String getPackageName() { return packageName; }
	public void setPackageName(String val) { packageName = val; } 
	public String getVersionCode() { return versionCode; }
	public void setVersionCode(String val) { versionCode = val; }
	public String getApkPath() { return apkPath; }
	public void setApkPath(String val) { apkPath = val; }
	public String getApkHash() { return apkHash; }
	public void setApkHash(String val) { apkHash = val; }
	@SuppressWarnings("rawtypes")
	public List getSignatures() { return signatures; }
	
}
