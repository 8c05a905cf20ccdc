/*
 * Plays a rewarded video ad over the main game activity and reports the outcome to the game's
 * JavaScript. showRewardVideo hands the ad id to the static instance; initAd then either reports
 * "loadError" and asks for storage permission, or creates the ad once and loads it. The listener
 * shows the ad as soon as its video is cached, sets isFinish on reward, and on close reports
 * "success" or "error" and then clears the flag. Every result reaches the script through
 * javaCallJs, which runs SdkUtil.rewardVideoCallBack on the GL thread.
 */
package com.belridex.chinesePoker.ad;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ExpressRewardVideoActivity extends Activity {

    private static final String TAG = "ExpressRewardVideo";
    private RewardVideoAD mRewardVideoAD;
    public static ExpressRewardVideoActivity instance;
    /**
     * When false, initAd reports "loadError" and requests the permission instead of loading an ad.
     */
    public boolean hasStoragePermission = true;//是否拥有权限
    public String adId;//广告id
    /**
     * Set by onReward and read and cleared by onADClose, so each close reports only on the viewing
     * that just ended.
     */
    private boolean isFinish = false;//用户是否看完


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initAd(String adId) {
        Log.i("33激励广告id===", String.valueOf(hasStoragePermission));
        if (!hasStoragePermission) {
            javaCallJs("loadError");
            // The request is made on AppActivity with code 1001, so the result goes to that
            // activity. No ad is loaded here; the caller must call again.
            ActivityCompat.requestPermissions(AppActivity.instance, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        } else {
            // The ad is built only once, so on later calls the existing object is reloaded with
            // the id it was first given, and the adId passed in is ignored.
            if (mRewardVideoAD == null) {
                Log.i(TAG, "mRewardVideoAD初始化");
                mRewardVideoAD = new RewardVideoAD(AppActivity.instance, adId, getListener());
            }
            mRewardVideoAD.loadAD();
        }
    }

    private RewardVideoADListener getListener() {
        return new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                Log.i(TAG, "onAdLoaded: ");
            }

            @Override
            public void onVideoCached() {
                Log.i(TAG, "onVideoCached: ");
                // Showing waits for this callback, so the video only starts once it is fully
                // cached. It plays on AppActivity, not on this activity.
                mRewardVideoAD.showAD(AppActivity.instance);
            }

            @Override
            public void onADShow() {
                Log.i(TAG, "onShow: ");
            }

            @Override
            public void onADExpose() {
                Log.i(TAG, "onExpose: ");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Log.i(TAG, "onReward " + map.get("transId"));
                isFinish = true;

            }

            @Override
            public void onADClick() {
                Log.i(TAG, "onClick: ");

            }

            @Override
            public void onVideoComplete() {
                Log.i(TAG, "onVideoComplete: ");
            }

            @Override
            public void onADClose() {
                Log.i(TAG, "onClose: ");
                if (isFinish) {
                    javaCallJs("success");
                } else {
                    javaCallJs("error");
                }
                // Cleared after reporting so the next ad starts out unrewarded.
                isFinish = false;
            }

            @Override
            public void onError(AdError adError) {
                Log.i(TAG, "onError: code = " + adError.getErrorCode());
                // Load or play failures report "loadError", which is kept apart from "error",
                // meaning the ad was closed without a reward.
                javaCallJs("loadError");

            }
        };
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRewardVideoAD != null) {
            mRewardVideoAD = null;
        }
    }

    /**
     * Goes through the static instance, so instance must be set before this is called.
     */
    public static void showRewardVideo(String adId) {
        instance.initAd(adId);
    }

    public static void javaCallJs(final String str) {
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // str is put between quotes without escaping. Every value passed in this file is a
                // plain word, so the script literal stays well formed.
                Cocos2dxJavascriptJavaBridge.evalString("SdkUtil.rewardVideoCallBack(\"" + str + "\")");
            }
        });
    }
}
