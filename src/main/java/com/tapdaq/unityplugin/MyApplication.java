/*
 * Initialises three SDKs once per process as the application starts: MiCommplatform with the app
 * id and key, then MiMoNewSdk for ad mediation, then UMConfigure. Their callbacks only log, except
 * onMiSplashEnd, which sets the static miSplashEnd flag.
 */
package com.tapdaq.unityplugin;

import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class MyApplication extends MultiDexApplication {
    /**
     * Set in onCreate, so it is null until the application has started.
     */
    public static MiAppInfo appInfo;
    public static boolean miSplashEnd;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo = new MiAppInfo();
        appInfo.setAppId(Constants.APP_ID);
        appInfo.setAppKey(Constants.APP_KEY);
        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess(List<String> list, int i) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {
                // Stays false until this callback runs and is never reset here.
                miSplashEnd = true;
            }
        });
        // Debug and staging modes are both turned off in the config passed here.
        MiMoNewSdk.init(this, Constants.APP_ID, this.getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        .setDebug(false)
                        .setStaging(false)
                        .build(),
                new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        MLog.d("MyApplication", "mediation config init success");
                    }

                    @Override
                    public void onFailed(int i) {
                        MLog.d("MyApplication", "mediation config init failed");
                    }
                });
        //友盟 初始化
        String UMTAG="xiaomi";  // 渠道
        // The final null is the optional push secret.
        UMConfigure.init(this,"YOUR_UMENG_APP_KEY",UMTAG,
                UMConfigure.DEVICE_TYPE_PHONE,null);
        // Logging is turned on unconditionally, whatever BuildConfig.DEBUG holds.
        UMConfigure.setLogEnabled(true);
    }

}
