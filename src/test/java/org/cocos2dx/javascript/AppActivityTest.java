/*
 * Checks that creating AppActivity sets the static activity, both ad instances and the YSDK user
 * listener.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.belridex.chinesePoker.ad.ExpressRewardVideoActivity;
import com.belridex.chinesePoker.ad.UnifiedBannerActivity;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startSetsUpSignInAndAds() {
        // The statics are cleared first, so the assertions prove that this onCreate set them and
        // not an earlier test.
        ExpressRewardVideoActivity.instance = null;
        UnifiedBannerActivity.instance = null;
        YSDKApi.setUserListener(null);

        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, AppActivity.instance);
        assertNotNull(ExpressRewardVideoActivity.instance);
        assertNotNull(UnifiedBannerActivity.instance);
        assertNotNull(YSDKApi.userListener);
    }
}
