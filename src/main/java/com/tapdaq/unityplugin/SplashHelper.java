/*
 * Shows a splash ad inside a full-size FrameLayout placed over the given root view. The container
 * is removed when the ad errors, is dismissed, or is skipped a second time. init must run once: it
 * adds the container, creates MMAdSplash and calls requestAd, which builds the config and starts
 * the load with the interaction listener.
 */
package com.tapdaq.unityplugin;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

public class SplashHelper {
    private static final String TAG = "SplashHelper";

    private MMAdSplash mAdSplash;
    private ViewGroup mContainer;
    private ViewGroup mRoot;
    private FrameLayout.LayoutParams layoutParams;
    private Activity activity;
    /**
     * The first skip event only sets this flag; a second skip, or a dismiss, removes the container.
     */
    private boolean canJump = false;
    //配置广告开屏时间
    private int timeout = 3000;

    public void init(ViewGroup activityRoot, Activity activity) {
        this.activity = activity;
        this.mRoot = activityRoot;
        mContainer = new FrameLayout(activity);
        layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added at MATCH_PARENT, so the container covers the Unity view until one of the listener
        // callbacks removes it.
        mRoot.addView(mContainer, layoutParams);
        mAdSplash = new MMAdSplash(activity, "YOUR_SPLASH_AD_ID");
        mAdSplash.onCreate();
        requestAd();
    }

    private void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080 ;
        // timeout is 3000, the value given here to the SDK as splashAdTimeOut.
        adConfig.splashAdTimeOut = timeout; //配置广告开屏时间
        adConfig.setSplashActivity(activity);
        // The SDK draws the ad into this container, which is why removing it also removes the ad.
        adConfig.setSplashContainer(mContainer); //广告容器
        mAdSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdSkip() {
                // A skip removes the container only after an earlier skip; a dismiss always does.
                if (canJump) {
                    // The children are cleared first and then the container is detached from
                    // mRoot, which leaves the root as it was before init.
                    mContainer.removeAllViews();
                    mRoot.removeView(mContainer);
                } else {
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.i(TAG, "onError:" + mmAdError.errorMessage);
                // On a load or show error the container is removed at once, so the game is not
                // left under an empty overlay.
                mContainer.removeAllViews();
                mRoot.removeView(mContainer);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {
                mContainer.removeAllViews();
                mRoot.removeView(mContainer);
            }
        });
    }

}
