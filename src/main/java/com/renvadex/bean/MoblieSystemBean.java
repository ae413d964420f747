/*
 * Groups descriptive details of the phone and the app as seven string fields. Each starts as the
 * empty string, so a getter returns empty rather than null until its setter runs. The bean only
 * stores values and does not check them.
 */
package com.renvadex.bean;

public class MoblieSystemBean {
	
	/**
	 * mobileModel: (手机型号)
	 * imei: (手机唯一标识)
	 * screenSize: (手机屏幕尺寸)
	 * pixelDensity : (像素密度)
	 * sysVersion : (手机系统版本)
	 * sysSoftVersion：(手机软件系统版本)
	 * appVersion : (app应用版本)
	 * 
	 */
	private String mobileModel = "";
	/**
	 * The block comment above lists all seven fields in declaration order, although it sits
	 * directly above mobileModel alone.
	 */
	private String imei = "";
	private String screenSize = "";
	private String pixelDensity = "";
	private String sysVersion = "";
	private String sysSoftVersion = "";
	private String appVersion = "";
	
	public String getMobileModel() {
		return mobileModel;
	}
	public void setMobileModel(String mobileModel) {
		this.mobileModel = mobileModel;
	}
	public String getImei() {
		return imei;
	}
	/**
	 * Setters store whatever they are given, including null, which then replaces the empty-string
	 * default.
	 */
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getScreenSize() {
		return screenSize;
	}
	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}
	public String getPixelDensity() {
		return pixelDensity;
	}
	public void setPixelDensity(String pixelDensity) {
		this.pixelDensity = pixelDensity;
	}
	public String getSysVersion() {
		return sysVersion;
	}
	public void setSysVersion(String sysVersion) {
		this.sysVersion = sysVersion;
	}
	public String getSysSoftVersion() {
		return sysSoftVersion;
	}
	public void setSysSoftVersion(String sysSoftVersion) {
		this.sysSoftVersion = sysSoftVersion;
	}
	public String getAppVersion() {
		return appVersion;
	}
	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

}
