package com.xiaomi.gamecenter.sdk;

import java.util.List;

/** Stand-in for Xiaomi's game-center SDK, not Xiaomi's code: answers MiCommplatform.Init. */
public interface OnInitProcessListener {
    void finishInitProcess(List<String> list, int code);

    void onMiSplashEnd();
}
