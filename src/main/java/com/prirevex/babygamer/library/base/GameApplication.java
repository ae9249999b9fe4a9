package com.prirevex.babygamer.library.base;

import android.app.Application;

import com.prirevex.babygamer.library.R;

import org.xutils.x;

/**
 * The app's start: sets the settings that the activities read from AdvertHelper, taken from the
 * app's resources, and initialises xUtils before any activity asks it for the network or images.
 */
public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);

        AdvertHelper.app_name_title = getString(R.string.app_name_title);
        AdvertHelper.app_name_subtitle = getString(R.string.app_name_subtitle);
        // All groups of the game menu are shown.
        AdvertHelper.app_update_name = AdvertHelper.app_name_all;
        AdvertHelper.app_update_url = getString(R.string.app_update_url);
        AdvertHelper.app_icon_drawable = getApplicationInfo().loadIcon(getPackageManager());

        AdvertHelper.ad_baidu_id = getString(R.string.ad_baidu_id);
        AdvertHelper.ad_baidu_banner_id = getString(R.string.ad_baidu_banner_id);
        AdvertHelper.ad_baidu_splash_id = getString(R.string.ad_baidu_splash_id);
        AdvertHelper.ad_baidu_inter_id = getString(R.string.ad_baidu_inter_id);
        AdvertHelper.ad_tencent_id = getString(R.string.ad_tencent_id);
        AdvertHelper.ad_tencent_banner_id = getString(R.string.ad_tencent_banner_id);
        AdvertHelper.ad_tencent_splash_id = getString(R.string.ad_tencent_splash_id);
        AdvertHelper.ad_tencent_inter_id = getString(R.string.ad_tencent_inter_id);
    }
}
