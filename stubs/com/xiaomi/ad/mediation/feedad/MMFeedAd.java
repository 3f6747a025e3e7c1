package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

/** Stand-in for Xiaomi's feed ad, not Xiaomi's code: the texts and the image (none if its URL is null) the app renders. */
public class MMFeedAd {
    private final String title;
    private final String description;
    private final String brand;
    private final String ctaText;
    private final int interactionType;
    private final String imageUrl;

    public MMFeedAd(String title, String description, String brand, String ctaText,
                    int interactionType, String imageUrl) {
        this.title = title;
        this.description = description;
        this.brand = brand;
        this.ctaText = ctaText;
        this.interactionType = interactionType;
        this.imageUrl = imageUrl;
    }

    /** The last argument stands for a video listener, which the app never hands in. */
    public void registerView(Context context, ViewGroup container, View content, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams logoParams,
                             final FeedAdInteractionListener listener, Object videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onAdShown(this);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return brand;
    }

    public String getCTAText() {
        return ctaText;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public List<MMAdImage> getImageList() {
        return imageUrl == null ? Collections.<MMAdImage>emptyList()
                : Collections.singletonList(new MMAdImage(imageUrl));
    }

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClicked(MMFeedAd ad);
    }
}
