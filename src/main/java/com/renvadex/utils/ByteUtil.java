/*
 * Converts between bytes and text. ByteToString renders a byte array as an unsigned binary string
 * padded to at least 16 digits. hexStringToU8Array parses an uppercase hex string into values
 * 0–255 held in shorts. The two U8ArrayToHexString overloads go the other way: the byte overload
 * masks each byte to 0–255 and then delegates to the short overload.
 */
package com.renvadex.utils;

import java.math.BigInteger;

public class ByteUtil {

	public static String ByteToString(byte[] data) {
		// BigInteger with signum 1 reads the bytes as an unsigned magnitude and drops leading zero
		// bits, so {0x01, 0x02} gives "100000010", which is then left-padded to 16 digits; longer
		// results are neither padded nor cut.
		String tmpStr = new BigInteger(1, data).toString(2);
		if (tmpStr.length() < 16) {
			StringBuilder tmp = new StringBuilder();
			for (int i = 0; i < 16 - tmpStr.length(); i++) {
				tmp.append("0");
			}
			tmpStr = tmp.append(tmpStr).toString();
		}
		return tmpStr;
	}

	/**
	 * 将字符串转成无符号整数数组
	 * 
	 * @param str
	 *            只能是0-9，A-F，且长度必须是偶数
	 * @return 返回由无符号整数（0-255）组成的数组
	 */
	public static short[] hexStringToU8Array(String str) {
		if (str == null || str.length() <= 0 || (str.length() % 2) != 0) {
			return null;
		} else {
			int len = str.length();
			short[] ret = new short[len / 2];
			int i;
			for (i = 0; i < len; ++i) {
				char ch = str.charAt(i);
				// Together with the next check this accepts only '0'–'9' and 'A'–'F'; a lowercase
				// digit makes the whole call return null before any output is built.
				if (ch < '0' || ch > 'F') {
					return null;
				} else if (ch > '9' && ch < 'A') {
					return null;
				}
			}
			char ch1, ch2;
			for (i = 0; i < len; i += 2) {
				short hex = 0;
				int j = i / 2;
				ch1 = str.charAt(i);
				ch2 = str.charAt(i + 1);
				if (ch1 >= 'A') {
					// Each pair becomes high*16 + low, e.g. "3F" gives 3*16 + 15 = 63.
					hex += (ch1 - 'A' + 10) * 16;
				} else {
					hex += (ch1 - '0') * 16;
				}
				if (ch2 >= 'A') {
					hex += (ch2 - 'A' + 10);
				} else {
					hex += (ch2 - '0');
				}
				ret[j] = hex;
			}
			return ret;

		}
	}

	/**
	 * 将一个uint8数组转换成16进制字符串
	 * 
	 * @param s_arr
	 *            使用0-255来表示一个数组
	 */
	public static String U8ArrayToHexString(short[] s_arr) {
		if (s_arr == null || s_arr.length <= 0) {
			return "";
		} else {
			int len = s_arr.length;
			String ret_str = "";

			char hex1, hex2;
			for (int i = 0; i < len; ++i) {
				// A single value above 255 makes the entire result empty, not just that entry.
				if (s_arr[i] > 255) {
					return "";
				} else {
					int temp1 = s_arr[i] / 16;
					int temp2 = s_arr[i] % 16;
					if (temp1 >= 0 && temp1 <= 9) {
						hex1 = (char) (temp1 + '0');
					} else {
						hex1 = (char) (temp1 + 'A' - 10);
					}
					if (temp2 >= 0 && temp2 <= 9) {
						hex2 = (char) (temp2 + '0');
					} else {
						hex2 = (char) (temp2 + 'A' - 10);
					}
					ret_str += hex1;
					ret_str += hex2;
				}
			}
			return ret_str;
		}
	}

	/**
	 * 将一个byte数组转换成16进制字符串
	 * 
	 * @param s_arr
	 *            使用-128-127来表示一个数组
	 */
	public static String U8ArrayToHexString(byte[] s_arr) {
		int length = s_arr.length;
		short[] temp = new short[length];
		for (int i = 0; i < length; i++) {
			// Masking with 0xFF maps negative bytes to 128–255, e.g. -1 becomes 255, so the short
			// overload's range check never rejects these.
			temp[i] = (short) (s_arr[i] & 0x0FF);
		}
		return U8ArrayToHexString(temp);
	}

}
