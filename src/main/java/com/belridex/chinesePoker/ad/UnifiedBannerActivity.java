/*
 * Places a banner ad over the main game activity's content view in one of two layouts, and removes
 * it on request. showBanner passes through setPos: "result" gives a 640×100 banner at the bottom
 * left through the instance method, and any other position gives a full-width, 200-tall banner at
 * the bottom through the static one. Both loaders share bv (through instance), mAdContainer and
 * contentView. On the UI thread each one destroys the previous banner and detaches the previous
 * container before adding a new one, so only one container is attached at a time. hideBanner
 * undoes this, and instance must be set before any of these calls.
 */
package com.belridex.chinesePoker.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;

/**
 * banner广告
 */
public class UnifiedBannerActivity extends Activity{
    private static final String TAG = "UnifiedBannerActivity";
    /**
     * The current banner. Each load destroys and replaces it, and hideBanner destroys it.
     */
    public UnifiedBannerView bv;
    /**
     * The id is written on the calling thread but read by the UI-thread runnable when it runs. So
     * if two calls are made before the runnable runs, both loads use the later id.
     */
    public static String id;
    public static UnifiedBannerActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bv != null)
            bv.destroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }
    /**
     * Shared by both placements. A new load detaches the earlier container first.
     */
    public static RelativeLayout mAdContainer;
    /**
     * The AppActivity android.R.id.content frame, looked up again on each load. hideBanner relies
     * on it having been set by an earlier load.
     */
    public static FrameLayout contentView;
//    条幅广告调用（广告id，未使用，显示位置："result"为左下方，其他为底部）
    public static void showBanner(String adId,String unused,String pos) {
        Log.i(TAG, "调用shouBanner: " + pos);
        setPos(pos, adId);
    }
    /**
     * Must run after instance is set. Nulling mAdContainer makes a repeat call skip the removal.
     */
    public static void hideBanner() {
        Log.d(TAG, "调用hideBanner: ");
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdContainer != null) {
                    mAdContainer.removeAllViews();
                   contentView.removeView(mAdContainer);
                    mAdContainer = null;
                }
                if (instance.bv != null) {
                    instance.bv.destroy();
                }
            }
        });
    }



    static private void setPos(String pos, String id) {
        Log.d(TAG, pos);
        // A string switch throws NullPointerException on a null pos. Any value other than
        // "result", including an empty string, takes the bottom layout.
        switch (pos) {
            case "result":
                instance.loadLeftBottomAd(id);
                break;
            default:
                loadBottomAd(id);
                break;
        }
    }

    //在页面左下方展示
    public void loadLeftBottomAd(String adId) {
        Log.i("调用loadLeftBottomAd", adId);
        // The view lookup happens on the caller's thread; the view changes are posted to the UI
        // thread below.
        contentView= AppActivity.instance.findViewById(android.R.id.content);
        id = adId;
        AppActivity.instance.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Destroying the old banner and detaching its container come before the new one is
                // built, so repeated calls never stack containers.
                if (bv != null) {
                    bv.destroy();
                }
                if (mAdContainer != null) {
                    contentView.removeView(mAdContainer);
                }
                bv = new UnifiedBannerView(AppActivity.instance, id, getListener());
                bv.setRefresh(30);//轮播刷新间隔
                if (bv != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    // Sizes are in pixels: 640 wide and 100 high, pinned to the bottom-left
                    // corner. The container is added to the FrameLayout with default parameters,
                    // which fill the content area, so these rules place the banner within the
                    // whole screen content.
                    final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(640,
                            100);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mAdContainer.addView(bv, rl);
                    // Each load adds a fresh container over the content in place of the
                    // earlier one.
                    contentView.addView(mAdContainer);
                }
                    // The load starts only after the view is attached to the container and the
                    // content frame.
                    bv.loadAD();
            }
        });
    }
//调用接口
    public static void loadBottomAd(String adId) {
        Log.i("调用loadBottomAd", adId);
        contentView= AppActivity.instance.findViewById(android.R.id.content);
        id = adId;
        AppActivity.instance.runOnUiThread(new Runnable() {
                                                @Override
                                               public void run() {
                // Uses instance.bv because this method is static. It shares the field with
                // loadLeftBottomAd, so switching between positions replaces the other banner.
                if (instance.bv != null) {
                    instance.bv.destroy();
                }
                if (mAdContainer != null) {
                    contentView.removeView(mAdContainer);
                }
               instance.bv = new UnifiedBannerView(AppActivity.instance, id, getListener());
                instance.bv.setRefresh(30);//轮播刷新间隔
                if (instance.bv != null) {
                    mAdContainer = new RelativeLayout(AppActivity.instance);
                    // A full-width strip 200 pixels high, pinned to the bottom of a container that
                    // fills the content frame.
                    final RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            200);
                    rl.addRule(RelativeLayout.CENTER_IN_PARENT);
                    rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mAdContainer.addView(instance.bv, rl);
                    contentView.addView(mAdContainer);
                }
                instance.bv.loadAD();
            }
        });
    }

    /**
     * Both loaders share this listener. It only logs, so nothing about banner success or failure
     * reaches the game script.
     */
    private static UnifiedBannerADListener getListener() {
       return new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.d(TAG, "onNoAD: ");
            }
            @Override
            public void onADReceive() {
                Log.d(TAG, "onADReceive: ");
            }
            @Override
            public void onADExposure() {
                Log.d(TAG, "onADExposure: ");
            }
            @Override
            public void onADClosed() {
                Log.d(TAG, "onADClosed: ");
            }
            @Override
            public void onADClicked() {
                Log.d(TAG, "onADClicked: ");
            }
            @Override
            public void onADLeftApplication() {
                Log.d(TAG, "onADLeftApplication: ");
            }
        };
    }
}
