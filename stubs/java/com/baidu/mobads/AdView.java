/*
 * Stand-in for the Baidu mobile ads SDK (not served by any registry): an ad service is not
 * rebuilt here. Only the members the app calls exist; every load answers "no ad" through its
 * listener, posted on the main thread, so the app's own fallbacks run.
 */
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner: a plain, empty View that reports a failed load once it is created. */
public class AdView extends View {

    private AdViewListener listener;

    public static void setAppSid(Context context, String appSid) {
    }

    public AdView(Context context, String adPlaceId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailed("no ad");
                }
            }
        });
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public void destroy() {
    }
}
