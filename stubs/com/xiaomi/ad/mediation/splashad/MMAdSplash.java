package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInLoader;

/**
 * Stand-in for Xiaomi's splash ad, not Xiaomi's code: a placeholder in the config's splash
 * container with a skip button; unskipped, it is dismissed after splashAdTimeOut ms.
 */
public class MMAdSplash extends StandInLoader {
    public MMAdSplash(Context context, String posId) {
        super(context, posId);
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        answer(() -> show(config, listener), listener::onError);
    }

    private void show(MMAdConfig config, final SplashAdInteractionListener listener) {
        final ViewGroup container = config.splashContainer;
        final FrameLayout ad = new FrameLayout(context);
        TextView body = label(context, "开屏广告", Color.rgb(0x0D, 0x47, 0xA1));
        body.setOnClickListener(v -> listener.onAdClicked());
        ad.addView(body, new FrameLayout.LayoutParams(-1, -1));
        TextView skip = label(context, "跳过", Color.DKGRAY);
        ad.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        container.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeOut = () -> {
            container.removeView(ad);
            listener.onAdDismissed();
        };
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(timeOut);
            container.removeView(ad);
            listener.onAdSkip();
            listener.onAdDismissed();
        });
        listener.onAdShow();
        handler.postDelayed(timeOut, config.splashAdTimeOut);
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);

        void onAdClicked();

        void onAdDismissed();
    }
}
