/*
 * Counts driving events in six int fields. Each starts at zero and changes only through its
 * setter, and the bean does no totalling or range checks of its own.
 */
package com.renvadex.bean;

public class SecurityDriveBean {

	private int accelerateNum;
	private int slowdownNum;
	private int turnNum;
	/**
	 * These fields lack the Num suffix of the three above, but they are stored and returned the
	 * same way, as ints.
	 */
	private int nightTravel;
	private int tiredTravel;
	private int overSpeed;
	public int getAccelerateNum() {
		return accelerateNum;
	}
	public void setAccelerateNum(int accelerateNum) {
		this.accelerateNum = accelerateNum;
	}
	public int getSlowdownNum() {
		return slowdownNum;
	}
	public void setSlowdownNum(int slowdownNum) {
		this.slowdownNum = slowdownNum;
	}
	public int getTurnNum() {
		return turnNum;
	}
	public void setTurnNum(int turnNum) {
		this.turnNum = turnNum;
	}
	public int getNightTravel() {
		return nightTravel;
	}
	public void setNightTravel(int nightTravel) {
		this.nightTravel = nightTravel;
	}
	public int getTiredTravel() {
		return tiredTravel;
	}
	public void setTiredTravel(int tiredTravel) {
		this.tiredTravel = tiredTravel;
	}
	public int getOverSpeed() {
		return overSpeed;
	}
	public void setOverSpeed(int overSpeed) {
		this.overSpeed = overSpeed;
	}
	
	
	
	
}
