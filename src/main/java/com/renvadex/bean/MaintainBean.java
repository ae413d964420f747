/*
 * Holds one maintenance record's numbers as a plain bean, with a getter and setter for each field
 * and no logic linking the fields.
 */
package com.renvadex.bean;

public class MaintainBean {
	private double mileage;    //已保养里程
	private double distanceMile;   //距离下次保养
	private String id;      //保养ID
	private int type;
	private int periodSum;
	private int frontMil;
	private int intervalMil;
	private int intervalMonth;
	private int tipsValue;
	private int status;
	private double obdmileage;
	
	/**
	 * Stored as a double but read back cast to int, which truncates toward zero, so 1234.9 becomes
	 * 1234. The setter only accepts int.
	 */
	public int getMileage() {
		return (int) mileage;
	}
	public void setMileage(int mileage) {
		this.mileage = mileage;
	}
	/**
	 * This is read and written the same way as mileage: an int goes in, and a truncated int comes
	 * out of the double field.
	 */
	public int getDistanceMile() {
		return (int) distanceMile;
	}
	public void setDistanceMile(int distanceMile) {
		this.distanceMile = distanceMile;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getPeriodSum() {
		return periodSum;
	}
	public void setPeriodSum(int periodSum) {
		this.periodSum = periodSum;
	}
	public int getFrontMil() {
		return frontMil;
	}
	public void setFrontMil(int frontMil) {
		this.frontMil = frontMil;
	}
	public int getIntervalMil() {
		return intervalMil;
	}
	public void setIntervalMil(int intervalMil) {
		this.intervalMil = intervalMil;
	}
	public int getIntervalMonth() {
		return intervalMonth;
	}
	public void setIntervalMonth(int intervalMonth) {
		this.intervalMonth = intervalMonth;
	}
	public int getTipsValue() {
		return tipsValue;
	}
	public void setTipsValue(int tipsValue) {
		this.tipsValue = tipsValue;
	}
	/**
	 * Unlike mileage and distanceMile, this value keeps its fractional part on both get and set.
	 */
	public double getObdmileage() {
		return obdmileage;
	}
	public void setObdmileage(double obdmileage) {
		this.obdmileage = obdmileage;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
