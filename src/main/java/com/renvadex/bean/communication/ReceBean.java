/*
 * Parses and builds a reply frame laid out as a two-byte head, a two-byte big-endian length, then
 * command, state and reason bytes, optional parameter bytes and a one-byte checksum. The length
 * counts everything after itself, so it equals four plus the parameter count. setData checks the
 * checksum before filling any field. getData rebuilds the bytes from the fields and carries
 * parameters as a hex string through ByteUtil.
 */
package com.renvadex.bean.communication;

import com.renvadex.utils.ByteUtil;

public class ReceBean extends CommBean {
	private short[] mHead = new short[2];

	private int mLength;

	private short mCmd;
	
	private short mState;
	private short mReason;

	private String mParams;

	private short mCrc;
	
	private static final int LENGTH_LEN = 2;
    private static final int STATE_LEN = 4;
	/**
	 * Two head bytes, two length bytes, and the command, state, reason and checksum bytes make
	 * eight, the shortest input setData accepts.
	 */
	private static final int MIN_DATA_LEN = 8;
	
	public ReceBean() {
		
	}
	
	@SuppressWarnings("SameParameterValue")
	public ReceBean(short[] mHead, int mLength, short mCmd, short state,
             short reason, String params, short mCrc) {
		super();
		this.mHead = mHead;
		this.mLength = mLength;
		this.mCmd = mCmd;
		this.mState = state;
		this.mReason = reason;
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
		// The length is big-endian, so bytes 0x01 0x02 give 258.
		parLen = (highByte << 8) + lowByte;
		if (data.length < startLen + parLen + 2) {
			return false;
		}
		int checkSum = 0;
		short temp = 0;
		// Sums from the first length byte through the last parameter byte, stopping before the
		// checksum. For head, 00 05, 10 01 00 AB, C1 the sum is 0+5+0x10+1+0+0xAB = 193, the
		// checksum sits at position 2+2+5-1 = 8, and 0xC1 = 193 matches.
		for (i = startLen; i < startLen + parLen + 2 - 1; i++) {
			temp = (short) (data[i] & 0xff);
			checkSum += temp;
		}
		int position = startLen + 2 + parLen - 1;
		short crc = (short) (data[position] & 0xff);
		if (crc == (checkSum % 256)) {
			checkoutresult = true;
		}
		if (checkoutresult) {
			// Fields are written only after the checksum matches, so a rejected frame leaves the
			// earlier values in place. The head is filled in place, and since the constructor
			// keeps the caller's array, that array changes too.
			for (i = 0; i < startLen; i++) {
				mHead[i] = (short) (data[i] & 0xff);
			}
			short c = (short) (data[startLen+2] & 0xff);
			mCmd = c;
			c = (short) (data[startLen+2+1] & 0xff);
			mState = c;
			c = (short) (data[startLen+2+2] & 0xff);
			mReason = c;
			mCrc = crc;
			// A length of four or less means there are no parameters, and mParams then keeps
			// whatever it held before.
			if (parLen > 4) {
				byte[] par = new byte[parLen-STATE_LEN];
				System.arraycopy(data, startLen+2+3, par, 0, parLen-STATE_LEN);
				mParams = ByteUtil.U8ArrayToHexString(par);
			}
		} else {
			return false;
		}
		return true;
	}
	
	public byte[] getData() {
		int startLen = mHead.length;
		// The array size is head plus length bytes plus mLength, so mLength must be at least four
		// for the fixed indices below to fit.
		byte[] data = new byte[startLen + 2 +  mLength];
		int i;
		for (i = 0; i < startLen; i++) {
			data[i] = (byte) mHead[i];
		}

		short highByte = (short) (mLength >> 8);
		short lowByte = (short) (mLength & 0xff);
		data[startLen] = (byte) highByte;
		data[startLen + 1] = (byte) lowByte;
		data[startLen + 2] = (byte) mCmd;
		data[startLen+2+1] = (byte) mState;
		data[startLen+2+2] = (byte) mReason;
		// The checksum byte comes from the stored mCrc and is not recomputed, so the caller must
		// set mCrc to match the other bytes.
		data[startLen + 2 + mLength - 1] = (byte) mCrc;
		short[] par = null;
		int parlen = 0;
		par = ByteUtil.hexStringToU8Array(mParams);
        if(par != null) {
            parlen = par.length;
        }
		// Returns null unless the hex string decodes to exactly mLength minus four bytes. A null
		// decode counts as zero bytes, which passes only when mLength is four.
		if ((parlen)!= mLength-STATE_LEN) {
			return null;
		} else {
			for (i = 0; i < mLength-STATE_LEN; i++) {
				// Offset startLen+2+3 places the parameters right after the reason byte, the same
				// place setData copies them from.
				data[startLen+2+STATE_LEN-1+i] = (byte) par[i];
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

	public short getmState() {
		return mState;
	}

	public short getmReason() {
		return mReason;
	}

	public void setmState(short mState) {
		this.mState = mState;
	}

	public void setmReason(short mReason) {
		this.mReason = mReason;
	}
}
