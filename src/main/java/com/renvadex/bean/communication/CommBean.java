/*
 * Abstract base for packet types that turn themselves into bytes through getData and fill
 * themselves from bytes through setData, which returns false on rejection.
 */
package com.renvadex.bean.communication;

public abstract class CommBean {

	private short[] mHead = new short[2];
	private int mLength;
	private short mCmd;

	public abstract byte[] getData();

	public abstract boolean setData(byte[] data);

}
