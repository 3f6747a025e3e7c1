/*
 * Shows a self-drawn native feed ad in a bottom bar inflated from mi_banner_layout, filling its
 * text, image and buttons from the loaded MMFeedAd. The constructor builds the view, config and
 * listeners, then creates the first slot's loader through initAdFeed. loadAd renders the cached ad
 * if it loaded under 35 seconds ago; otherwise it requests a new one, which the auto flag renders
 * on arrival. Load and render errors move the loader to the next id in feedIdList. A close tap
 * hides the bar and blocks loadAd for 35 seconds, and hideAd2 and showAd2 pause and restore the
 * bar.
 */
package com.tapdaq.unityplugin;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedAdHelper {
    public static final String TAG = "FeedAdHelper";

    private MMAdFeed mmAdFeed;
    private ViewGroup mRoot;
    private Activity activity;
    private MMAdConfig adConfig;
    private MMAdFeed.FeedAdListener listener;
    private MMFeedAd ad;
    private TextView mTvAdContent;
    private View mView;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * auto asks the load callback to render the ad as soon as it arrives; isReady marks that the
     * ad field holds a loaded ad.
     */
    private boolean auto;
    private boolean isReady;
    private TextView mCTAView;
    private ViewGroup mAdContent;
    private ViewGroup mAdViewContainer;
    private MMFeedAd.FeedAdInteractionListener interactionListener;
    private TextView mDown;
    /**
     * loadTime is when the cached ad loaded and lastCloseTime is when the user last tapped close.
     * Both are epoch milliseconds and stay 0 until first set.
     */
    private long loadTime;
    private long lastCloseTime;
    /**
     * Slots are used in this order, wrapping to the first after the last.
     */
    private List<String> feedIdList = Arrays.asList("YOUR_BANNER_POS_ID",
            "YOUR_AD_POS_ID_12",
            "YOUR_AD_POS_ID_13",
                    "YOUR_AD_POS_ID_04",
            "YOUR_AD_POS_ID_05",
            "YOUR_AD_POS_ID_06",
            "YOUR_AD_POS_ID_07",
            "YOUR_AD_POS_ID_08",
            "YOUR_AD_POS_ID_09",
            "YOUR_AD_POS_ID_10");
    /**
     * Index of the slot the next initAdFeed will use, not the one currently in use.
     */
    private int mAdIndex = 0;
    public boolean isInterstitalhideBanner=true;
    /**
     * 0 means idle or hidden, 1 means shown by loadAd, and 2 means removed by hideAd2 and waiting
     * for showAd2.
     */
    private int interhide=0;

    public FeedAdHelper(ViewGroup root, Activity activity) {
        this.activity = activity;
        mRoot = root;
        mView = View.inflate(activity, R.layout.mi_banner_layout, null);
        mTvAdContent = mView.findViewById(R.id.mimo_banner_view_summary);
        // Fixed at 1080 by 200 pixels and centred at the bottom until loadAd picks another
        // gravity.
        layoutParams = new FrameLayout.LayoutParams(1080, 200);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mView.findViewById(R.id.mimo_banner_ad_download).setVisibility(View.GONE);
        mView.findViewById(R.id.mimo_banner_ad_next).setVisibility(View.GONE);
        mAdContent = mView.findViewById(R.id.view_ad_container);
        mCTAView = mView.findViewById(R.id.mimo_banner_view_ad_mark);
        mAdViewContainer = mView.findViewById(R.id.view_ad_container);
        mDown = mView.findViewById(R.id.mimo_banner_ad_download);

        mView.findViewById(R.id.mimo_banner_view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideAd();
                // Recorded after hiding, and read by loadAd to hold the bar back for 35 seconds.
                lastCloseTime = System.currentTimeMillis();
            }
        });
        adConfig = new MMAdConfig();
        adConfig.imageWidth = 600;
        adConfig.imageHeight = 90;
        adConfig.adCount = 1;

        listener = new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.i(TAG, "onFeedAdLoaded list size 0");
                    return;
                }
                Log.i(TAG, "onFeedAdLoaded load ok");
                loadTime = System.currentTimeMillis();
                ad = ads.get(0);
                isReady = true;
                // When no loadAd is waiting, the ad is only cached for the next loadAd to render.
                if (auto) {
                    auto = false;
                    renderAd(ad);
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                Log.i(TAG, "onFeedAdLoadError "+error.errorCode+" "+error.errorMessage);
                // This moves on to the next slot but does not request again. The next loadAd makes
                // the request from that slot, as no cached ad is left to go stale.
                isReady = false;
                initAdFeed();
            }
        };

        interactionListener = new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.i(TAG, "onAdShown");
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError error) {
                Log.i(TAG, "onAdError "+error.errorCode+" "+error.errorMessage);
                isReady = false;
                initAdFeed();
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
            }
        };
        initAdFeed();
    }

    /**
     * Replaces the loader with one for the slot at mAdIndex, then advances the index. For example,
     * with ten ids and mAdIndex at 9, slot 9 is used and the index wraps to 0.
     */
    public void initAdFeed(){
        mmAdFeed = new MMAdFeed(activity, feedIdList.get(mAdIndex));
        mmAdFeed.onCreate();
        mAdIndex++;
        if (mAdIndex >= feedIdList.size()) {
            mAdIndex = 0;
        }
    }

    /**
     * Loads through whichever loader initAdFeed created last.
     */
    public void requestAd(){
        mmAdFeed.load(adConfig, listener);
    }


    /**
     * Registers the container with the SDK for clicks and then fills the text and image views; it
     * does not attach mView, which loadAd does.
     */
    private void renderAd(MMFeedAd ad) {
        List<View> clickViews = new ArrayList<View>();
        clickViews.add(mAdContent);

        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(mCTAView);

        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(0, 0);

        // 向 SDK 注册广告互动的 View
        ad.registerView(activity, mAdViewContainer, mAdContent, clickViews, creativeViews, logoParams, interactionListener, null);
        if (!TextUtils.isEmpty(ad.getCTAText())) {
            mCTAView.setText(ad.getCTAText());
        }else {
            mDown.setText("立即下载");
        }
        if (!TextUtils.isEmpty(ad.getBrand())) {
            mCTAView.setText(ad.getBrand());
        }
        if (!TextUtils.isEmpty(ad.getDescription())) {
            mTvAdContent.setText(ad.getDescription());
        } else if (!TextUtils.isEmpty(ad.getTitle())) {
            mTvAdContent.setText(ad.getTitle());
        } else {
            mTvAdContent.setText("");
        }

        // interaction type 1 is a download ad
        boolean isDownload = ad.getInteractionType() == 1;
        mView.findViewById(R.id.mimo_banner_ad_download).setVisibility(isDownload ? View.VISIBLE : View.GONE);
        mView.findViewById(R.id.mimo_banner_ad_next).setVisibility(isDownload ? View.GONE : View.VISIBLE);
        ImageView imageView = mView.findViewById(R.id.mimo_banner_view_flipper);
        // Only the first image is used; an ad with none clears the view.
        Glide.with(activity).load(ad.getImageList().isEmpty() ? null : ad.getImageList().get(0).getUrl()).into(imageView);
    }

    public void loadAd(int position) {
        long  t= System.currentTimeMillis();
        // For example, a close at t=100000 makes every call up to t=135000 return here;
        // lastCloseTime starts at 0, so the first call passes.
        if(t-lastCloseTime<=35000){
            return;
        }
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
        // Detach and reattach so the new gravity applies and addView gets a view with no parent.
        mRoot.removeView(mView);
        mRoot.addView(mView, layoutParams);
        interhide=1;
        // For example, an ad loaded at t=10000 is rendered again by a call at t=40000, but a call
        // at t=45000 takes the request path. Rendering does not clear isReady, so the same ad can
        // be shown again within that window.
        if (isReady&&t-loadTime<35000) {
            //展示
            renderAd(ad);
        } else {
            auto = true;
            // The slot is rotated only when the cached ad is stale. A slot that has no ad yet
            // keeps its turn.
            if(isReady&&t-loadTime>=35000){
                initAdFeed();
            }
            requestAd();
        }
    }

    public void hideAd() {
        auto = false;
        interhide=0;
        // auto is cleared so that a load still in flight is cached instead of rendered.
        if (mView.getParent() != null) {
            mRoot.removeView(mView);
        }
    }
    public void showAd2() {
        if(!isInterstitalhideBanner){
            return;
        }
        // Reattaches mView with the last gravity chosen by loadAd.
        if(interhide==2) {
            mRoot.addView(mView, layoutParams);
            interhide=0;
        }
    }
    public void hideAd2() {
        if(!isInterstitalhideBanner){
            return;
        }
        // Acts only while loadAd's bar is showing, so a bar closed by the user or by hideAd stays
        // hidden after showAd2.
        if(mView.getParent() != null&&interhide==1) {
            mRoot.removeView(mView);
            interhide=2;
        }
    }

}
