/*
 * Runs YSDK login for QQ, WX or guest accounts and passes the outcome to AppActivity. login builds
 * one anonymous YSDKCallback listener, registers it on the UI thread, and then starts the platform
 * chosen by loginModel. A successful OnLoginNotify sorts the returned tokens, stores the open id
 * and access token in static fields, and queries the user's profile. OnRelationNotify reads those
 * same fields back to call onLoginSuccess with nickname, picture and gender, so the two callbacks
 * must run in that order. Failed logins show a tip and log the user out, some wakeup flags force a
 * logout or a different-account prompt, and anti-addiction notices are executed after a delay.
 */
package com.belridex.chinesePoker;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.UserToken;
import com.tencent.ysdk.module.user.WakeupRet;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.javascript.AppActivity;

public class OpenQQActivity {

    public static final String LOG_TAG = "BELRIDEX QQLOGIN";
    /**
     * Open id from the latest successful login. OnLoginNotify writes it and OnRelationNotify reads
     * it. Because it is static it outlives each listener, and no path here clears it, so it keeps
     * the last value until another success overwrites it.
     */
    public static String _openid = "";
    /**
     * Holds the type 1 token for QQ, the type 3 token for WX or the type 5 token for guest.
     * OnRelationNotify reports success only while this field is non-empty.
     */
    public static String _AccessToken = "";

