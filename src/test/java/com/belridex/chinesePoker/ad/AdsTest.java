/*
 * Tests the ad entry points with ads that answer on the main looper and give no ad for a blank
 * position id. Rewarded video reports success or loadError to the script. The banner's size and
 * alignment depend on its position string, and hiding removes it. A new interstitial load closes
 * the one already shown. Each test starts from a fresh AppActivity, whose onCreate makes new ad
 * instances.
 */
package com.belridex.chinesePoker.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private AppActivity activity;

    @Before
    public void start() {
        // A new activity also makes new reward video and banner instances, which resets their
        // state.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    private static String lastScript() {
        // Ad callbacks are posted to the main looper, so it must be idled before the last script
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void rewardVideoReportsSuccessOrLoadError() {
        // A non-blank position id loads and plays through to the reward, which is reported as
        // success.
        ExpressRewardVideoActivity.showRewardVideo("rewardPos");
        assertEquals("SdkUtil.rewardVideoCallBack(\"success\")", lastScript());

        // Restarting gives a new reward video instance, so the blank id's run does not share state
        // with the first run.
        start();
        ExpressRewardVideoActivity.showRewardVideo("");
        assertEquals("SdkUtil.rewardVideoCallBack(\"loadError\")", lastScript());
    }

    private RelativeLayout.LayoutParams lastBanner() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The container must hang directly from the activity's content view. Its first child
        // carries the banner's layout params.
        assertSame(content, UnifiedBannerActivity.mAdContainer.getParent());
        return (RelativeLayout.LayoutParams) UnifiedBannerActivity.mAdContainer.getChildAt(0).getLayoutParams();
    }

    @Test
    public void bannerPlacementDependsOnPositionAndHideRemovesIt() {
        // The third argument picks the placement. "result" gives a 640 by 100 banner at the bottom
        // left, and "home" gives a full-width banner 200 high at the bottom.
        UnifiedBannerActivity.showBanner("bannerPos", "", "result");
        RelativeLayout.LayoutParams params = lastBanner();
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        View first = UnifiedBannerActivity.mAdContainer;
        UnifiedBannerActivity.showBanner("bannerPos", "", "home");
        // Showing again removes the earlier container first, so the earlier banner does not stay
        // on screen.
        assertNull(first.getParent());
        params = lastBanner();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        assertEquals(200, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        View last = UnifiedBannerActivity.mAdContainer;
        View bottom = UnifiedBannerActivity.mAdContainer.getChildAt(0);
        // Hiding detaches the container and destroys the banner. In this setup, destroying the
        // banner makes it GONE.
        UnifiedBannerActivity.hideBanner();
        assertNull(last.getParent());
        // The stand-in's destroy() hides the banner.
        assertEquals(View.GONE, bottom.getVisibility());
    }

    @Test
    public void interstitialShowsAtOnceAndANewLoadReplacesIt() {
        // The interstitial is shown as soon as its load, posted to the looper, is received.
        UnifiedInterstitialADActivity.loadInterAd();
        shadowOf(Looper.getMainLooper()).idle();
        UnifiedInterstitialAD first = UnifiedInterstitialADActivity.iad;
        Dialog firstAd = ShadowDialog.getLatestDialog();
        assertTrue(firstAd.isShowing());

        // Starting the interstitial activity loads a fresh ad. The old dialog must be closed and a
        // different one must be showing.
        Robolectric.buildActivity(UnifiedInterstitialADActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, UnifiedInterstitialADActivity.iad);
        assertFalse(firstAd.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(firstAd, ShadowDialog.getLatestDialog());
    }
}
