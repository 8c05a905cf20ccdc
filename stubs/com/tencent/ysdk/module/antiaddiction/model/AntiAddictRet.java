// Stand-in for YSDK's anti-addiction notice: ret 0 carries an instruction, content is what it tells the player.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "", content = "";
}
