package com.xiaomi.ad.mediation;

/** Stand-in for Xiaomi's mediation ads, not Xiaomi's code: one image of a feed ad. */
public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