    /**
     * Returns at once. All outcomes arrive later through the listener's callbacks, which report to
     * the given activity through onLoginSuccess or to mainActivity through showToastTips and
     * letUserLogout.
     */
    public static void login(final AppActivity activity, int loginModel){
        Log.i("111", "login=====>> ");
        // Only the listener registration is posted to the UI thread. The YSDKApi.login call below
        // runs immediately on the caller's thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Log.d(LOG_TAG, "UI线程");
                // The anonymous subclass is built with the activity, and every callback below
                // closes over the same final activity to report its results.
                YSDKApi.setUserListener(new YSDKCallback(activity) {
                    /**
                     * 登录结果，主要判断登录失败后的提示和LOG处理
                     * @param ret
                     */
                    @Override
                    public void OnLoginNotify(UserLoginRet ret) {
                        Log.d(LOG_TAG,"IYSDKCallback OnLoginNotify");
                        Log.d(LOG_TAG,"called");
                        Log.d(LOG_TAG,"ret.flag"+ret.flag);
                        Log.d(LOG_TAG,ret.toString());
                        Log.d(LOG_TAG, ret.flag + "返回");
                        if(ret.flag != 0){
                            Log.d("走进来",ret.flag+"");
                            activity.onLoginSuccess("","","","","");
                        }
                        Log.d(LOG_TAG,ret.flag+"222返回");
                        // Flag 0 is the success path. Each other listed flag shows its own tip and
                        // then calls letUserLogout. A non-empty reason is passed only for the
                        // plain failures (1002, 2004) and the outdated-app cases (1005, 2001).
                        switch (ret.flag) {
                            case 0:
                                Log.d(LOG_TAG,ret.flag+"登陆成功返回");
                                YSDKApi.getLoginRecord(ret);
                                // After getLoginRecord is given the same ret, a non-zero ret.ret
                                // ends the success path before any token or static field is
                                // written.
                                if(ret.ret != 0) {
                                    Log.d(LOG_TAG,"UserLogin error!!!");
                                    mainActivity.letUserLogout("");
                                    return;
                                }
                                Log.d(LOG_TAG,"测试======");
                                Log.d(LOG_TAG,ret.toString());
                                //保存相关的参数
                                String openId = ret.open_id;
                                Log.i(LOG_TAG,"返回的opened"+_openid);
                                // Stays empty unless a type 2 token is present, and only the QQ
                                // branch copies it to AppActivity.payToken.
                                String payToken = "";
                                // pf and pf_key are stored on AppActivity for every successful
                                // platform, before the platform check below.
                                AppActivity.pf = ret.pf;
                                AppActivity.pfkey = ret.pf_key;
                                Log.i("","pf====>>>" + AppActivity.pf);
                                Log.i("","pfkey====>>>" + AppActivity.pfkey);
                                String accessToken = "";
                                String wxAccessToken = "";
                                String guestAccessToken="";
                                // Each token is sorted by type: 1 fills accessToken, 2 fills
                                // payToken, 3 fills wxAccessToken and 5 fills guestAccessToken.
                                // Other types are ignored, and a later token of the same type
                                // overwrites an earlier one. For example, a QQ login returning
                                // types 1 and 2 leaves wxAccessToken and guestAccessToken empty.
                                for(int i = 0; i < ret.token.size(); ++i) {
                                    UserToken token = ret.token.get(i);
                                    switch (token.type) {
                                        case 1:
                                            accessToken = token.value;
                                            break;
                                        case 2:
                                            payToken = token.value;
                                            break;
                                        case 3:
                                            wxAccessToken = token.value;
                                            break;
                                        case 5:
                                            System.out.println("游客token已获取");
                                            guestAccessToken=token.value;
                                    }
                                }
                                // The platform decides which token becomes _AccessToken.
                                // queryUserInfo's result is handled in OnRelationNotify, which
                                // reads the fields set here. If the platform matches none of the
                                // three branches, the static fields keep their earlier values and
                                // no profile is queried.
                                if ( ret.platform == ePlatform.QQ.val ) {
                                    _openid = openId;
                                    _AccessToken = accessToken;
                                    AppActivity.payToken = payToken;
                                    YSDKApi.queryUserInfo(ePlatform.QQ);
                                } else if (ret.platform == ePlatform.WX.val){
                                    _openid = openId;
                                    Log.i(LOG_TAG,"设置openid" + _openid);
                                    _AccessToken = wxAccessToken;
                                    YSDKApi.queryUserInfo(ePlatform.WX);
                                }else if (ret.platform == ePlatform.Guest.val){
                                                            //游客   有openid accessToken pf pfkey
                                    _openid = openId;
                                    _AccessToken = guestAccessToken;
                                    System.out.println("正在查询游客信息");
                                    System.out.println("_openid:" + _openid);
                                    YSDKApi.queryUserInfo(ePlatform.Guest);
                                    // Guest logins call onLoginSuccess right here with the guest
                                    // token and blank name, picture and gender.
                                    activity.onLoginSuccess(openId,guestAccessToken,"","","");
                                }
                                boolean isLogined = ret.getLoginType() != 2;
                                System.out.println("测试结果为："+isLogined);
                                // Runs after every successful login that passes the ret.ret check,
                                // whichever platform branch was taken.
                                YSDKApi.setAntiAddictGameStart();
                                break;//登录成功
                            case 1001:
                                mainActivity.showToastTips("用户取消授权，请重试");
                                mainActivity.letUserLogout("");
                                break;//QQ登录回包用户取消
                            case 1002:
                                mainActivity.showToastTips("QQ登录失败，请重试");
                                mainActivity.letUserLogout("登录失败");
                                break;//QQ登录回包失败
                            case 1003:
                                mainActivity.showToastTips("QQ登录异常，请重试");
                                mainActivity.letUserLogout("");
                                break;//QQ登录异常
                            case 2000:
                                mainActivity.showToastTips("手机未安装微信，请安装后重试");
                                mainActivity.letUserLogout("");
                                break;//手机未安装微信
                            case 2001:
                                mainActivity.showToastTips("手机微信版本太低，请升级后重试");
                                mainActivity.letUserLogout("微信版本太低");
                                break;//手机微信版本太低
                            case 2002:
                                mainActivity.showToastTips("用户取消授权，请重试");
                                mainActivity.letUserLogout("");
                                break;//微信返回用户取消
                            case 2003:
                                mainActivity.showToastTips("用户拒绝了授权，请重试");
                                mainActivity.letUserLogout("");
                                break;//用户拒绝了授权，请重试
                            case 2004:
                                mainActivity.showToastTips("微信登录失败，请重试");
                                mainActivity.letUserLogout("登录失败");
                                break;//微信登录失败
                            case 1004:
                                mainActivity.showToastTips("手机未安装手Q，请安装后重试");
                                mainActivity.letUserLogout("");
                                break;//手机未安装手Q
                            case 1005:
                                mainActivity.showToastTips("手机手Q版本太低，请升级后重试");
                                mainActivity.letUserLogout("QQ版本太低");
                                break;//手机手Q版本太低
                            case 3100:
                                mainActivity.showToastTips("您尚未登录或者之前的登录已过期，请重试");
                                mainActivity.letUserLogout("");
                                break;//票据过期
                            case 3101:
                                mainActivity.showToastTips("您的账号没有进行实名认证，请实名认证后重试");
                                mainActivity.letUserLogout("");
                                break;
                            case 3103:
                                mainActivity.showToastTips("您的账号没有进行实名认证，请完成实名认证后重试");
                                mainActivity.letUserLogout("");
                                break;
                            case 3104:
                                mainActivity.showToastTips("免登录校验失败，请重启重试");
                                mainActivity.letUserLogout("");
                                break;
                            case 3105:
                                mainActivity.showToastTips("您已退出登录，请重新登录");
                                mainActivity.letUserLogout("");
                                break;
                            // Any flag not listed logs the user out without showing a tip.
                            default:
                                mainActivity.letUserLogout("");
                                break;
                        }
                    }
                    /**
                     * 从微信/手Q拉起应用时的回调
                     * @param ret 拉起回调的消息结构体
                     */
                    @Override
                    public void OnWakeupNotify(WakeupRet ret) {
                        System.out.println("IYSDKCallback OnWakeupNotify");
                        Log.d(LOG_TAG,"called");
                        Log.d(LOG_TAG,"flag:" + ret.flag);
                        Log.d(LOG_TAG,"msg:" + ret.msg);
                        Log.d(LOG_TAG,"platform:" + ret.platform);

                        // Flag 3302 leaves the session as it is. Flag 3303 calls showDiffLogin.
                        // Flag 3301, and any other flag, calls letUserLogout with an empty reason.
                        if (3302 != ret.flag) {
                            if (ret.flag == 3303) {
                                Log.d(LOG_TAG,"diff account");
                                mainActivity.showDiffLogin();
                            } else if (ret.flag == 3301) {
                                Log.d(LOG_TAG,"need login");
                                mainActivity.letUserLogout("");
                            } else {
                                Log.d(LOG_TAG,"logout");
                                mainActivity.letUserLogout("");
                            }
                        }
                    }
                    /**
                     * 用户资料查询结果，取首个玩家信息完成登录
                     * @param ret  关系链拉取回调消息结构体
                     */
                    @Override
                    public void OnRelationNotify(UserRelationRet ret) {
                        System.out.println("IYSDKCallback OnRelationNotify");
                        // deInfo only feeds the final log line and has no effect on the login
                        // result.
                        String deInfo = "flag:" + ret.flag + "\n";
                        deInfo += "msg:" + ret.msg + "\n";
                        deInfo += "platform:" + ret.platform + "\n";
                        System.out.println("回调的信息为：" + ret.persons);
                        System.out.println("长度为：" + (null != ret.persons ? ret.persons.size() : 0));
                        // Only the first person in the list is used. With a null or empty list,
                        // success is still reported but with blank name, picture and gender. In
                        // both cases onLoginSuccess runs only when _AccessToken is non-empty, so a
                        // login that never reached the token step reports nothing here.
                        if (null != ret.persons && ret.persons.size() > 0) {
                            PersonInfo info = ret.persons.firstElement();
                            System.out.println("accessToken: " + TextUtils.isEmpty(_AccessToken));

                            Log.d("info:", info.toString());
                            if (!TextUtils.isEmpty(_AccessToken) )
                            {
                                Log.i("","qq wx=========>>" + info.nickName);
                                // Passes the stored open id and token together with the profile's
                                // nickName, pictureLarge and gender, in that argument order.
                                activity.onLoginSuccess(_openid,_AccessToken,info.nickName,info.pictureLarge,info.gender);
                            }
                        } else {
                            if (!TextUtils.isEmpty(_AccessToken) )
                            {
                                Log.i("","qq wx=========>>no name");
                                activity.onLoginSuccess(_openid,_AccessToken,"","","");
                            }
                        }
                        // loginType is only updated after onLoginSuccess has been called above. For
                        // any platform other than 1, 2 or 7 it is left unchanged.
                        if(ret.platform==ePlatform.QQ.val){
                            AppActivity.loginType="qq";
                        }
                        else if(ret.platform==ePlatform.WX.val){
                            AppActivity.loginType="wx";
                        }
                        else if(ret.platform==ePlatform.Guest.val){
                            AppActivity.loginType="guest";
                            System.out.println("进来游客");
                        }
                        System.out.println("type: " + ret.platform);
                        Log.d(LOG_TAG,"OnRelationNotify" + deInfo);
                    }

                    @Override
                    public String OnCrashExtMessageNotify() {
                        System.out.println("IYSDKCallback OnCrashExtMessageNotify");
                        Log.d(LOG_TAG, "OnCrashExtMessageNotify called");
                        // The timestamp comes from the device clock and is formatted in the
                        // default time zone.
                        Date curDate = new Date(System.currentTimeMillis());
                        // "HH" is the 24-hour clock. The pattern uses the default locale.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        return "new Upload extra crashing message for bugly on " + formatter.format(curDate);
                    }

                    @Override
                    public byte[] OnCrashExtDataNotify() {
                        System.out.println("IYSDKCallback OnCrashExtDataNotify");
                        // Returns null, so this callback supplies no extra byte data.
                        return null;
                    }

                    @Override
                    public void onLoginLimitNotify(final AntiAddictRet ret) {
                        Log.d("loginLimitNotify","====");
                        // Only a zero ret.ret schedules the instruction. Any other value leaves
                        // the notice unhandled.
                        if(ret.ret==0){
                            switch(ret.ruleFamily){
                                case "xg_holiday_tip":
                                case "xg_work_noplay":
                                case "xg_alltime_noplaytime":
                                case "xg_work_tip":
                                case "xg_holiday_noplay":
                                    break;
                            }
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so that thread must have one or the constructor throws.
                            // The instruction runs 4000 ms (four seconds) later on that same
                            // thread. ret is final so that the Runnable can capture it.
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    YSDKApi.executeInstruction(ret);
                                }
                            }, 4000);
                        }
                    }

