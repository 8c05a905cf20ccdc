/*
 * Keeps the game activity for a YSDK user listener, whose subclasses supply the UserListener
 * callbacks and reach the activity through mainActivity, fixed at construction.
 */
package com.belridex.chinesePoker;

import com.tencent.ysdk.module.user.UserListener;

import org.cocos2dx.javascript.AppActivity;

/**
 * Base of the YSDK listener that OpenQQActivity.login registers. It keeps the activity whose toast,
 * prompt and logout the callbacks use.
 */
public abstract class YSDKCallback implements UserListener {
    protected final AppActivity mainActivity;

    public YSDKCallback(AppActivity activity) {
        mainActivity = activity;
    }
}
