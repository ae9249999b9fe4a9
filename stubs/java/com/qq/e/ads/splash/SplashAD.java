/*
 * Stand-in for the Tencent ads SDK (not served by any registry): an ad service is not rebuilt
 * here. Only the members the app calls exist; every load answers "no ad" through its listener,
 * posted on the main thread, so the app's own fallbacks run.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** A splash that adds nothing to its container and reports "no ad". */
public class SplashAD {

    public SplashAD(Activity activity, ViewGroup container, String appId, String posId, final SplashADListener listener, int fetchDelay) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "no ad"));
            }
        });
    }
}
