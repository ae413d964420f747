/*
 * Initialises the xUtils library once, with the application context, when the app process starts.
 */
package com.zs.mobile.xmly.app;

import android.app.Application;

import org.xutils.x;

/**
 * Description: 初始化xutils
 */
public class XmlyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        //初始化xutils
        x.Ext.init(this);
    }
}
