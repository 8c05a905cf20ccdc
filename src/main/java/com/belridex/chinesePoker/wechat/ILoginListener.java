/*
 * Callback receiving a login result with an open ID and access token.
 */
package com.belridex.chinesePoker.wechat;

public interface ILoginListener {
    // 回调函数，用于接收事件信息
    void call(Boolean isLogin, String openId, String accessToken);
}
