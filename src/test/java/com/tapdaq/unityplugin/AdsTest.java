/*
 * Drives SplashActivity's static ad calls under Robolectric and checks the views, dialogs, log
 * lines and game callbacks that follow. Every load is answered by a task posted to the main
 * looper, so each step that starts a load is followed by idle(). later(ms) moves the looper clock
 * for time-outs, and shiftBack ages stored times to get past the 20 s and 35 s waits without
 * sleeping. StandInLoader.failLoads and MMAdFeed.nextAd choose a failed load or the next feed ad;
 * AppTestBase resets both after each test.
 */
package com.tapdaq.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.ad.mediation.StandInLoader;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The splash ad, rewarded video, interstitial and banners. */
public class AdsTest extends AppTestBase {
    /** Not the stand-in's own image: Glide's static state may hold another test's load of that. */
    private static final String IMAGE = "android.resource://com.tapdaq.unityplugin/" + R.drawable.loading;

    /**
     * Storing fist as false skips the consent dialog. Answering request code 100, even with empty
     * arrays, is what starts the splash ad, and the idle lets its load answer before the static
     * player is returned.
     */
    private ViewGroup playerAfterConsent() {
        prefs().edit().putBoolean("fist", false).commit();
        launch();
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        idle();
        return SplashActivity.player;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Null whenever the feed banner is out of the player's view tree, which is how these tests
     * read it as hidden.
     */
    private View banner() {
        return SplashActivity.player.findViewById(R.id.view_ad_container);
    }

    @Test
    public void splashContainerGoesAfterSkipOrTimeOutOrAtOnceOnLoadError() {
        ViewGroup player = playerAfterConsent();
        // Child 0 is the loading image and child 1 the splash container; the ad view inside that
        // container has the skip control as its second child.
        assertEquals(2, player.getChildCount());
        ViewGroup ad = (ViewGroup) ((ViewGroup) player.getChildAt(1)).getChildAt(0);
        // Skipping removes the container at once, with no idle needed.
        ad.getChildAt(1).performClick();
        assertEquals(1, player.getChildCount());

        player = playerAfterConsent();
        // With no skip, moving the clock 3 s forward must time the splash out.
        later(3000);
        assertEquals(1, player.getChildCount());

        // A failed load removes the container as soon as its answer runs, leaving a single child.
        StandInLoader.failLoads = true;
        assertEquals(1, playerAfterConsent().getChildCount());
    }

    @Test
    public void rewardedVideoWatchedToTheEndRewardsAndReloads() {
        launch();
        // Passes this test as the game callback and starts the first load, which the idle answers.
        SplashActivity.initOppoMethod(this);
        idle();
        assertTrue(SplashActivity.IsRewardedVideoReady());
        SplashActivity.ShowRewardedVideo();
        // Showing uses up the loaded ad, so nothing is ready until the next load.
        assertFalse(SplashActivity.IsRewardedVideoReady());
        // Clicking the shown video's view is reported as onAdClick, and the positive button plays
        // it to the end.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getView().performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        // Order matters here: the start comes before the click, and the reward comes before
        // onVideoPlayClose.
        assertEquals(Arrays.asList("onAdSuccess 1", "onVideoPlayStart", "onAdClick 1", "onReward",
                "onVideoPlayClose 1"), calls);
        // The reload after the close is answered within 3 s of looper time.
        later(3000);
        assertTrue(SplashActivity.IsRewardedVideoReady());
    }

    @Test
    public void rewardedVideoLoadErrorOrEarlyCloseReportsFailureAndLoadWithAutoPlays() {
        launch();
        StandInLoader.failLoads = true;
        SplashActivity.initOppoMethod(this);
        idle();
        // A failed first load gives exactly one callback, onAdFailed with type 1 followed by the
        // error's message.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).startsWith("onAdFailed 1 "));
        StandInLoader.failLoads = false;
        // With false the load does not play, so ShowRewardedVideo is needed.
        SplashActivity.LoadRewardedVideo(false);
        idle();
        SplashActivity.ShowRewardedVideo();
        // The negative button closes before the end, which must give onVideoPlayError and no
        // onReward.
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calls.contains("onVideoPlayError 1"));
        assertFalse(calls.contains("onReward"));

        calls.clear();
        // With true the video plays as soon as the load answers, with no call to
        // ShowRewardedVideo.
        SplashActivity.LoadRewardedVideo(true);
        idle();
        assertEquals(Arrays.asList("onAdSuccess 1", "onVideoPlayStart"), calls);
    }

