/*
 * Runs a pairs memory game in which face-down tiles are flipped two at a time and removed when
 * their names match. onCreate reads the style extra, sizes a grid of 4, 8 or 16 cells, builds the
 * shared card data with gameReset, and creates one bubble view per cell on the first layout pass.
 * Each bubble flips itself on touch, reports through its listener, and flips back after a delay
 * unless a match clears its pending timer. When every tile is matched, the progress bar advances,
 * a star is shown, and gameClose deals a fresh shuffled set into the same views.
 */
package com.prirevex.babygamer.library.game;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.game.base.listener.OnGameAnimatorListener;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorCustom;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;
import com.prirevex.babygamer.library.resourse.ResText;
import com.prirevex.babygamer.library.resourse.ResVector;

import java.util.ArrayList;

public class ActivityGameFlipEvenBitmap extends ActivityGameBase
{
	
// 卡片类型
	// 数字 英文 中文拼音 水果 蔬菜
	public static final String type = "flip_even_bitmap";
	// 水果
	public static final String style_flip_goods_fruit_simple = "style_flip_goods_fruit_simple";
	/**
	 * The suffix simple/middle/hardly picks the grid shape in onCreate (2+2, 4+4 or 4+4+4+4
	 * cells), and the prefix picks what gameReset draws on the cards.
	 */
	public static final String style_flip_goods_fruit_middle = "style_flip_goods_fruit_middle";
	public static final String style_flip_goods_fruit_hardly = "style_flip_goods_fruit_hardly";
	// 蔬菜
	public static final String style_flip_goods_vegetable_simple = "style_flip_goods_vegetable_simple";
	public static final String style_flip_goods_vegetable_middle = "style_flip_goods_vegetable_middle";
	public static final String style_flip_goods_vegetable_hardly = "style_flip_goods_vegetable_hardly";
	// 数字
	public static final String style_flip_number_simple = "style_flip_number_simple";
	public static final String style_flip_number_middle = "style_flip_number_middle";
	public static final String style_flip_number_hardly = "style_flip_number_hardly";
	// 英文
	public static final String style_flip_letter_simple = "style_flip_letter_simple";
	public static final String style_flip_letter_middle = "style_flip_letter_middle";
	public static final String style_flip_letter_hardly = "style_flip_letter_hardly";
	// 中文拼音
	public static final String style_flip_chinese_phonetic_simple = "style_flip_chinese_phonetic_simple";
	public static final String style_flip_chinese_phonetic_middle = "style_flip_chinese_phonetic_middle";
	public static final String style_flip_chinese_phonetic_hardly = "style_flip_chinese_phonetic_hardly";
	
// #########################################################################################################
	
	private class MyAnswerParam
	{
		/**
		 * True only for fruit and vegetable cards, which draw their name under the picture;
		 * number, letter and phonetic cards already show the text in the bitmap.
		 */
		public Boolean hasTitle;
		/**
		 * Match key compared in the flip listener; it is also the text shown on the card.
		 */
		public String name;
		/**
		 * Face image, 70% of a cell; both cards of a pair hold the same instance.
		 */
		public Bitmap resourse;
	}
	
// #########################################################################################################
	
	private class MyGameParam
	{
		/**
		 * Star drawn on the back of every face-down tile, shared by all bubble views.
		 */
		public Bitmap mark;
		/**
		 * One entry per cell in row-major grid order; each answer object appears exactly twice.
		 */
		public ArrayList<MyAnswerParam> list;
	}
	
// #########################################################################################################
// 参数
	
	private String property_style = "";		// 类型
	/**
	 * Root from the inflated layout; it holds a frame with the header column and, above it, the
	 * tile layer.
	 */
	private LinearLayout content_game_main;
		/**
		 * Counts finished rounds against levelsCount.
		 */
		private ViewProgress content_game_main_progress;
		/**
		 * Header strip showing the fruit or vegetable title, blank for the other styles.
		 */
		private MyCaptionView content_game_main_caption;
		/**
		 * Absolute layout that holds only bubble views; the loops over its children cast every
		 * child to MyContentAnswerBubbleView.
		 */
		private MyContentAbsoluteLayout content_game_main_content;
	
	private int[] myContentBubbleLines;		// 横行布局数组、每节数字对应当前行的cell个数
	private int myContentBubbleSize;			// cell大小
	private int myContentBubbleCount;		// cell总数
	/**
	 * Length of the longest row, used to get the grid aspect ratio.
	 */
	private int myContentBubbleMaxLine;
	/**
	 * Top y of the first row inside the tile layer, chosen to centre the grid vertically.
	 */
	private int myContentBubbleOffsetY;
	/**
	 * Current deal; replaced by gameReset at the start and on each new round.
	 */
	private MyGameParam myContentBubbleAnswers;
	/**
	 * Bubble views in creation order, which matches the list index, so gameOpen can deal by index
	 * even after bringToFront reorders the layout's children.
	 */
	private ArrayList<MyAnimationParam> myContentBubbleList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
// 参数初始化
		
