/*
 * Parses and builds a command frame: two head bytes, a two-byte big-endian length, one command
 * byte, parameter bytes and a one-byte checksum. The length counts the command, parameters and
 * checksum, so it equals two plus the parameter count. setData verifies the checksum before
 * touching any field, and getData writes the stored fields back out, with parameters kept as a hex
 * string.
 */
package com.renvadex.bean.communication;

import com.renvadex.utils.ByteUtil;

public class SendBean extends CommBean {
	private short[] mHead = new short[2];

	private int mLength;

	private short mCmd;

	private String mParams ="";

	private short mCrc;
	
	private static final int LENGTH_LEN = 2;
	/**
	 * Head, length, command and checksum bytes make six, the shortest input accepted.
	 */
	private static final int MIN_DATA_LEN = 6;
	
	public SendBean() {

	}

	@SuppressWarnings("SameParameterValue")
	public SendBean(short[] mHead, int mLength, short mCmd, String params, short mCrc) {
		super();
		this.mHead = mHead;
		this.mLength = mLength;
		this.mCmd = mCmd;
		this.mParams = params;
		this.mCrc = mCrc;
	}

	private boolean checkData(byte[] data) {
		if (data == null || data.length < MIN_DATA_LEN) {
			return false;
		} else {
			return true;
		}
	}

	public boolean setData(byte[] data) {
		boolean checkoutresult = false;
		if (!checkData(data)) {
			return false;
		}
		int startLen = mHead.length;
		int parLen = 0;
		short highByte = 0;
		short lowByte = 0;
		int i = 0;
		highByte = (short) (data[startLen] & 0xff);
		lowByte = (short) (data[startLen + 1] & 0xff);
		parLen = (highByte << 8) + lowByte;
		// A length below two leaves no room for the command and checksum, and the array must hold
		// the whole frame that the length claims.
		if (parLen < 2 || data.length < startLen + parLen + LENGTH_LEN) {
			return false;
		}
		int checkSum = 0;
		// Sums from the first length byte to the byte before the checksum. For head, 00 03, 20 01,
		// 24 the sum is 0+3+0x20+1 = 36 = 0x24, found at index 2+2+3-1 = 6, so the frame passes.
		for (i = startLen; i < startLen + parLen + LENGTH_LEN - 1; i++) {
			checkSum += data[i] & 0xff;
		}
		int position = startLen + LENGTH_LEN + parLen - 1;
		short crc = (short) (data[position] & 0xff);
		if (crc == (checkSum % 256)) {
			checkoutresult = true;
		}
		if (checkoutresult) {
			for (i = 0; i < startLen; i++) {
				// The head array is overwritten in place, so one supplied through the constructor
				// or setmHead changes with it.
				mHead[i] = (short) (data[i] & 0xff);
			}
			short c = (short) (data[startLen+LENGTH_LEN] & 0xff);
			mCmd = c;
			mCrc = crc;
			// The parameter count is the length minus the command and checksum bytes, so a length
			// of exactly two yields an empty array.
			byte[] par = new byte[parLen-2];
			System.arraycopy(data, startLen+LENGTH_LEN+1, par, 0, parLen-2);
			mParams = ByteUtil.U8ArrayToHexString(par);
		} else {
			return false;
		}
		return true;
	}

	public byte[] getData() {
		int startLen = mHead.length;
		byte[] data = new byte[startLen + LENGTH_LEN +  mLength];
		int i;
		for (i = 0; i < startLen; i++) {
			data[i] = (byte) mHead[i];
		}

		short highByte = (short) (mLength >> 8);
		short lowByte = (short) (mLength & 0xff);
		data[startLen] = (byte) highByte;
		data[startLen + 1] = (byte) lowByte;
		data[startLen + LENGTH_LEN] = (byte) mCmd;
		// The checksum byte is the stored mCrc as given; nothing here recomputes it from the other
		// bytes.
		data[startLen + LENGTH_LEN + mLength - 1] = (byte) mCrc;
		short[] par = null;
		int parlen = 0;
		par = ByteUtil.hexStringToU8Array(mParams);
        if(par != null) {
            parlen = par.length;
        }
		// Here LENGTH_LEN stands for the command and checksum bytes, so the decoded parameters
		// must number mLength minus two, or the method returns null.
		if ((parlen)!= mLength-LENGTH_LEN) {
			return null;
		} else {
			for (i = 0; i < mLength-LENGTH_LEN; i++) {
				data[startLen+LENGTH_LEN+1+i] = (byte) par[i];
			}
		}

		return data;
	}

	public short[] getmHead() {
		return mHead;
	}

	public void setmHead(short[] mHead) {
		this.mHead = mHead;
	}

	public int getmLength() {
		return mLength;
	}

	public void setmLength(int mLength) {
		this.mLength = mLength;
	}

	public short getmCmd() {
		return mCmd;
	}

	public void setmCmd(short mCmd) {
		this.mCmd = mCmd;
	}

	public String getmParams() {
		return mParams;
	}

	public void setmParams(String mParams) {
		this.mParams = mParams;
	}

	public short getmCrc() {
		return mCrc;
	}

	public void setmCrc(short mCrc) {
		this.mCrc = mCrc;
	}
}
