/*
 * Static configuration read by the ad and update code. It holds fixed name keys, plus mutable ad
 * unit ids, timing limits and update details that stay null or 0 until assigned.
 */
package com.prirevex.babygamer.library.base;

import android.graphics.drawable.Drawable;

public class AdvertHelper {

    public static final String app_verify_data = "2018-02-28";


    public static final String app_name_all = "";
    public static final String app_name_chinese_phonetic = "chinesephonetic";//拼音
    public static final String app_name_number = "number";//数字
    public static final String app_name_letter = "letter";//字母
    public static final String app_name_goods = "goods";//物品

    public static Drawable app_icon_drawable;

    /**
     * Minimum milliseconds between interstitial attempts, checked by AdvertActivity.addAdvertInter
     * against the stored last-attempt time.
     */
    public static int app_advert_interval;

    /**
     * Milliseconds after install_time before any ad is shown, compared with a millisecond
     * difference in AdvertActivity.
     */
    public static int app_advert_time;

    /********************************************* 更新 ***/
    public static String app_name_title;
    public static String app_name_subtitle;

    public static String app_update_name;//版本

    /**
     * Address of the update server that ActivityBegin asks.
     */
    public static String app_update_url;

    /********************************************* 广告ID ***/
    public static String ad_baidu_id;// 启动

    public static String ad_baidu_banner_id;
    public static String ad_baidu_splash_id;
    public static String ad_baidu_inter_id;

    public static String ad_tencent_id;// 启动

    public static String ad_tencent_banner_id;
    public static String ad_tencent_splash_id;
    public static String ad_tencent_inter_id;
}
