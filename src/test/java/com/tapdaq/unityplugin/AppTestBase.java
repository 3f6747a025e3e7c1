/*
 * Launches SplashActivity under Robolectric, runs the paused main looper by hand, and reads or
 * ages private fields by reflection. It implements OppoAdCallback and VivoCallback and records
 * every callback in calls as one string, so a test can pass itself as the game callback and
 * compare exact lists, which checks both order and arguments. After each test, resetStandIns puts
 * the shared static switches back.
 */
package com.tapdaq.unityplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.xiaomi.ad.mediation.StandInLoader;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Launches SplashActivity as Android does and records what the game's callbacks receive. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase implements OppoAdCallback, VivoCallback {
    /**
     * One entry per callback in arrival order, made of the callback's name followed by its
     * arguments.
     */
    final List<String> calls = new ArrayList<>();
    ActivityController<SplashActivity> controller;
    SplashActivity activity;

    /**
     * setup() takes the activity through create, start and resume, and the idle runs the tasks
     * those steps posted. Each call replaces controller and activity, so a test can call it again
     * for a new activity.
     */
    SplashActivity launch() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /**
     * Mode 0 is MODE_PRIVATE; the app stores fist in this "data" file.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("data", 0);
    }

    /**
     * Runs every task that is due now without moving the clock, so delayed tasks wait for later().
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper clock forward and runs the tasks that fall due; later(3000), for example,
     * fires a 3 s time-out.
     */
    static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a button of the latest alert dialog. */
    static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling runs whatever the button's listener posted before the test makes its checks.
        idle();
    }

    /**
     * Having no parent is what the tests read as hidden.
     */
    static boolean attached(View view) {
        return view.getParent() != null;
    }

    /**
     * Searches the entries ShadowLog captured for the tag and returns true at the first message
     * containing part; a tag that logged nothing gives false.
     */
    static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) return true;
        }
        return false;
    }

    /** Moves one of the code's own epoch-millisecond times back, as if that much time had passed. */
    static void shiftBack(Object owner, String name, long millis) throws Exception {
        // getDeclaredField looks only at the owner's own class, so the field must be declared
        // there and must be a long, or setLong throws.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Shifting lastCloseTime back by 20001, for example, makes the code see a close that
        // happened just over 20 s ago.
        field.setLong(owner, field.getLong(owner) - millis);
    }

    /** A field of the owner, or a static field where the owner is a class. */
    static Object field(Object owner, String name) throws Exception {
        // When owner is a Class, its declared field is looked up and get ignores the owner, which
        // yields the static value.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @After
    public void resetStandIns() {
        // These statics outlive the test, so each one is reset: loads succeed again, the default
        // feed ad returns, and consent is unset.
        StandInLoader.failLoads = false;
        MMAdFeed.nextAd = null;
        MiCommplatform.getInstance().userAgreed = false;
    }

    /**
     * Each callback only records its name and arguments and returns nothing to the caller.
     */
    public void ExitGame(int i) { calls.add("ExitGame " + i); }
    public void onAdSuccess(int ad) { calls.add("onAdSuccess " + ad); }
    public void onAdFailed(int adType, String msg) { calls.add("onAdFailed " + adType + " " + msg); }
    public void onVideoPlayStart() { calls.add("onVideoPlayStart"); }
    public void onVideoPlayComplete() { calls.add("onVideoPlayComplete"); }
    public void onVideoPlayError(String msg) { calls.add("onVideoPlayError " + msg); }
    public void onVideoPlayClose(long playTime) { calls.add("onVideoPlayClose " + playTime); }
    public void onAdClick(long value) { calls.add("onAdClick " + value); }
    public void onReward() { calls.add("onReward"); }
    public void onLandingPageOpen() { calls.add("onLandingPageOpen"); }
    public void onLandingPageClose() { calls.add("onLandingPageClose"); }
}
