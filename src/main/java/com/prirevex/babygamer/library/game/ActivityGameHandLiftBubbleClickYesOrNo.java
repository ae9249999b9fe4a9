/*
 * Runs a quiz where the child taps the one bubble that matches a caption. onCreate builds a
 * caption board above an area of five hanging bubbles, three in the top row and two below.
 * gameReset produces each round's caption and one answer per bubble, based on the "style" intent
 * extra. A bubble's touch handler marks its answer right or wrong. A right pick advances the
 * progress bar, shows a star, and then calls gameClose. gameClose slides every bubble down out of
 * the area; when that animation ends, gameOpen draws a new round, hands answer i to bubble i, and
 * slides them back up.
 */
package com.prirevex.babygamer.library.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.game.base.listener.OnGameListener;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorCustom;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;
import com.prirevex.babygamer.library.resourse.ResText;
import com.prirevex.babygamer.library.resourse.ResVector;

import java.util.ArrayList;

/**
 * Every branch of gameReset and both onDraw methods switch on property_style, so it must be set
 * before gameReset runs or any bubble is drawn.
 */
@SuppressLint("HandlerLeak")
public class ActivityGameHandLiftBubbleClickYesOrNo extends ActivityGameBase {

	public final static String type = "hand_lift_bubble_click_yes_or_no";

	/**
	 * Values accepted in the "style" extra. A value matching none of them leaves gameReset's
	 * caption null and its answer list empty.
	 */
	public final static String style_who_is_number_simple = "style_who_is_number_simple";
	public final static String style_who_is_number_medium = "style_who_is_number_medium";
	public final static String style_who_is_number_hardly = "style_who_is_number_hardly";

	public final static String style_how_many_is_number_count_by_goods = "style_how_many_is_number_count_by_goods";
	public final static String style_who_is_letter = "style_who_is_letter";
	public final static String style_who_is_chinese_phonetic = "style_who_is_chinese_phonetic";

	public final static String style_who_is_goods_fruit = "style_who_is_goods_fruit";
	public final static String style_who_is_goods_vegetable = "style_who_is_goods_vegetable";

	public final static String style_max_or_min_number_simple = "style_max_or_min_number_simple";
	public final static String style_max_or_min_number_medium = "style_max_or_min_number_medium";
	public final static String style_max_or_min_number_hardly = "style_max_or_min_number_hardly";

	public final static String style_max_or_min_number_count_by_goods = "style_max_or_min_number_count_by_goods";

	public final static String style_add_or_sub_number_simple = "style_add_or_sub_number_simple";
	public final static String style_add_or_sub_number_medium = "style_add_or_sub_number_medium";
	public final static String style_add_or_sub_number_hardly = "style_add_or_sub_number_hardly";

	/**
	 * Read from the intent in onCreate, before the first gameReset, which compares it with equals
	 * and so needs it non-null.
	 */
	private String property_style;

	private LinearLayout content_game_main;
	private ViewProgress content_game_main_progress;
	private MyCaptionView content_game_main_caption;
	private MyContentAbsoluteLayout content_game_main_content;

	// 内容
	private int[] myContentBubbleLines;
	/**
	 * Total number of bubbles; it is also the number of answers gameReset is asked for.
	 */
	private int myContentBubbleCount;
	private int myContentBubbleMaxLine;
	/**
	 * Side of each bubble view in pixels. The ball's diameter is 0.6 of this, from the 0.3 radius
	 * fraction passed to each bubble.
	 */
	private int myContentBubbleSize;
	/**
	 * Current round's caption and answers. It is replaced by gameOpen, and entry i of its list
	 * belongs to the bubble at index i of myContentBubbleList.
	 */
	private MyGameParam myContentBubbleAnswers;
	/**
	 * One entry per bubble view, in creation order. gameOpen and gameClose walk it by index to
	 * animate and to hand out answers.
	 */
	private ArrayList<MyAnimationParam> myContentBubbleList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before gameReset below, which branches on this value.
		property_style = getIntent().getStringExtra("style");

		// 内容
		myContentBubbleLines = new int[] { 3, 2 };
		myContentBubbleCount = 0;
		myContentBubbleMaxLine = 0;
		for (int i = 0; i < myContentBubbleLines.length; i++) {
			myContentBubbleCount += myContentBubbleLines[i];
			myContentBubbleMaxLine = Math.max(myContentBubbleLines[i],
					myContentBubbleMaxLine);
		}
		// 150 dp per bubble. At density 2 that is 300 px, and three across need 900 px, so on a
		// 720 px wide screen the size drops to 720 / 3 = 240.
		myContentBubbleSize = (int) (150 * displayMetrics.density);
		// 适应
		if (myContentBubbleSize * myContentBubbleMaxLine > displayMetrics.widthPixels) {
			myContentBubbleSize = displayMetrics.widthPixels
					/ myContentBubbleMaxLine;
		}
		myContentBubbleList = new ArrayList<MyAnimationParam>();

		// 生成内容
		myContentBubbleAnswers = gameReset(myContentBubbleCount);

		// 内容
		LayoutInflater.from(this).inflate(
				R.layout.activity_game_hand_lift_bubble_click_yes_or_no,
				(FrameLayout) findViewById(R.id.content_game));

