// Stand-in for the Cocos2d-x engine's activity: no GL surface and no script engine, only the calls
// that the project makes.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {

    /** The stand-in has no GL thread: the task runs on the UI thread. */
    public void runOnGLThread(Runnable task) {
        // Cocos2d-x's own activity queues the task on its GL surface's render thread instead.
        runOnUiThread(task);
    }
}
