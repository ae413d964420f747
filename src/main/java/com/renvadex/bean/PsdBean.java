/*
 * Pairs a string dId with an integer no_off, both exposed through plain accessors.
 */
package com.renvadex.bean;

public class PsdBean {
	private String dId;
	private int no_off;
	public String getdId() {
		return dId;
	}
	public void setdId(String dId) {
		this.dId = dId;
	}
	public int getNo_off() {
		return no_off;
	}
	public void setNo_off(int no_off) {
		this.no_off = no_off;
	}
}