		property_style = getIntent().getStringExtra("style");
		// The "style" extra must be one of the fifteen constants; otherwise the rows array stays
		// null and the loop below fails.
		if (property_style.equals(style_flip_number_simple) || property_style.equals(style_flip_letter_simple) || property_style.equals(style_flip_chinese_phonetic_simple) || property_style.equals(style_flip_goods_fruit_simple) || property_style.equals(style_flip_goods_vegetable_simple))
			myContentBubbleLines = new int[] {2, 2};
		else if (property_style.equals(style_flip_number_middle) || property_style.equals(style_flip_letter_middle) || property_style.equals(style_flip_chinese_phonetic_middle) || property_style.equals(style_flip_goods_fruit_middle) || property_style.equals(style_flip_goods_vegetable_middle))
			myContentBubbleLines = new int[] {4, 4};
		else if (property_style.equals(style_flip_number_hardly) || property_style.equals(style_flip_letter_hardly) || property_style.equals(style_flip_chinese_phonetic_hardly) || property_style.equals(style_flip_goods_fruit_hardly) || property_style.equals(style_flip_goods_vegetable_hardly))
			myContentBubbleLines = new int[] {4, 4, 4, 4};
		myContentBubbleCount = 0;
		myContentBubbleMaxLine = 0;
		for (int i = 0; i < myContentBubbleLines.length; i++)
		{
			myContentBubbleCount += myContentBubbleLines[i];
			myContentBubbleMaxLine = Math.max(myContentBubbleLines[i], myContentBubbleMaxLine);
		}
		// The grid never exceeds 320 dp on its long side, for example 960 px at density 3.
		float matchSize = (320 * displayMetrics.density);
		// Columns over rows: {4,4} gives 2 and takes the width-driven branch, while {2,2} and
		// {4,4,4,4} give 1 and size by height.
		float matchRatio = myContentBubbleMaxLine / (float) myContentBubbleLines.length;
		if (matchRatio > 1)
		{
			// For {4,4} on a screen whose margin-reduced width exceeds 960 px, width is capped to
			// 960, height is 480, and each cell is 240 px.
			float matchWidth = displayMetrics.widthPixels - (VarHelper.margin * 2 * 2) * displayMetrics.density;
			matchWidth = (matchWidth > matchSize) ? matchSize : matchWidth;
			float matchHight = matchWidth / matchRatio;
			myContentBubbleSize = (int) (matchWidth / myContentBubbleMaxLine);
			// Centres the grid in the height left above offsetBottom, for example (heightPixels -
			// offsetBottom - 480) / 2.
			myContentBubbleOffsetY = (int) ((displayMetrics.heightPixels - offsetBottom - matchHight) * 0.5);
		}
		else
		{
			float matchHight = displayMetrics.widthPixels - (VarHelper.margin * 2 * 2) * displayMetrics.density;
			matchHight = (matchHight > matchSize) ? matchSize : matchHight;
			float matchWidth = matchHight * matchRatio;
			// For square grids the capped side is divided by the row count, for example 960 / 4 =
			// 240 px for {4,4,4,4}.
			myContentBubbleSize = (int) (matchHight / myContentBubbleLines.length);
			myContentBubbleOffsetY = (int) ((displayMetrics.heightPixels - offsetBottom - matchHight) * 0.5);
		}
		myContentBubbleList = new ArrayList<MyAnimationParam>();
		
		// Must run after the cell size is known, because the card and star bitmaps are drawn at
		// 70% of it.
		myContentBubbleAnswers = gameReset(myContentBubbleCount);
		
// 控件初始化
		
		LayoutInflater.from(this).inflate(R.layout.activity_game_puzzle_less_bitmap, (FrameLayout) findViewById(R.id.content_game));
			
