/*
 * Checks that an intent naming the game's package and the entry activity resolves to
 * WXEntryActivity. The activity is exported, so another app such as WeChat can start it. The test
 * also checks that the activity sets up with that intent.
 */
package com.belridex.chinesePoker.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    @Test
    public void weChatCanStartTheEntryActivity() {
        Intent answer = new Intent().setClassName("com.tencent.tmgp.dartouPoker", "com.belridex.chinesePoker.wxapi.WXEntryActivity");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0);
        assertEquals(WXEntryActivity.class.getName(), target.activityInfo.name);
        assertTrue(target.activityInfo.exported);

        // Setting up with the same intent WeChat would send must not throw.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }
}
