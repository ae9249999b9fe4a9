/*
 * Stand-in for the Tencent ads SDK (not served by any registry): an ad service is not rebuilt
 * here. Only the members the app calls exist; every load answers "no ad" through its listener,
 * posted on the main thread, so the app's own fallbacks run.
 */
package com.qq.e.ads.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

/** A banner: a plain, empty View whose load reports "no ad". */
public class BannerView extends View {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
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

    public void destroy() {
    }
}
