/*
 * Shows a launcher screen that hosts a splash advert and then hands control to a listener.
 * setOnLauncherListener needs the fragment's view to exist, because it finds the splash container
 * there and gives the hosting ActivityBase callbacks that lead to jump or jumpWhenCanClick. A jump
 * requested while the window lacks focus is stored in clicked_waiting_on_restart and carried out
 * on the next onResume. setInfo adds a view that draws the titles centred on the screen, each as a
 * white outline with coloured text over it.
 */
package com.prirevex.babygamer.library.game.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.base.AdvertSplashAdListener;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;

public class GameLauncherFragment extends Fragment {
	
	private OnLauncherListener listener;
	
	/**
	 * Set while a jump waits for the window to regain focus; jump clears it.
	 */
	private boolean clicked_waiting_on_restart=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.game_launcher, container, false);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Carries out a jump that was deferred while the window lacked focus.
		if(clicked_waiting_on_restart==true){
			jumpWhenCanClick();
		}
	}
	
	// Jumps now if the activity has focus, otherwise defers the jump until the next resume.
	private void jumpWhenCanClick(){
		// When the flag is already set, this jumps whether or not the window has focus, so the
		// retry from onResume always goes through.
		if((getActivity()!=null&&getActivity().hasWindowFocus())||clicked_waiting_on_restart==true){
			jump();
		}else{
			clicked_waiting_on_restart=true;
		}
	}
	
	
	private void jump(){
		// The listener must already be set through setOnLauncherListener. A deferred jump is
		// used up here, so later resumes do not jump again.
		clicked_waiting_on_restart=false;
		listener.onStartActivity();
	}
	
	/**
	 * Call only after onCreateView has run and while attached, since getView() and getActivity()
	 * are used directly and the activity is cast to ActivityBase.
	 */
	public void setOnLauncherListener(OnLauncherListener listener){
		this.listener=listener;
		((ActivityBase)getActivity()).addAdvertSplash((ViewGroup)getView().findViewById(R.id.splash),new AdvertSplashAdListener(){
			@Override
			public void jump() {
				GameLauncherFragment.this.jump();
			}

			@Override
			public void jumpWhenCanClick() {
				GameLauncherFragment.this.jumpWhenCanClick();
			}
		});
	}
	
	/**
	 * Each call adds one more GameInfoView, so repeated calls stack the drawings.
	 */
	public void setInfo(String titleBig,String titleSmall){
		((RelativeLayout)getView().findViewById(R.id.corpinfo)).addView(new GameInfoView(getActivity(), titleBig, titleSmall), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
	
	
	private class GameInfoView extends View{
		private DrawRgbColor color;
		private String titleBig,titleSmall;
		private DisplayMetrics displayMetrics;
		@SuppressLint("DefaultLocale")
		public GameInfoView(Context context,String titleBig,String titleSmall) {
			super(context);
			this.titleBig=titleBig;
			this.titleSmall=titleSmall;
			// Picks a random colour: floor(random*size) gives an index from 0 to size-1, e.g. size
			// 4 and random 0.99 give index 3.
			color=ColorHelper.colors.get((int) Math.floor(Math.random() *ColorHelper.colors.size()));
			displayMetrics=((ActivityBase)getActivity()).displayMetrics;
		}
		
		@Override
		@SuppressLint("DrawAllocation") 
		protected void onDraw(Canvas canvas) { 
			super.onDraw(canvas);
			// Each text is drawn twice: first a white fill-and-stroke pass that makes an outline,
			// then a plain fill pass on top of it.
			Paint paint=new Paint();
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5 * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Subtracting descent puts the bottom of the big title at 60% of the height. With
			// height 1000, that line is at y=600.
			canvas.drawText(titleBig, getWidth()*0.5f, getHeight()*0.6f-paint.getFontMetrics().descent, paint);
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(35 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.argb(200,color.r, color.g, color.b));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(titleBig, getWidth()*0.5f, getHeight()*0.6f-paint.getFontMetrics().descent, paint);
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(20 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5 * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Ascent is negative, so subtracting it puts the top of the small title at the same
			// 60% line, just below the big title.
			canvas.drawText(titleSmall, getWidth()*0.5f, getHeight()*0.6f-paint.getFontMetrics().ascent, paint);
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(20 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(titleSmall, getWidth()*0.5f, getHeight()*0.6f-paint.getFontMetrics().ascent, paint);
			
			// Uses the ascent of the last 20dp paint, so the footer starts 5dp below the small
			// title.
			float offsety=getHeight()*0.6f-paint.getFontMetrics().ascent+5 * displayMetrics.density;
			
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(12 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(2 * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// The footer's top sits at offsety, measured with the ascent of this 12dp paint.
			canvas.drawText("@2015 studio.example,all rights reserved", getWidth()*0.5f, offsety-paint.getFontMetrics().ascent, paint);
			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(12 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText("@2015 studio.example,all rights reserved", getWidth()*0.5f, offsety-paint.getFontMetrics().ascent, paint);
		}
	}
	
	public interface OnLauncherListener{
		public void onStartActivity();
	}
}
