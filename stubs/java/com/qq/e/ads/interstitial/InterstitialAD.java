/*
 * Stand-in for the Tencent ads SDK (not served by any registry): an ad service is not rebuilt
 * here. Only the members the app calls exist; every load answers "no ad" through its listener,
 * posted on the main thread, so the app's own fallbacks run.
 */
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/** An interstitial whose load reports "no ad", so show is never reached. */
public class InterstitialAD {

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                }
            }
        });
    }

    public void show() {
    }

    public void destroy() {
    }
}
