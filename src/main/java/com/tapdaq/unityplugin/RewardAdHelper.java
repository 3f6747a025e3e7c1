/*
 * Wraps the mediation SDK's rewarded video so an ad can be loaded, optionally played as soon as it
 * arrives, and reloaded after each play. Every stage is reported to the static
 * SplashActivity.oppoCallback. init must run before loadAd or showAd, because it builds the
 * loader, both listeners, the shared MMAdConfig and the Handler. Load results reach
 * mRewardVideoAdListener, which keeps the ad and sets isReady. showAd attaches mShowListener,
 * whose close and play-error callbacks schedule a new load three seconds later. The isReady, auto
 * and videoCompletion fields are shared between the public calls and those SDK callbacks.
 */
package com.tapdaq.unityplugin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardAdHelper {
    private static final String TAG = "RewardAdHelper";

    private MMAdRewardVideo mAdRewardVideo;
    private MMRewardVideoAd rewardVideoAd;

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener;
    private MMRewardVideoAd.RewardVideoAdInteractionListener mShowListener;
    private MMAdConfig adConfig;
    private ViewGroup mUnityPlayer;
    private Activity activity;
    /**
     * Set only by onAdVideoComplete and cleared by each loadAd, so onAdClosed can tell a finished
     * play from an early close.
     */
    private boolean videoCompletion;
    /**
     * Copied from the last loadAd call and read when the load callback arrives, which decides
     * whether the ad plays at once.
     */
    private boolean auto;
    private Handler handler;
    /**
     * True from a successful load until the ad is shown, closed or fails.
     * SplashActivity.IsRewardedVideoReady returns it directly.
     */
    public boolean isReady;

    public void init(ViewGroup activityRoot, Activity activity) {
        this.mUnityPlayer = activityRoot;
        this.activity = activity;
        // The no-argument Handler binds to the looper of the thread calling init, which is where
        // delayLoadAd's reloads will run.
        handler = new Handler();

        mAdRewardVideo = new MMAdRewardVideo(activity, "YOUR_REWARD_VIDEO_AD_ID");
        mAdRewardVideo.onCreate();

        mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                if (mmRewardVideoAd != null) {
                    rewardVideoAd = mmRewardVideoAd;
                    Log.i(TAG, "广告加载成功");
                    isReady = true;
                    // The 1 passed here and to onAdFailed and onAdClick is a fixed argument of the
                    // callback contract, not a count.
                    SplashActivity.oppoCallback.onAdSuccess(1);
                    // With auto set, the ad plays as soon as it arrives. For example, loadAd(true)
                    // on an empty cache leads to a request, then this callback, then showAd.
                    if (auto) showAd();

                } else Log.i(TAG, "onRewardVideoAdLoaded:null ad");
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError e) {
                Log.i(TAG, "onRewardVideoAdLoadError:" + e.errorCode + " " + e.toString());
                // No retry is scheduled on a load error; another load happens only when loadAd is
                // called again.
                SplashActivity.oppoCallback.onAdFailed(1, e.errorCode + " " + e.errorMessage);
            }
        };

        mShowListener = new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {  //广告展示时回调
                isReady = false;
                SplashActivity.oppoCallback.onVideoPlayStart();
            }

            public void onAdClicked(MMRewardVideoAd ad) { //广告被点击时回调
                Log.i(TAG,"广告被点击");
                SplashActivity.oppoCallback.onAdClick(1L);
            }

            public void onAdError(MMRewardVideoAd ad, MMAdError e) {
                isReady = false;
                Log.i(TAG, "视频播放错误...." + e.errorCode + "  " + e.errorMessage);
                SplashActivity.oppoCallback.onVideoPlayError(e.errorCode+"  "+e.errorMessage);
                // A playback error also starts a reload, so a new ad can become ready without the
                // game asking.
                delayLoadAd();
            }

            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.i(TAG, "视频播放完成....");
                isReady = false;
                videoCompletion = true;
                SplashActivity.oppoCallback.onReward();
            }

            public void onAdClosed(MMRewardVideoAd ad) {
                isReady = false;
                Log.i(TAG, "广告被关闭");

                // If the user closes before onAdVideoComplete, videoCompletion is still false, so
                // the close is reported as a play error with "1".
                if (videoCompletion) SplashActivity.oppoCallback.onVideoPlayClose(1L);
                else SplashActivity.oppoCallback.onVideoPlayError("1");
                delayLoadAd();
            }

            @Override //广告达成发奖条件时回调
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                isReady = false;
            }

            @Override  //用户在激励视频广告播放结束之前关闭广告时回调
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.i(TAG, "跳过视频广告");
                // onAdClosed follows and reports the result, so it is not reported here too.
                isReady = false;
            }
        };

        //初始化广告配置
        adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080 ;
        adConfig.viewWidth = 1080 ;
        adConfig.viewHeight = 1920 ;
        adConfig.rewardCount = 5 ;
        adConfig.rewardName = "金币";
        adConfig.userId = "test1234";
        adConfig.setRewardVideoActivity( activity);
    }

    /**
     * Waits 3000 ms, then requests a new ad without auto-play. The ad is not shown until showAd is
     * called.
     */
    private void delayLoadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd(false);
            }
        }, 3000);
    }

    /**
     * 加载广告
     *
     * @param auto true：加载完成自动播放  false:手动调用播放
     */
    public void loadAd(boolean auto) {
        this.auto = auto;
        // Cleared before any show, so a completion left over from an earlier ad cannot make the
        // next close count as finished.
        videoCompletion = false;
        // An ad that is already cached is reused rather than reloaded. loadAd(false) with isReady
        // true therefore does nothing.
        if (isReady) {
            if (auto) showAd();
        } else mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    public void showAd() {
        // Does nothing when no ad is cached. The listener is set just before showAd so that every
        // play reports through mShowListener.
        if (isReady && rewardVideoAd != null) {
            rewardVideoAd.setInteractionListener(mShowListener);
            rewardVideoAd.showAd(activity);
        }
    }

    public void destroy() {
        // Releases only the currently held ad; mAdRewardVideo itself is left as is.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
        }
    }
}
