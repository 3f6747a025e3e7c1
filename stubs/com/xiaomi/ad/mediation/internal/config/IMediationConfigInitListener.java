package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for Xiaomi's mediation ads, not Xiaomi's code: answers MiMoNewSdk.init. */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
