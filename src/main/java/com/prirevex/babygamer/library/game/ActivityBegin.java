/*
 * Builds the game menu screen and runs a background update check when it is created. onCreate may
 * show a one-time rating prompt, then fills the content frame with a themed background, a
 * GameTitleView header and the GameListFragment, and finally calls updateApplication. The HTTP
 * answer to that check does three things: it can post a message to the Handler, which shows an
 * update dialog; it stores decoded text in SharedPreferences; and it passes adverts to the game
 * list. The handler and the fragment reference must both be set before updateApplication runs,
 * because its callback uses them.
 */
package com.prirevex.babygamer.library.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.ad.AdvertActivity;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.prirevex.babygamer.library.game.app.GameListFragment;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawThemeColor;
import com.prirevex.babygamer.library.kiting.view.bg.ViewBackground;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ActivityBegin extends AdvertActivity
{
	private FrameLayout content_background;
	/**
	 * Found in the layout during onCreate; the update callback hands it the advert array, so the
	 * lookup has to come before updateApplication is called.
	 */
	private GameListFragment content_game_list;

	//退出时点击时间
	private long nowExitTime = 0;

	/**
	 * Gets message what 0 carrying a JSONObject with "description" and "download" keys, which
	 * onSuccess builds.
	 */
	private Handler handler;

	@Override
	@SuppressLint({"HandlerLeak", "WorldWriteableFiles"})
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A Handler made with no Looper argument binds to the thread running onCreate, so the
		// dialog is built on the main thread.
		handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				// An answer that arrives after the menu was left shows nothing.
				if (msg.what==0 && !isFinishing()) {
					try {
						// If either key is missing, getString throws JSONException, which is
						// caught below, and no dialog is shown.
						final JSONObject updateInfo=(JSONObject) msg.obj;
						AlertDialog.Builder updateBuilder = new AlertDialog.Builder(ActivityBegin.this);
						updateBuilder.setTitle("游戏更新");
						updateBuilder.setCancelable(true);
						updateBuilder.setMessage(updateInfo.getString("description"));
						updateBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								dialog.dismiss();
								// The menu is finished before the link opens, so pressing the
								// button leaves the menu even if the "download" key cannot be
								// read.
								finish();
								try {
									startActivity(new Intent("android.intent.action.VIEW", Uri.parse(updateInfo.getString("download"))));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						updateBuilder.create().show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		// 24*60*60*1000 is 86,400,000 ms, one day after install_time. "commented" is set to 1
		// before the dialog shows, so the prompt appears at most once, even if it is cancelled.
		if(System.currentTimeMillis()-ActivityBase.install_time>24*60*60*1000) {
			final SharedPreferences share=getSharedPreferences(getPackageName(), MODE_PRIVATE);
			if (share.getInt("commented", 0)==0) {
				SharedPreferences.Editor editor = share.edit();
				editor.putInt("commented", 1);
				editor.commit();
				AlertDialog.Builder commentsBuilder=new AlertDialog.Builder(this);
				commentsBuilder.setTitle(getResources().getString(R.string.app_comments_title));
				commentsBuilder.setCancelable(true);
				commentsBuilder.setMessage(getResources().getString(R.string.app_comments_text));
				commentsBuilder.setPositiveButton(getResources().getString(R.string.app_comments_submit),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.dismiss();
						try {
							Intent localIntent = new Intent("android.intent.action.VIEW");
							// If nothing handles the market URI, startActivity throws, and the
							// empty catch drops the error.
							localIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
							startActivity(localIntent);
						} catch (Exception e) {

						}
					}
				});
				commentsBuilder.create().show();
			}
		}
		//载入次Activity
		LayoutInflater.from(this).inflate(R.layout.activity_begin, (FrameLayout) findViewById(R.id.content), true);

		//设置背景
		content_background=(FrameLayout) findViewById(R.id.content_background);
		// Theme 0 supplies the three background colours used by ViewBackground.
		DrawThemeColor theme=ColorHelper.getTheme(0);
		ViewBackground background_view=new ViewBackground(this,new ViewBackground.Background(ViewBackground.Background.getType(),theme.background_back,theme.background_front1,theme.background_front2));
		background_view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		content_background.addView(background_view);

		//设置标题
		FrameLayout top_title=(FrameLayout) findViewById(R.id.content_title);
		top_title.addView(new GameTitleView(ActivityBegin.this),new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		//设置内容(列表)
		content_game_list=(GameListFragment) getSupportFragmentManager().findFragmentById(R.id.content_game_list);

		//检测更新
		updateApplication();
	}

	@Override
	public void onBackPressed()
	{
		// A first press, or any press more than 2000 ms after the last recorded one, shows the
		// toast and records the time. For example, a press at 10,000 and another at 11,500 (gap
		// 1500) finishes; a second press at 12,500 (gap 2500) only shows the toast again.
		if ((System.currentTimeMillis() - nowExitTime) > 2000)
		{
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			nowExitTime = System.currentTimeMillis();
		}
		else
		{
			finish();
		}
	}

	/**
	 * Builds query parameters from the stored day, the versionCode and the hours since install,
	 * then sends a GET; the answer is handled in onSuccess.
	 */
	@SuppressLint({ "WorldWriteableFiles", "DefaultLocale" })
	private void updateApplication()
	{
		//获取当前时间
		Calendar data_calender = Calendar.getInstance();
		data_calender.setTimeInMillis(System.currentTimeMillis());
		// Gives year-month-day without zero padding; Calendar months are zero-based, hence the +1.
		String data_now_str=data_calender.get(Calendar.YEAR)+"-"+(data_calender.get(Calendar.MONTH)+1)+"-"+data_calender.get(Calendar.DAY_OF_MONTH);

		//获取记录上次数据
		boolean isfirst=true;
		final SharedPreferences data_share=getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// "first" is true on the first call of each calendar day, including when no date has been
		// stored yet (default ""). That day is saved at once, so later calls on the same day send
		// "0", even if the request fails.
		if(data_share.getString("update_time", "").equals(data_now_str)){
			isfirst=false;
		} else {
			SharedPreferences.Editor data_share_editor = data_share.edit();
			data_share_editor.putString("update_time", data_now_str);
			data_share_editor.commit();
		}

		//获取当前版本号
		int version = 1;
		try {
			PackageInfo packageInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
			// If the package lookup fails, version stays at 1.
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		final int nowversion=version;

		RequestParams params = new RequestParams(AdvertHelper.app_update_url);
		params.addQueryStringParameter("first",isfirst?"1":"0");
		params.addQueryStringParameter("package",getPackageName());
		params.addQueryStringParameter("version",String.valueOf(nowversion));
		// Hours since install, rounded up to one decimal place. 5,400,000 ms gives 1.5 h, then 15,
		// ceil 15, so 1.5; 5,500,000 ms gives 1.527…, then 15.27…, ceil 16, so 1.6.
		params.addQueryStringParameter("time",String.valueOf(Math.ceil((System.currentTimeMillis()-ActivityBase.install_time)/3600.0/1000.0*10.0)/10.0));

		// onSuccess uses three separate try blocks, each checking "status" again, so a missing key
		// in one part does not skip the others.
		x.http().get(params, new Callback.CommonCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject result) {
				Log.i("zhr", result.toString());
				try {
					if (result.getBoolean("status")) {
						if(result.getJSONObject("data").has("update")) {
							// Only a server "ver" strictly greater than the installed versionCode
							// leads to the dialog; an equal or lower value does nothing.
							if(result.getJSONObject("data").getJSONObject("update").getInt("ver")>nowversion) {
								JSONObject updateInfo = new JSONObject();
								updateInfo.put("description",result.getJSONObject("data").getJSONObject("update").getString("txt"));
								updateInfo.put("download",result.getJSONObject("data").getJSONObject("update").getString("url"));
								Message message=new Message();
								message.what=0;
								message.obj=updateInfo;
								// The dialog is built in handleMessage, not here.
								handler.sendMessage(message);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				try {
					if (result.getBoolean("status")) {
						SharedPreferences.Editor data_share_editor = data_share.edit();
						// Base64 flag 0 is DEFAULT; the decoded bytes become a String in the
						// platform charset and are stored under "update_content".
						data_share_editor.putString("update_content",new String(Base64.decode(result.getJSONObject("data").getString("content"),0)));
						data_share_editor.commit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				//创建广告列表
				try {
					if (result.getBoolean("status")) {
						if(result.getJSONObject("data").has("adverts")) {
							// Adverts are added only when the answer has an "adverts" array.
							content_game_list.createAdverts(result.getJSONObject("data").getJSONArray("adverts"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}


			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Failures are only logged; nothing retries within the same run.
				Log.i("zhr", ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
				Log.i("zhr", cex.toString());
			}

			@Override
			public void onFinished() {

			}
		});
	}

	//游戏标题View------------------------------------------------------------------
	private class GameTitleView extends View{
		/**
		 * Chosen at random once per view, so the colour stays the same across redraws.
		 */
		private DrawRgbColor color;
		/**
		 * Its density turns the dp sizes below into pixels.
		 */
		private DisplayMetrics displayMetrics;

		@SuppressLint("DefaultLocale")
		public GameTitleView(Context context){
			super(context);

			//初始化默认颜色
			color=ColorHelper.colors.get((int)Math.floor(Math.random()*ColorHelper.colors.size()));

			//获取密度
			displayMetrics=new DisplayMetrics();
			WindowManager windowManager=(WindowManager)getSystemService(WINDOW_SERVICE);
			windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			//准备基本画笔
			Paint paint=new Paint();

			//先画白色底
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			canvas.drawRect(
					0,
					0,
					getWidth(),
					getHeight(),
					paint);

			//画上一层蒙版
			paint.reset();
			paint.setAntiAlias(true);
			// Vertical gradient from alpha 200 at the top down to alpha 0 at 95% of the height;
			// CLAMP keeps the last 5% fully transparent over the white fill.
			Shader shader_mask=new LinearGradient(
					0,
					0,
					0,
					getHeight(),
					new int[]{ Color.argb(200, color.r, color.g, color.b),Color.argb(0, color.r, color.g, color.b)},
					new float[]{ 0 ,0.95f},
					Shader.TileMode.CLAMP);
			paint.setShader(shader_mask);
			canvas.drawRect(
					0,
					0,
					getWidth(),
					getHeight(),
					paint);

			//画分割线
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.argb(255, 100, 100, 100));
			paint.setStyle(Paint.Style.STROKE);
			// The 2dp line is drawn at y=getHeight(), on the bottom edge, so half of its stroke
			// lies outside the view.
			paint.setStrokeWidth(2.0f * (displayMetrics.density));
			paint.setStrokeCap(Paint.Cap.SQUARE);
			canvas.drawLine(
					0,
					getHeight(),
					getWidth(),
					getHeight(),
					paint);

			//写APP名
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35.0f * (displayMetrics.density));
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5.0f * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// The title is drawn twice. This white FILL_AND_STROKE pass with a 5dp stroke makes an
			// outline, and the coloured fill below is drawn over it. The baseline sits at
			// offsetTop plus 60% of the remaining height, minus descent, so the text bottom rests
			// on that line. For example, with height 200 and offsetTop 40, the line is at
			// 40+160*0.6=136.
			canvas.drawText(AdvertHelper.app_name_title, getWidth()*0.5f, offsetTop+(getHeight()-offsetTop)*0.6f-paint.getFontMetrics().descent, paint);
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35.0f * (displayMetrics.density));
			paint.setFakeBoldText(true);
			paint.setColor(Color.argb(200, color.r, color.g, color.b));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// Same size and baseline as the outline pass, so this fill lines up inside it.
			canvas.drawText(AdvertHelper.app_name_title, getWidth()*0.5f, offsetTop+(getHeight()-offsetTop)*0.6f-paint.getFontMetrics().descent, paint);

			//写APP名副标题
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(20.0f * (displayMetrics.density));
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5.0f * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Ascent is negative, so subtracting it puts the subtitle's top on the same 60% line,
			// just below the title.
			canvas.drawText(AdvertHelper.app_name_subtitle, getWidth()*0.5f, offsetTop+(getHeight()-offsetTop)*0.6f-paint.getFontMetrics().ascent, paint);
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(20.0f * (displayMetrics.density));
			paint.setFakeBoldText(true);
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			// Gray fill over the white outline from the previous pass.
			canvas.drawText(AdvertHelper.app_name_subtitle, getWidth()*0.5f, offsetTop+(getHeight()-offsetTop)*0.6f-paint.getFontMetrics().ascent, paint);
		}

	};

}
