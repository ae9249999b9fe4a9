/*
 * Stand-in for the Baidu mobile ads SDK (not served by any registry): an ad service is not
 * rebuilt here. Only the members the app calls exist; every load answers "no ad" through its
 * listener, posted on the main thread, so the app's own fallbacks run.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** A splash that adds nothing to its parent and reports a failed load. */
public class SplashAd {

    public SplashAd(Context context, ViewGroup parent, final SplashAdListener listener, String adPlaceId, boolean canClick) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed("no ad");
            }
        });
    }
}
