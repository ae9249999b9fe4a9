/*
 * Robolectric tests for when adverts are shown on the menu and matrix screens. Each test reaches
 * the menu through AppTestSupport and writes the advert type as JSON into "update_content" in the
 * app's shared preferences. Tests that need adverts also move ActivityBase.install_time two hours
 * back, past the advert time. The assertions then look at the children of the adverts container,
 * or at the "advert_interval" time stored in the same preferences.
 */
package com.prirevex.babygamer.library.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.base.AdvertSplashAdListener;
import com.prirevex.babygamer.library.game.ActivityBegin;
import com.prirevex.babygamer.mathematics.library.matrix.ActivityMatrix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {

    /**
     * The preferences file named after the package. The tests write "update_content" here and read
     * "advert_interval" from it, so they expect the activities to use this same file.
     */
    private static SharedPreferences prefs() {
        return AppTestSupport.app().getSharedPreferences(AppTestSupport.app().getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void noAdIsAskedForWithinTheAdvertTimeAndAfterItTheStoredTypesBannerIsAdded() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        RelativeLayout adverts = (RelativeLayout) menu.findViewById(R.id.adverts);
        prefs().edit().putString("update_content", "{\"type\":\"baidu\"}").commit();

        // A one-element array, so the anonymous listener can count its calls and the test can read
        // the count afterwards.
        final int[] jumps = new int[1];
        menu.addAdvertSplash(new FrameLayout(menu), new AdvertSplashAdListener() {
            public void jump() {
                jumps[0]++;
            }

            public void jumpWhenCanClick() {
            }
        });
        // The app was just installed, so the splash adds nothing and calls jump exactly once.
        assertEquals(1, jumps[0]);
        menu.addAdvertBanner();
        // While still inside the advert time, asking for a banner adds no child.
        assertEquals(0, adverts.getChildCount());

        // Two hours in milliseconds (2 × 60 × 60 × 1000 = 7 200 000) before now puts the install
        // past the advert time.
        ActivityBase.install_time = System.currentTimeMillis() - 2L * 60 * 60 * 1000;
        menu.addAdvertBanner();
        assertTrue(adverts.getChildAt(0) instanceof com.baidu.mobads.AdView);

        // Changing the stored type and asking again replaces the banner: there is still exactly
        // one child, now of the tencent class.
        prefs().edit().putString("update_content", "{\"type\":\"tencent\"}").commit();
        menu.addAdvertBanner();
        assertEquals(1, adverts.getChildCount());
        assertTrue(adverts.getChildAt(0) instanceof com.qq.e.ads.banner.BannerView);
    }

    @Test
    public void aSecondInterstitialInsideTheIntervalIsNotTried() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        ActivityBase.install_time = System.currentTimeMillis() - 2L * 60 * 60 * 1000;
        prefs().edit().putString("update_content", "{\"type\":\"baidu\"}").commit();

        menu.addAdvertInter();
        // The time of the last interstitial that was tried; the default 0 means none was tried
        // yet.
        long tried = prefs().getLong("advert_interval", 0);
        assertTrue(tried > 0);
        // The 5 ms pause means a second try would store a larger time, so an unchanged value shows
        // the second call tried nothing.
        Thread.sleep(5);
        menu.addAdvertInter();
        assertEquals(tried, prefs().getLong("advert_interval", 0));
    }

    @Test
    public void theMatrixScreenAddsTheStoredTypesBannerAfterTheAdvertTime() throws Exception {
        AppTestSupport.startToMenu();
        ActivityBase.install_time = System.currentTimeMillis() - 2L * 60 * 60 * 1000;
        prefs().edit().putString("update_content", "{\"type\":\"tencent\"}").commit();

        // The extras name one entry ("cat", index 0) for the matrix screen to open with.
        Intent intent = new Intent(AppTestSupport.app(), ActivityMatrix.class);
        intent.putExtra("name", "cat");
        intent.putExtra("game", "cat");
        intent.putExtra("index", 0);
        ActivityMatrix matrix = AppTestSupport.start(intent);
        assertTrue(matrix.adverts.getChildAt(0) instanceof com.qq.e.ads.banner.BannerView);
        // Opening the screen after the advert time also records an interstitial try.
        assertTrue(prefs().getLong("advert_interval", 0) > 0);
    }
}
