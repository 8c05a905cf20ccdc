// Stand-in for Tencent YSDK's API: sign-in is a service that is not rebuilt here. It keeps one login
// record on this device; QQ and WeChat sign-in need their apps installed, a guest signs in at once.
// There is no profile, anti-addiction or crash-report service: their notices come only from a direct
// call on the listener given to setUserListener. Callbacks arrive on the main thread.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.UUID;

public class YSDKApi {
    /** Extras of a launch intent by which QQ or WeChat wake the game for an account. */
    public static final String EXTRA_PLATFORM = "ysdk_platform", EXTRA_OPEN_ID = "ysdk_open_id";
    public static UserListener userListener;
    private static Activity activity;
    private static UserLoginRet record;

    public static void onCreate(Activity mainActivity) {
        activity = mainActivity;
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform.val;
        String app = platform == ePlatform.QQ ? "com.tencent.mobileqq" : platform == ePlatform.WX ? "com.tencent.mm" : null;
        if (app != null && !installed(app)) {
            ret.flag = platform == ePlatform.QQ ? 1004 : 2000;
        } else {
            // Unlike the real YSDK, which gets the account and its tokens from Tencent's servers
            // after the player grants access in QQ or WeChat, this makes the record at once from
            // random keys.
            record = new UserLoginRet();
            record.platform = platform.val;
            record.open_id = newKey();
            record.pf = "ysdk_" + platform.name().toLowerCase();
            record.pf_key = newKey();
            for (int type : platform == ePlatform.QQ ? new int[]{1, 2} : new int[]{platform == ePlatform.WX ? 3 : 5}) {
                record.token.add(new UserToken(type, newKey()));
            }
        }
        post(() -> userListener.OnLoginNotify(ret));
    }

    /** Fills ret from the current login record; ret.ret is non-zero when nobody is signed in. */
    public static void getLoginRecord(UserLoginRet ret) {
        ret.ret = record == null ? 1 : 0;
        if (record != null) {
            ret.platform = record.platform;
            ret.open_id = record.open_id;
            ret.pf = record.pf;
            ret.pf_key = record.pf_key;
            ret.token = record.token;
        }
    }

    /** Answers with no persons: there is no profile service here. */
    public static void queryUserInfo(ePlatform platform) {
        UserRelationRet ret = new UserRelationRet();
        ret.platform = platform.val;
        ret.flag = record == null ? 1 : 0;
        post(() -> userListener.OnRelationNotify(ret));
    }

    public static void setAntiAddictGameStart() {
        // No anti-addiction service here: nothing to start.
    }

    public static void executeInstruction(AntiAddictRet ret) {
        Toast.makeText(activity, ret.content, Toast.LENGTH_LONG).show();
    }

    public static void logout() {
        record = null;
    }

    public static void handleIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_OPEN_ID)) {
            return;
        }
        WakeupRet ret = new WakeupRet();
        ret.platform = intent.getIntExtra(EXTRA_PLATFORM, 0);
        ret.open_id = intent.getStringExtra(EXTRA_OPEN_ID);
        ret.flag = record == null ? 3301
                : record.platform == ret.platform && record.open_id.equals(ret.open_id) ? 3302 : 3303;
        post(() -> userListener.OnWakeupNotify(ret));
    }

    private static boolean installed(String app) {
        try {
            activity.getPackageManager().getPackageInfo(app, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