		content_game_main = (LinearLayout) findViewById(R.id.content_game_main);
		// The top column takes weight 0.6 against 0.4 for the bubble area added at the end of
		// onCreate.
		LinearLayout content_game_main_top = new LinearLayout(this);
		content_game_main_top.setOrientation(LinearLayout.VERTICAL);
		content_game_main.addView(content_game_main_top,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));

		// Progress bar with levelsCount steps. Each right answer adds one step in the bubbles'
		// onSuccess handler.
		content_game_main_progress = new ViewProgress(this,
				displayMetrics, levelsCount,
				(VarHelper.title) * displayMetrics.density,
				200 * displayMetrics.density, offsetTop);
		content_game_main_top.addView(content_game_main_progress,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						(int) ((VarHelper.title + VarHelper.margin * 2) * displayMetrics.density)));

		// Fills the rest of the top column under the progress bar.
		content_game_main_caption = new MyCaptionView(this, myContentBubbleAnswers.caption, myContentBubbleAnswers.resource);
		content_game_main_top.addView(content_game_main_caption,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		// Bubble positions need this layout's width and height, which are only known after the
		// first layout pass, so the bubbles are built in a global layout listener.
		content_game_main_content = new MyContentAbsoluteLayout(this);
		content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					// Keeps the bubbles from being built twice. Below Jelly Bean the listener is
					// never removed, so this flag alone stops later layout passes from adding more
					// bubbles.
					private boolean first = true;

					@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
					public void onGlobalLayout() {
						if (first) {
							first = false;

							try {
								// removeOnGlobalLayoutListener exists only from API 16, hence the
								// version check.
								if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
									content_game_main_content
											.getViewTreeObserver()
											.removeOnGlobalLayoutListener(this);
								}
							} catch (NumberFormatException e) {
							}
							// 生成颜色
							ArrayList<DrawRgbColor> data_colors = ColorHelper
									.getRandomColor(myContentBubbleCount);

							// Flat index across all rows into the answers and colors: row 0 gets 0
							// to 2 and row 1 gets 3 and 4.
							int count_add = -1;
							for (int i = 0; i < myContentBubbleLines.length; i++) {
								// 获取、计算、定义
								int iLineCount = myContentBubbleLines[i];
								// Centers the row horizontally. At 720 px wide with 240 px
								// bubbles, the row of three starts at 0 and the row of two at 120.
								int left_x = (int) ((content_game_main_content
										.getWidth() - iLineCount
										* myContentBubbleSize) * 0.5);

								for (int j = 0; j < iLineCount; j++) {
									count_add++;
									// Rect
									int x = left_x + j * myContentBubbleSize;
									// Each row sits one ball diameter (2 × 0.3 × size) lower than
									// the one above. With 240 px bubbles, row 1 starts at y = 144.
									int y = (int) (i * myContentBubbleSize
											* 0.3f * 2);
									int w = myContentBubbleSize;
									// The view reaches the bottom of the area, so the string drawn
									// below the ball runs to the bottom edge.
									int h = (content_game_main_content
											.getHeight() - y);

									// 0.3 is the ball radius as a fraction of the view's width.
									final MyContentBubbleView myContent = new MyContentBubbleView(
											ActivityGameHandLiftBubbleClickYesOrNo.this,
											myContentBubbleAnswers.list
													.get(count_add), 0.3f,
											data_colors.get(count_add));
									myContent
											.setLayoutParams(new AbsoluteLayout.LayoutParams(
													w, h, x, y));
									myContent
											.setOnGameListener(new OnGameListener() {

												@Override
												public void onSuccess(View view) {

													// Only a right pick reaches here, so the progress
													// counts rounds won.
													content_game_main_progress
															.setProgress(content_game_main_progress
																	.getProgress() + 1);

													// Screen position of the view's top-left plus half
													// its width and 0.3 of its size, which is the center
													// of the ball, where the star appears.
													int[] location = new int[2];
													view.getLocationOnScreen(location);
													location[0] = (int) (location[0] + myContentBubbleSize * 0.5);
													location[1] = (int) (location[1] + myContentBubbleSize * 0.3f);
													alertStar(
															location,
															new ActivityGameBase.OnSuccessWaitingListener() {

																@Override
																public void onEnd(
																		String tag) {
																	// After the star, either show the final success
																	// dialog once levelsCount rounds are done, or go
																	// straight to the next round.
																	if (content_game_main_progress
																			.getProgress() >= levelsCount) {
																		alertSuccess(new ActivityGameBase.OnClickListener() {

																			@Override
																			public void onReset(
																					String tag) {
																				// Restarting from the success dialog empties the
																				// progress bar before the next round slides in.
																				content_game_main_progress
																						.setProgress(0);
																				gameClose();
																			}
																		});
																	} else {

																		gameClose();
																	}

																}
															});

												}

												@Override
												public void onError(View view) {

												}
											});
									// AbsoluteLayout places the bubble at the x and y given in its
									// layout params.
									content_game_main_content.addView(myContent);

									// Stores the area height as the hidden start and end position
									// for the slide animations, and y as the resting position.
									// Both are read now, during this layout pass.
									myContentBubbleList
											.add(new MyAnimationParam(
													myContent,
													content_game_main_content
															.getHeight(), y));
								}
							}

						}
					}
				});
		// Added after the listener is registered, so the listener's first call sees this view laid
		// out with its real size.
		content_game_main.addView(content_game_main_content,
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));

	}

	@Override
	public void destroy() {

	}

	@SuppressLint("DefaultLocale")
	private MyGameParam gameReset(int count) {
		destroy();

		// Lowercased country code. "cn" picks the name at index 1 of a goods entry, "tw" index 2,
		// and any other country index 3.
		String country = getResources().getConfiguration().locale.getCountry()
				.toLowerCase();

		// 获取 词语 和 位置
		MyGameParam tmpGame = new MyGameParam();
		tmpGame.list = new ArrayList<MyAnswerParam>();

		if (property_style.equals(style_who_is_number_simple)
				|| property_style.equals(style_who_is_number_medium)
				|| property_style.equals(style_who_is_number_hardly)) {
			ArrayList<Integer> data_numbers = null;
			if (property_style.equals(style_who_is_number_simple)) {
				data_numbers = ResText.getNumberSimple(count, 0);
			} else if (property_style
					.equals(style_who_is_number_medium)) {
				data_numbers = ResText.getNumberMedium(count, 0);
			} else if (property_style.equals(style_who_is_number_hardly)) {
				data_numbers = ResText.getNumberHardly(count, 0);
			}

			// Picks which of the drawn numbers is the right one. Its value also becomes the
			// caption's detail.
			int index = (int) Math.floor(Math.random() * data_numbers.size());
			for (int i = 0; i < data_numbers.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				param.value = data_numbers.get(i).toString();
				if (i == index) {
					param.correct = true;

					// The caption ends in "|" plus the value, which MyCaptionView shows large
					// under the prompt.
					tmpGame.caption = getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_who_is_number_description)
							+ "|" + param.value;
					tmpGame.resource = "";
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style
				.equals(style_add_or_sub_number_simple)
				|| property_style
						.equals(style_add_or_sub_number_medium)
				|| property_style
						.equals(style_add_or_sub_number_hardly)) {
			ArrayList<Integer> data_numbers = null;
			if (property_style.equals(style_add_or_sub_number_simple)) {
				data_numbers = ResText.getNumberSimple(2, 0);
			} else if (property_style
					.equals(style_add_or_sub_number_medium)) {
				data_numbers = ResText.getNumberMedium(2, 0);
			} else if (property_style
					.equals(style_add_or_sub_number_hardly)) {
				data_numbers = ResText.getNumberHardly(2, 0);
			}

			int a = 0;
			int b = 0;
			// Orders the two numbers so that a ≥ b, which keeps a subtraction from going below
			// zero. For example, 3 and 7 become a = 7, b = 3.
			if (data_numbers.get(0) > data_numbers.get(1)) {
				a = data_numbers.get(0);
				b = data_numbers.get(1);
			} else {
				a = data_numbers.get(1);
				b = data_numbers.get(0);
			}
			// q is 0 for an addition and 1 for a subtraction. It drives both the caption and the
			// result c.
			int q = (int) Math.floor(Math.random() * 2);

			tmpGame.caption = getResources()
					.getString(
							R.string.hand_lift_bubble_click_yes_or_no_style_add_or_sub_number_description)
					+ "|"
					+ a
					+ (q == 0 ? " + " : " - ")
					+ b
					+ " = ?";
			tmpGame.resource = "";

			int c = 0;
			if (q == 0) {
				// For 7 and 3, c is 10 when adding and 4 when subtracting.
				c = a + b;
			} else {
				c = a - b;
			}
			if (property_style
					.equals(style_add_or_sub_number_simple)) {
				// One fewer number is drawn here, because the result c is inserted into the list
				// afterwards.
				data_numbers = ResText.getNumberSimple(count - 1, c);
			} else if (property_style
					.equals(style_add_or_sub_number_medium)) {
				data_numbers = ResText.getNumberMedium(count - 1, c);
			} else if (property_style
					.equals(style_add_or_sub_number_hardly)) {
				data_numbers = ResText.getNumberHardly(count - 1, c);
			}
			// The insert position is in 0..size, so the count − 1 numbers drawn grow back to
			// count entries and c can land in any slot, the last one included.
			data_numbers.add((int) Math.floor(Math.random()
					* (data_numbers.size() + 1)), c);

			for (int i = 0; i < data_numbers.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				param.value = data_numbers.get(i).toString();
				// Matching is by value, so every entry equal to c is marked correct, not just the
				// inserted one.
				if (data_numbers.get(i) == c) {
					param.correct = true;
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style
				.equals(style_max_or_min_number_simple)
				|| property_style
						.equals(style_max_or_min_number_medium)
				|| property_style
						.equals(style_max_or_min_number_hardly)) {
			ArrayList<Integer> data_numbers = null;
			if (property_style.equals(style_max_or_min_number_simple)) {
				data_numbers = ResText.getNumberSimple(count, 0);
			} else if (property_style
					.equals(style_max_or_min_number_medium)) {
				data_numbers = ResText.getNumberMedium(count, 0);
			} else if (property_style
					.equals(style_max_or_min_number_hardly)) {
				data_numbers = ResText.getNumberHardly(count, 0);
			}
			// The first element seeds both max and min, so the loop works for any non-empty list.
			int max = 0;
			int min = 0;
			for (int i = 0; i < data_numbers.size(); i++) {
				if (i == 0) {
					max = data_numbers.get(i);
					min = data_numbers.get(i);
				} else {
					max = Math.max(max, data_numbers.get(i));
					min = Math.min(min, data_numbers.get(i));
				}
			}
			// q is 0 to ask for the largest number and 1 for the smallest; the caption detail
			// shows the matching localized word.
			int q = (int) Math.floor(Math.random() * 2);

			tmpGame.caption = getResources()
					.getString(
							R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_description)
					+ "|"
					+ (q == 0 ? getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_description_max)
							: getResources()
									.getString(
											R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_description_min));
			tmpGame.resource = "";

			int c = (q == 0 ? max : min);

			for (int i = 0; i < data_numbers.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				param.value = data_numbers.get(i).toString();
				// Every entry equal to the chosen extreme counts as correct, so tied values are
				// all right answers.
				if (data_numbers.get(i) == c) {
					param.correct = true;
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style.equals(style_who_is_letter)) {
			// Same scheme as the number styles: one random letter is correct and is shown in the
			// caption.
			ArrayList<String> datas = ResText.getLetters(count, "");
			// 生成位置
			int index = (int) Math.floor(Math.random() * datas.size());
			for (int i = 0; i < datas.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				param.value = datas.get(i).toString();
				if (i == index) {
					param.correct = true;

					tmpGame.caption = getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_who_is_letter_description)
							+ "|" + param.value;
					tmpGame.resource = "";
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style.equals(style_who_is_chinese_phonetic)) {
			ArrayList<String[]> datas = ResText.getChinesePhonetic(count, "");
			// 生成位置
			int index = (int) Math.floor(Math.random() * datas.size());
			for (int i = 0; i < datas.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				// Only the first string of each phonetic entry is shown, both on the bubble and in
				// the caption.
				param.value = datas.get(i)[0].toString();
				if (i == index) {
					param.correct = true;

					tmpGame.caption = getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_who_is_chinese_phonetic_description)
							+ "|" + param.value;
					tmpGame.resource = "";
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style.equals(style_who_is_goods_fruit)
				|| property_style.equals(style_who_is_goods_vegetable)) {
			ArrayList<String[]> datas = null;
			if (property_style.equals(style_who_is_goods_fruit)) {
				datas = ResCartoon.getGoods(count,
						ResCartoon.type_goods_fruit);
			} else if (property_style
					.equals(style_who_is_goods_vegetable)) {
				datas = ResCartoon.getGoods(count,
						ResCartoon.type_goods_vegetable);
			}
			// 生成位置
			int index = (int) Math.floor(Math.random() * datas.size());
			for (int i = 0; i < datas.size(); i++) {
				String[] pices = datas.get(i);

				MyAnswerParam param = new MyAnswerParam();
				// The bubble shows the picture named by the resource and no text, while the
				// caption names the correct item in the local language.
				param.resource = pices[0];
				param.value = "";
				if (i == index) {
					param.correct = true;

					tmpGame.caption = getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_who_is_goods_description)
							+ "|"
							+ ((country.equals("cn")) ? pices[1] : (country
									.equals("tw")) ? pices[2] : pices[3]);
					tmpGame.resource = "";
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style
				.equals(style_how_many_is_number_count_by_goods)) {
			// One random fruit is used for the whole round. Its picture goes into the caption and
			// its localized name replaces "{?}" in the prompt.
			String[] data_good = ResCartoon.goodsFruit
					.get((int) Math.floor(Math.random()
							* ResCartoon.goodsFruit.size()));
			ArrayList<Integer> data_numbers = ResText
					.getNumberSimple(count, 0);
			// 生成位置
			int index = (int) Math.floor(Math.random() * data_numbers.size());
			for (int i = 0; i < data_numbers.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				param.resource = "";
				param.value = data_numbers.get(i).toString();
				if (i == index) {
					param.correct = true;

					// The detail after "|" is the correct number, which MyCaptionView parses and
					// draws as that many fruit pictures.
					tmpGame.caption = getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_how_many_is_number_count_by_goods_description)
							.replace(
									"{?}",
									(country.equals("cn")) ? data_good[1]
											: (country.equals("tw")) ? data_good[2]
													: data_good[3])
							+ "|" + param.value;
					// The only branch that gives the caption a non-empty resource; MyCaptionView
					// reads it only for this style.
					tmpGame.resource = data_good[0];
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		} else if (property_style
				.equals(style_max_or_min_number_count_by_goods)) {
			String[] data_good = ResCartoon.goodsFruit
					.get((int) Math.floor(Math.random()
							* ResCartoon.goodsFruit.size()));
			ArrayList<Integer> data_numbers = ResText
					.getNumberSimple(count, 0);
			int max = 0;
			int min = 0;
			for (int i = 0; i < data_numbers.size(); i++) {
				if (i == 0) {
					max = data_numbers.get(i);
					min = data_numbers.get(i);
				} else {
					max = Math.max(max, data_numbers.get(i));
					min = Math.min(min, data_numbers.get(i));
				}
			}
			int q = (int) Math.floor(Math.random() * 2);

			// The prompt names the fruit, and the detail asks for either the largest or the
			// smallest count.
			tmpGame.caption = getResources()
					.getString(
							R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_description)
					.replace(
							"{?}",
							(country.equals("cn")) ? data_good[1] : (country
									.equals("tw")) ? data_good[2]
									: data_good[3])
					+ "|"
					+ ((q == 0) ? getResources()
							.getString(
									R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_description_max)
							: getResources()
									.getString(
											R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_description_min));
			tmpGame.resource = "";

			int c = ((q == 0) ? max : min);
			for (int i = 0; i < data_numbers.size(); i++) {
				MyAnswerParam param = new MyAnswerParam();

				// Each bubble gets the same fruit picture; its value is how many copies it draws.
				param.resource = data_good[0];
				param.value = data_numbers.get(i).toString();
				if (data_numbers.get(i) == c) {
					param.correct = true;
				} else {
					param.correct = false;
				}

				tmpGame.list.add(param);
			}
		}

		return tmpGame;
	}

	private void gameOpen() {

		myContentBubbleAnswers = gameReset(myContentBubbleCount);

		// caption
		content_game_main_caption.setCaption(
				myContentBubbleAnswers.caption,
				myContentBubbleAnswers.resource);

		// content
		for (int i = 0; i < myContentBubbleList.size(); i++) {
			MyAnimationParam param = myContentBubbleList.get(i);
			((MyContentBubbleView) param.obj).setAnswer(myContentBubbleAnswers.list.get(i));

			// Slides each bubble up from the bottom of the area to its row. A random duration
			// between 200 and 500 ms makes the bubbles arrive one after another.
			ObjectAnimator.ofFloat(param.obj, "y", param.height, param.y)
					.setDuration((long) (200 + Math.random() * (500 - 200)))
					.start();
		}
	}

	private void gameClose() {

		// content
		Animator[] animators = new Animator[myContentBubbleList.size()];
		for (int i = 0; i < myContentBubbleList.size(); i++) {
			MyAnimationParam param = myContentBubbleList.get(i);
			animators[i] = ObjectAnimator.ofFloat(param.obj, "y", param.y,
					param.height);
		}

		AnimatorSet set = new AnimatorSet();
		set.playTogether(animators);
		set.setDuration(250);
		set.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			// The next round is built only after the bubbles are out of sight, so the answers
			// never change while they are on screen.
			@Override
			public void onAnimationEnd(Animator animation) {
				gameOpen();

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		set.start();
	}

	/**
	 * Plain AbsoluteLayout, which lets each bubble be placed at the pixel x and y computed in
	 * onCreate.
	 */
	private class MyContentAbsoluteLayout extends AbsoluteLayout {

		public MyContentAbsoluteLayout(Context context) {
			super(context);
		}

	}

	/**
	 * Slide positions for one bubble view: height is the hidden position at the bottom of the
	 * area, and y is the resting row position.
	 */
	private class MyAnimationParam {
		public float y;
		public View obj;
		public float height;

		public MyAnimationParam(View _obj, float _height, float _y) {
			obj = _obj;
			height = _height;
			y = _y;
		}
	}

	private class MyCaptionView extends View {

		private DrawCartoon boardData;
		private String caption;
		private String resource;

		public MyCaptionView(Context context, String c, String r) {
			super(context);

			caption = c;
			resource = r;

			// board
			boardData = ShapeDataHelper.getDataCartoon(
					ResCartoon.whiteBoards.get((int) Math.floor(Math.random()
							* ResCartoon.whiteBoards.size())), null);
			DrawRgbColor color = ColorHelper.colors.get((int) Math
					.floor(Math.random() * ColorHelper.colors.size()));
			// Removes all borders. The first shape is filled white and the second with the random
			// color at alpha 100, leaving further shapes with their own backgrounds.
			for (int i = 0; i < boardData.datas.size(); i++) {
				DrawVector data = boardData.datas.get(i);
				data.stroke = 0;
				data.originalBorder = null;

				if (i == 0) {
					DrawVectorColorSolid draw = new DrawVectorColorSolid();
					draw.color = Color.WHITE;

					data.originalBackground = draw;
				} else if (i == 1) {
					DrawVectorColorSolid draw = new DrawVectorColorSolid();
					draw.color = Color.argb(100, color.r, color.g, color.b);

					data.originalBackground = draw;
				}
			}
		}

		public void setCaption(String c, String r) {
			// Invalidating makes onDraw run again with the new caption and resource.
			caption = c;
			resource = r;

			this.invalidate();
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT);

			// The board fills the middle 80% of the view in both directions.
			ShapeDrawHelper.setDrawCartoonShape(canvas, boardData,
					new DrawRectangle(getWidth() * 0.5, getHeight() * 0.5,
							getWidth() * 0.8, getHeight() * 0.8));

			// Both branches below read captions[1], so every caption must contain a "|".
			String[] captions = caption.split("\\|");

			// The prompt is drawn twice at the same spot: first with a thick white stroke, then a
			// plain gray fill, which gives outlined text.
			Paint paint = new Paint();

			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(30 * displayMetrics.density);
			paint.setFakeBoldText(true);
			paint.setColor(Color.WHITE);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(5 * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			// Subtracting the descent keeps the lowest parts of the glyphs just above 40% of the
			// height.
			canvas.drawText(captions[0], getWidth() * 0.5f, getHeight() * 0.4f
					- paint.getFontMetrics().descent, paint);

			paint.reset();
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setTextSize(30 * displayMetrics.density);
			paint.setColor(Color.GRAY);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			canvas.drawText(captions[0], getWidth() * 0.5f, getHeight() * 0.4f
					- paint.getFontMetrics().descent, paint);

			// The counting style shows the detail as pictures instead of text.
			if (property_style.equals(style_how_many_is_number_count_by_goods)) {
				int count = Integer.parseInt(captions[1]);
				// Each fruit gets a cell of 60% of the width divided by the count, capped at 30%
				// of the height. For 1000 × 400 and a count of 4, 150 is cut to 120, and the first
				// center is (1000 − 480) / 2 + 60 = 320.
				float size = getWidth() * 0.6f / count;
				if (size > getHeight() * 0.3f) {
					size = getHeight() * 0.3f;
				}
				float start_x = (getWidth() - count * size) * 0.5f + size
						* 0.5f;

				float width = 0;
				float height = 0;
				DrawCartoon data = ShapeDataHelper.getDataCartoon(resource, null);
				// The picture's longer side fills 90% of the cell and the other side follows the
				// picture's ratio.
				if (data.ratio > 1) {
					width = size * 0.9f;
					height = (float) (width / data.ratio);
				} else {
					height = size * 0.9f;
					width = (float) (height * data.ratio);
				}

				// The fruit is rendered once into a bitmap, which is drawn count times and then
				// recycled.
				Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height,
						Bitmap.Config.ARGB_4444);
				Canvas c = new Canvas(bitmap);
				ShapeDrawHelper.setDrawCartoonShape(c, data,
						new DrawRectangle(bitmap.getWidth() * 0.5,
								bitmap.getHeight() * 0.5, bitmap.getWidth(),
								bitmap.getHeight()));

				for (int i = 0; i < count; i++) {
					// Cells run left to right from start_x, each picture centered at half a cell
					// below the vertical middle.
					canvas.drawBitmap(
							bitmap,
							null,
							new RectF(i * size + start_x - width * 0.5f,
									getHeight() * 0.5f + size * 0.5f - height
											* 0.5f, i * size + start_x + width
											* 0.5f, getHeight() * 0.5f + size
											* 0.5f + height * 0.5f), paint);
				}

				bitmap.recycle();
			} else {
				// Otherwise the detail is drawn large: first a thick white stroke, then a green
				// fill.
				paint.reset();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(50 * displayMetrics.density);
				paint.setFakeBoldText(true);
				paint.setColor(Color.WHITE);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
				paint.setStrokeWidth(10 * displayMetrics.density);
				paint.setStrokeCap(Paint.Cap.SQUARE);
				// Subtracting the ascent, which is negative, pushes the baseline down so the tops
				// of the glyphs sit near the vertical middle.
				canvas.drawText(captions[1], getWidth() * 0.5f, getHeight()
						* 0.5f - paint.getFontMetrics().ascent, paint);

				paint.reset();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(50 * displayMetrics.density);
				paint.setFakeBoldText(true);
				paint.setColor(ColorHelper.GREEN);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				canvas.drawText(captions[1], getWidth() * 0.5f, getHeight()
						* 0.5f - paint.getFontMetrics().ascent, paint);
			}
		}

	}

	private class MyContentBubbleView extends View {

		private MyAnswerParam param;
		/**
		 * Ball radius as a fraction of the view's width. The ball's center is also that far below
		 * the top.
		 */
		private float radius;
		/**
		 * "" means not yet picked, "yes" marks a wrong pick drawn with the red error icon, and
		 * "no" marks a right pick drawn with the green success icon.
		 */
		private String selectState = "";
		private DrawRgbColor color;
		private OnGameListener onGameListener;

		public MyContentBubbleView(Context context, MyAnswerParam _param,
				float _radius, DrawRgbColor _color) {
			super(context);
			param = _param;
			radius = _radius;
			color = _color;

		}

		public void setAnswer(MyAnswerParam _param){
			// Clears the pick mark, which re-enables touch handling for the new round.
			param = _param;
			selectState = "";
			
			invalidate();
		}

		public void setOnGameListener(OnGameListener l) {
			onGameListener = l;
		}

		@SuppressLint("DrawAllocation")
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			canvas.drawColor(Color.TRANSPARENT);

			Matrix m = new Matrix();
			Path p = new Path();
			Paint paint = new Paint();

			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.WHITE);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2 * displayMetrics.density);
			paint.setStrokeCap(Paint.Cap.SQUARE);
			p.reset();

			// The string runs from the ball's center to the bottom of the view; the ball is drawn
			// over its upper end.
			p.moveTo(getWidth() * 0.5f, getWidth() * radius);
			p.lineTo(getWidth() * 0.5f, getHeight());
			canvas.drawPath(p, paint);

			// Picture area for the two card styles: 20% to 80% of the width across and 0 to 60% of
			// the width down, inset by the shadow plus 5 dp on every side.
			RectF rect = new RectF(
					getWidth()
							* 0.2f
							+ (VarHelper.shadow + 5) * displayMetrics.density,
					(VarHelper.shadow + 5) * displayMetrics.density,
					getWidth()
							* 0.8f
							- (VarHelper.shadow + 5) * displayMetrics.density,
					getWidth()
							* 0.6f
							- (VarHelper.shadow + 5) * displayMetrics.density);
			// Card style: a faint rounded card with a white one inset by the shadow, filled with
			// value copies of the picture.
			if (property_style
					.equals(style_max_or_min_number_count_by_goods)) {
				// 阴影
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(30, 255, 255, 255));
				canvas.drawRoundRect(new RectF(getWidth() * 0.2f, 0,
						getWidth() * 0.8f, getWidth() * 0.6f), getWidth() * 0.1f,
						getWidth() * 0.1f, paint);

				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRoundRect(new RectF(getWidth() * 0.2f
						+ VarHelper.shadow * displayMetrics.density,
						VarHelper.shadow * displayMetrics.density, getWidth()
								* 0.8f - VarHelper.shadow
								* displayMetrics.density, getWidth() * 0.6f
								- VarHelper.shadow * displayMetrics.density),
						getWidth() * 0.075f, getWidth() * 0.075f, paint);

				DrawCartoon data = ShapeDataHelper.getDataCartoon(param.resource, null);
				// The picture is rendered with its longer side at 500 px, then scaled into the
				// card by drawImageInRect.
				int width = 500;
				int height = 500;
				if (data.ratio > 1) {
					width = 500;
					height = (int) (width / data.ratio);
				} else {
					height = 500;
					width = (int) (height * data.ratio);
				}

				Bitmap bitmap = Bitmap.createBitmap(width, height,
						Bitmap.Config.ARGB_4444);
				Canvas c = new Canvas(bitmap);
				ShapeDrawHelper.setDrawCartoonShape(c, data,
						new DrawRectangle(bitmap.getWidth() * 0.5,
								bitmap.getHeight() * 0.5, bitmap.getWidth(),
								bitmap.getHeight()));

				ShapeDrawHelper.drawImageInRect(canvas, rect,
						Integer.parseInt(param.value), bitmap);
				bitmap.recycle();
			} else if (property_style.equals(style_who_is_goods_fruit)
					|| property_style.equals(style_who_is_goods_vegetable)) {
				// 阴影
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(30, 255, 255, 255));
				canvas.drawRoundRect(new RectF(getWidth() * 0.2f, 0,
						getWidth() * 0.8f, getWidth() * 0.6f), getWidth() * 0.1f,
						getWidth() * 0.1f, paint);

				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRoundRect(new RectF(getWidth() * 0.2f
						+ VarHelper.shadow * displayMetrics.density,
						VarHelper.shadow * displayMetrics.density, getWidth()
								* 0.8f - VarHelper.shadow
								* displayMetrics.density, getWidth() * 0.6f
								- VarHelper.shadow * displayMetrics.density),
						getWidth() * 0.075f, getWidth() * 0.075f, paint);

				// Goods style: the same card holding one picture, fitted into rect without
				// stretching.
				DrawCartoon data = ShapeDataHelper.getDataCartoon(param.resource, null);

				float old_width = rect.right - rect.left;
				float old_height = rect.bottom - rect.top;
				Log.i("bubble_view", "old size:" + old_width + "," + old_height);
				
				float new_width = 0;
				float new_height = 0;
				// For example, a 200 × 150 rect has ratio 1.33. A picture with ratio 2 is limited
				// by the width, giving 200 × 100, and one with ratio 0.5 is limited by the height,
				// giving 75 × 150.
				if (data.ratio > old_width / old_height) {
					new_width = old_width;
					new_height = (float) (new_width / data.ratio);
				} else {
					new_height = old_height;
					new_width = (float) (new_height * data.ratio);
				}
				Log.i("bubble_view", "new size:" + new_width + "," + new_height);
				
				ShapeDrawHelper.setDrawCartoonShape(canvas, data,
						new DrawRectangle(rect.left + old_width * 0.5, rect.top
								+ old_height * 0.5, new_width,
								new_height));
			} else {
				// Default style: three circles around the ball center, a faint outer one, a white
				// one inset by the shadow, and a tinted gradient one inset further by the margin,
				// with the value written on top.
				float rd = getWidth() * radius;
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(30, 255, 255, 255));
				canvas.drawCircle(getWidth() * 0.5f, getWidth() * radius, rd,
						paint);

				rd = getWidth() * radius - VarHelper.shadow
						* displayMetrics.density;
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawCircle(getWidth() * 0.5f, getWidth() * radius, rd,
						paint);

				// 计算
				rd = getWidth() * radius
						- (VarHelper.margin + VarHelper.shadow)
						* displayMetrics.density;
				// 颜色
				m.reset();
				Shader bgShader = new RadialGradient(getWidth() * 0.5f,
						getWidth() * radius, rd, new int[] {
								Color.argb(20, color.r, color.g, color.b),
								Color.argb(50, color.r, color.g, color.b) },
						new float[] { 0.0f, 255f }, Shader.TileMode.CLAMP);
				bgShader.setLocalMatrix(m);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setShader(bgShader);
				canvas.drawCircle(getWidth() * 0.5f, getWidth() * radius, rd,
						paint);

				paint.reset();
				paint.setTextAlign(Paint.Align.CENTER);
				// The text size equals the inner radius. Half the measured text height is added to
				// the baseline to center the glyphs on the ball.
				paint.setTextSize(rd);
				paint.setColor(Color.GRAY);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				Rect r = new Rect();
				paint.getTextBounds(param.value, 0, param.value.length(), r);
				canvas.drawText(param.value, getWidth() * 0.5f, getWidth()
						* radius + (r.bottom - r.top) * 0.5f, paint);
			}

			if (selectState.equals("yes")) {
				DrawVectorColorSolid vectorDraw = new DrawVectorColorSolid();
				vectorDraw.color = Color.RED;

				DrawVectorColorCustom vectorColor = new DrawVectorColorCustom();
				vectorColor.stroke = 0;
				vectorColor.border = null;
				vectorColor.background = vectorDraw;

				DrawVector data = ShapeDataHelper.getDataVector(ResVector.error, vectorColor);
				// The icon is centered on the ball and sized to one radius square.
				ShapeDrawHelper.setDrawVectorShape(canvas, data,
						new DrawRectangle(getWidth() * 0.5f, getWidth() * radius, 
								getWidth() * radius, getWidth() * radius));
			} else if (selectState.equals("no")) {
				DrawVectorColorSolid vectorDraw = new DrawVectorColorSolid();
				vectorDraw.color = ColorHelper.GREEN;

				DrawVectorColorCustom vectorColor = new DrawVectorColorCustom();
				vectorColor.stroke = 0;
				vectorColor.border = null;
				vectorColor.background = vectorDraw;

				DrawVector data = ShapeDataHelper.getDataVector(ResVector.success, vectorColor);
				ShapeDrawHelper.setDrawVectorShape(canvas, data,
						new DrawRectangle(getWidth() * 0.5f, getWidth() * radius, 
								getWidth() * radius, getWidth() * radius));
			}
		}

		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Once picked, the bubble ignores touches until setAnswer clears selectState.
			if (selectState.equals("")) {
				// Only ACTION_UP is acted on. Returning true below also for ACTION_DOWN is what
				// makes the view receive the later ACTION_UP.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_UP:
					// Accepts releases only inside the top square of the view, which is as wide as
					// the view and contains the whole ball.
					if (event.getX() > 0 && event.getX() < this.getWidth()
							&& event.getY() > 0
							&& event.getY() < this.getWidth()) {
						// Hit test: the ball circle is drawn into an empty bitmap the size of that
						// square, and the pixel under the finger tells whether the touch landed on
						// the ball. In the card styles the hit area is still this circle.
						Bitmap tmpBitmap = Bitmap.createBitmap(this.getWidth(),
								this.getWidth(), Bitmap.Config.ARGB_4444);
						Canvas tmpCanvas = new Canvas(tmpBitmap);
						Paint tmpPaint = new Paint();
						tmpPaint.setColor(Color.RED);
						tmpCanvas.drawColor(Color.TRANSPARENT,
								PorterDuff.Mode.CLEAR);
						tmpCanvas.drawCircle(this.getWidth() * 0.5f,
								this.getWidth() * radius, this.getWidth()
										* radius, tmpPaint);
						// 点击位置值
						int localPixelColor = tmpBitmap.getPixel((int) event
								.getX(), (int) event.getY());

						if (localPixelColor != Color.TRANSPARENT) {
							if (param.correct) {
								this.selectState = "no";
								this.invalidate();

								// Marks the pick before calling the listener, which starts the
								// star and then the next round.
								onGameListener.onSuccess(this);
							} else {
								this.selectState = "yes";
								this.invalidate();
								
								// A wrong pick only plays the error sound. The player is released
								// when playback completes, and creation can return null, hence the
								// check.
								MediaPlayer mediaPlayer = MediaPlayer.create(getContext(), R.raw.alert_error);
								if(null != mediaPlayer){
									mediaPlayer.start();
									mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										
										@Override
										public void onCompletion(MediaPlayer mp) {
											mediaPlayer.release();
										}
									});
								}
							}
						}

						// The hit-test bitmap is only needed for this one touch.
						tmpBitmap.recycle();
					}
					break;
				}
			}

			return true;
		}
	}

	/**
	 * One round: caption holds "prompt|detail", resource is the caption's picture (used only by
	 * the counting style), and list holds one answer per bubble.
	 */
	private class MyGameParam {
		public String caption;
		public String resource;
		public ArrayList<MyAnswerParam> list;
	}

	/**
	 * One bubble's answer: value is the text or count shown, resource is the picture for the goods
	 * and card styles, and correct marks a right pick.
	 */
	private class MyAnswerParam {
		public String value;
		public String resource;
		public boolean correct;
	}
}
