/*
 * Carries maintenance-setting values as strings. Every field starts as the empty string rather
 * than null, so a getter returns empty until its setter runs.
 */
package com.renvadex.bean;

public class MaintainSetVO {
	private String id = "";      //保养ID
	private String intervalMonth = ""; //保养周期 (月)
	private String obdmileage = "";  //保养里程提醒：间隔行驶km
	private String periodNo = "";  //哪个周期
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIntervalMonth() {
		return intervalMonth;
	}
	public void setIntervalMonth(String intervalMonth) {
		this.intervalMonth = intervalMonth;
	}
	public String getObdmileage() {
		return obdmileage;
	}
	public void setObdmileage(String obdmileage) {
		this.obdmileage = obdmileage;
	}
	public String getPeriodNo() {
		return periodNo;
	}
	public void setPeriodNo(String periodNo) {
		// The value is stored as given, so passing null replaces the empty-string default.
		this.periodNo = periodNo;
	}

}
