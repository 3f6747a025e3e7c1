package com.xiaomi.gamecenter.sdk;

/** Stand-in for Xiaomi's game-center SDK, not Xiaomi's code: answers MiCommplatform.miAppExit. */
public interface OnExitListner {
    void onExit(int code);
}
