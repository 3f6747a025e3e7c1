package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.ArrayList;

/**
 * Stand-in for Xiaomi's game-center SDK, not Xiaomi's code. Init answers at once; there is no
 * account service, so every sign-in fails with an empty account; the exit confirmation is a plain
 * dialog.
 */
public class MiCommplatform {
    public static final int CODE_EXIT = 10001;
    public static final int CODE_EXIT_CANCELLED = 10000;
    public static final int CODE_LOGIN_FAILED = -1;
    private static MiCommplatform instance;
    private MiAppInfo appInfo;
    /** Set once the user has agreed to the privacy terms. */
    public boolean userAgreed;

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        getInstance().appInfo = appInfo;
        listener.finishInitProcess(new ArrayList<String>(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(CODE_LOGIN_FAILED, new MiAccountInfo());
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(CODE_EXIT))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(CODE_EXIT_CANCELLED))
                .show();
    }
}
