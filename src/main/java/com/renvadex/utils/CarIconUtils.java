/*
 * Builds a new ImageView whose car icon is chosen from two flags: green when online and acc are
 * both 1, yellow when online is 1 but acc is not, gray whenever online is not 1 regardless of acc.
 */
package com.renvadex.utils;

import android.content.Context;
import android.widget.ImageView;

import com.crjzk.main.R;

public class CarIconUtils {

	/**
	 * 获取车辆状态图标
	 */
	public static ImageView getCarIcon(Context context, int acc, int online) {
		ImageView iv = new ImageView(context);
		int resId;
		if (online == 1) {// 在线
			if (acc == 1) {// 绿色车
				resId = R.mipmap.ic_green_car;
			} else {// 黄色
				resId = R.mipmap.ic_yellow_car;
			}
		} else {// 灰色
			resId = R.mipmap.ic_gray_car;
		}
		iv.setImageResource(resId);
		return iv;
	}

}
