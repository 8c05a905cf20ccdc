/*
 * Callback reporting whether WeChat sharing is supported and whether it is installed.
 */
package com.belridex.chinesePoker.wechat;

public interface IWechatCallBack {
    // 回调函数，用于接收事件信息
    void call(Boolean isSupported, Boolean isInstalled);
}
