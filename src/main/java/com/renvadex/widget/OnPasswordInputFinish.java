/*
 * Single no-argument callback signalling that password input is complete.
 */
package com.renvadex.widget;

/**
 *密码
 */

public interface OnPasswordInputFinish {

    void inputFinish();
}
