// Stand-in for YSDK's login result and login record.
package com.tencent.ysdk.module.user;

import java.util.ArrayList;
import java.util.List;

public class UserLoginRet {
    public int ret, flag, platform, loginType;
    public String msg = "", open_id = "", pf = "", pf_key = "";
    public List<UserToken> token = new ArrayList<>();

    public int getLoginType() {
        return loginType;
    }
}
