// Stand-in for the Tencent ad SDK's interstitial: ads are a service that is not rebuilt here. The ad
// is a still placeholder, one solid indigo panel in a dialog; a blank position id gets no ad.
// Callbacks arrive on the main thread.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean received;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            received = posId != null && !posId.trim().isEmpty();
            if (received) {
                listener.onADReceive();
            } else {
                listener.onNoAD(new AdError(1));
            }
        });
    }

    /** Shows the ad once it is received; before that there is nothing to show. */
    public void show() {
        if (!received) {
            return;
        }
        View panel = new View(activity);
        panel.setBackgroundColor(Color.rgb(63, 81, 181));
        dialog = new Dialog(activity);
        dialog.setContentView(panel, new ViewGroup.LayoutParams(600, 400));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        close();
        received = false;
    }

    /** The placeholder is a still ad; 2 would be a video. */
    public int getAdPatternType() {
        return 1;
    }

    /** The placeholder has no price level. */
    public String getECPMLevel() {
        return null;
    }

    /** A still ad has no video events. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    /** A still ad plays no video. */
    public void setVideoOption(VideoOption option) {
    }
}
