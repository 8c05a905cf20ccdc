// Stand-in for YSDK's listener: sign-in, wake-up and profile results, crash-report extras and
// anti-addiction notices.
package com.tencent.ysdk.module.user;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface UserListener {
    void OnLoginNotify(UserLoginRet ret);

    void OnWakeupNotify(WakeupRet ret);

    void OnRelationNotify(UserRelationRet ret);

    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();

    void onLoginLimitNotify(AntiAddictRet ret);

    void onTimeLimitNotify(AntiAddictRet ret);
}
