/*
 * Shows a terms page in a WebView that fills a container from the activity_terms layout, with a
 * button that closes the screen. initView builds the WebView in code during onCreate, and
 * onDestroy detaches and destroys it.
 */
package com.selverix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.tencent.tmgp.dartouPoker.R;

public class TermsActivity extends Activity {
    private static final String TAG = TermsActivity.class.getSimpleName();
    private WebView web_view;
    private FrameLayout web_view_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        initView();
    }

    private void initView() {
        web_view_container = findViewById(R.id.web_view_container);
        // The WebView is created in code with this activity as its context, so onDestroy can
        // detach and destroy it explicitly.
        web_view = new WebView(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        web_view.setLayoutParams(layoutParams);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view_container.addView(web_view);
        web_view.loadUrl("https://www.poker-terms.example/toPermit.html?projectType=1");
        Button webviewBtn = findViewById(R.id.webviewBtn);
        webviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TermsActivity.this.finish();

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the WebView from its container before calling destroy() means it is no longer
        // attached when it is torn down.
        web_view_container.removeAllViews();
        web_view.destroy();
    }

}