    @Test
    public void interstitialHidesBannerWhileShownAndWaits20sAfterClose() throws Exception {
        launch();
        // A feed banner is put up first so the interstitial's effect on it can be seen.
        SplashActivity.LoadBanner(22);
        idle();
        SplashActivity.ShowinserAd();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // While the interstitial shows, the banner is out of the view tree; closing with the
        // positive button puts it back.
        assertNull(banner());
        click(DialogInterface.BUTTON_POSITIVE);
        assertNotNull(banner());

        SplashActivity.ShowinserAd();
        idle();
        // A second show within 20 s of the close opens no new dialog and leaves the banner up.
        assertSame(ad, ShadowDialog.getLatestDialog());
        assertNotNull(banner());
        // Moving lastCloseTime back just over 20 s lets the next show open a new dialog.
        shiftBack(field(SplashActivity.class, "interstitialHelper"), "lastCloseTime", 20001);
        SplashActivity.ShowinserAd();
        idle();
        assertNotSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialLoadErrorRestoresBannerAndMovesToNextSlot() throws Exception {
        launch();
        SplashActivity.LoadBanner(22);
        idle();
        // Each failed load leaves the banner in place and logs the slot it tried, and the next
        // show tries the following slot: 01, then 02.
        StandInLoader.failLoads = true;
        SplashActivity.ShowinserAd();
        idle();
        assertNotNull(banner());
        assertTrue(logged("InterstitialHelper", "YOUR_AD_POS_ID_01"));
        SplashActivity.ShowinserAd();
        idle();
        assertTrue(logged("InterstitialHelper", "YOUR_AD_POS_ID_02"));

        Dialog latest = ShadowDialog.getLatestDialog();
        // With loads succeeding, a load started on its own shows nothing: the latest dialog stays
        // the same and the banner stays up.
        StandInLoader.failLoads = false;
        ((InterstitialHelper) field(SplashActivity.class, "interstitialHelper")).loadAd();
        idle();
        assertSame(latest, ShadowDialog.getLatestDialog());
        assertNotNull(banner());
    }

    @Test
    public void feedBannerRendersTheAdByItsFields() throws Exception {
        launch();
        // Interaction type 1, an empty brand, a CTA text and a local image; the second ad below
        // changes each of these.
        MMAdFeed.nextAd = new MMFeedAd("title", "description", "", "install", 1, IMAGE);
        SplashActivity.LoadBanner(32);
        idle();
        View view = banner();
        // The banner's container sits at the bottom end of the player.
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) ((View) view.getParent()).getLayoutParams()).gravity);
        // Here the summary shows the description and the mark shows the CTA text; the second ad,
        // whose description and CTA are empty, shows its title and brand instead.
        assertEquals("description", text(view, R.id.mimo_banner_view_summary));
        assertEquals("install", text(view, R.id.mimo_banner_view_ad_mark));
        // Type 1 shows the download button and hides the next arrow, and type 2 below does the
        // reverse.
        assertEquals(View.VISIBLE, view.findViewById(R.id.mimo_banner_ad_download).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.mimo_banner_ad_next).getVisibility());
        ImageView image = view.findViewById(R.id.mimo_banner_view_flipper);
        // The image arrives asynchronously, so the loop polls for up to 5 s (250 × 20 ms) and
        // idles each time so that posted results reach the view.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(image.getDrawable());

        SplashActivity.HideBanner();
        idle();
        // Ageing loadTime by 35 s makes the held ad stale, so the next LoadBanner fetches the
        // second ad instead of showing the first again.
        shiftBack(SplashActivity.bannerHelper, "loadTime", 35000);
        MMAdFeed.nextAd = new MMFeedAd("title", "", "brand", "", 2, null);
        SplashActivity.LoadBanner(22);
        idle();
        view = banner();
        assertEquals("title", text(view, R.id.mimo_banner_view_summary));
        assertEquals("brand", text(view, R.id.mimo_banner_view_ad_mark));
        assertEquals(View.GONE, view.findViewById(R.id.mimo_banner_ad_download).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.mimo_banner_ad_next).getVisibility());
        // image is the view found before the reload, so this also checks that the same ImageView
        // is reused and cleared when the ad has no image.
        assertNull(image.getDrawable());
    }

    @Test
    public void feedBannerCloseHoldsLoadsFor35s() throws Exception {
        launch();
        SplashActivity.LoadBanner(22);
        idle();
        // Closing removes the banner and starts a 35 s hold on loads, which the next LoadBanner
        // meets.
        SplashActivity.player.findViewById(R.id.mimo_banner_view_close).performClick();
        assertNull(banner());
        SplashActivity.LoadBanner(22);
        idle();
        assertNull(banner());
        // Moving the close time back just over 35 s ends the hold.
        shiftBack(SplashActivity.bannerHelper, "lastCloseTime", 35001);
        SplashActivity.LoadBanner(22);
        idle();
        assertNotNull(banner());
    }

    @Test
    public void feedBannerMovesToNextSlotOnStaleAdOrLoadError() throws Exception {
        launch();
        SplashActivity.LoadBanner(22);
        idle();
        // With the ad made stale and loads failing, each LoadBanner logs the next slot it tries:
        // 12, then 13.
        shiftBack(SplashActivity.bannerHelper, "loadTime", 35000);
        StandInLoader.failLoads = true;
        SplashActivity.LoadBanner(22);
        idle();
        assertTrue(logged(FeedAdHelper.TAG, "YOUR_AD_POS_ID_12"));
        SplashActivity.LoadBanner(22);
        idle();
        assertTrue(logged(FeedAdHelper.TAG, "YOUR_AD_POS_ID_13"));
    }

    @Test
    public void hideBannerBeforeTheLoadAnswersLeavesNothingRendered() throws Exception {
        launch();
        SplashActivity.LoadBanner(22);
        // HideBanner runs before the idle answers the load, so the answer must find the banner
        // hidden and render nothing, not even the text of mTvAdContent.
        SplashActivity.HideBanner();
        idle();
        assertNull(banner());
        assertEquals("", ((TextView) field(SplashActivity.bannerHelper, "mTvAdContent")).getText().toString());
    }

    @Test
    public void mediationBannerShowsReusesPausesAndIsDestroyed() {
        launch();
        // A BannerHelper built here, apart from SplashActivity.bannerHelper, shows the MMAdBanner
        // placeholder in its own container.
        BannerHelper helper = new BannerHelper();
        helper.init(SplashActivity.player, activity);
        helper.loadAd(32);
        idle();
        // The helper adds its container as the player's last child.
        ViewGroup container = (ViewGroup) SplashActivity.player.getChildAt(SplashActivity.player.getChildCount() - 1);
        assertEquals(Gravity.BOTTOM | Gravity.END, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        View shown = container.getChildAt(0);
        helper.loadAd(22);
        idle();
        // A second load while an ad is shown keeps that view instead of adding another.
        assertSame(shown, container.getChildAt(0));
        // hideAd2 and showAd2 detach and reattach the container, hideAd detaches it, and destroyAd
        // empties it.
        helper.hideAd2();
        assertFalse(attached(container));
        helper.showAd2();
        assertTrue(attached(container));
        helper.hideAd();
        assertFalse(attached(container));
        helper.destroyAd();
        assertEquals(0, container.getChildCount());
        // Hiding before this load answers keeps the answer from adding a view.
        helper.loadAd(22);
        helper.hideAd();
        idle();
        assertEquals(0, container.getChildCount());
    }
}