		content_game_main = (LinearLayout) findViewById(R.id.content_game_main);
			FrameLayout fl = new FrameLayout(this);
			content_game_main.addView(fl, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
				
				LinearLayout ll = new LinearLayout(this);
				ll.setOrientation(LinearLayout.VERTICAL);
				fl.addView(ll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
					content_game_main_progress = new ViewProgress(this, displayMetrics, levelsCount, VarHelper.title * displayMetrics.density, 200 * displayMetrics.density, offsetTop);
					ll.addView(content_game_main_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) ((VarHelper.title + VarHelper.margin * 2) * displayMetrics.density)));
					content_game_main_caption = new MyCaptionView(this);
					ll.addView(content_game_main_caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) (120 * displayMetrics.density)));
				content_game_main_content = new MyContentAbsoluteLayout(this);
				content_game_main_content.setWillNotDraw(false);
				// Tiles are created on the first layout pass, once the tile layer is attached.
				content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener()
					{
						boolean first = true;
	
						@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
						@Override
						public void onGlobalLayout()
						{
							// On versions where the listener is not removed, callbacks keep
							// arriving, and this flag keeps the grid from being built again.
							if (!first)
								return;
							first = false;
							try
							{
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
								{
									content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								}
							}
							catch (NumberFormatException e)
							{}
							// Starts at -1 because it is incremented before use, so the first cell
							// takes answer 0.
							int number = -1;
							for (int line = 0; line < myContentBubbleLines.length; line++)
							{
								int num = myContentBubbleLines[line];
								// Centres each row horizontally, for example (1080 - 240 * 4) / 2
								// = 60 px.
								int left_x = (int) ((displayMetrics.widthPixels - myContentBubbleSize * num) * 0.5);
								for (int i = 0; i < num; i++)
								{
									number++;
									MyContentAnswerBubbleView view = new MyContentAnswerBubbleView(ActivityGameFlipEvenBitmap.this, myContentBubbleAnswers.list.get(number));
									// Cell i of row line sits at x = left_x + size * i and y =
									// offsetY + size * line, so with the numbers above the second
									// cell of row 1 is at (300, offsetY + 240).
									view.setLayoutParams(new AbsoluteLayout.LayoutParams(myContentBubbleSize, myContentBubbleSize, myContentBubbleSize * i + left_x, myContentBubbleOffsetY + myContentBubbleSize * line));
									view.setOnGameAnimatorListener(new OnGameAnimatorListener() {
												@Override
												public void onEnd(View param)
												{
													// Runs each time a tile finishes turning face up,
													// and gathers every face-up tile that is not yet
													// matched.
													ArrayList<MyContentAnswerBubbleView> select = new ArrayList<MyContentAnswerBubbleView>();
													
													for (int i = 0; i < content_game_main_content.getChildCount(); i++)
													{
														MyContentAnswerBubbleView bubble = (MyContentAnswerBubbleView) content_game_main_content.getChildAt(i);
														if (bubble.isFront() && !bubble.getOver())
															select.add(bubble);
													}
													
													// A single face-up tile waits for its partner; a
													// lone tile is turned back by its own timer.
													if (select.size() < 2)
														return;
													
													// Every tile in select must share the first tile's
													// name; a pair shares one answer object, so only
													// true pairs pass.
													boolean isSame = true;
													String name = null;
													for (int i = 0; i < select.size(); i++)
													{
														MyContentAnswerBubbleView bubble = select.get(i);
														if (name == null)
															name = bubble.getParam().name;
														else if (!name.equals(bubble.getParam().name))
														{
															isSame = false;
															break;
														}
													}
													
													// A mismatch needs no action here, because each
													// tile's timer flips it back 1500 ms after its own
													// flip ended.
													if (isSame)
													{
												        // The array holds all alpha animators first, then
												        // all scaleX, then all scaleY, so each block is
												        // select.size() long.
												        Animator[] net_animators = new Animator[select.size() * 3];
												        for (int i = 0; i < select.size(); i++)
												        {
												        	MyContentAnswerBubbleView bubble = select.get(i);
												        	// Drops the pending flip-back so the matched tiles
												        	// stay face up while they fade.
												        	bubble.clearWait();
												        	
												        	net_animators[i] = ObjectAnimator.ofFloat(bubble, "alpha", new float[] {1, 0});
												        	net_animators[select.size() + i] = ObjectAnimator.ofFloat(bubble, "scaleX", new float[] {0});
												        	net_animators[select.size() * 2 + i] = ObjectAnimator.ofFloat(bubble, "scaleY", new float[] {0});
												        }
												        AnimatorSet animatorSet = new AnimatorSet();
												        animatorSet.playTogether(net_animators);
												        animatorSet.setDuration(500);
												        // The half-second delay lets the child see the
												        // second card before the pair vanishes.
												        animatorSet.setStartDelay(500);
												        animatorSet.addListener(new AnimatorListener() {
															@Override
															public void onAnimationStart(Animator arg0) {}
															@Override
															public void onAnimationRepeat(Animator arg0) {}
															@Override
															public void onAnimationEnd(Animator arg0) {
																
																// over is set only after the fade, so until then
																// these tiles still count as willFront and the touch
																// handler keeps blocking a third flip.
																for (int i = 0; i < select.size(); i++)
																{
																	MyContentAnswerBubbleView bubble = select.get(i);
																	bubble.setOver(true);
																}
																
																// The round ends only when every child in the layer
																// is matched.
																boolean allOver = true;
																for (int i = 0; i < content_game_main_content.getChildCount(); i++)
																{
																	MyContentAnswerBubbleView bubble = (MyContentAnswerBubbleView) content_game_main_content.getChildAt(i);
																	if (!bubble.getOver())
																	{
																		allOver = false;
																		break;
																	}
																}
																
																if (allOver)
																{
																	content_game_main_progress.setProgress(content_game_main_progress.getProgress() + 1);
																	
																    // Screen coordinates of the tile layer's centre,
																    // where the star animation is shown.
																    int[] viewLocation = new int[2];
																    content_game_main_content.getLocationOnScreen(viewLocation);
																    viewLocation[0] = (int) (viewLocation[0] + content_game_main_content.getWidth() * 0.5);
																    viewLocation[1] = (int) (viewLocation[1] + content_game_main_content.getHeight() * 0.5);
																    alertStar(viewLocation, new OnSuccessWaitingListener() {
															                @Override
															                public void onEnd(String tag) {
															                    // After the last level, the success dialog resets
															                    // progress to 0 before dealing again; otherwise the
															                    // next round starts at once.
															                    if(content_game_main_progress.getProgress() >= levelsCount)
															                    {
																                    alertSuccess(new OnClickListener() {
																	                        @Override
																	                        public void onReset(String tag) {
																	                            content_game_main_progress.setProgress(0);
																	                            gameClose();
																	                        }
																	                    });
															                    }else
															                    {
															                    	gameClose();
															                    }
															                }
															            });
																}
															}
															@Override
															public void onAnimationCancel(Animator arg0) {}}
												        );
												        animatorSet.start();
													}
												}
											}
										);
									content_game_main_content.addView(view);
									
									// This list's index must stay aligned with
									// myContentBubbleAnswers.list, because gameOpen deals answer i
									// to entry i.
									myContentBubbleList.add(new MyAnimationParam(view));
								}
							}
						}
					}
				);
				// Added after the header column, so the tile layer draws above it and the tile y
				// positions are measured from the top of the frame.
				fl.addView(content_game_main_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
			
	}
	
	@Override
	public void destroy()
	{
		// Null on the first call from gameReset during onCreate, so there is nothing to free then.
		if (myContentBubbleAnswers != null)
		{
			myContentBubbleAnswers.mark.recycle();
			for (int i = 0; i < myContentBubbleAnswers.list.size(); i++)
			{
				MyAnswerParam param = myContentBubbleAnswers.list.get(i);
				// Both entries of a pair point to the same bitmap, so the loop reaches each bitmap
				// twice.
				param.resourse.recycle();
			}
		}
	}

