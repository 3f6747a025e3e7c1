/*
 * Hosts the Unity player and puts a loading image over it. On first launch, or after a decline, it
 * shows a privacy consent dialog, then requests runtime permissions and starts a splash ad through
 * initData. It also gives static entry points for rewarded, interstitial and banner ads and for
 * game exit. Consent is kept under the key "fist" in the "data" preferences: while that value is
 * true the dialog appears, and agreeing sets it false. The helpers, handler and context sit in
 * static fields filled in onCreate, so the static methods rely on onCreate having run first.
 * Rewarded-ad events go out through oppoCallback, which initOppoMethod sets.
 */
package com.tapdaq.unityplugin;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends UnityPlayerActivity {
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private static final String TAG = "SplashActivity";
    /**
     * Read by RewardAdHelper's listeners for every load, play, click, reward and close event.
     */
    public static OppoAdCallback oppoCallback;
    private static VivoCallback vivoCallback;
    SharedPreferences.Editor editor;
    SharedPreferences pref;
    private ImageView bgView;
    private static RewardAdHelper rewardAdHelper;
    private static InterstitialHelper interstitialHelper;
    public static FeedAdHelper bannerHelper;
    public static UnityPlayer player;
    /**
     * Holds this activity; ExitGame casts it back to Activity for the exit dialog.
     */
    public static Context context;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    /**
     * Created in onCreate on the main thread. The static ad methods post to it so that helper
     * calls run on that thread.
     */
    static Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        player = mUnityPlayer;
        UMGameAgent.init(this);
        handler = new Handler();
        // editor and pref point to the same "data" file, so a value committed by the dialog
        // buttons is seen by the next launch's pref.getBoolean.
        editor = getSharedPreferences("data", MODE_PRIVATE).edit();
        pref = getSharedPreferences("data",MODE_PRIVATE);

        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            bgView = new ImageView(this);
            bgView.setImageResource(R.drawable.loading);
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The image is added 60 px taller than the display and stays until hideSplash removes
            // it. The try block lets the game go on without the image if this fails.
            mUnityPlayer.addView(bgView,dm.widthPixels, dm.heightPixels +60);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {//如果 API level 是大于等于 23(Android 6.0) 时
            // The default true means a fresh install always gets the consent dialog.
            if(pref.getBoolean("fist", true)){
                startDialog();
            }else {
                // On API 23 and above, the splash waits on the permission check; initData runs
                // either now or from onRequestPermissionsResult.
                checkAndRequestPermissions();
                MiCommplatform.getInstance().onUserAgreed(this);
            }
        } else {
            if(pref.getBoolean("fist", true)){
                startDialog();
            }else {
                MiCommplatform.getInstance().onUserAgreed(this);
            }
            // Below API 23, the splash starts at once, even while the consent dialog is still
            // open.
            initData();
        }
        // The ad helpers are created on every launch whichever consent branch ran. rewardAdHelper
        // must be initialised before any LoadRewardedVideo call.
        bannerHelper = new FeedAdHelper(mUnityPlayer, this);
        interstitialHelper = new InterstitialHelper(this);
        rewardAdHelper = new RewardAdHelper();
        rewardAdHelper.init(mUnityPlayer, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMGameAgent.onPause(this);
    }

    public void hideSplash(){
        // Posts to the main looper so it can be called from any thread. It removes the loading
        // image and then starts the MiCommplatform login, whose result is only logged.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mUnityPlayer.removeView(bgView);
                bgView =null;
                MiCommplatform.getInstance().miLogin(SplashActivity.this, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                        Log.i(TAG, "OnLoginProcessListener:"+code + miAccountInfo.getNikename());
                    }
                });
            }
        });
    }

    /**
     * The callback is kept in a static field so the exit listener can reach it. Only result code
     * 10001 leads to ExitGame(1); any other code does nothing.
     */
    public static void ExitGame(VivoCallback callback) {

        vivoCallback = callback;

        MiCommplatform.getInstance().miAppExit((Activity) context, new OnExitListner() {

            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    //退出游戏
                    vivoCallback.ExitGame(1);
                }
            }
        });
    }

    private void checkAndRequestPermissions() {
        //判断Android版本是否小于23
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        // Only permissions still missing are collected. If the list ends up empty, the splash
        // starts straight away with no prompt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (mNeedRequestPMSList.size() == 0) {
            initData();
        }else {
            //请求权限方法
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            // The permission dialog reports back through onRequestPermissionsResult under
            // REQUEST_PERMISSIONS_CODE.
            ActivityCompat.requestPermissions(SplashActivity.this, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG,"onRequestPermissionsResult");

        // initData runs for this request code whatever grantResults hold, so the splash starts
        // even when the user denies.
        if(REQUEST_PERMISSIONS_CODE == requestCode) {
            initData();
        }
    }
    /**
     * 应用是否已获得所需权限
     */
    private boolean hasNecessaryPMSGranted(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            if(ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
                return false;
            }
        }
        return true;
    }

    /**
     * The callback is set before the first load so load events have somewhere to go; that first
     * load does not auto-play.
     */
    public static void initOppoMethod(OppoAdCallback callback) {
        Log.i(TAG,"initOppoMethod");
        SplashActivity.oppoCallback = callback;

        LoadRewardedVideo(false);
    }
    @Override
    protected void onDestroy() {
        destroyVideo();
        super.onDestroy();
    }

    public static void ShowinserAd() {
        Log.i(TAG, "广告：ShowinserAd");

        handler.post(new Runnable() {
            @Override
            public void run() {
                interstitialHelper.showAd();
            }
        });
    }
    public static void LoadBanner(int position) {
        Log.i(TAG, "广告：LoadBanner");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // position is passed unchanged to FeedAdHelper.loadAd.
                bannerHelper.loadAd(position);
            }
        });

    }

    public static void HideBanner() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                bannerHelper.hideAd();
            }
        });
    }
    private void initData() {
        Log.i(TAG, "初始化完成.");

        // Each call builds a new SplashHelper, which adds its own full-size container over the
        // Unity view.
        new SplashHelper().init(mUnityPlayer , this);
    }

    public static void LoadRewardedVideo(boolean auto) {
        Log.i(TAG, "请求加载视频广告.");

        // Unlike the banner and interstitial calls, this runs on the caller's thread without going
        // through handler.
        rewardAdHelper.loadAd(auto);
    }


    public static void ShowRewardedVideo() {
        Log.i(TAG, "播放视频广告.");

        rewardAdHelper.showAd();
    }

    public static void JumpGameCenter() {

    }

    public static boolean IsRewardedVideoReady() {
        // Goes false once an ad is shown, closed or errors, and stays false until the next load
        // succeeds.
        return rewardAdHelper.isReady;
    }

    private void destroyVideo() {
        rewardAdHelper.destroy();

    }

    private void delayLoadAd() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoadRewardedVideo(false);
            }
        }, 3000);
    }

    //自定义AlertDialog宽高布局
    private void startDialog() {
        // Made not cancelable, so Back cannot dismiss it and only the two buttons close it. Its
        // size is 530 by 260 dp, converted to pixels by DensityUtil.
        final AlertDialog alertDialog = new AlertDialog.Builder(this,R.style.Dialog).create();
        alertDialog.show();

        alertDialog.setCancelable(false);

        Window window = alertDialog.getWindow();
        if (window == null)
            return;

        WindowManager.LayoutParams params = window.getAttributes();
        // 设置对话框宽高
        params.width = DensityUtil.dp2px(this,530);
        params.height= DensityUtil.dp2px(this,260);
        window.setGravity(Gravity.CENTER);
        window.setAttributes(params);
        //设置对话框布局
        window.setContentView(R.layout.widget_user_dialog);

        TextView tv_content = window.findViewById(R.id.tv_sprint_content);
        TextView tv_no = window.findViewById(R.id.tv_dialog_no);
        TextView tv_ok = window.findViewById(R.id.tv_dialog_ok);

        StringBuilder sb = new StringBuilder();

        sb.append("    欢迎您使用该游戏，我们非常重视您的个人信息保护，我们将通过《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，以及您所有共享有的相关权力。" +
                "\n 1、为了您有良好的游戏体验，我们会基于具体的场景收集您个人的信息，并基于先进的技术和管理措施保证您个人的信息安全。" +
                "\n 2、基于您的授权，我们会收集一下权限：设备信息，确定设备信息并保证您的账号安全性。网络信息，保证网络正常使用。读写外置内存器，以便保存玩家当前的游戏数据。" +
                "\n点击“同意”,即表示您已同意并仔细阅读完了完整版《隐私政策》中所有的条款");
        SpannableStringBuilder builder = new SpannableStringBuilder(sb);
        ClickableSpan protocolClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Toast.makeText(SplashActivity.this,"《隐私政策》",Toast.LENGTH_SHORT).show();
                privacyDialog();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.gaoqing)); // 设置超链接文字颜色
                ds.setUnderlineText(false); // 去除超链接的下划线
            }
        };
        // The offsets 242 to 248 are fixed positions in the text above. Editing text before them
        // moves which characters act as the link.
        builder.setSpan(protocolClickableSpan,242,248, 0);
        //	设置TextView可点击
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(builder,TextView.BufferType.SPANNABLE);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining keeps the flag true so the dialog returns next launch, and this
                // activity is finished.
                editor.putBoolean("fist", true);
                editor.commit();
                alertDialog.cancel();
                SplashActivity.this.finish();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.putBoolean("fist", false);
                // commit writes synchronously, so the flag is saved before permissions are
                // requested.
                editor.commit();
                // Below API 23 onCreate has already started the splash.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) checkAndRequestPermissions();
                alertDialog.cancel();
                MiCommplatform.getInstance().onUserAgreed(SplashActivity.this);
            }
        });
    }
    private void privacyDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // 显示对话框
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window == null) {
            return;
        }
        // 设置窗口布局文件
        window.setContentView(R.layout.widget_priv_dialog);
        window.setGravity(Gravity.CENTER);
        TextView tv_content = window.findViewById(R.id.tv_sprint_content);
        TextView tv_ok = window.findViewById(R.id.tv_dialog_ok);

        // ScrollingMovementMethod lets a long policy text scroll inside the fixed layout.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
    }

}
