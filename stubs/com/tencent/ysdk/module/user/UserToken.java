// Stand-in for a YSDK token: type 1 QQ access, 2 QQ pay, 3 WeChat access, 5 guest access.
package com.tencent.ysdk.module.user;

public class UserToken {
    public int type;
    public String value;

    public UserToken(int type, String value) {
        this.type = type;
        this.value = value;
    }
}
