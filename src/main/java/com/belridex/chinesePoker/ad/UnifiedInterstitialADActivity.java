/*
 * Loads and shows an interstitial ad in two ways. When this activity is launched, onCreate builds
 * a fresh ad through getIAD, which closes and destroys any earlier one, starts loading and calls
 * showAD at once. The static loadInterAd instead posts to AppActivity's UI thread, destroys any
 * previous ad, creates one bound to AppActivity and loads it. In both cases the shared listener's
 * onADReceive shows the ad when it arrives and attaches a media listener for video ads. The static
 * iad is shared by both paths, so each replaces whatever ad the other left there.
 */
package com.belridex.chinesePoker.ad;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import org.cocos2dx.javascript.AppActivity;

public class UnifiedInterstitialADActivity extends Activity {
    private final static String TAG = "UnifiedInterstitialADActivity";
    /**
     * The most recent ad. It is replaced by getIAD and loadInterAd and destroyed in onDestroy.
     */
    public static UnifiedInterstitialAD iad = null;
    private EditText posIdEdt;
    private Spinner spinner;
    private CheckBox btnMute;
    private CheckBox btnNoOption;
    private CheckBox btnDetailMute;
    private Spinner networkSpinner;
    public static RelativeLayout mAdContainer;
    public static FrameLayout contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iad = getIAD();
        iad.loadAD();
        // showAD runs right after loadAD returns, without waiting for onADReceive, which also
        // calls show.
        showAD();

        Log.i(TAG, "onCreate: -------------");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // iad is static, so this destroys whichever ad it holds, including one created by
        // loadInterAd.
        if(iad != null){
            iad.destroy();
        }
    }
    /**
     * When btnNoOption is checked, the ad gets the options of an untouched builder. Otherwise the
     * mute boxes set auto-play and detail-page muting, and the network spinner's selected index is
     * passed straight in as the auto-play policy.
     */
    private void setVideoOption(){
        VideoOption.Builder builder = new VideoOption.Builder();
        VideoOption option = builder.build();
        if(!btnNoOption.isChecked()){
            option = builder.setAutoPlayMuted(btnMute.isChecked())
                    .setAutoPlayPolicy(networkSpinner.getSelectedItemPosition())
                    .setDetailPageMuted(btnDetailMute.isChecked())
                    .build();
        }
        iad.setVideoOption(option);
    }
    /**
     * The earlier ad is closed and destroyed before the new one is built, so only one is kept. The
     * new ad is bound to this activity, not to AppActivity.
     */
    private UnifiedInterstitialAD getIAD(){
        String posID = getPosID();
        if(iad != null){
            iad.close();
            iad.destroy();
            iad = null;
        }
        iad = new UnifiedInterstitialAD(this, posID, getListener());
        System.out.println("getIAD===================" + iad);

        return iad;
    }
    private void showAsPopup(){


    }
    private void showAD(){
        Log.i(TAG, "showAD: -------------");
        // The check is only for null; a non-null ad that has not finished loading is still asked
        // to show.
        if(iad != null){
            iad.show();
        } else {
            Toast.makeText(this, "请加载广告后再进行展示 ！ ", Toast.LENGTH_LONG).show();
        }
    }

    private void close(){
        if(iad != null){
            iad.close();
        } else {
            Toast.makeText(this, "广告尚未加载 ！ ", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Nothing is shown here; display happens in the listener's onADReceive once the ad arrives.
     */
    public static void loadInterAd() {
        contentView= AppActivity.instance.findViewById(android.R.id.content);
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (iad != null) {
                    iad.destroy();
                }
               // Bound to AppActivity.instance, so this path works without this activity ever
               // being created.
               iad = new UnifiedInterstitialAD(AppActivity.instance, getPosID(), getListener());
                Log.i(TAG, "runOnUiThread: -------------");
                iad.loadAD();
            }
        });
    }

    private static String getPosID(){
//        返回广告位id
        return "YOUR_INTERSTITIAL_POS_ID";
    }

    /**
     * Only onADReceive acts; every other callback either logs or does nothing, so failures are not
     * reported to the game.
     */
    private static UnifiedInterstitialADListener getListener(){
      return new UnifiedInterstitialADListener(){
          @Override
        public void onADReceive() {
            Log.i(TAG, "onADReceive");
           Log.d(TAG, "插屏onADReceive===show之前");
           // show is called before the media listener is attached, so for video ads the listener
           // is set after display has begun.
           iad.show();
           Log.d(TAG, "插屏onADReceive===show之后");
            // 2 为视频类广告
            if (iad.getAdPatternType()==2) {
                iad.setMediaListener(getMediaListener());
            }
              // The eCPM level is read from the ad and only logged.
              Log.d(TAG, "eCPMLevel = " + iad.getECPMLevel());
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "onVideoCached");
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "onNoAD");
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
        }

        @Override
        public void onADClicked() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }
    };
    }
    /**
     * Attached only to video ads, and every callback is empty.
     */
    private static UnifiedInterstitialMediaListener getMediaListener() {
        return new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
            }

            @Override
            public void onVideoLoading() {
            }

            @Override
            public void onVideoReady(long l) {
            }

            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onVideoError(AdError adError) {
            }

            @Override
            public void onVideoPageOpen() {
            }

            @Override
            public void onVideoPageClose() {
            }
        };
    }
}
