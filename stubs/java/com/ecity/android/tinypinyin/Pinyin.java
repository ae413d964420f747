/*
 * Stand-in for TinyPinyin's Pinyin (com.ecity.android.tinypinyin.Pinyin, not served on Maven
 * Central), used by utils.LetterUtils for index letters. It delegates to pinyin4j
 * (com.belerweb:pinyin4j), with TinyPinyin's output form: upper case, no tone marks, ü as V.
 */
package com.ecity.android.tinypinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private Pinyin() {
    }

    /** True for a Chinese character that has a pinyin reading (and for 〇). */
    public static boolean isChinese(char c) {
        return c == '〇' || (c >= 0x4E00 && c <= 0x9FA5 && readings(c) != null);
    }

    /** The first pinyin reading of c, e.g. 中 gives "ZHONG"; other characters as they are. */
    public static String toPinyin(char c) {
        if (c == '〇') {
            return "LING";
        }
        String[] readings = c >= 0x4E00 && c <= 0x9FA5 ? readings(c) : null;
        return readings != null ? readings[0] : String.valueOf(c);
    }

    private static String[] readings(char c) {
        try {
            String[] r = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return r != null && r.length > 0 ? r : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
