/*
 * Shows a temperature in a TextView. A valid reading is rounded, displayed and cached with a
 * seconds timestamp under a per-device key. An invalid reading falls back to the cached value
 * while it is still fresh, and otherwise shows "--℃". Freshness compares elapsed seconds against
 * the TEMPERATURE setting read as minutes.
 */
package com.renvadex.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.renvadex.sharedPreferences.SPAccounts;
import com.renvadex.sharedPreferences.SPSettings;

import java.math.BigDecimal;
import java.util.Date;

public class TemperatureUtils {

    public static void setTemperature(TextView mTv, double mDouble) {
        // Zero or below, and 100 or above, count as no reading and fall back to the cache.
        if (mDouble <= 0) {
            putTime(mTv);
        } else if (mDouble <= -40 || mDouble >= 100) {
            //说明是返回的默认值。
            putTime(mTv);
        } else {
            putTemperature(mTv, mDouble);
        }
    }
    public static void putTime(TextView mTv) {
        SPAccounts.getInt("TEMPERATURE", -1);
        SPAccounts.getString(SPSettings.getTemperatureTime(), "");
        if (!TextUtils.isEmpty(SPAccounts.getString(SPSettings.getTemperatureTime(), "")) && SPAccounts.getInt("TEMPERATURE", -1) > 0) {
            //最近一次温度取值的时间
            String string1 = SPAccounts.getString(SPSettings.getTemperatureTime(), "");
            long staet = stringToLong(string1);
            String toString = time_to_second(new Date());

            long end = stringToLong(toString);

            // Elapsed seconds since the last cached reading. For example, TEMPERATURE 5 gives a
            // 300-second window; with a stored time of 1000 and now 1250, 250 ≤ 300, so the cached
            // value is shown.
            long difference = end - staet;
            long middle = SPAccounts.getInt("TEMPERATURE", -1) * 60;
            if (difference > middle) {
                mTv.setText( "--℃");
            } else {
                String did = SPAccounts.getString("carDId", "");
                // The cache key is getTemperatureC() followed by carDId, so each device keeps its
                // own value.
                if (!TextUtils.isEmpty(SPAccounts.getString(SPSettings.getTemperatureC() + did, ""))) {
                    mTv.setText(SPAccounts.getString(SPSettings.getTemperatureC() + did, "") + "℃");
                } else {
                    mTv.setText("--℃");
                }
            }
        } else {
            mTv.setText("--℃");
        }
    }

    public static void putTemperature(TextView tv,double temperature){
        // Rounds half-up to one decimal before showing and caching, so 23.45 becomes 23.5.
        BigDecimal bd = BigDecimal.valueOf(temperature).setScale(1, BigDecimal.ROUND_HALF_UP);
        tv.setText( bd + "℃");
        //保存最近一次温度取值的时间
        SPAccounts.put(SPSettings.getTemperatureTime(),time_to_second(new Date()));
        String did = SPAccounts.getString("carDId", "");
        SPAccounts.put(SPSettings.getTemperatureC()+did,bd+"");
    }





    public   static  String time_to_second(Date date){
        // The %ts conversion gives seconds since the epoch as a decimal string, which stringToLong
        // parses back.
        return String.format("%ts",date);
    }

    public static  long stringToLong(String str){
        // Null or unparsable input yields 0.
        Long li = new Long(0);
        try{
            li = Long.valueOf(str);
        }catch (Exception e){

        }
        return  li;

    }
}
