package com.renvadex.bean;

public class MaintainVO {
	private String maintainId = "";  //保养项目ID
	private String periodNo = "";    //哪个周期
	
	public String getMaintainId() {
		return maintainId;
	}
	public void setMaintainId(String maintainId) {
		this.maintainId = maintainId;
	}
	public String getPeriodNo() {
		return periodNo;
	}
	public void setPeriodNo(String periodNo) {
		this.periodNo = periodNo;
	}

}
