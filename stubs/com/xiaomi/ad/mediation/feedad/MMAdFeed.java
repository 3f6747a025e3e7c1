package com.xiaomi.ad.mediation.feedad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.StandInLoader;

import java.util.Collections;
import java.util.List;

/** Stand-in for Xiaomi's feed ad loader, not Xiaomi's code. */
public class MMAdFeed extends StandInLoader {
    /** Only tests set this: what the next loaded feed ad carries. */
    public static MMFeedAd nextAd;

    public MMAdFeed(Context context, String posId) {
        super(context, posId);
    }

    public void load(MMAdConfig config, final FeedAdListener listener) {
        answer(() -> {
            MMFeedAd ad = nextAd;
            nextAd = null;
            if (ad == null) {
                // The app's own loading image, so that it loads without a network.
                ad = new MMFeedAd("小米游戏", "精彩游戏，等你来玩", "", "查看详情", 2,
                        "android.resource://" + context.getPackageName() + "/drawable/loading");
            }
            listener.onFeedAdLoaded(Collections.singletonList(ad));
        }, listener::onFeedAdLoadError);
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
