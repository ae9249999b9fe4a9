/*
 * Stand-in for the Baidu mobile ads SDK (not served by any registry): an ad service is not
 * rebuilt here. Only the members the app calls exist; every load answers "no ad" through its
 * listener, posted on the main thread, so the app's own fallbacks run.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdPresent();

    void onAdReady();
}
