/*
 * Declares an activity that adds nothing to BaseActivity.
 */
package com.renvadex.activity.selfdriving;

import com.renvadex.base.BaseActivity;

public class BaiduNavigatorActivity extends BaseActivity {
}
