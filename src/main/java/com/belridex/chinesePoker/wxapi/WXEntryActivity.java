package com.belridex.chinesePoker.wxapi;

import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

/**
 * Empty subclass, so WeChat callbacks use only the inherited YSDK handling.
 */
public class WXEntryActivity extends YSDKWXEntryActivity {

}
