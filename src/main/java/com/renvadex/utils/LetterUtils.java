/*
 * Derives an index letter for a string and sorts beans by it. getFirstLetter returns an uppercase
 * Latin letter, the pinyin initial of a leading Chinese character, "C" for strings starting with
 * 长, "#" for anything else, and "" for null or empty input. letterSort orders IndexesBean lists by
 * getLetter.
 */
package com.renvadex.utils;

import com.ecity.android.tinypinyin.Pinyin;
import com.renvadex.bean.IndexesBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LetterUtils {

	/**
	 * 获取首字母
	 */
	public static String getFirstLetter(String str) {
		if (str == null || str.length() <= 0) {
			return "";
		}
		// Strings starting with 长 are fixed to C whatever Pinyin would return for that character.
		if (str.startsWith("长")){// “长”开头单独归为C
			return "C";
		} else {
			String letter = "#";
			if (str == null) {
				return letter;
			}
			try {
				char c = str.charAt(0);
				if (('a' <= c && c <= 'z') || ('A' <= c && c <= 'Z')) {
					letter = String.valueOf(Character.toUpperCase(c));
				} else if (Pinyin.isChinese(c)) {// 汉字取拼音首字母
					letter = Pinyin.toPinyin(c).substring(0, 1).toUpperCase();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return letter;
		}
	}

	/**
	 * 按字母顺序排序
	 */
	public static <T> void letterSort(List<? extends IndexesBean> list) {
		if (list == null || list.isEmpty()) {
			return;
		}
		Collections.sort(list, new Comparator<IndexesBean>() {
			@Override
			public int compare(IndexesBean lhs, IndexesBean rhs) {
				// Sorting is in place and stable; "#" sorts before "A", and a null letter on the
				// left side throws.
				return lhs.getLetter().compareTo(rhs.getLetter());
			}
		});
	}

}
