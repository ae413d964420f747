/*
 * OBDEncrypt derives an 8-byte result from a 12-byte key by picking entries of a 16-byte seed
 * table: the caller's seed if it is exactly 16 bytes, the built-in SEED otherwise. Each index is
 * computed from unsigned key bytes and earlier picks. getTotal and byteTrans support that
 * computation, while bytesToHexFun2 and toBytes convert between bytes and hex text.
 */
package com.renvadex.utils;

public class Encrypt {
	public static final int BT_SEED_SIZE = 16;
	public static final byte[] SEED = { 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
			0x00, 0x00, 0x00, 0x00, 0x00 };

	// 获取种子
	public static byte[] OBDEncrypt(byte[] seed, byte[] key) {
		byte[] decryptresult = null;// 结果
		// Any key length other than 12 prints a message and returns null; key bytes 0–1 pick among
		// bytes 2–5, and sa and sb pick among bytes 6–11 through mod 6.
		if (key.length != 12) {
			System.out.println("请输输入正确的加密数据");
			return decryptresult;
		}
		byte[] bt_seed_array;// 加密的种子
		if (seed != null && seed.length == 16) {
			bt_seed_array = seed;
		} else {
			bt_seed_array = SEED;
		}
		int ta = byteTrans(key[0]);
		int tb = byteTrans(key[1]);
		// e.g. ta=3, tb=5 gives (8%16)%4=0 and (15%16)%4=3, so a and b come from key[2] and
		// key[5].
		int tmp_idx_a = ((ta + tb) % BT_SEED_SIZE) % 4;
		int tmp_idx_b = ((ta * tb) % BT_SEED_SIZE) % 4;
		int a = byteTrans(key[tmp_idx_a + 2]);
		int b = byteTrans(key[tmp_idx_b + 2]);
		int sa = byteTrans(bt_seed_array[(a + b) % BT_SEED_SIZE]);
		int sb = byteTrans(bt_seed_array[(ta * tb) % BT_SEED_SIZE]);
		int c = byteTrans(key[((sa + sb) % 6) + 6]);
		int d = byteTrans(key[((sa * sb) % 6) + 6]);

		// getTotal returns the sum mod 256 as one byte, and masking restores 0–255, e.g. 200+100
		// gives 44.
		int ass = getTotal(new int[]{a,b,sa,sb})[0] & 0xFF;
		int edssn = getTotal(new int[]{sa,sb,c,d})[0] & 0xFF;
		decryptresult = new byte[] { bt_seed_array[a % BT_SEED_SIZE],
				bt_seed_array[b % BT_SEED_SIZE], bt_seed_array[sa % BT_SEED_SIZE],
				bt_seed_array[sb % BT_SEED_SIZE], bt_seed_array[c % BT_SEED_SIZE],
				bt_seed_array[d % BT_SEED_SIZE],
				bt_seed_array[ass%BT_SEED_SIZE],
				bt_seed_array[edssn%BT_SEED_SIZE]
				};
		return decryptresult;
	}

	/**
	 * 字节转字符串
	 */
	public static String bytesToHexFun2(byte[] bytes) {
		char[] HEX_CHAR = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		char[] buf = new char[bytes.length * 2];
		int index = 0;
		for (byte b : bytes) { // 利用位运算进行转换
			// A byte shifted with >>> is first sign-extended to int, so the & 0xf is what leaves
			// only the high nibble, e.g. 0xAB gives 'a' then 'b'.
			buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
			buf[index++] = HEX_CHAR[b & 0xf];
		}

		return new String(buf);
	}

	private static byte[] getTotal(int[] value) {
		int total = 0;
		for (int i : value) {
			total += i;
		}
		total = total % 256;

		String total_hex_str = Integer.toHexString(total);
		if (total_hex_str.length() < 2) {
			total_hex_str = "0" + total_hex_str;
		}
		byte[] b = toBytes(total_hex_str);

		return b;
	}

	public static byte[] toBytes(String str) {
		if (str == null || str.trim().equals("")) {
			return new byte[0];
		}

		// An odd-length string silently drops its last character; a pair that is not hex makes
		// parseInt throw NumberFormatException.
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length() / 2; i++) {
			String subStr = str.substring(i * 2, i * 2 + 2);
			bytes[i] = (byte) Integer.parseInt(subStr, 16);
		}

		return bytes;
	}

	// byte转成int
	private static int byteTrans(Byte address) {
		int temp = 0;
		// Negative bytes get 256 added to give their unsigned value, e.g. -1 becomes 255.
		temp = 0 | address;
		if (address < 0) {
			temp = temp + 256;
		}
		return temp;
	}
}
