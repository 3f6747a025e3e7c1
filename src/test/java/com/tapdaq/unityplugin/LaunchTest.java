/*
 * Starts the app the way the launcher does and checks what the application and the launched
 * activity set up: the manifest's application class with its SDK start-up done, the player as the
 * content view with the loading image on top, the banner helper, no rewarded video yet, and the
 * consent dialog showing.
 */
package com.tapdaq.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app starts as Android starts it, through the manifest's application and launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchStartsTheSdksAndShowsThePlayerUnderTheLoadingImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        assertTrue(MyApplication.miSplashEnd);
        assertTrue(UMConfigure.getInitStatus());

        // Taking the class from the launch intent, rather than naming SplashActivity, also checks
        // the manifest's launcher entry.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(SplashActivity.player, shadowOf(activity).getContentView());
        assertTrue(SplashActivity.player.getChildAt(0) instanceof ImageView);
        assertNotNull(SplashActivity.bannerHelper);
        // No rewarded video is ready until initOppoMethod loads one.
        assertFalse(SplashActivity.IsRewardedVideoReady());
        // With fresh preferences the consent dialog is showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
