/*
 * A base Activity that sets up a keep-screen-on, untitled, portrait window. It fills four layout
 * containers that other methods use, so onCreate must run before setLoading or either ad method is
 * called. It records the first-launch time in shared preferences and manages one background-music
 * MediaPlayer across pause, resume and destroy. Banner and interstitial ads come from either the
 * Baidu or the Tencent SDK. The network is chosen by getAdvertType from stored JSON and gated by
 * time since install; the ad objects are released in onDestroy. A nested View draws a title card
 * with outlined text.
 */
package com.prirevex.babygamer.mathematics.library.matrix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBase extends Activity {
	
	/**
	 * Filled in onCreate with the default display's metrics; null before that.
	 */
	public DisplayMetrics displayMetrics;
	
	/**
	 * Both are looked up in onCreate and stay null until then.
	 */
	public FrameLayout 		content,alert;
	/**
	 * wait is toggled by setLoading; adverts is cleared and refilled by addAdvertBanner.
	 */
	public RelativeLayout 	wait,adverts;
	
	/**
	 * The four ad objects are created lazily by the ad methods and destroyed in onDestroy if
	 * present.
	 */
	private AdView 			bannerBaidu;
	private InterstitialAd 	interBaidu;
	private BannerView 		bannerTencent; 
	private InterstitialAD 	interTencent; 
	/**
	 * Null when no track is loaded or after a track has finished playing.
	 */
	private MediaPlayer 	mediaPlayer;
	
	/**
	 * The first-launch time in epoch milliseconds, shared by all instances; it stays 0 until
	 * onCreate loads or stores it.
	 */
	public static long install_time = 0;
	
	public static String app_cartoons_lock = "[[140.3,173.8],[[1],[0,[]],[1,[[[0,14228223]],[1]]],[1,-0.266,-0.136],[2,0.269,-0.136],[3,0.499,-0.136,0.499,0.05],[2,0.499,0.182],[3,0.499,0.499,0.106,0.499],[2,-0.107,0.499],[3,-0.501,0.499,-0.501,0.182],[2,-0.501,0.053],[3,-0.501,-0.136,-0.266,-0.136],[1,-0.351,-0.215],[3,-0.351,-0.333,-0.249,-0.417],[3,-0.146,-0.501,0,-0.501],[3,0.145,-0.501,0.248,-0.417],[3,0.35,-0.333,0.35,-0.215],[2,0.167,-0.215],[3,0.167,-0.271,0.118,-0.311],[3,0.069,-0.351,0,-0.351],[3,-0.07,-0.351,-0.119,-0.311],[3,-0.168,-0.271,-0.168,-0.215],[2,-0.168,-0.215],[2,-0.351,-0.215],[1,0.115,0.062],[3,0.115,0.1,0.081,0.127],[6,0.081,0.127,0.079,0.357,0,0.357],[6,-0.08,0.357,-0.082,0.127,-0.082,0.127],[3,-0.116,0.1,-0.116,0.062],[3,-0.116,0.024,-0.082,-0.003],[3,-0.048,-0.03,0,-0.03],[3,0.047,-0.03,0.081,-0.003],[3,0.115,0.024,0.115,0.062],[1,-0.434,0.042],[6,-0.428,-0.041,-0.351,-0.089,-0.285,-0.082],[6,-0.375,-0.075,-0.418,0.003,-0.434,0.042]]]";
	public static String app_cartoons_rets_focus = "[[390.3,291],[[1],[0,[]],[1,[[[0,16777215]],[0]]],[1,0.499,0],[3,0.499,0.204,0.39,0.351],[3,0.283,0.5,0.126,0.5],[2,-0.501,0.5],[2,-0.501,-0.5],[2,0.126,-0.5],[3,0.283,-0.5,0.39,-0.355],[3,0.499,-0.21,0.499,0]],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,0.02,-0.165],[6,0.02,-0.165,0.291,-0.157,0.333,0.141],[6,0.348,0.247,0.309,0.278,0.259,0.24],[6,0.083,0.105,0.02,0.155,0.02,0.155],[6,0.02,0.155,0.02,0.258,0.02,0.258],[6,0.02,0.258,0.003,0.393,-0.139,0.258],[6,-0.222,0.179,-0.181,0.218,-0.285,0.115],[6,-0.352,0.047,-0.36,-0.043,-0.285,-0.122],[6,-0.232,-0.177,-0.217,-0.191,-0.139,-0.264],[6,-0.002,-0.39,0.02,-0.264,0.02,-0.264],[6,0.02,-0.264,0.02,-0.165,0.02,-0.165]],[[1],[0,[]],[1,[[[0,14848258]],[1]]],[1,-0.01,-0.129],[6,-0.01,-0.129,0.246,-0.142,0.301,0.121],[6,0.328,0.253,0.277,0.208,0.232,0.18],[6,0.063,0.07,-0.01,0.121,-0.01,0.121],[6,-0.01,0.121,-0.01,0.217,-0.01,0.217],[6,-0.01,0.217,-0.015,0.337,-0.129,0.217],[6,-0.197,0.15,-0.169,0.176,-0.255,0.09],[6,-0.309,0.032,-0.319,-0.037,-0.255,-0.097],[6,-0.208,-0.142,-0.193,-0.16,-0.129,-0.221],[6,-0.018,-0.33,-0.01,-0.221,-0.01,-0.221],[6,-0.01,-0.221,-0.01,-0.129,-0.01,-0.129]],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,-0.116,-0.138],[3,-0.108,-0.125,-0.117,-0.106],[3,-0.125,-0.084,-0.144,-0.061],[3,-0.163,-0.043,-0.18,-0.035],[3,-0.198,-0.03,-0.204,-0.042],[3,-0.21,-0.052,-0.202,-0.074],[3,-0.193,-0.096,-0.175,-0.116],[3,-0.157,-0.137,-0.139,-0.142],[3,-0.122,-0.147,-0.116,-0.138]]]";
	public static String app_cartoons_rets_press = "[[390.3,291],[[1],[0,[]],[1,[[[0,16777215]],[0]]],[1,0.499,0],[3,0.499,0.204,0.39,0.351],[3,0.283,0.5,0.126,0.5],[2,-0.501,0.5],[2,-0.501,-0.5],[2,0.126,-0.5],[3,0.283,-0.5,0.39,-0.355],[3,0.499,-0.21,0.499,0]],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,0.02,-0.165],[6,0.02,-0.165,0.291,-0.157,0.333,0.141],[6,0.348,0.247,0.309,0.278,0.259,0.24],[6,0.083,0.105,0.02,0.155,0.02,0.155],[6,0.02,0.155,0.02,0.258,0.02,0.258],[6,0.02,0.258,0.003,0.393,-0.139,0.258],[6,-0.222,0.179,-0.181,0.218,-0.285,0.115],[6,-0.352,0.047,-0.36,-0.043,-0.285,-0.122],[6,-0.232,-0.177,-0.217,-0.191,-0.139,-0.264],[6,-0.002,-0.39,0.02,-0.264,0.02,-0.264],[6,0.02,-0.264,0.02,-0.165,0.02,-0.165]],[[1],[0,[]],[1,[[[0,14848258]],[1]]],[1,-0.01,-0.129],[6,-0.01,-0.129,0.246,-0.142,0.301,0.121],[6,0.328,0.253,0.277,0.208,0.232,0.18],[6,0.063,0.07,-0.01,0.121,-0.01,0.121],[6,-0.01,0.121,-0.01,0.217,-0.01,0.217],[6,-0.01,0.217,-0.015,0.337,-0.129,0.217],[6,-0.197,0.15,-0.169,0.176,-0.255,0.09],[6,-0.309,0.032,-0.319,-0.037,-0.255,-0.097],[6,-0.208,-0.142,-0.193,-0.16,-0.129,-0.221],[6,-0.018,-0.33,-0.01,-0.221,-0.01,-0.221],[6,-0.01,-0.221,-0.01,-0.129,-0.01,-0.129]],[[1],[0,[]],[1,[[[0,16777215]],[1]]],[1,-0.116,-0.138],[3,-0.108,-0.125,-0.117,-0.106],[3,-0.125,-0.084,-0.144,-0.061],[3,-0.163,-0.043,-0.18,-0.035],[3,-0.198,-0.03,-0.204,-0.042],[3,-0.21,-0.052,-0.202,-0.074],[3,-0.193,-0.096,-0.175,-0.116],[3,-0.157,-0.137,-0.139,-0.142],[3,-0.122,-0.147,-0.116,-0.138]]]";
	
	/**
	 * Returns the package name plus ".v" and the versionCode, for example "pkg.v12"; if the lookup
	 * throws, the suffix is "v0".
	 */
	public String myPackageName(){
		String pkg = getPackageName();
		
		PackageInfo packageInfo = null;
		try {
			packageInfo = this.getPackageManager().getPackageInfo(pkg, 0);
		} catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}
		String ver = "v0";
		if(packageInfo!=null)
			ver = "v"+packageInfo.versionCode;
		
		return pkg + "."+ver;
	}
	
	/**
	 * The window setup and the preference reads happen before setContentView, and the views are
	 * looked up only after it.
	 */
	@SuppressLint("WorldWriteableFiles")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers the Baidu app id before any Baidu ad object is created in this activity.
		AdView.setAppSid(this, AdvertHelper.ad_baidu_id);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The preferences file is named after the package; a stored 0 or a missing key means first
		// launch, so the current time is saved and later launches reuse it.
		SharedPreferences install_share = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		install_time = install_share.getLong("install_time", 0);
		if(install_time==0){
			install_time = System.currentTimeMillis();
			SharedPreferences.Editor install_share_edit = install_share.edit();
			install_share_edit.putLong("install_time", install_time);
			// commit writes synchronously, so the value is on disk before the layout is built.
			install_share_edit.commit();
		}
		
		// Logs the milliseconds elapsed since the recorded install time.
		Log.i("eagle","安装时间:"+(System.currentTimeMillis()-install_time));
		
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		displayMetrics = new DisplayMetrics();
		((WindowManager)getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(displayMetrics);
		
		setContentView(R.layout.activity_matrix_base);
		
		// These lookups only work after setContentView has run.
		content = (FrameLayout)findViewById(R.id.content);
		alert = (FrameLayout)findViewById(R.id.alert);
		wait = (RelativeLayout)findViewById(R.id.wait);
		adverts = (RelativeLayout)findViewById(R.id.adverts);
	}
	
	/**
	 * Each ad object is destroyed only if it was created; the player is stopped only while it is
	 * playing, then released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(bannerBaidu!=null)
			bannerBaidu.destroy();
		if(interBaidu!=null)
			interBaidu.destroy();
		if(bannerTencent!=null)
			bannerTencent.destroy();
		if(interTencent!=null)
			interTencent.destroy();
		
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying())
				mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Resumes a player that onPause paused; a finished track has already been nulled by its
		// completion listener, so it does not restart.
		if(mediaPlayer!=null)
		mediaPlayer.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying())
				mediaPlayer.pause();
		}
	}
	
	/**
	 * Shows the wait overlay for true and removes it from layout for false; a null Boolean throws
	 * when it is unboxed.
	 */
	public void setLoading(Boolean v){
		wait.setVisibility(v?View.VISIBLE:View.GONE);
	}
	
	/**
	 * Any earlier player is stopped and released first, so only one track plays at a time.
	 */
	public void playMusic(){
		
		if(mediaPlayer!=null){
			if(mediaPlayer.isPlaying()){
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		try {
			mediaPlayer = MediaPlayer.create(this, R.raw.bodeguero);
			mediaPlayer.start();
			// Plays the raw track at half volume on both channels.
			mediaPlayer.setVolume(0.5f, 0.5f);
			// On completion the player frees itself and clears the field, so onPause, onResume and
			// onDestroy skip it afterwards.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					mediaPlayer.release();
					mediaPlayer = null;
				}
			});
			
		} catch (IllegalArgumentException e) {e.printStackTrace();
		} catch (SecurityException e) {e.printStackTrace();
		} catch (IllegalStateException e) {e.printStackTrace();}
	}
	
	/**
	 * Returns 0 for Baidu and 1 for Tencent when the stored "update_content" JSON names one of
	 * them. If that JSON is empty, unparsable, lacks "type" or names another network, a time-based
	 * fallback decides.
	 */
	private int getAdvertType() {
		SharedPreferences install_share = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		String advert_content = install_share.getString("update_content", "");
		if(!advert_content.equals("")){
			try {
				JSONObject upload_content = new JSONObject(advert_content);
				
				String type = upload_content.getString("type");
				if(type.equals("baidu")){
					return 0;
				}else if(type.equals("tencent")){
					return 1;
				}
				
			} catch (JSONException e) {e.printStackTrace();
			}
		}
		// Compares against the install_time of the library.base ActivityBase class. Within
		// 3,600,000 ms (one hour) the result is -1, so neither ad branch runs; for example, 30
		// minutes after install gives -1 and two hours gives 1.
		int value = System.currentTimeMillis() - com.prirevex.babygamer.library.base.ActivityBase.install_time < 60 * 60 * 1000 ? -1 : 1;
		return value;
	}
	
	/**
	 * Rate-limited by the "advert_interval" timestamp in preferences. Once
	 * AdvertHelper.app_advert_interval has passed, the timestamp is reset to now before the ad
	 * checks run, so the interval restarts even when no ad is shown.
	 */
	public void addAdvertInter(){
		
		SharedPreferences data_share = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		long advert_interval = data_share.getLong("advert_interval", 0);
		if(System.currentTimeMillis() - advert_interval >= AdvertHelper.app_advert_interval){
			
			SharedPreferences.Editor data_share_editor = data_share.edit();
			data_share_editor.putLong("advert_interval", System.currentTimeMillis());
			data_share_editor.commit();
			
			// Interstitials appear only after AdvertHelper.app_advert_time has passed since
			// install; getAdvertType is evaluated again in each branch test.
			if(System.currentTimeMillis() - com.prirevex.babygamer.library.base.ActivityBase.install_time > AdvertHelper.app_advert_time){
				
				if(getAdvertType() == 0){
					
					// The interstitial is built and loaded once, then reused across calls until a load fails.
					if(interBaidu == null){
						interBaidu = new InterstitialAd(this, AdvertHelper.ad_baidu_inter_id);
						interBaidu.setListener(new InterstitialAdListener(){

							public void onAdReady() {Log.i("eagle","百度插屏广告准备");}
							public void onAdPresent() {Log.i("eagle","百度插屏广告展现");}
							// A failed load is dropped, so a later call builds and loads a new one.
							public void onAdFailed(String arg0) {interBaidu = null; Log.i("eagle","百度插屏广告失败");}
							// Reloads after a dismissal, so the same instance is ready for the
							// next call.
							public void onAdDismissed() {
								interBaidu.loadAd();
								Log.i("eagle","百度插屏广告消失");
							}
							public void onAdClick(InterstitialAd arg0) {Log.i("eagle","百度插屏广告点击");}
							
						});
						interBaidu.loadAd();
					}
					
					// On the call that creates the ad, it is shown only if it is already ready
					// right after loadAd; otherwise a later call that finds it ready shows it.
					if(interBaidu.isAdReady()){
						interBaidu.showAd(this);//展示插屏广告
					}
					
				}else if(getAdvertType() == 1){
					// This interstitial shows itself from onADReceive. loadAD runs only when the
					// object is first created, so later calls with an existing instance request
					// nothing; a load that found no ad drops the instance for the next call.
					if(interTencent == null){
						interTencent = new InterstitialAD(this, AdvertHelper.ad_tencent_id, AdvertHelper.ad_tencent_inter_id);
						interTencent.setADListener(new AbstractInterstitialADListener() {
							@Override
							public void onADReceive() {
								interTencent.show();
							}
							
							@Override
							public void onNoAD(AdError arg0) {
								interTencent = null;
								Log.i("eagle","腾讯插屏无广告");
							}
						});
						
						interTencent.loadAD();
					}
				}
			}
		}
		
	}
	
	/**
	 * Not rate-limited: every call after the install delay rebuilds the banner for the chosen
	 * network, and a type of -1 leaves the adverts container untouched.
	 */
	public void addAdvertBanner(){
		
		if(System.currentTimeMillis() - com.prirevex.babygamer.library.base.ActivityBase.install_time > AdvertHelper.app_advert_time){
			
			if(getAdvertType() == 0){
				
				// Clearing the container detaches any banner, including one from the other
				// network, but only the same network's old banner is destroyed here; the other is
				// destroyed in onDestroy.
				adverts.removeAllViews();
				if(bannerBaidu!=null){
					bannerBaidu.destroy();
					bannerBaidu = null;
				}
				
				bannerBaidu = new AdView(this, AdvertHelper.ad_baidu_banner_id); 
				bannerBaidu.setListener(new AdViewListener() {
					
					@Override
					public void onAdSwitch() {Log.i("eagle","百度横幅广告切换");}
					@Override
					public void onAdClose(JSONObject arg0) {Log.i("eagle","百度横幅广告关闭");}
					@Override
					public void onAdShow(JSONObject arg0) {Log.i("eagle","百度横幅广告显示");}
					@Override
					public void onAdReady(AdView arg0) {Log.i("eagle","百度横幅广告准备");}
					@Override
					public void onAdFailed(String arg0) {Log.i("eagle","百度横幅广告失败");}
					@Override
					public void onAdClick(JSONObject arg0) {Log.i("eagle","百度横幅广告点击");}
				});
				
				// The banner is centred horizontally and pinned to the bottom of the adverts
				// layout.
				RelativeLayout.LayoutParams banner_layout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				banner_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				banner_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adverts.addView(bannerBaidu, banner_layout);
				
				
				
			}else if(getAdvertType() == 1){
				adverts.removeAllViews();
				if(bannerTencent!=null){
					bannerTencent.destroy();
					bannerTencent = null;
				}
				
				bannerTencent = new BannerView(this, ADSize.BANNER, AdvertHelper.ad_tencent_id, AdvertHelper.ad_tencent_banner_id);
				// Passes a refresh period of 30 to the SDK so the banner rotates on its own.
				bannerTencent.setRefresh(30);
				bannerTencent.setADListener(new AbstractBannerADListener() {
					
					@Override
					public void onNoAD(AdError arg0) {
						Log.i("AD_DEMO", "BannerNoAD，eCode=" + arg0.getErrorCode());
					}
					
					@Override
					public void onADReceiv() {
						Log.i("AD_DEMO", "ONBannerReceive");
					}
				});
				
				// The Tencent banner is loaded explicitly before it is attached; the Baidu banner
				// above has no load call here.
				bannerTencent.loadAD();
				
				RelativeLayout.LayoutParams banner_layout = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				banner_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
				banner_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				adverts.addView(bannerTencent, banner_layout);
				
			}
			
		}
		
	}
	
	/**
	 * Draws titleBig, titleSmall and a footer line, each centred. Every line is drawn twice: first
	 * in white with a thick stroke, then in a colour with the same text size, which leaves a white
	 * outline. All sizes scale with the view's height.
	 */
	protected class GameInfoView extends View {
		private String titleBig,titleSmall;
		@SuppressLint("DefaultLocale") 
		public GameInfoView(Context context,String titleBig,String titleSmall) {
			super(context);
			
			this.titleBig = titleBig;
			this.titleSmall = titleSmall;
			
			// Sets an opaque orange background behind the text.
			setBackgroundColor(Color.argb(255, 255, 177, 40));
		}
		
		@SuppressLint("DrawAllocation") 
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			
			// One Paint is allocated per draw, and reset before each pass so no setting carries
			// over from the previous pass.
			Paint paint = new Paint();
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			// For a 200 px tall view, this gives a 44 px text size and a 10 px outline stroke.
			paint.setTextSize(getHeight()*0.22f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(getHeight()*0.05f);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Subtracting the descent puts the bottom of the big title's glyphs at 60% of the
			// height.
			canvas.drawText(titleBig, getWidth()*0.5f,getHeight()*0.6f-paint.getFontMetrics().descent, paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight()*0.22f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.argb(255, 146, 76, 2));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(titleBig, getWidth()*0.5f,getHeight()*0.6f-paint.getFontMetrics().descent,paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight()*0.20f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(getHeight()*0.03f);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Ascent is negative, so subtracting it pushes the baseline down and places the top of
			// the small title at 60% of the height, just under the big one.
			canvas.drawText(titleSmall, getWidth()*0.5f,getHeight()*0.6f-paint.getFontMetrics().ascent, paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight()*0.20f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.argb(255, 59, 146, 76));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(titleSmall, getWidth()*0.5f,getHeight()*0.6f-paint.getFontMetrics().ascent, paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight()*0.10f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(getHeight()*0.01f);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// The footer's top sits at 85% of the height, drawn at half the small title's size.
			canvas.drawText("@2015 studio.example,all rights reserved", getWidth()*0.5f,getHeight()*0.85f-paint.getFontMetrics().ascent, paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(getHeight()*0.10f);
			paint.setFakeBoldText(true);
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText("@2015 studio.example,all rights reserved", getWidth()*0.5f,getHeight()*0.85f-paint.getFontMetrics().ascent, paint);
		}
	}
	
}
