/*
 * Small numeric and image helpers: dp-to-pixel conversion with the application's display metrics,
 * PNG encoding of a bitmap, half-up rounding to a given scale, and lenient string-to-double
 * parsing.
 */
package com.renvadex.utils;

import android.graphics.Bitmap;
import android.util.TypedValue;

import com.renvadex.base.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;

public class ConvertUtils {

	public static float dpToPx(float dp) {
		return TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						dp,
						BaseApplication.getContext().getResources().getDisplayMetrics());
	}

	public static byte[] BitmapToBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	//四舍五入
	public static double rounding(double val, int scale) {
		// The tiny offset lifts values stored just below a .5 boundary, e.g. 2.675 held as
		// 2.67499999… ends up as 2.68 at scale 2 instead of 2.67.
		val += 1E-10;
		BigDecimal bd = new BigDecimal(val);
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.doubleValue();
	}

	public static float rounding(float val, int scale) {
		val += 1E-10F;
		// Going through Float.toString gives BigDecimal the short decimal form, e.g. "1.25",
		// rather than the float's full binary expansion.
		BigDecimal bd = new BigDecimal(Float.toString(val));
		bd = bd.setScale(scale, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}

    public static double getDoubleForString(String val){
        double dou = 0;
        try{
            dou = Double.parseDouble(val);
        }catch(Exception e){}
        return dou;
    }

}
