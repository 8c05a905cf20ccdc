// Stand-in for YSDK's WeChat entry activity: WeChat starts it with its answer, and with no YSDK
// here to take that answer it has nothing to show and closes.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

public class YSDKWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
