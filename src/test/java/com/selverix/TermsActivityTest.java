/*
 * Checks that the terms page loads the terms URL into the WebView that is the first child of its
 * container, and that the page's button finishes the activity.
 */
package com.selverix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.tmgp.dartouPoker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void termsPageShowsTheTermsAndItsButtonCloses() {
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        ViewGroup container = activity.findViewById(R.id.web_view_container);
        // The test finds the WebView only as the container's first child, so it must be added
        // there before any other view.
        WebView webView = (WebView) container.getChildAt(0);
        assertEquals("https://www.poker-terms.example/toPermit.html?projectType=1", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.webviewBtn).performClick();
        // isFinishing turns true once finish() has been called.
        assertTrue(activity.isFinishing());
    }
}