// #########################################################################################################
	
	@SuppressLint("DefaultLocale")
	private MyGameParam gameReset(int count)
	{
		// Frees the previous deal's bitmaps before they are replaced; the field is reassigned only
		// after this method returns.
		destroy();
	
		// Lowercase country code that picks the name column for fruit and vegetable cards.
		String country = getResources().getConfiguration().locale.getCountry().toLowerCase();
		MyGameParam game = new MyGameParam();
		
		// 标记
		int mark_w;
		int mark_h;
		{
			DrawVectorColorSolid myContentStatusColorDefine = new DrawVectorColorSolid();
			myContentStatusColorDefine.color = Color.argb(100, 150, 150, 150);
			DrawVectorColorCustom myContentStatusDefine = new DrawVectorColorCustom();
			myContentStatusDefine.border = null;
			myContentStatusDefine.background = myContentStatusColorDefine;
			DrawVector myContentBubbleMarkVector = ShapeDataHelper.getDataVector(ResVector.shapeStar, myContentStatusDefine);
			// The longer side of the star is fitted to 70% of a cell, for example a 240 px cell
			// with ratio 2 gives 168 x 84.
			if (myContentBubbleMarkVector.ratio > 1.0)
			{
				mark_w = (int) (myContentBubbleSize * 0.7);
				mark_h = (int) (mark_w / myContentBubbleMarkVector.ratio);
			}
			else
			{
				mark_h = (int) (myContentBubbleSize * 0.7);
				mark_w = (int) (mark_h * myContentBubbleMarkVector.ratio);
			}
			// Drawn once per deal and reused by every tile back.
			game.mark = Bitmap.createBitmap(mark_w, mark_h, Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(game.mark);
			ShapeDrawHelper.setDrawVectorShape(canvas, myContentBubbleMarkVector, new DrawRectangle(mark_w * 0.5, mark_h * 0.5, mark_w, mark_h));
		}
		
		// 卡片
		game.list = new ArrayList<MyAnswerParam>();
		{
// 原材料
			ArrayList<MyAnswerParam> oldlist = null;
			// 水果 蔬菜
			if (property_style.equals(style_flip_goods_fruit_simple) || property_style.equals(style_flip_goods_fruit_middle) || property_style.equals(style_flip_goods_fruit_hardly) || property_style.equals(style_flip_goods_vegetable_simple) || property_style.equals(style_flip_goods_vegetable_middle) || property_style.equals(style_flip_goods_vegetable_hardly))
			{
				ArrayList<String[]> resgoods = null;
				if (property_style.equals(style_flip_goods_fruit_simple) || property_style.equals(style_flip_goods_fruit_middle) || property_style.equals(style_flip_goods_fruit_hardly))
				{
					// Asks for count / 2 distinct items, one per pair.
					resgoods = ResCartoon.getGoods(count / 2, ResCartoon.type_goods_fruit);
				}
				else if (property_style.equals(style_flip_goods_vegetable_simple) || property_style.equals(style_flip_goods_vegetable_middle) || property_style.equals(style_flip_goods_vegetable_hardly))
				{
					resgoods = ResCartoon.getGoods(count / 2, ResCartoon.type_goods_vegetable);
				}
				oldlist = new ArrayList<MyAnswerParam>();
				for (int i = 0; i < resgoods.size(); i++)
				{
					String[] resgood = resgoods.get(i);
					MyAnswerParam good = new MyAnswerParam();
					// Each entry holds the cartoon id at [0], then names at [1] for "cn", [2] for
					// "tw" and [3] for every other country.
					if (country.equals("cn"))
						good.name = resgood[1];
					else if (country.equals("tw"))
						good.name = resgood[2];
					else
						good.name = resgood[3];
					good.hasTitle = true;
					DrawCartoon goodsGridDrawCartoon = ShapeDataHelper.getDataCartoon(resgood[0], null);
					// Same fit as the star, so every picture keeps its aspect ratio inside 70% of
					// a cell.
					if (goodsGridDrawCartoon.ratio > 1.0)
					{
						mark_w = (int) (myContentBubbleSize * 0.7);
						mark_h = (int) (mark_w / goodsGridDrawCartoon.ratio);
					}
					else
					{
						mark_h = (int) (myContentBubbleSize * 0.7);
						mark_w = (int) (mark_h * goodsGridDrawCartoon.ratio);
					}
					good.resourse = Bitmap.createBitmap(mark_w, mark_h, Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(good.resourse);
					ShapeDrawHelper.setDrawCartoonShape(canvas, goodsGridDrawCartoon, new DrawRectangle(mark_w * 0.5, mark_h * 0.5, mark_w, mark_h));
					oldlist.add(good);
				}
			}
			// 数字 英文 中文拼音
			else if (property_style.equals(style_flip_number_simple) || property_style.equals(style_flip_number_middle) || property_style.equals(style_flip_number_hardly) || property_style.equals(style_flip_letter_simple) || property_style.equals(style_flip_letter_middle) || property_style.equals(style_flip_letter_hardly) || property_style.equals(style_flip_chinese_phonetic_simple) || property_style.equals(style_flip_chinese_phonetic_middle) || property_style.equals(style_flip_chinese_phonetic_hardly))
			{
				ArrayList<String> resgoods = null;
				if (property_style.equals(style_flip_number_simple) || property_style.equals(style_flip_number_middle) || property_style.equals(style_flip_number_hardly))
				{
					ArrayList<Integer> res = ResText.getNumber(count / 2, 0);
					resgoods = new ArrayList<String>();
					for (int i = 0; i < res.size(); i++)
						resgoods.add("" + String.valueOf(res.get(i)));
				}
				else if (property_style.equals(style_flip_letter_simple) || property_style.equals(style_flip_letter_middle) || property_style.equals(style_flip_letter_hardly))
				{
					ArrayList<String> res = ResText.getLetters(count / 2, "");
					resgoods = new ArrayList<String>();
					for (int i = 0; i < res.size(); i++)
						resgoods.add("" + res.get(i));
				}
				else if (property_style.equals(style_flip_chinese_phonetic_simple) || property_style.equals(style_flip_chinese_phonetic_middle) || property_style.equals(style_flip_chinese_phonetic_hardly))
				{
					// Only the first string of each phonetic entry is used as the card text.
					ArrayList<String[]> res = ResText.getChinesePhonetic(count / 2, "");
					resgoods = new ArrayList<String>();
					for (int i = 0; i < res.size(); i++)
						resgoods.add("" + res.get(i)[0]);
				}
				oldlist = new ArrayList<MyAnswerParam>();
				for (int i = 0; i < resgoods.size(); i++)
				{
					MyAnswerParam good = new MyAnswerParam();
					good.name = resgoods.get(i);
					good.hasTitle = false;
					// Text cards are square, 70% of a cell, with the text half the bitmap height.
					good.resourse = Bitmap.createBitmap((int) (myContentBubbleSize * 0.7), (int) (myContentBubbleSize * 0.7), Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(good.resourse);
					Paint textPaint = new Paint();
					textPaint.setTextAlign(Align.CENTER);
					textPaint.setTextSize(good.resourse.getHeight() * 0.5f);
					textPaint.setFakeBoldText(true);
					textPaint.setColor(Color.GRAY);
					textPaint.setTypeface(Typeface.DEFAULT_BOLD);
					// Puts the baseline at centre + (-ascent - descent) / 2 to centre the glyphs
					// vertically; for example, ascent -40 and descent 10 give centre + 15.
					canvas.drawText(good.name, good.resourse.getWidth() * 0.5f, good.resourse.getHeight() * 0.5f + (-textPaint.getFontMetrics().ascent - textPaint.getFontMetrics().descent) * 0.5f, textPaint);
					oldlist.add(good);
				}
			}
			
// 生成配对
			int resnum = count / 2;
			// A shallow copy, so both lists hold the same answer objects and each pair shares one
			// bitmap and one name.
			ArrayList<MyAnswerParam> newlist = (ArrayList<MyAnswerParam>) oldlist.clone();
			// Each pass adds one random item from each list, so count 4 gives [a, b, c, d] with
			// every item present exactly twice; even slots come from oldlist and odd slots from
			// newlist.
			for (int i = 0; i < resnum; i++)
			{
				// 重组
				int rand1 = (int) Math.floor(Math.random() * oldlist.size());
				game.list.add(oldlist.get(rand1));
				oldlist.remove(rand1);
				int rand2 = (int) Math.floor(Math.random() * newlist.size());
				game.list.add(newlist.get(rand2));
				newlist.remove(rand2);
			}
		}
		return game;
	}

// #########################################################################################################
	
	private void gameOpen()
	{
		// Deals a new shuffled set, freeing the old bitmaps first, and then rebinds each existing
		// view instead of rebuilding the grid.
		myContentBubbleAnswers = gameReset(myContentBubbleCount);
		for (int i = 0; i < myContentBubbleList.size(); i++)
		{
			MyAnimationParam param = myContentBubbleList.get(i);
			((MyContentAnswerBubbleView) param.obj).setAnswer(myContentBubbleAnswers.list.get(i));
			// Each tile fades in over a random 200–500 ms, so the tiles do not appear all at once.
			ObjectAnimator.ofFloat(param.obj, "alpha", new float[] {0, 1}).setDuration((long) (200 + Math.random() * 300)).start();
		}
	}

	private void gameClose()
	{
    	// A new round is the same as a fresh deal.
    	gameOpen();
	}
	
// #########################################################################################################
	
	private class MyContentAbsoluteLayout extends AbsoluteLayout
	{
		/**
		 * Plain AbsoluteLayout; it only gives the tile layer its own type.
		 */
		public MyContentAbsoluteLayout(Context context)
		{
			super(context);
		}
	}
	
// #########################################################################################################
	
	private class MyContentAnswerBubbleView extends View
	{
		/**
		 * Set by the grid builder and called each time a flip to face up completes; flipTrue needs
		 * it to be set.
		 */
		private OnGameAnimatorListener onGameAnimatorListener;
		private MyAnswerParam param;
		/**
		 * True once the tile has been matched and faded out; matched tiles ignore flip-backs and
		 * do not count in touch gating.
		 */
		private boolean over;
		/**
		 * True only after the face-up flip has fully finished; this is what the match check reads.
		 */
		private boolean isFront;
		/**
		 * True from the moment a face-up flip starts until the tile turns back; the touch handler
		 * counts these tiles.
		 */
		private boolean willFront;
		/**
		 * Blocks touches on this tile from the start of a flip until its flip back ends, or until
		 * setAnswer runs for a matched tile.
		 */
		private boolean clickable;
		/**
		 * Token for the pending flip-back; nulling or replacing it makes the delayed message do
		 * nothing.
		 */
		private Handler handler;
		/**
		 * Chooses which face onDraw paints; it changes only at the edge-on midpoint of a flip.
		 */
		private boolean drawFront;
		public MyContentAnswerBubbleView(Context context, MyAnswerParam _param)
		{
			super(context);
			param = _param;
			over = false;
			isFront = false;
			willFront = false;
			drawFront = false;
			clickable = true;
		}
		
		/**
		 * Undoes everything the match animation and the flips left behind, including zero alpha,
		 * zero scale and rotationY, so the view can be reused for a new deal.
		 */
		public void setAnswer(MyAnswerParam _param)
		{
			param = _param;
			over = false;
			isFront = false;
			willFront = false;
			drawFront = false;
			clickable = true;
			invalidate();
			setAlpha(1f);
			setScaleX(1f);
			setScaleY(1f);
			setRotationY(0);
		}

		public MyAnswerParam getParam()
		{
			return param;
		}
		
		public boolean getOver()
		{
			return over;
		}
		
		public void setOver(boolean _over)
		{
			over = _over;
		}
		
		public boolean isFront()
		{
			return isFront;
		}
		
		public boolean willFront()
		{
			return willFront;
		}
		
		/**
		 * Cancels the pending flip-back: the sleeping thread skips a null handler, and
		 * handleMessage ignores a handler that is no longer current.
		 */
		public void clearWait()
		{
			handler = null;
		}
		
		public void setOnGameAnimatorListener(OnGameAnimatorListener _onGameAnimatorListener)
		{
			onGameAnimatorListener = _onGameAnimatorListener;
		}
		
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT);
			Paint paint = new Paint();
			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.argb(255, 255, 255, 255));
			// White rounded card inset 2.5% on each side, for example 6 px on a 240 px tile, with
			// the corner radius set to the margin in dp.
			canvas.drawRoundRect(new RectF(getWidth() * 0.025f, getHeight() * 0.025f, getWidth() - getWidth() * 0.025f, getHeight() - getHeight() * 0.025f), VarHelper.margin * displayMetrics.density, VarHelper.margin * displayMetrics.density, paint);
			if (drawFront)
			{
				// Draws the face bitmap at its own size, centred, because the target rect has the
				// same width and height as the bitmap.
				canvas.drawBitmap(param.resourse, null, new RectF((getWidth() - param.resourse.getWidth()) * 0.5f, (getHeight() - param.resourse.getHeight()) * 0.5f, getWidth() - (getWidth() - param.resourse.getWidth()) * 0.5f, getHeight() - (getHeight() - param.resourse.getHeight()) * 0.5f), paint);
				if (param.hasTitle)
				{
					paint.reset();
					paint.setTextAlign(Align.CENTER);
		 			paint.setTextSize(getHeight() * 0.06f * displayMetrics.density);
		 			paint.setFakeBoldText(true);
		 			paint.setColor(Color.WHITE);
		 			paint.setTypeface(Typeface.DEFAULT_BOLD);
		 			paint.setStyle(Style.FILL_AND_STROKE);
		 			paint.setStrokeWidth(getHeight() * 0.02f);
		 			paint.setStrokeCap(Cap.SQUARE);
		 			// White stroked pass first, giving an outline that the green fill pass below
		 			// then covers in the middle.
		 			canvas.drawText(param.name, getWidth() * 0.5f, getHeight() * 0.95f - paint.getFontMetrics().descent, paint);
		 			
		 			paint.reset();
		 			paint.setTextAlign(Align.CENTER);
		 			paint.setTextSize(getHeight() * 0.06f * displayMetrics.density);
		 			paint.setFakeBoldText(true);
		 			paint.setColor(ColorHelper.GREEN);
		 			paint.setTypeface(Typeface.DEFAULT_BOLD);
		 			canvas.drawText(param.name, getWidth() * 0.5f, getHeight() * 0.95f - paint.getFontMetrics().descent, paint);
				}
			}
			else
			{
				// Back face: the shared star, centred at its own size.
				canvas.drawBitmap(myContentBubbleAnswers.mark, null, new RectF((getWidth() - myContentBubbleAnswers.mark.getWidth()) * 0.5f, (getHeight() - myContentBubbleAnswers.mark.getHeight()) * 0.5f, getWidth() - (getWidth() - myContentBubbleAnswers.mark.getWidth()) * 0.5f, getHeight() - (getHeight() - myContentBubbleAnswers.mark.getHeight()) * 0.5f), paint);
			}
		}
		
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event)
		{
			// Also consumes the event, so a tile in mid-flip or already matched does not pass
			// touches to views beneath it.
			if (clickable == false)
				return true;
			int frontNum = 0;
			for (int i = 0; i < content_game_main_content.getChildCount(); i++)
			{
				MyContentAnswerBubbleView bubble = (MyContentAnswerBubbleView) content_game_main_content.getChildAt(i);
				if (bubble.willFront() && !bubble.getOver())
					frontNum++;
			}
			// At most two unmatched tiles can be turning or face up at once; further taps are
			// consumed and ignored until one turns back or the pair is matched.
			if (frontNum >= 2)
				return true;
			switch (event.getAction() & MotionEvent.ACTION_MASK)
			{
			 	case MotionEvent.ACTION_DOWN:
			 		// Raises the tile in the layout's child order; myContentBubbleList keeps the
			 		// original order for dealing.
			 		bringToFront();
			 		break;
			 	case MotionEvent.ACTION_UP:
					// The flip starts on release, not on press.
					flipTrue();
			 		break;
			 	default:
			 		break;
			}
			return true;
		}

		private void flipTrue()
		{
			clickable = false;
			willFront = true;
			// First half turns the card edge-on over 250 ms, so the face can be swapped while it
			// is invisible.
			ObjectAnimator obj_1 = ObjectAnimator.ofFloat(this, "rotationY", new float[] {0, -90}).setDuration(250);
			obj_1.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator arg0) {}
						@Override
						@SuppressLint("HandlerLeak")
						public void onAnimationEnd(Animator arg0)
						{
                        	drawFront = true;
                        	invalidate();
							// Second half starts from the opposite edge-on angle, so the turn
							// continues in the same direction.
							ObjectAnimator obj_2 = ObjectAnimator.ofFloat(MyContentAnswerBubbleView.this, "rotationY", new float[] {90, 0}).setDuration(250);
							obj_2.addListener(new AnimatorListener() {
										@Override
										public void onAnimationCancel(Animator arg0) {}
										@Override
										public void onAnimationEnd(Animator arg0)
										{
											// Created in an animator callback on the UI thread, so
											// flipFalse runs on that thread.
											handler = new Handler()
						                    {
						                        public void handleMessage(Message msg)
						                        {
							                		// Only while still waiting: a match made meanwhile cleared it.
							                		if (handler == this)
							                			flipFalse();
						                        	super.handleMessage(msg);
						                        }
						                    };
											new Thread(new Runnable() {
								                    @Override
								                    public void run()
								                    {
								                        try
								                        {
								                            // The tile stays face up for 1500 ms after the flip
								                            // ends, unless a match clears the handler first.
								                            Thread.sleep(1500);
								                        } catch (InterruptedException e)
								                        {
								                            e.printStackTrace();
								                        }
								                        // Reads the field once, so a clear during the check
								                        // cannot cause a send on null.
								                        Handler waiting = handler;
								                        if(waiting != null)
								                        	waiting.sendMessage(new Message());
								                    }
								                }).start();
											// The handler is assigned before the listener runs, so
											// a match found in onEnd can clear it with clearWait.
											isFront = true;
											onGameAnimatorListener.onEnd(MyContentAnswerBubbleView.this);
										}
										@Override
										public void onAnimationRepeat(Animator arg0) {}
										@Override
										public void onAnimationStart(Animator arg0) {}
									}
								)
							;
							obj_2.start();
						}
						@Override
						public void onAnimationRepeat(Animator arg0) {}
						@Override
						public void onAnimationStart(Animator arg0) {}
					}
				)
			;
			obj_1.start();
		}
		
		private void flipFalse()
		{
			// Matched tiles stay as they are even if a stale timer calls this.
			if (over)
				return;
			// Cleared at the start, so the touch gate frees a slot at once, while clickable stays
			// false until the turn completes.
			isFront = false;
			willFront = false;
			ObjectAnimator obj_1 = ObjectAnimator.ofFloat(this, "rotationY", new float[] {0, -90}).setDuration(250);
			obj_1.addListener(new AnimatorListener() {
						@Override
						public void onAnimationCancel(Animator arg0) {}
						@Override
						public void onAnimationEnd(Animator arg0)
						{
                        	drawFront = false;
                        	invalidate();
							ObjectAnimator obj_2 = ObjectAnimator.ofFloat(MyContentAnswerBubbleView.this, "rotationY", new float[] {90, 0}).setDuration(250);
							obj_2.addListener(new AnimatorListener() {
										@Override
										public void onAnimationCancel(Animator arg0) {}
										@Override
										public void onAnimationEnd(Animator arg0)
										{
											// This tile accepts touches again only after it is
											// fully face down.
											clickable = true;
										}
										@Override
										public void onAnimationRepeat(Animator arg0) {}
										@Override
										public void onAnimationStart(Animator arg0) {}
									}
								)
							;
							obj_2.start();
						}
						@Override
						public void onAnimationRepeat(Animator arg0) {}
						@Override
						public void onAnimationStart(Animator arg0) {}
					}
				)
			;
			obj_1.start();
		}
	}
	
