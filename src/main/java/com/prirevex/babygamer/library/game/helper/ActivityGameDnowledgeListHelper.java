/*
 * Prepares static state that a knowledge-list screen reads after initData runs: a themed
 * background bitmap, a title, a row layout, two sizes, and listAnswer, whose entries each pair
 * text with a square card bitmap. The style string is matched twice: first to choose the layout
 * and title, then to choose how the cards are drawn. Every card starts the same way: clip to a
 * rounded rectangle inset by the margin, then fill it white, so later drawing stays inside the
 * rounded corners. The fields are plain statics that each call overwrites, so callers must run
 * initData before reading them.
 */
package com.prirevex.babygamer.library.game.helper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.game.ActivityGameDnowledgeListDetails.MyAnimationParam;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawThemeColor;
import com.prirevex.babygamer.library.kiting.view.bg.ViewBackground;
import com.prirevex.babygamer.library.resourse.ResCartoon;
import com.prirevex.babygamer.library.resourse.ResText;

import java.util.ArrayList;

public class ActivityGameDnowledgeListHelper {
    /**
     * One entry per item in the chosen style, in resource or numeric order; the list is rebuilt on
     * every call.
     */
    public static ArrayList<MyAnimationParam> listAnswer;
    public static String title;
	/**
	 * Side of each square card bitmap in pixels, equal to the shorter side of the usable screen.
	 */
	public static int maxSize;
    /**
     * First value from ShapeDataHelper.getDataBlxSize for the current layout and the screen area
     * left below four title heights.
     */
    public static int minSize;
    /**
     * Number of items in each row; the entries sum to the item count for the number and letter
     * styles (3+3+3=9 digits, 7+7+6+6=26 letters).
     */
    public static int[] listLayout;
	/**
	 * Full-width background, sized to the screen height minus offsetBottom.
	 */
	public static Bitmap background;
	public static Bitmap background3d;    
    
