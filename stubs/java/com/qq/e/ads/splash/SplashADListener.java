/*
 * Stand-in for the Tencent ads SDK (not served by any registry): an ad service is not rebuilt
 * here. Only the members the app calls exist; every load answers "no ad" through its listener,
 * posted on the main thread, so the app's own fallbacks run.
 */
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError error);
}
