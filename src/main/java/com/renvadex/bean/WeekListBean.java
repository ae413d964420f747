/*
 * Pairs a weekday label with an int icon value. The label is set at construction, and recordIcon
 * stays zero until setRecordIcon is called.
 */
package com.renvadex.bean;

import android.content.Context;

public class WeekListBean {
	
	public WeekListBean(Context mContext, String week_day) {
		super();
		this.week_day = week_day;
	}
	
	private String week_day;
	
	private int recordIcon;
 
	public String getWeek_day() {
		return week_day;
	}
 
	public void setWeek_day(String week_day) {
		this.week_day = week_day;
	}
	public int getRecordIcon() {
		return recordIcon;
	}
	public void setRecordIcon(int recordIcon) {
		this.recordIcon = recordIcon;
	}
	
}