	/**
	 * DefaultLocale is suppressed because toLowerCase and toUpperCase are called without a Locale.
	 * An unrecognised property_style leaves listLayout and title unchanged from any earlier call,
	 * and it still gets a background and an empty listAnswer.
	 */
	@SuppressLint("DefaultLocale") 
    public static void initData(ActivityBase context, String property_style) {		
		DrawThemeColor themeColor = ColorHelper.getTheme(-1);
		// ARGB_4444 halves the memory of ARGB_8888 for a full-screen bitmap, at the cost of colour
		// depth.
		background = Bitmap.createBitmap(context.displayMetrics.widthPixels, context.displayMetrics.heightPixels - context.offsetBottom, Bitmap.Config.ARGB_4444);	
		Canvas canvasBg = new Canvas(background);
		ViewBackground.drawBackground(canvasBg, new ViewBackground.Background(ViewBackground.Background.getType(), themeColor.background_back, themeColor.background_front1, themeColor.background_front2),
				context.displayMetrics, background.getWidth(), background.getHeight());
		// The lowercased country code is used only by the goods styles, where "tw" selects the
		// alternative Chinese text column.
		String device_language = context.getResources().getConfiguration().locale.getCountry().toLowerCase();
		// Float division gives the aspect ratio; for example 720x1280 with no bottom offset gives
		// 0.5625, so maxSize becomes the width, 720.
		float ratioScreen = Float.valueOf(context.displayMetrics.widthPixels) / Float.valueOf(context.displayMetrics.heightPixels - context.offsetBottom);
		if (ratioScreen < 1.0f) {
			maxSize = context.displayMetrics.widthPixels;
		} else {
			maxSize = context.displayMetrics.heightPixels - context.offsetBottom;
		}
		if (property_style.equals("style_dnowledge_number_simple")) {
			listLayout = new int[] { 3, 3, 3 };		
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_number_title);
		} else if (property_style.equals("style_dnowledge_number_middle")) {
			listLayout = new int[] { 5, 5 };
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_number_title);
		} else if (property_style.equals("style_dnowledge_number_hardly")) {
			listLayout = new int[] { 10, 10, 10, 10, 10, 10, 10, 10 };
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_number_title);
		} else if (property_style.equals("style_dnowledge_number_middle")) {
			listLayout = new int[] { 5, 5 };
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_number_title);
		} else if (property_style.equals("style_dnowledge_number_hardly")) {
			listLayout = new int[] { 10, 10, 10, 10, 10, 10, 10, 10 };
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_number_title);
		} else if (property_style.equals("style_dnowledge_english_letters")) {
			listLayout = new int[] { 7, 7, 6, 6 };
			title = context.getResources().getString(R.string.dnowledge_list_details_style_dnowledge_english_letters_title);
		} else if(property_style.equals("style_dnowledge_china_pinyin_shengmu")) {
    		listLayout = new int[] { 4, 4, 6, 4, 5 };			
    		title = context.getResources().getString(R.string.list_china_pinyin_shengmu);
		} else if(property_style.equals("style_dnowledge_china_pinyin_yunmu")) {
    		listLayout = new int[] { 6, 6, 3, 5, 4 };
    		title = context.getResources().getString(R.string.list_china_pinyin_yunmu);
		} else if(property_style.equals("style_dnowledge_goods_fruit")) {
    		listLayout = new int[] { 3, 3, 3, 3 };	
    		title = context.getResources().getString(R.string.list_goods_fruit_title);
		} else if(property_style.equals("style_dnowledge_goods_vegetable")) {
    		listLayout = new int[] { 4, 4, 4, 3 };	
    		title = context.getResources().getString(R.string.list_goods_vegetable_title);
		}		
		// The height passed in subtracts four title heights and the bottom offset, and the gap is
		// two margins; all dp values are scaled by density.
		minSize = (int) ShapeDataHelper.getDataBlxSize(listLayout, context.displayMetrics.widthPixels, (int)(context.displayMetrics.heightPixels - VarHelper.title * 4 * context.displayMetrics.density - context.offsetBottom), 
				(int)(VarHelper.margin * 2 * context.displayMetrics.density))[0];
		listAnswer = new ArrayList<MyAnimationParam>();
		if (property_style.equals("style_dnowledge_number_simple")
				|| property_style.equals("style_dnowledge_number_middle")
				|| property_style.equals("style_dnowledge_number_hardly")) {
			// Digits 1 to 9 each get their own card: the red digit in the upper half and a random
			// fruit picture, drawn by drawImageInRect with the digit, in the lower half.
			if (property_style.equals("style_dnowledge_number_simple")) {
				Path path = new Path();
				Paint paint = new Paint();
				for (int idata = 1; idata < 10; idata++) {
					MyAnimationParam param = new MyAnimationParam();
					param.english = "" + idata;
					param.maxBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444);
					listAnswer.add(param);
					Canvas canvas = new Canvas(param.maxBitmap);
					// The path and paint are shared across iterations, so both are reset before
					// reuse.
					path.reset();
					RectF rectf = new RectF(VarHelper.margin * context.displayMetrics.density, VarHelper.margin * context.displayMetrics.density,
							maxSize - VarHelper.margin * context.displayMetrics.density, maxSize - VarHelper.margin * context.displayMetrics.density);
					// Corner radius is twice the inset margin.
					path.addRoundRect(rectf, VarHelper.margin * 2 * context.displayMetrics.density, VarHelper.margin * 2 * context.displayMetrics.density, Path.Direction.CCW);
					canvas.clipPath(path);
					paint.reset();
					paint.setAntiAlias(true);
					paint.setColor(Color.argb(255, 255, 255, 255));
					canvas.drawRect(0, 0, maxSize, maxSize, paint);

					float fontsizeLetter = maxSize * 0.4f;
					paint.reset();
					paint.setAntiAlias(true);
					paint.setTextAlign(Paint.Align.CENTER);
					paint.setTextSize(fontsizeLetter);
					paint.setFakeBoldText(true);
					paint.setColor(Color.RED);
					paint.setTypeface(Typeface.DEFAULT_BOLD);
					// Adding half of (-ascent - descent) moves the baseline down so the glyphs
					// look centred on 0.25 of the height; with ascent -30 and descent 8 the
					// baseline is 11 px lower.
					canvas.drawText(param.english.toUpperCase(), maxSize * 0.5f, maxSize * 0.25f
							+ (-paint.getFontMetrics().ascent - paint.getFontMetrics().descent) * 0.5f, paint);
					
					// Math.floor of random times size gives an index from 0 to size-1; column 0 of
					// the entry is the cartoon key.
					String listFruit[] = ResCartoon.goodsFruit.get((int)Math.floor(Math.random() * ResCartoon.goodsFruit.size()));
					DrawCartoon dataCartoon = ShapeDataHelper.getDataCartoon(listFruit[0], null);
					int width, height;
					// The temporary picture's long side is 500 px and the other side follows the
					// ratio: ratio 2 gives 500x250, ratio 0.5 gives 250x500.
					if (dataCartoon.ratio > 1) {
						width = 500;
						height = (int)(width / dataCartoon.ratio);
					} else {
						height = 500;
						width = (int)(height * dataCartoon.ratio);
					}
					Bitmap pic = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
					Canvas cavs = new Canvas(pic);
					ShapeDrawHelper.setDrawCartoonShape(cavs, dataCartoon, new DrawRectangle(0.5 * pic.getWidth(), 0.5 * pic.getHeight(), 
							pic.getWidth(), pic.getHeight()));

					// The target rectangle is the lower half of the card, inset by two margins on
					// the left, right and bottom.
					ShapeDrawHelper.drawImageInRect(canvas,
							new RectF(VarHelper.margin * 2 * context.displayMetrics.density, maxSize * 0.5f, maxSize - VarHelper.margin * 2
									* context.displayMetrics.density, maxSize - VarHelper.margin * 2 * context.displayMetrics.density), idata, pic);
					// The fruit bitmap is needed only for this draw.
					pic.recycle();
				}
			}

			// The middle and hard styles put one blank white card into every entry, so all of
			// those entries share a single Bitmap object and a change to it affects all of them.
			if (property_style.equals("style_dnowledge_number_middle") || property_style.equals("style_dnowledge_number_hardly")) {
				int start = 0, end = 0;
				if (property_style.equals("style_dnowledge_number_middle")) {
					// Values 10 to 19 give 10 entries, which fill the 5+5 layout.
					start = 10;
					end = 20;
				}
				if (property_style.equals("style_dnowledge_number_hardly")) {
					// Values 20 to 99 give 80 entries, which fill the eight rows of 10.
					start = 20;
					end = 100;
				}
				Bitmap maxBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(maxBitmap);
				Path path = new Path();
				path.reset();
				RectF rectf = new RectF(VarHelper.margin * context.displayMetrics.density, VarHelper.margin * context.displayMetrics.density,
						maxSize - VarHelper.margin * context.displayMetrics.density, maxSize - VarHelper.margin * context.displayMetrics.density);
				path.addRoundRect(rectf, VarHelper.margin * 2 * context.displayMetrics.density, VarHelper.margin * 2 * context.displayMetrics.density,
						Path.Direction.CCW);
				canvas.clipPath(path);
				Paint paint = new Paint();
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRect(0, 0, maxSize, maxSize, paint);
				for (int idata = start; idata < end; idata++) {
					MyAnimationParam param = new MyAnimationParam();
					param.english = "" + idata;
					param.maxBitmap = maxBitmap;
					listAnswer.add(param);
				}
			}
		} else if (property_style.equals("style_dnowledge_english_letters")) {
			// Each row is read as letter text in column 0, cartoon key in column 1 and an HTML
			// caption in column 2.
			ArrayList<String[]> letters = ResText.english_letters;
			Path path = new Path();
			Paint paint = new Paint();
			for (int idata = 0; idata < letters.size(); idata++) {
				String[] letter = letters.get(idata);
				MyAnimationParam param = new MyAnimationParam();
				param.english = letter[0];
				param.chinese = letter[2];
				param.maxBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444);
				listAnswer.add(param);

				Canvas canvas = new Canvas(param.maxBitmap);
				path.reset();
				RectF rectf = new RectF(VarHelper.margin * context.displayMetrics.density, VarHelper.margin * context.displayMetrics.density,
						maxSize - VarHelper.margin * context.displayMetrics.density, maxSize - VarHelper.margin * context.displayMetrics.density);
				path.addRoundRect(rectf, VarHelper.margin * 2 * context.displayMetrics.density, VarHelper.margin * 2 * context.displayMetrics.density, Path.Direction.CCW);
				canvas.clipPath(path);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRect(0, 0, maxSize, maxSize, paint);

				DrawCartoon dataCartoon = ShapeDataHelper.getDataCartoon(letter[1], null);
				// The picture is centred in the lower-left quadrant at (0.25, 0.75), with its
				// longer side equal to half the card minus six margins.
				float px = maxSize * 0.25f;
				float py = maxSize * 0.75f;
				float psize = maxSize * 0.5f - VarHelper.margin * 6 * context.displayMetrics.density;
				float pwidth, pheight;
				if (dataCartoon.ratio > 1) {
					pwidth = psize;
					pheight = (float) (pwidth / dataCartoon.ratio);
				} else {
					pheight = psize;
					pwidth = (float) (pheight * dataCartoon.ratio);
				}
				ShapeDrawHelper.setDrawCartoonShape(canvas, dataCartoon, new DrawRectangle(px, py, pwidth, pheight));

				float fontsizeLetter = maxSize * 0.4f;
				paint.reset();
				paint.setAntiAlias(true);
				// The uppercase letter is right-aligned and the lowercase one left-aligned at the
				// centre line, so the pair meets in the middle, as in "Aa".
				paint.setTextAlign(Paint.Align.RIGHT);
				paint.setTextSize(fontsizeLetter);
				paint.setFakeBoldText(true);
				paint.setColor(Color.RED);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				canvas.drawText(param.english.toUpperCase(), maxSize * 0.5f, maxSize * 0.25f
						+ (-paint.getFontMetrics().ascent - paint.getFontMetrics().descent) * 0.5f, paint);

				paint.reset();
				paint.setAntiAlias(true);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(fontsizeLetter);
				paint.setFakeBoldText(true);
				paint.setColor(Color.GRAY);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				canvas.drawText(param.english.toLowerCase(), maxSize * 0.5f, maxSize * 0.25f
						+ (-paint.getFontMetrics().ascent - paint.getFontMetrics().descent) * 0.5f, paint);

				// The caption is rendered through an off-screen TextView so that HTML markup is
				// honoured; measuring with UNSPECIFIED gives its natural size, and layout must run
				// before the drawing cache is available.
				TextView textChinese = new TextView(context);
				textChinese.setText(Html.fromHtml(param.chinese));
				textChinese.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize * 0.1f);
				textChinese.setTextColor(Color.BLACK);
				textChinese.setGravity(Gravity.CENTER);
				textChinese.setDrawingCacheEnabled(true);
				textChinese.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				textChinese.layout(0, 0, textChinese.getMeasuredWidth(), textChinese.getMeasuredHeight());

				Bitmap bitmap = textChinese.getDrawingCache();
				paint.reset();
				// The caption bitmap is drawn at its own size, centred in the lower-right quadrant
				// at (0.75, 0.75).
				canvas.drawBitmap(bitmap, null,
						new RectF(maxSize * 0.75f - bitmap.getWidth() * 0.5f, maxSize * 0.75f - bitmap.getHeight() * 0.5f, maxSize * 0.75f + bitmap.getWidth()
								* 0.5f, maxSize * 0.75f + bitmap.getHeight() * 0.5f), paint);
				bitmap.recycle();
			}
		} else if(property_style.equals("style_dnowledge_china_pinyin_shengmu")
				|| property_style.equals("style_dnowledge_china_pinyin_yunmu")) {
			// Each row gives the letters in column 0, an HTML hint in column 1 and a drawable
			// resource id as a decimal string in column 2.
			ArrayList<String[]> dataReses = null;
			if(property_style.equals("style_dnowledge_china_pinyin_shengmu")){
				dataReses = ResText.chinese_phonetic_shengmu;
			} else if(property_style.equals("style_dnowledge_china_pinyin_yunmu")){
				dataReses = ResText.chinese_phonetic_yunmu;
			}
			Path path = new Path();
			Paint paint = new Paint();
			for(int idata=0; idata<dataReses.size(); idata++){
				String[] dataRes = dataReses.get(idata);
				MyAnimationParam param = new MyAnimationParam();
				param.english = dataRes[0];
				param.chinese = dataRes[1];
				param.maxBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444);
				listAnswer.add(param);
				
				float fontsizeLetter = maxSize * 0.25f;
				Canvas canvas = new Canvas(param.maxBitmap);
				path.reset();
				RectF rectf = new RectF(VarHelper.margin * context.displayMetrics.density, VarHelper.margin * context.displayMetrics.density,
						maxSize - VarHelper.margin * context.displayMetrics.density, maxSize - VarHelper.margin * context.displayMetrics.density);
				path.addRoundRect(rectf, VarHelper.margin * 2 * context.displayMetrics.density, VarHelper.margin * 2 * context.displayMetrics.density, Path.Direction.CCW);
				canvas.clipPath(path);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRect(0, 0, maxSize, maxSize, paint);
				
				// The drawable is rasterised at its intrinsic size: ARGB_8888 when it has any
				// transparency, otherwise RGB_565.
				Drawable dr = ContextCompat.getDrawable(context, Integer.parseInt(dataRes[2]));
		        Bitmap bmp = Bitmap.createBitmap(dr.getIntrinsicWidth(), dr.getIntrinsicHeight(), dr.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
		        Canvas cvs = new Canvas(bmp);
		        dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
		        dr.draw(cvs);		        
		        float ratio = Float.valueOf(bmp.getWidth()) / Float.valueOf(bmp.getHeight());		        
				// The image fills 80% of a half-card box along its longer side; for example,
				// maxSize 720 and ratio 2 give a box of 360, width 288 and height 144.
				double boxwidth = maxSize * 0.5;
				double boxheight = maxSize * 0.5;
		        double width, height;
		        if(ratio > 1){
		        	width = (int)(0.8 * boxwidth);
		        	height = (int)(width / ratio);				
		        } else {
		        	height = (int)(0.8 * boxheight);
		        	width = (int)(height * ratio);				
		        }
				paint.reset();
				// Horizontally centred at 0.75 of the width, with its bottom edge on the middle
				// line, which places it in the upper-right area.
				canvas.drawBitmap(bmp, null, new RectF((float)(maxSize * 0.75 - width * 0.5), (float)(maxSize * 0.5 - height), (float)(maxSize * 0.75 + width * 0.5), (float)(maxSize * 0.5)), paint);
		        bmp.recycle();
		        
				paint.reset();
				paint.setAntiAlias(true);
				paint.setTextAlign(Paint.Align.LEFT);
				paint.setTextSize(fontsizeLetter);
				paint.setFakeBoldText(true);
				paint.setColor(Color.RED);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				// The letters start two margins from the left edge and are vertically centred on
				// 0.25 of the height, using the same baseline offset as the other cards.
				canvas.drawText(param.english.toLowerCase(), VarHelper.margin * 2 * context.displayMetrics.density, maxSize * 0.25f
						+ (-paint.getFontMetrics().ascent - paint.getFontMetrics().descent) * 0.5f, paint);

				TextView textPinyin = new TextView(context);
				textPinyin.setText(Html.fromHtml(param.chinese));
				textPinyin.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize * 0.095f);
				textPinyin.setTextColor(Color.GRAY);
				textPinyin.setGravity(Gravity.CENTER);
				textPinyin.setDrawingCacheEnabled(true);
				textPinyin.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				textPinyin.layout(0, 0, textPinyin.getMeasuredWidth(), textPinyin.getMeasuredHeight());

				Bitmap bitmap = textPinyin.getDrawingCache();
				paint.reset();
				// The hint is centred horizontally and sits on a line two margins above the bottom
				// edge.
				canvas.drawBitmap(bitmap, null,
						new RectF(maxSize * 0.5f - bitmap.getWidth() * 0.5f, maxSize - VarHelper.margin * 2 * context.displayMetrics.density - bitmap.getHeight(), 
								maxSize * 0.5f + bitmap.getWidth() * 0.5f, maxSize - VarHelper.margin * 2 * context.displayMetrics.density), paint);
				bitmap.recycle();
			}
		} else if(property_style.equals("style_dnowledge_goods_fruit")
				|| property_style.equals("style_dnowledge_goods_vegetable")) {
			// Each row gives the cartoon key in column 0, Chinese text in columns 1 and 2 (column
			// 2 when the country is "tw") and English text in column 3.
			ArrayList<String[]> dataReses = null;
			if(property_style.equals("style_dnowledge_goods_fruit")){
				dataReses = ResCartoon.goodsFruit;
			} else if(property_style.equals("style_dnowledge_goods_vegetable")){
				dataReses = ResCartoon.goodsVegetable;
			}
			Path path = new Path();
			Paint paint = new Paint();
			for(int idata=0; idata<dataReses.size(); idata++){
				String[] dataRes = dataReses.get(idata);
				MyAnimationParam param = new MyAnimationParam();
				if(device_language.equals("tw")){
					param.chinese = dataRes[2];					
				} else{
					param.chinese = dataRes[1];					
				}
				param.english = dataRes[3];
				param.maxBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_4444);
				listAnswer.add(param);

				Canvas canvas = new Canvas(param.maxBitmap);
				// The English and Chinese labels use 10% and 15% of the card as text size, with 5
				// dp and 10 dp gaps scaled by density.
				float fontsizeEn = maxSize * 0.1f;
				float fontsizeCh = maxSize * 0.15f;
				float fontborderEn = 5 * context.displayMetrics.density;
				float fontborderCh = 10 * context.displayMetrics.density;
				path.reset();
				RectF rectf = new RectF(VarHelper.margin * context.displayMetrics.density, VarHelper.margin * context.displayMetrics.density,
						maxSize - VarHelper.margin * context.displayMetrics.density, maxSize - VarHelper.margin * context.displayMetrics.density);
				path.addRoundRect(rectf, VarHelper.margin * 2 * context.displayMetrics.density, VarHelper.margin * 2 * context.displayMetrics.density, Path.Direction.CCW);
				canvas.clipPath(path);
				paint.reset();
				paint.setAntiAlias(true);
				paint.setColor(Color.argb(255, 255, 255, 255));
				canvas.drawRect(0, 0, maxSize, maxSize, paint);
		
				DrawCartoon dataCartoon = ShapeDataHelper.getDataCartoon(dataRes[0], null);
				// The picture box is the inner card minus the English and Chinese text band at the
				// bottom.
				double boxwidth = maxSize - VarHelper.margin * 2 * context.displayMetrics.density;
				double boxheight = maxSize - VarHelper.margin * 2 * context.displayMetrics.density - fontsizeEn - fontsizeCh - 2*fontborderEn;
				double width, height;
				// Comparing the picture ratio with the box ratio picks the limiting side; for
				// example, a 600x400 box (ratio 1.5) and a ratio-2 picture give width 480 and
				// height 240.
				if (dataCartoon.ratio > (boxwidth / boxheight)) {
					width = (int)(0.8 * boxwidth);
					height = (int)(width / dataCartoon.ratio);
				} else {
					height = (int)(0.8 * boxheight);
					width = (int)(height * dataCartoon.ratio);
				}
				// The picture's centre is the box centre shifted by one margin, which keeps it
				// inside the inset card.
				ShapeDrawHelper.setDrawCartoonShape(canvas, dataCartoon,
						new DrawRectangle(0.5 * boxwidth + VarHelper.margin * context.displayMetrics.density,
								0.5 * boxheight + VarHelper.margin * context.displayMetrics.density, 
								width, height));
		
				paint.reset();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(fontsizeEn);
				paint.setFakeBoldText(true);
				paint.setColor(Color.GRAY);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				// Subtracting the descent keeps letters that hang below the baseline above the
				// bottom margin and gap.
				canvas.drawText(param.english, maxSize * 0.5f, maxSize - VarHelper.margin * 2 * context.displayMetrics.density - fontborderEn - paint.getFontMetrics().descent, paint);
		
				paint.reset();
				paint.setTextAlign(Paint.Align.CENTER);
				paint.setTextSize(fontsizeCh);
				paint.setFakeBoldText(true);
				paint.setColor(Color.BLACK);
				paint.setTypeface(Typeface.DEFAULT_BOLD);
				// The Chinese line sits above the English one: it rises by the English text size,
				// two English gaps and one Chinese gap.
				canvas.drawText(param.chinese, maxSize * 0.5f, maxSize - VarHelper.margin * 2 * context.displayMetrics.density - fontsizeEn - 2*fontborderEn - fontborderCh - paint.getFontMetrics().descent, paint);
			}
		}
	}
}
