package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.StandInLoader;

/**
 * Stand-in for Xiaomi's interstitial, not Xiaomi's code: a placeholder dialog that its close
 * button ends.
 */
public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        View body = StandInLoader.label(activity, "插屏广告", Color.rgb(0x4A, 0x14, 0x8C));
        body.setOnClickListener(v -> listener.onAdClicked(this));
        new AlertDialog.Builder(activity)
                .setView(body)
                .setCancelable(false)
                .setPositiveButton("关闭", (dialog, which) -> listener.onAdClosed(this))
                .show();
        listener.onAdShown(this);
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMsg);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }
}
