package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInLoader;

/**
 * Stand-in for Xiaomi's rewarded video, not Xiaomi's code: a placeholder dialog, watched to the end
 * with one button or closed early with the other.
 */
public class MMRewardVideoAd {
    private RewardVideoAdInteractionListener listener;
    private AlertDialog dialog;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        View body = StandInLoader.label(activity, "激励视频广告", Color.rgb(0xBF, 0x36, 0x0C));
        body.setOnClickListener(v -> listener.onAdClicked(this));
        dialog = new AlertDialog.Builder(activity)
                .setView(body)
                .setCancelable(false)
                .setPositiveButton("看完", (d, which) -> {
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward());
                    listener.onAdClosed(this);
                })
                .setNegativeButton("关闭", (d, which) -> {
                    listener.onAdVideoSkipped(this);
                    listener.onAdClosed(this);
                })
                .show();
        listener.onAdShown(this);
    }

    public void destroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }
}
