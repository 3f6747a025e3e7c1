/*
 * Shows a single banner ad at the bottom of the Unity player's root view. init builds the SDK
 * loader, the two listeners, a FrameLayout container and the ad config, and it must run before any
 * other method. loadAd attaches the container and starts a load. The loaded ad is shown only while
 * canShow is true, so a hideAd during loading stops it from appearing. hideAd2 and showAd2 form a
 * separate pause pair that InterstitialHelper calls around an interstitial, gated by interhide and
 * isInterstitalhideBanner.
 */
package com.tapdaq.unityplugin;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

public class BannerHelper {
    private static final String TAG = "BannerHelper";
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private ViewGroup mUnityPlayer;
    private ViewGroup mContainer;
    private FrameLayout.LayoutParams layoutParams;
    private MMAdConfig adConfig;
    private boolean canShow;
    private Activity activity;
    private MMAdBanner.BannerAdListener listener;
    private MMBannerAd.AdBannerActionListener showListener;
    /**
     * Set to false to make hideAd2 and showAd2 do nothing, which leaves the banner up during
     * interstitials.
     */
    public boolean isInterstitalhideBanner=true;
    /**
     * Pause state: 0 means idle or hidden by hideAd, 1 means attached by loadAd, 2 means removed by
     * hideAd2 and waiting for showAd2. Because of this, hideAd2 only acts after a loadAd.
     */
    private int interhide=0;

    public void init(ViewGroup root, Activity activity){
        mUnityPlayer = root;
        this.activity = activity;
        listener = new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first ad of the list is kept; an empty or null list leaves the previous
                // mBannerAd in place.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    if (canShow) {
                        mBannerAd.show(showListener);
                    }
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.i(TAG, "onBannerAdLoadError:"+error.errorCode+" "+ error.toString());
            }
        };

        showListener = new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                Log.i(TAG, "onAdShow");
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClicked");
            }

            @Override
            public void onAdDismissed() {
                Log.i(TAG, "onAdDismissed");
            }

            @Override
            public void onAdRenderFail(int code, String s) {
                Log.i(TAG, "onAdRenderFail:"+code+" "+s);
            }
        };
        mAdBanner = new MMAdBanner(this.activity, Constants.BANNER_POS_ID);
        mAdBanner.onCreate();

        mContainer = new FrameLayout(activity);
        // The width is a fixed 1080 pixels and the height follows the banner content.
        layoutParams = new FrameLayout.LayoutParams(1080, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 640;
        adConfig.imageHeight = 320;
        adConfig.viewWidth = 600;
        adConfig.viewHeight = 90;
        // The SDK renders into mContainer, which is why loadAd can test its child count to see
        // whether a banner is already up.
        adConfig.setBannerContainer(mContainer);
        adConfig.setBannerActivity(this.activity);
    }

    /**
     * position 22 centres the banner at the bottom and 32 puts it at the bottom end. Any other
     * value keeps the gravity from the previous call.
     */
    public void loadAd(int position) {
        switch (position){
            case 22:
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case 32:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                break;
        }
        interhide=1;
        // Removing first avoids the exception addView throws when the container already has a
        // parent, and it reattaches the container with the new gravity.
        mUnityPlayer.removeView(mContainer);
        mUnityPlayer.addView(mContainer, layoutParams);

        // A banner that is already rendered is reused as is, with no new request.
        if (mContainer.getChildCount() > 0) {
            return;
        }

        if (this.mBannerAd != null) {
            mContainer.removeAllViews();
            mBannerAd.destroy();
        }

        canShow = true;
        mAdBanner.load(adConfig,listener);
    }

    public void hideAd() {
        canShow = false;
        interhide=0;
        mUnityPlayer.removeView(mContainer);
    }
    public void showAd2() {
        if(!isInterstitalhideBanner){
            return;
        }
        if(interhide==2) {
            mUnityPlayer.addView(mContainer, layoutParams);
            interhide=0;
        }
    }
    /**
     * For example, after loadAd sets interhide to 1, a first hideAd2 detaches the container and
     * sets 2; a second call does nothing until showAd2 reattaches it and resets to 0.
     */
    public void hideAd2() {
        if(!isInterstitalhideBanner){
            return;
        }
        if(mContainer.getParent() != null&&interhide==1) {
            mUnityPlayer.removeView(mContainer);
            interhide=2;
        }
    }
    /**
     * The container stays attached to mUnityPlayer; only the ad and its views are cleared.
     */
    public void destroyAd() {
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mContainer.removeAllViews();
            mBannerAd = null;
        }
    }
}
