/*
 * Tests the sign-in flow through AppActivity. Each test logs out, builds a fresh activity and then
 * drives sign-in, wake-up intents or listener callbacks. It checks the scripts, toasts and dialogs
 * that result. Scripts are read from the log under the bridge's tag after the main looper is
 * idled. Static state in OpenQQActivity and AppActivity carries over from one call to the next
 * within a test.
 */
package com.belridex.chinesePoker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OpenQQActivityTest {
    private static final String LOGOUT = "SdkUtil.logoutCallBack(\"\")";
    private ActivityController<AppActivity> controller;

    @Before
    public void start() {
        // Logging out first means each test begins signed out, whatever an earlier test left
        // behind.
        YSDKApi.logout();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static List<String> scripts() {
        // Runs the work posted to the main looper before the log is read, so scripts that the work
        // leads to are counted.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> scripts = new ArrayList<>();
        // The scripts come back oldest first, so the last element is the latest call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        return scripts;
    }

    private static String lastScript() {
        List<String> scripts = scripts();
        // Throws if no script has run yet. Callers use it only after a step that sends one.
        return scripts.get(scripts.size() - 1);
    }

    private static void install(String app) {
        PackageInfo info = new PackageInfo();
        info.packageName = app;
        // QQ and WeChat sign-in look for the app through the package manager. Without the install,
        // QQ sign-in fails, as failedSignInShowsItsToastAndLogsOutOnce shows.
        shadowOf(AppActivity.instance.getPackageManager()).installPackage(info);
    }

    private static String token(int type) {
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // Returns the first token of the given type from YSDK's login record, or null when that
        // type is absent.
        for (UserToken token : record.token) {
            if (token.type == type) {
                return token.value;
            }
        }
        return null;
    }

    /**
     * A successful sign-in must leave the login type, a non-empty openid and the access token
     * equal to the record's token of tokenType. The callback must end with three empty arguments.
     */
    private static void assertLoginReported(String loginType, int tokenType) {
        String script = lastScript();
        assertEquals(loginType, AppActivity.loginType);
        assertFalse(OpenQQActivity._openid.isEmpty());
        assertEquals(token(tokenType), OpenQQActivity._AccessToken);
        assertEquals("SdkUtil.loginCallBack(\"" + OpenQQActivity._openid + "\",\"" + OpenQQActivity._AccessToken
                + "\",\"\",\"\",\"\")", script);
    }

    @Test
    public void signInReachesTheGameWithOpenIdAndToken() {
        // The token types checked are 5 for guest, 1 for the QQ access token with 2 as its pay
        // token, and 3 for WeChat.
        AppActivity.login(3);
        assertLoginReported("guest", 5);

        install("com.tencent.mobileqq");
        AppActivity.login(1);
        assertLoginReported("qq", 1);
        assertEquals(token(2), AppActivity.payToken);

        install("com.tencent.mm");
        AppActivity.login(2);
        assertLoginReported("wx", 3);
    }

    @Test
    public void failedSignInShowsItsToastAndLogsOutOnce() {
        // QQ is not installed at this point, so sign-in fails with a toast and an empty login
        // callback. A logout must be the last script.
        AppActivity.login(1);
        List<String> scripts = scripts();
        assertEquals("手机未安装手Q，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(scripts.contains("SdkUtil.loginCallBack(\"\",\"\",\"\",\"\",\"\")"));
        assertEquals(LOGOUT, scripts.get(scripts.size() - 1));

        UserLoginRet ret = new UserLoginRet();
        // Flag 3104 is passed straight to the listener. It must produce its own toast and one more
        // logout, making two of each in all.
        ret.flag = 3104;
        YSDKApi.userListener.OnLoginNotify(ret);
        scripts = scripts();
        assertEquals("免登录校验失败，请重启重试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, scripts.stream().filter(LOGOUT::equals).count());
    }

    @Test
    public void wakeUpKeepsTheSameAccountAndPromptsForAnother() {
        // While signed out, a wake-up with an openid that matches no account only logs out and
        // shows no prompt. Every wake-up here uses platform 7.
        Intent wakeUp = new Intent().putExtra(YSDKApi.EXTRA_PLATFORM, 7).putExtra(YSDKApi.EXTRA_OPEN_ID, "someone");
        controller.newIntent(wakeUp);
        assertEquals(LOGOUT, lastScript());

        AppActivity.login(3);
        // Counting first shows that a wake-up for the signed-in openid sends no script and opens
        // no dialog.
        int before = scripts().size();
        // putExtra replaces the openid extra on the same intent and keeps the platform extra.
        controller.newIntent(wakeUp.putExtra(YSDKApi.EXTRA_OPEN_ID, OpenQQActivity._openid));
        assertEquals(before, scripts().size());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A different openid while signed in must prompt. Pressing the positive button logs out
        // with an empty reason.
        controller.newIntent(wakeUp.putExtra(YSDKApi.EXTRA_OPEN_ID, "someone else"));
        // Called only to idle the looper, so the prompt posted to the UI thread is showing.
        scripts();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(LOGOUT, lastScript());
    }

    @Test
    public void antiAddictionInstructionRunsFourSecondsLaterOnlyWithRetZero() {
        AntiAddictRet ret = new AntiAddictRet();
        ret.content = "今日游戏时间已用完";
        YSDKApi.userListener.onTimeLimitNotify(ret);
        // The instruction waits 4000 ms. At 3999 ms nothing is shown, and one more millisecond
        // shows the content as a toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3999));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(ret.content, ShadowToast.getTextOfLatestToast());

        // With a non-zero ret the notice does nothing, even after 5 s. The toast count stays at
        // the one earlier toast.
        ret.ret = 1;
        YSDKApi.userListener.onLoginLimitNotify(ret);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void crashReportGetsATimedMessageAndNoData() {
        // The message must end with the time in the form yyyy-MM-dd HH:mm:ss, and no extra data is
        // returned.
        assertTrue(YSDKApi.userListener.OnCrashExtMessageNotify()
                .matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertNull(YSDKApi.userListener.OnCrashExtDataNotify());
    }
}
