/*
 * When the screen turns off, starts OnePiexlActivity in a new task. When the screen turns on,
 * broadcasts the "finish" action and then brings up the home screen.
 */
package com.renvadex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvadex.activity.main.OnePiexlActivity;

public class OnePixelReceiver extends BroadcastReceiver{
	@Override
	public void onReceive(Context context, Intent intent) {
        //屏幕关闭，显示1像素的窗口
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
            Intent it = new Intent(context, OnePiexlActivity.class);
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        }else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            //屏幕打开，发送销毁1像素窗口的广播
        	context.sendBroadcast(new Intent("finish"));
        	//回到桌面
        	Intent it = new Intent(Intent.ACTION_MAIN);
        	// CLEAR_TOP combined with the HOME category returns the user to the launcher after the
        	// one-pixel window is told to close.
        	it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	it.addCategory(Intent.CATEGORY_HOME);
        	context.startActivity(it);
        }
	}
}
