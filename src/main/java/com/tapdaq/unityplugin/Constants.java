/*
 * Holds the app credentials and ad slot ids read by the other classes: MyApplication passes APP_ID
 * and APP_KEY to the SDKs, BannerHelper builds its loader from BANNER_POS_ID, and
 * InterstitialHelper steps through INTERSTITIAL_POS_ID.
 */
package com.tapdaq.unityplugin;

public class Constants {
    public static final String APP_ID = "YOUR_MI_APP_ID";
    public static final String APP_KEY = "YOUR_MI_APP_KEY";
    public static final String APP_SECRET = "YOUR_MI_APP_SECRET";
    /**
     * Eleven ids, indexed 0 to 10 by InterstitialHelper.
     */
    public static final String[] INTERSTITIAL_POS_ID = {
           "YOUR_AD_POS_ID_01" ,
            "YOUR_AD_POS_ID_02",
            "YOUR_AD_POS_ID_03",
            "YOUR_AD_POS_ID_04",
            "YOUR_AD_POS_ID_05",
            "YOUR_AD_POS_ID_06",
            "YOUR_AD_POS_ID_07",
           "YOUR_AD_POS_ID_08",
            "YOUR_AD_POS_ID_09",
            "YOUR_AD_POS_ID_10",
            "YOUR_AD_POS_ID_11"
           };
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";
    public static final String ICON_ID = "YOUR_ICON_POS_ID";

    public static final String SPLASH_POSITION_ID = "YOUR_SPLASH_POS_ID";



}
