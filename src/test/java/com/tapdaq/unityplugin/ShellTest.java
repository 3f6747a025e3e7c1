/*
 * Checks the activity's shell around the ads: the consent dialog with its privacy link and policy
 * dialog, what agreeing or declining stores and does, the permission answer that starts the
 * splash, hideSplash and sign-in, the ExitGame confirmation, and the lifecycle reports. Consent is
 * read back through the "data" preferences and MiCommplatform's userAgreed flag, and the game's
 * callbacks through calls.
 */
package com.tapdaq.unityplugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.commonsdk.service.UMGlobalContext;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Consent, privacy policy, hideSplash, ExitGame and the lifecycle. */
public class ShellTest extends AppTestBase {
    private TextView consentText() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.tv_sprint_content);
    }

    @Test
    public void firstLaunchShowsConsentWithPrivacyLink() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The width is 530 dp converted by DensityUtil, so it follows the screen density.
        assertEquals(DensityUtil.dp2px(activity, 530), dialog.getWindow().getAttributes().width);
        Spanned text = (Spanned) consentText().getText();
        // The first clickable span is taken as the privacy link, and its text must be exactly the
        // bracketed policy title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《隐私政策》",
                text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        TextPaint paint = new TextPaint();
        // updateDrawState applies the span's colour to the paint, and that colour must be
        // R.color.gaoqing.
        link.updateDrawState(paint);
        assertEquals(activity.getColor(R.color.gaoqing), paint.getColor());
    }

    @Test
    public void agreeingStoresConsentAsksPermissionsAndStartsSplashOnAnswer() {
        launch();
        ViewGroup player = SplashActivity.player;
        // Counted before agreeing, to show that only the permission answer adds the splash
        // container.
        int views = player.getChildCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // With true as the default, false here proves that agreeing wrote it.
        assertFalse(prefs().getBoolean("fist", true));
        assertTrue(MiCommplatform.getInstance().userAgreed);
        List<String> asked = Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.containsAll(Arrays.asList(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)));

        // An all-zero result array means every permission was granted; the answer to request code
        // 100 adds one child, the splash container.
        activity.onRequestPermissionsResult(100, asked.toArray(new String[0]), new int[asked.size()]);
        idle();
        assertEquals(views + 1, player.getChildCount());

        // A relaunch after agreeing shows no new dialog but still asks for permissions.
        int dialogs = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void decliningKeepsTheDialogForNextLaunchAndFinishes() {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();
        // With false as the default, true here proves fist was written as true, so the dialog
        // returns on the next launch.
        assertTrue(prefs().getBoolean("fist", false));
        assertTrue(activity.isFinishing());
        assertFalse(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void privacyLinkShowsScrollablePolicyThatItsButtonCloses() {
        launch();
        TextView consent = consentText();
        Spanned text = (Spanned) consent.getText();
        // The span's onClick is called directly instead of through a touch.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(consent);
        // The click shows the policy title as a toast and opens the policy dialog, which uses the
        // same tv_sprint_content and tv_dialog_ok ids.
        assertEquals("《隐私政策》", ShadowToast.getTextOfLatestToast());
        Dialog policy = ShadowDialog.getLatestDialog();
        TextView content = policy.findViewById(R.id.tv_sprint_content);
        assertTrue(content.getMovementMethod() instanceof ScrollingMovementMethod);
        assertTrue(content.getText().length() > 0);
        policy.findViewById(R.id.tv_dialog_ok).performClick();
        assertFalse(policy.isShowing());
    }

    @Test
    public void hideSplashRemovesLoadingImageThenSignsIn() {
        launch();
        assertTrue(SplashActivity.player.getChildAt(0) instanceof ImageView);
        // hideSplash removes the loading image, and the log line shows that the sign-in listener
        // was reached.
        activity.hideSplash();
        idle();
        assertFalse(SplashActivity.player.getChildAt(0) instanceof ImageView);
        assertTrue(logged("SplashActivity", "OnLoginProcessListener:"));
    }

    @Test
    public void exitGameCallsTheGameOnlyWhenConfirmed() {
        launch();
        // The negative button of the confirmation must call nothing, while the positive one calls
        // ExitGame with 1.
        SplashActivity.ExitGame(this);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(calls.isEmpty());
        SplashActivity.ExitGame(this);
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("ExitGame 1"), calls);
    }

    @Test
    public void pauseAndResumeReachUmengAndDestroyReleasesTheRewardedAd() throws Exception {
        launch();
        // Umeng keeps the first application it was given, in this test or an earlier one.
        SharedPreferences umeng = UMGlobalContext.getAppContext().getSharedPreferences("umeng_general_config", 0);
        // Umeng's stored session times, read first so the values written after pause and resume
        // can be compared.
        long resumed = umeng.getLong("a_start_time", 0);
        long paused = umeng.getLong("a_end_time", 0);
        controller.pause();
        // Nothing on the test thread writes the time, so the loop waits up to 2 s (100 × 20 ms)
        // for it to move.
        for (int i = 0; i < 100 && umeng.getLong("a_end_time", 0) <= paused; i++) Thread.sleep(20);
        assertTrue(umeng.getLong("a_end_time", 0) > paused);
        controller.resume();
        for (int i = 0; i < 100 && umeng.getLong("a_start_time", 0) <= resumed; i++) Thread.sleep(20);
        assertTrue(umeng.getLong("a_start_time", 0) > resumed);

        SplashActivity.initOppoMethod(this);
        idle();
        SplashActivity.ShowRewardedVideo();
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // Destroying the activity must dismiss the video dialog that is showing.
        controller.pause().stop().destroy();
        assertFalse(video.isShowing());
    }
}
