/*
 * Reads the default display's size and density once, when the class is first loaded, and keeps
 * them as constants. BaseApplication.getContext() must be ready by then, and later display changes
 * are not reflected.
 */
package com.renvadex.info;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.renvadex.base.BaseApplication;

public class DeviceInfo {
	public static final float SCREEN_WIDTH = getDisplayMetrics().widthPixels;
	public static final float SCREEN_HEIGHT = getDisplayMetrics().heightPixels;
	public static final float SCREEN_DENSITY = getDisplayMetrics().density;
	public static final int SCREEN_DENSITYDPI = getDisplayMetrics().densityDpi;
	
	/**
	 * Each constant calls this separately, so four metrics objects are filled during class
	 * initialisation.
	 */
	private static DisplayMetrics getDisplayMetrics(){
		WindowManager wm = (WindowManager)BaseApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

}
