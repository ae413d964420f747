/*
 * Keeps per-feature permission flags in SPAccounts. onStorageJurisdiction saves the 32-character
 * cardFunctions string, the current carDId as bid and the SIM number as simon.
 * onJudgeFuncitonJurisdiction reads the character at a position, and getJurisdiction opens a
 * renewal dialog through RenewUtils when that character is "0". The stored bid ties the flags to
 * the vehicle that was current when they were saved.
 */
package com.renvadex.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvadex.bean.FunctionJurisdictionBean;
import com.renvadex.sharedPreferences.SPAccounts;

public class FunctionJurisdictionUtils {

    /**获取指定功能的权限     0:无权限    1:有权限*/
    public static String onJudgeFuncitonJurisdiction(int position) {
        String mFJtion = SPAccounts.getString("functionjurisdiction", "");
        // When bid matches the current carDId the cached flags apply; when they differ nothing is
        // read and the method falls through to granting access.
        if (SPAccounts.getString("bid", "") != null && SPAccounts.getString("carDId", "") != null) {//切换车辆设备id不为空
            if (SPAccounts.getString("bid", "").equals(SPAccounts.getString("carDId", ""))) {//设备卡id相同
                if (!TextUtils.isEmpty(mFJtion)) {//缓存不为空
                    char[] chars = mFJtion.toCharArray();
                    // Flags are used only when exactly 32 characters long; position must be 0–31
                    // or the array access throws.
                    if (chars != null && chars.length == 32) {//必须为32位
                        return String.valueOf(chars[position]);
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(mFJtion)) {//缓存不为空
                char[] chars = mFJtion.toCharArray();
                if (chars != null && chars.length == 32) {//必须为32位
                    return String.valueOf(chars[position]);
                }
            }
        }
        // A missing, mismatched or malformed cache grants the feature by default.
        return "1";
    }

    /***
     * 获取功能有或者无权限   0:无权限   , 1:有权限
     */
    public static boolean getJurisdiction(int position, Context mContext) {
        // Returns true when the feature is blocked, so callers stop on true; mContext is cast to
        // Activity for the dialog, so it must be one.
        if ("0".equals(onJudgeFuncitonJurisdiction(position))) {
            if (!TextUtils.isEmpty(SPAccounts.getString("simon", ""))) {
                // The end-time key is carDId followed by "endTime", e.g. carDId "123" reads
                // "123endTime".
                String endTime = SPAccounts.getString(SPAccounts.getString("carDId", "") + "endTime", "");
                RenewUtils.PayDolag((Activity) mContext, SPAccounts.getString("simon", ""), 0, endTime);
            }
            return true;
        }
        return false;
    }

    /**存储权限*/
    public static void onStorageJurisdiction(FunctionJurisdictionBean.ObjBean mFuncitionBean) {
        if (mFuncitionBean != null) {
            if (!TextUtils.isEmpty(mFuncitionBean.getCardFunctions())) {
                SPAccounts.put("functionjurisdiction", mFuncitionBean.getCardFunctions());
            } else {
                SPAccounts.put("functionjurisdiction", "");
            }
            if (!TextUtils.isEmpty(SPAccounts.getString("carDId", ""))) {
                SPAccounts.put("bid", SPAccounts.getString("carDId", ""));
            } else {
                SPAccounts.put("bid", "");
            }
            if (!TextUtils.isEmpty(mFuncitionBean.getSimNo())) {
                SPAccounts.put("simon", mFuncitionBean.getSimNo());
            } else {
                SPAccounts.put("simon", "");
            }
        } else {
            // A null bean clears all three keys, after which every feature check grants access.
            SPAccounts.put("functionjurisdiction", "");
            SPAccounts.put("bid", "");
            SPAccounts.put("simon", "");
        }

    }
}
