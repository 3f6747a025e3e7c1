/*
 * Loads and shows full-screen interstitial ads, rotating through the slots in
 * Constants.INTERSTITIAL_POS_ID. loadAd preloads when nothing is cached. showAd either shows the
 * cached ad or starts a load that shows the ad on arrival through the auto flag. Around each
 * attempt it pauses the banner held in SplashActivity.bannerHelper with hideAd2, and restores it
 * with showAd2 when the ad closes or fails. Every close or failure switches the loader to the next
 * slot.
 */
package com.tapdaq.unityplugin;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class InterstitialHelper {
    private static final String TAG = "InterstitialHelper";
    private MMFullScreenInterstitialAd interstitialAd;
    private MMAdFullScreenInterstitial mInterstitialAd;
    private Activity activity;
    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mInsertAdListener;
    private MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener showListener;
    MMAdConfig adConfig;
    /**
     * True from a successful load until the ad is shown, closed or fails to render; loadAd skips
     * loading while it is set.
     */
    private boolean isReady;

    private boolean auto;
    /**
     * Epoch milliseconds of the last close, 0 until one happens; showAd waits 20 seconds after it.
     */
    private long lastCloseTime;
    /**
     * Index into INTERSTITIAL_POS_ID of the slot the current loader was made for.
     */
    private  int posIndex=0;

    public InterstitialHelper(Activity act){
        activity = act;
        mInterstitialAd = new MMAdFullScreenInterstitial(activity, Constants.INTERSTITIAL_POS_ID[posIndex]);
        mInterstitialAd.onCreate();
        mInsertAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // A null ad changes no state, so a pending auto show stays pending.
                if (mmFullScreenInterstitialAd != null) {
                    interstitialAd = mmFullScreenInterstitialAd;
                    isReady = true;
                    if (auto) {
                        auto = false;
                        interstitialAd.setInteractionListener(showListener);
                        interstitialAd.showAd(activity);
                    }
                }
                Log.i(TAG, "onInsertAdLoaded");
            }

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError error) {
                Log.i(TAG, "onInsertAdLoadError:" + error.errorCode + " " + error.errorMessage);
                // showAd hid the banner through hideAd2, so it is restored here when no
                // interstitial will appear, and a later preload is not shown on arrival.
                auto = false;
                SplashActivity.bannerHelper.showAd2();
                moveToNextSlot();
            }
        };
        showListener = new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Cleared on show so the next loadAd can preload another ad while this one is up.
                isReady = false;
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd ad) {
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                isReady = false;
                SplashActivity.bannerHelper.showAd2();
                moveToNextSlot();
                // Set only on a real close, so a render or load failure does not start the
                // 20-second wait.
                lastCloseTime = System.currentTimeMillis();

            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd  mmFullScreenInterstitialAd , int errorCode, String errorMsg) {
                Log.i(TAG,"onAdRenderFail:"+errorCode+" "+errorMsg );
                isReady = false;
                SplashActivity.bannerHelper.showAd2();
                moveToNextSlot();
            }
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmVideoAd){
            }
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmVideoAd){
            }
        };
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 450;
        adConfig.viewHeight = 300;
        adConfig.setInsertActivity(activity);

    }
    /**
     * Builds a fresh loader for the next slot; for example, with eleven ids, index 10 wraps to 0.
     * The cached interstitialAd is left as it is.
     */
    private void moveToNextSlot(){
        posIndex++;
        if(posIndex>=Constants.INTERSTITIAL_POS_ID.length){
            posIndex=0;
        }
        mInterstitialAd = new MMAdFullScreenInterstitial(activity, Constants.INTERSTITIAL_POS_ID[posIndex]);
        mInterstitialAd.onCreate();
    }
    public void loadAd() {
        if (!isReady) {
            mInterstitialAd.load(adConfig, mInsertAdListener);
        }
    }

    public void showAd() {
        // For example, after a close at t=50000, calls until t=70000 return without hiding the
        // banner.
        //防止连续两次弹插屏广告
        if(System.currentTimeMillis()-lastCloseTime<=20000){
            return;
        }
        // The banner is paused even when the ad still has to load; the load error callback undoes
        // this.
        SplashActivity.bannerHelper.hideAd2();
        if (isReady) {
            interstitialAd.setInteractionListener(showListener);
            interstitialAd.showAd(activity);
        } else {
            auto = true;
            mInterstitialAd.load(adConfig, mInsertAdListener);
        }
    }
}
