/*
 * Records one vehicle command as an integer code together with its Date, and prints both through
 * toString.
 */
package com.renvadex.bean;

import java.util.Date;

public class RecordBean {
	/**
	 * Command codes run from 0 to 9 with no gaps. command is a plain int, so nothing stops a value
	 * outside this range from being stored.
	 */
	public static final int AUTO_UNLOCK = 0;
	public static final int AUTO_LOCK = 1;
	public static final int UNLOCK = 2;
	public static final int LOCK = 3;
	public static final int START_CAR = 4;
	public static final int STOP_CAR = 5;
	public static final int OPEN_TRUNK = 6;
	public static final int FIND_CAR = 7;
	public static final int OPEN_WIN = 8;
	public static final int CLOSE_WIN = 9;

	private int command;

	private Date mDate;

	public int getCommand() {
		return command;
	}

	public void setCommand(int command) {
		this.command = command;
	}

	public Date getDate() {
		return mDate;
	}

	public void setDate(Date date) {
		mDate = date;
	}

	/**
	 * This is the only constructor, so every record needs a command and a date when it is created.
	 * The Date is stored by reference.
	 */
	public RecordBean(int command, Date date) {
		super();
		this.command = command;
		mDate = date;
	}

	@Override
	public String toString() {
		return "RecordBean{" +
				"command=" + command +
				", mDate=" + mDate +
				'}';
	}

}
