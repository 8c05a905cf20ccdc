// Stand-in for the Cocos2d-x JavaScript bridge: there is no game script here, so each script that
// Java hands to the game is logged under TAG, where a run can read what reached the game.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJsBridge";

    public static void evalString(String script) {
        // Cocos2d-x's own evalString is a native call that runs the script in the JavaScript
        // engine; here nothing runs.
        Log.i(TAG, script);
    }
}
