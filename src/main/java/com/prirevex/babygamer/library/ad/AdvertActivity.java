/*
 * Shows splash, interstitial and banner ads from either the Baidu or the Tencent SDK. On each call
 * it picks the SDK from the "type" field of the JSON stored under "update_content" in the app's
 * private preferences. getAdvertType returns 0 for Baidu, 1 for Tencent or -1 for none. The
 * splash, interstitial and banner methods each check that value, and check the shared install_time
 * from ActivityBase against AdvertHelper.app_advert_time, before touching an SDK. Interstitial and
 * banner objects live in fields so later calls reuse or replace them, and onDestroy releases
 * whichever exist.
 */
package com.prirevex.babygamer.library.ad;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.prirevex.babygamer.library.base.AdvertSplashAdListener;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class AdvertActivity extends ActivityBase {

    /**
     * Container found by R.id.adverts in the base layout; addAdvertBanner clears it and adds one
     * banner on each call.
     */
    private RelativeLayout adverts;
    /**
     * Baidu interstitial, created lazily by addAdvertInter and set back to null when a load fails,
     * so the next call recreates it.
     */
    private InterstitialAd interBaidu;
    /**
     * Current banner for each SDK; replaced on every addAdvertBanner call of that type and
     * destroyed in onDestroy.
     */
    private AdView bannerBaidu;
    /**
     * Tencent interstitial with the same lazy life cycle, reset to null when the SDK reports no
     * ad.
     */
    private com.qq.e.ads.interstitial.InterstitialAD interTencent;
    private BannerView bannerTencent;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers the Baidu app id only when the stored type already selects Baidu at the moment
        // the activity is created.
        if (getAdvertType() == 0) {
            AdView.setAppSid(AdvertActivity.this, AdvertHelper.ad_baidu_id); // 百度广告启动
        }

        // Looked up after super.onCreate, because that call sets the activity_base content view
        // that holds this container.
        adverts = (RelativeLayout) findViewById(R.id.adverts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each ad object is destroyed only if it was created; fields that were never set stay null
        // and are skipped.
        if (bannerBaidu != null) {
            bannerBaidu.destroy();
        }

        if (interBaidu != null) {
            interBaidu.destroy();
        }

        if (bannerTencent != null) {
            bannerTencent.destroy();
        }

        if (interTencent != null) {
            interTencent.destroy();
        }
    }

    /**
     * Rereads and reparses the preference on every call, so each caller sees the current value. A
     * type of baidu gives 0 and tencent gives 1. An empty string, a missing key, bad JSON or any
     * other type falls through to the time rule. Example: with no type, 30 minutes after
     * install_time the result is -1, and two hours after it the result is 1.
     */
    private int getAdvertType() {
        int adType = 1;
        String updateContent = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("update_content", "");
        try {
            if (!updateContent.equals("")) {
                JSONObject updateJson = new JSONObject(updateContent);
                // getString throws JSONException when the key is absent, and the catch below turns
                // that into the time-based fallback.
                String type = updateJson.getString("type");//baidu
                if (type.equals("baidu"))
                    return 0;
                if (type.equals("tencent"))
                    return 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 未指定广告类型时，安装后一小时内不显示广告
        if (System.currentTimeMillis() - install_time < 60 * 60 * 1000)
            adType = -1;
        return adType;
    }

    /**
     * 开屏广告
     */
    @Override
    public void addAdvertSplash(ViewGroup parent, final AdvertSplashAdListener listener) {
        // Ads start only after more than app_advert_time milliseconds have passed since
        // install_time. Before that, and when the type is -1, the listener is told to jump at
        // once.
        if (System.currentTimeMillis() - install_time > AdvertHelper.app_advert_time) {
            // On dismissal the listener gets jumpWhenCanClick; on a failure or a click it gets
            // jump; the present event only logs.
            if (getAdvertType() == 0) {
                new SplashAd(this, parent, new SplashAdListener() {
                    @Override
                    public void onAdPresent() {
                        Log.i("eagle", "百度开屏广告展现");
                    }

                    @Override
                    public void onAdDismissed() {
                        listener.jumpWhenCanClick();
                        Log.i("eagle", "百度开屏广告消失");
                    }

                    @Override
                    public void onAdFailed(String arg0) {
                        listener.jump();
                        Log.i("eagle", "百度开屏广告失败");
                    }

                    @Override
                    public void onAdClick() {
                        listener.jump();
                        Log.i("eagle", "百度开屏广告点击");
                    }
                }, AdvertHelper.ad_baidu_splash_id, true);
            } else if (getAdvertType() == 1) {
                // The Tencent splash maps events the same way: dismissal goes to jumpWhenCanClick,
                // and no ad or a click goes to jump. Present and tick events only log.
                new SplashAD(this, parent, AdvertHelper.ad_tencent_id, AdvertHelper.ad_tencent_splash_id, new SplashADListener() {

                    @Override
                    public void onADPresent() {
                        Log.i("eagle", "腾讯开屏广告展现");
                    }

                    @Override
                    public void onADClicked() {
                        listener.jump();
                        Log.i("eagle", "腾讯开屏点击时间");
                    }

                    @Override
                    public void onADTick(long arg0) {
                        Log.i("eagle", "腾讯开屏点击时间");
                    }

                    @Override
                    public void onADDismissed() {
                        listener.jumpWhenCanClick();
                        Log.i("eagle", "腾讯开屏广告消失");
                    }

                    @Override
                    public void onNoAD(AdError arg0) {
                        listener.jump();
                        Log.i("eagle", "腾讯开屏广告失败");
                    }
                }, 0);
            } else
                listener.jump();
        } else
            listener.jump();
    }

    /**
     * 插屏广告，每次间隔一段时间
     **/
    @Override
    public void addAdvertInter() {
        // The time of the last attempt is kept under "advert_interval" in the same private
        // preferences that getAdvertType reads.
        SharedPreferences s = getSharedPreferences(
                getPackageName(), Context.MODE_PRIVATE);
        // Example: with app_advert_interval at 60000 and a stored time 30000 ms ago, the call
        // returns here. A missing key reads as 0, so the first call always passes.
        if (System.currentTimeMillis() - s.getLong("advert_interval", 0) < AdvertHelper.app_advert_interval)
            return;

        // The timestamp is saved before the install-time and type checks, so a call that ends up
        // showing nothing still starts a new interval. commit writes synchronously, so the next
        // call sees the new time.
        final SharedPreferences.Editor data_share_editor = s.edit();
        data_share_editor.putLong("advert_interval",
                System.currentTimeMillis());
        data_share_editor.commit();

        if (System.currentTimeMillis() - install_time > AdvertHelper.app_advert_time) {
            if (getAdvertType() == 0) {
                // The object and its listener are built once, and loading starts right away.
                if (interBaidu == null) {
                    interBaidu = new InterstitialAd(this,
                            AdvertHelper.ad_baidu_inter_id);


                    // 设置广告监听器
                    interBaidu.setListener(new InterstitialAdListener() {
                        @Override
                        public void onAdClick(InterstitialAd ia) {
                            Log.i("eagle", "百度插屏广告点击");
                        }

                        @Override
                        public void onAdDismissed() {
                            // Starts the next load as soon as the ad closes, so a later call can
                            // find it ready.
                            interBaidu.loadAd();
                            Log.i("eagle", "百度插屏广告消失");
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            // A failed load is dropped, so a later call builds and loads a new one.
                            interBaidu = null;
                            Log.i("eagle", "百度插屏广告失败");
                        }

                        @Override
                        public void onAdPresent() {
                            Log.i("eagle", "百度插屏广告展现");
                        }

                        @Override
                        public void onAdReady() {
                            Log.i("eagle", "百度插屏广告准备");
                        }
                    });
                    interBaidu.loadAd();
                }

                // Shows only an ad that has finished loading; otherwise nothing appears now, and a
                // later call past the interval tries again.
                if (interBaidu.isAdReady()) {
                    interBaidu.showAd(this);
                }
            } else if (getAdvertType() == 1) {
                // The Tencent ad is shown as soon as it is received. Loading happens only when the
                // object is created, so later calls do nothing for Tencent unless a load found no ad.
                if (interTencent == null) {
                    interTencent = new com.qq.e.ads.interstitial.InterstitialAD(this, AdvertHelper.ad_tencent_id,
                            AdvertHelper.ad_tencent_inter_id);

                    interTencent.setADListener(new AbstractInterstitialADListener() {
                        @Override
                        public void onNoAD(AdError arg0) {
                            interTencent = null;
                            Log.i("eagle", "腾讯插屏无广告");
                        }

                        @Override
                        public void onADReceive() {
                            interTencent.show();
                        }
                    });
                    interTencent.loadAD();
                }
            }
        }
    }

    @Override
    public void addAdvertBanner() {
        // Uses the same install-time gate as the other ads. Each call of a given type tears down
        // the previous banner and builds a fresh one, so repeated calls leave a single banner in
        // the container.
        if (System.currentTimeMillis() - install_time > AdvertHelper.app_advert_time) {
            if (getAdvertType() == 0) {
                // Clearing the container first removes a banner from either SDK before the new one
                // is added.
                adverts.removeAllViews();

                // The old banner is destroyed before the field is overwritten, so it is not left
                // behind undestroyed.
                if (bannerBaidu != null) {
                    bannerBaidu.destroy();
                    bannerBaidu = null;
                }

                // Every callback of this listener only logs, so banner failures are never reported
                // to callers.
                bannerBaidu = new AdView(this, AdvertHelper.ad_baidu_banner_id);
                // 设置监听器
                bannerBaidu.setListener(new AdViewListener() {
                    @Override
                    public void onAdSwitch() {
                        Log.i("eagle", "百度横幅广告切换");
                    }

                    @Override
                    public void onAdShow(JSONObject info) {
                        Log.i("eagle", "百度横幅广告显示");
                    }

                    @Override
                    public void onAdReady(AdView adView) {
                        Log.i("eagle", "百度横幅广告准备");
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        Log.i("eagle", "百度横幅广告失败");
                    }

                    @Override
                    public void onAdClose(JSONObject arg0) {
                        Log.i("eagle", "百度横幅广告关闭");
                    }

                    @Override
                    public void onAdClick(JSONObject arg0) {
                        Log.i("eagle", "百度横幅广告点击");
                    }
                });


                // Both SDK banners sit centered horizontally at the bottom of the container, at
                // their own wrapped size.
                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adverts.addView(bannerBaidu, rllp);

            } else if (getAdvertType() == 1) {
                adverts.removeAllViews();

                if (bannerTencent != null) {
                    bannerTencent.destroy();
                    bannerTencent = null;
                }

                bannerTencent = new BannerView(this, ADSize.BANNER, AdvertHelper.ad_tencent_id,
                        AdvertHelper.ad_tencent_banner_id);

                bannerTencent.setRefresh(30);
                // Like the Baidu listener, this one only logs, including the SDK error code when
                // no ad comes back.
                bannerTencent.setADListener(new AbstractBannerADListener() {
                    @Override
                    public void onNoAD(AdError error) {
                        Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
                    }

                    @Override
                    public void onADReceiv() {
                        Log.i("AD_DEMO", "ONBannerReceive");
                    }
                });
                bannerTencent.loadAD();


                RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                rllp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                rllp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                adverts.addView(bannerTencent, rllp);
            }
        }
    }

}
