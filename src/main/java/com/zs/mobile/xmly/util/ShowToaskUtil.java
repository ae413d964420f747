/*
 * Shows the given text as a short-duration Toast in the given context, keeping nothing between
 * calls.
 */
package com.zs.mobile.xmly.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Description: 吐司工具类
 */
public class ShowToaskUtil {
    /**
     * 短时显示文本
     * @param mContext 上下文
     * @param str 显示的文本
     */
    public static void show(Context mContext, String str){
        Toast toast = Toast.makeText(mContext, str, Toast.LENGTH_SHORT);
        toast.show();
    }
}
