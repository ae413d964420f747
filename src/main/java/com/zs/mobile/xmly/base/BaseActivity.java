/*
 * Gives each subclass activity a ready loading dialog, created in onCreate and therefore null
 * until onCreate has run.
 */
package com.zs.mobile.xmly.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class BaseActivity extends Activity {
    public CommonLoadDialog mCommonLoadDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommonLoadDialog = new CommonLoadDialog(this);
    }
}
