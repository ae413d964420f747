/*
 * Turns emoticon codes in text into HTML img tags whose src is the matching drawable resource id.
 */
package com.renvadex.utils.social;

import com.crjzk.main.R;

/**
 * Description : 表情解析工具类
 */
public class FaceUtils {

    /**
     * 创建整个表情集合的数组，用来遍历的
     */
    private static String[] face = {"[@01]", "[@02]", "[@03]", "[@04]", "[@05]", "[@06]", "[@07]", "[@08]",
            "[@09]", "[@10]", "[@11]", "[@12]", "[@13]", "[@14]", "[@15]", "[@16]", "[@17]", "[@18]", "[@19]",
            "[@20]",
    };

    /**
     * 创建整个表情集合的图片Id数组，用来遍历的。
     */

    private static int[] faceDrawable = {R.mipmap.face_1, R.mipmap.face_2, R.mipmap.face_3, R.mipmap.face_4,
            R.mipmap.face_5, R.mipmap.face_6, R.mipmap.face_7, R.mipmap.face_8, R.mipmap.face_9,
            R.mipmap.face_10, R.mipmap.face_11, R.mipmap.face_12, R.mipmap.face_13, R.mipmap.face_14,
            R.mipmap.face_15, R.mipmap.face_16, R.mipmap.face_17, R.mipmap.face_18, R.mipmap.face_19,
            R.mipmap.face_20,};

    /**
     * 将文字转换成图文混合体
     */
    public static String TextToFace(String content) {
        // face and faceDrawable are paired by index, so both arrays must keep the same length and
        // order; for example, every "[@03]" becomes an img tag carrying R.mipmap.face_3's id. Null
        // content throws.
        for (int i = 0; i < face.length; i++) {
            content = content.replace(face[i], "<img src='" + faceDrawable[i] + "'" + ">");
        }
        return content;
    }
}
