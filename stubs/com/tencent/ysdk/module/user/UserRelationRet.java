// Stand-in for YSDK's profile query result.
package com.tencent.ysdk.module.user;

import java.util.Vector;

public class UserRelationRet {
    public int flag, platform;
    public String msg = "";
    public Vector<PersonInfo> persons = new Vector<>();
}
