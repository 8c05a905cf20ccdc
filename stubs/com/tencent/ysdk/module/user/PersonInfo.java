// Stand-in for a YSDK profile.
package com.tencent.ysdk.module.user;

public class PersonInfo {
    public String nickName = "", pictureLarge = "", gender = "";
}