// #########################################################################################################
	
	private class MyCaptionView extends View
	{
		/**
		 * Header strip; it draws only text.
		 */
		public MyCaptionView(Context context)
		{
			super(context);
		}
		
		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas)
		{
			super.onDraw(canvas);
			// Stays empty for number, letter and phonetic styles, so the strip is blank for them.
			String caption = "";
			// 水果 蔬菜 名称列表
			if (property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_fruit_simple) || property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_fruit_middle) || property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_fruit_hardly))
				caption = getResources().getString(R.string.list_goods_fruit_title);
			else if (property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_vegetable_simple) || property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_vegetable_middle) || property_style.equals(ActivityGameFlipEvenBitmap.style_flip_goods_vegetable_hardly))
				caption = getResources().getString(R.string.list_goods_vegetable_title);
			canvas.drawColor(Color.TRANSPARENT);
			Paint paint = new Paint();
			paint.reset();
			paint.setTextAlign(Align.CENTER);
	 		paint.setTextSize(40 * displayMetrics.density);
	 		paint.setFakeBoldText(true);
	 		paint.setColor(Color.WHITE);
	 		paint.setTypeface(Typeface.DEFAULT_BOLD);
	 		paint.setStyle(Style.FILL_AND_STROKE);
	 		paint.setStrokeWidth(10 * displayMetrics.density);
	 		paint.setStrokeCap(Cap.SQUARE);
	 		// A baseline at -ascent puts the top of the glyphs at the top of the view; the white
	 		// 10 dp stroke forms the outline under the green fill pass below.
	 		canvas.drawText(caption, getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
	 			
	 		paint.reset();
	 		paint.setTextAlign(Align.CENTER);
	 		paint.setTextSize(40 * displayMetrics.density);
	 		paint.setFakeBoldText(true);
	 		paint.setColor(ColorHelper.GREEN);
	 		paint.setTypeface(Typeface.DEFAULT_BOLD);
	 		canvas.drawText(caption, getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
		}
	}
	
// #########################################################################################################
	
	private class MyAnimationParam
	{
		/**
		 * The bubble view that gameOpen rebinds and fades in.
		 */
		public View obj;
		public MyAnimationParam(View _obj)
		{
			obj = _obj;
		}
	}
	
}