                    @Override
                    public void onTimeLimitNotify(final AntiAddictRet ret) {
                        Log.d("onTimeLimitNotify",ret.toString());
                        // Handled like onLoginLimitNotify: only a zero ret.ret leads to
                        // executeInstruction, four seconds later, on the calling thread's Looper.
                        if(ret.ret==0){
                            switch(ret.ruleFamily){
                                case "xg_holiday_tip":
                                case "xg_work_noplay":
                                case "xg_alltime_noplaytime":
                                case "xg_work_tip":
                                case "xg_holiday_noplay":
                                    break;
                            }
                            new Handler().postDelayed(new Runnable(){
                                @Override
                                public void run() {
                                    YSDKApi.executeInstruction(ret);
                                }
                            }, 4000);
                        }
                    }
                });
            }
        });
        // loginModel 1 starts QQ login, 2 starts WX and 3 starts Guest. Any other value still
        // builds and registers the listener but starts no login.
        if (loginModel == 1){
            Log.i("111", "loginQQ=====>> ");
            /*
             * YSDKApi.login(plalformId)
             * 其中plalformId: ePlatform.QQ 代表拉起手Q进行登录
             *                ePlatform.WX 代表拉起微信进行登录
             * */
            YSDKApi.login(ePlatform.QQ);
        }else if (loginModel == 2){
            Log.i("111", "loginWX=====>> ");
            YSDKApi.login(ePlatform.WX);
        }
        else if (loginModel == 3){
            Log.i("111", "游客模式登入============》》");
            YSDKApi.login(ePlatform.Guest);
        }
    }
}
