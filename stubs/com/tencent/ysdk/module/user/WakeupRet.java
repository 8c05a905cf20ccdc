// Stand-in for YSDK's wake-up result: 3301 nobody signed in, 3302 the same account, 3303 another one.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag, platform;
    public String msg = "", open_id = "";
}
