/*
 * Returns a device identifier cached under save_imei in the "settings" preferences. When nothing
 * is cached, it asks TelephonyManager for the device ID if READ_PHONE_STATE is granted and uses a
 * fixed placeholder otherwise or when the ID comes back empty. That placeholder is then replaced
 * by the system android_id, and the final value is written back to the cache on every call.
 */
package com.renvadex.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.finalteam.toolsfinal.StringUtils;

public class DeviceUtils {

	// 获取devicekey
	public static String getIMEI(Context context) {
		SharedPreferences sSharedPreference = context.getSharedPreferences(
				"settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEditor = sSharedPreference.edit();
		TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imei=sSharedPreference.getString("save_imei", "");
		if("".equals(imei)){
			 if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			 	// getDeviceId needs READ_PHONE_STATE and throws a SecurityException without it, so
			 	// this branch skips the call; the placeholder is swapped for android_id further
			 	// down.
			 	imei="866666666666666";
             }else{
				 imei=tm.getDeviceId();
				 Log.d("imei",""+imei);

				 /**
				  * 6.0以上版本*/

				 if(StringUtils.isEmpty(imei)){
				 if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					 // The slot-indexed overload only exists from API 23, hence the version check
					 // before trying slot 0.
					 imei=tm.getDeviceId(0);
					 Log.d("imei000",""+imei);
                 }
				 }
			 }
		}
		if(StringUtils.isEmpty(imei)){
			imei="866666666666666";
		}

		if("866666666666666".equals(imei)){
			imei = Settings.System.getString(context.getContentResolver(), "android_id");
		}

		// commit writes synchronously, so the cached value is stored before the method returns,
		// and later calls read it instead of querying the device.
		mEditor.putString("save_imei", imei);
		mEditor.commit();
		Log.d("save_imei",imei);
		return imei;
	}

}
