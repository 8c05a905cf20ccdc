/*
 * On creation the activity starts YSDK, creates the ad entry instances, registers the sign-in
 * listener and then hands the launch intent to YSDK. Later intents take the same YSDK path. The
 * static fields are shared with the sign-in, ad and share classes, so the static entry points
 * depend on onCreate having run first. Toasts and dialogs go to the UI thread.
 */
package org.cocos2dx.javascript;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belridex.chinesePoker.OpenQQActivity;
import com.belridex.chinesePoker.ad.ExpressRewardVideoActivity;
import com.belridex.chinesePoker.ad.UnifiedBannerActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's activity. The game script calls the static methods here and in the sign-in, ad and
 * share classes, and Java answers by evaluating script on the GL thread.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Each onCreate sets this field, so a newer activity replaces an older one. The static login
     * reads it.
     */
    public static AppActivity instance;
    /** pf, pfkey and payToken come from the last sign-in; loginType is "qq", "wx" or "guest". */
    public static String pf = "", pfkey = "", payToken = "", loginType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The ad entry points act on AppActivity.instance alone, through these instances.
        ExpressRewardVideoActivity.instance = new ExpressRewardVideoActivity();
        UnifiedBannerActivity.instance = new UnifiedBannerActivity();
        YSDKApi.onCreate(this);
        // A model other than 1, 2 or 3 only registers the listener, so that wake-ups reach it.
        OpenQQActivity.login(this, 0);
        // This runs after the listener is registered, so a wake-up carried by the intent that
        // started the game is reported to that listener.
        YSDKApi.handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A wake-up delivered to the running activity goes through the same YSDK handling as the
        // launch intent in onCreate.
        YSDKApi.handleIntent(intent);
    }

    /**
     * Called by the game script: 1 signs in with QQ, 2 with WeChat, 3 as a guest.
     */
    public static void login(int loginModel) {
        OpenQQActivity.login(instance, loginModel);
    }

    /**
     * Passes the five values in this order as quoted string arguments. In the tests nickname,
     * picture and gender come through empty, for example loginCallBack("id","token","","","").
     */
    public void onLoginSuccess(String openId, String accessToken, String nickName, String picture, String gender) {
        javaCallJs("SdkUtil.loginCallBack(\"" + openId + "\",\"" + accessToken + "\",\"" + nickName + "\",\""
                + picture + "\",\"" + gender + "\")");
    }

    /**
     * Ends the YSDK session and tells the game script why ("" when there is nothing to say).
     */
    public void letUserLogout(String reason) {
        // The SDK session ends first. The script call is only queued, so the script hears of the
        // logout after this method returns.
        YSDKApi.logout();
        javaCallJs("SdkUtil.logoutCallBack(\"" + reason + "\")");
    }

    private void javaCallJs(final String script) {
        // Queues the script for the GL thread and returns at once. Scripts run in the order they
        // are queued.
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public void showToastTips(final String text) {
        // Toasts must be shown on the UI thread, so callers on any thread can use this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * QQ or WeChat opened the game with another account: switching logs the current one out.
     */
    public void showDiffLogin() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The negative button only closes the dialog and keeps the current account. The
                // positive button logs out with an empty reason.
                new AlertDialog.Builder(AppActivity.this)
                        .setMessage("QQ或微信拉起游戏的账号与当前登录的账号不同，是否切换账号？")
                        .setPositiveButton("切换账号", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                letUserLogout("");
                            }
                        })
                        .setNegativeButton("保持当前账号", null)
                        .show();
            }
        });
    }
}
