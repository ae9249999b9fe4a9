/*
 * Shows one full-screen page of knowledge cards, drawing each card's bitmap into a slot laid out
 * by ShapeDataHelper and stacking a two-color title over it. onCreate reads the style extra and
 * builds the drawing view from the static fields of ActivityGameDnowledgeListHelper (backgrounds,
 * layout, title, answer list). It places that view and the caption in one FrameLayout.
 * MyContentAbsoluteLayout reads listAnswer on every draw and pairs layout slot i with answer i
 * minus the draw start. For the two harder number styles it also paints the answer's english text
 * over the bitmap. destroy recycles those shared bitmaps and drops listAnswer, so the helper must
 * be filled again before this view draws.
 */
package com.prirevex.babygamer.library.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.game.helper.ActivityGameDnowledgeListHelper;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.kiting.view.eagle.DrawCartoonAnimation;

/**
 *
 * @description dnowledge list 详情界面
 *
 */
public class ActivityGameDnowledgeListDetails extends ActivityGameBase {

    public static final String type = "dnowledge_list_details";

    /**
     * Style values arrive through the "style" intent extra; of these, only number_middle and
     * number_hardly change what gets drawn here.
     */
    public static final String style_dnowledge_china_pinyin_shengmu = "style_dnowledge_china_pinyin_shengmu";
    public static final String style_dnowledge_china_pinyin_yunmu = "style_dnowledge_china_pinyin_yunmu";
    public static final String style_dnowledge_english_letters = "style_dnowledge_english_letters";
    public static final String style_dnowledge_goods_fruit = "style_dnowledge_goods_fruit";
    public static final String style_dnowledge_goods_vegetable = "style_dnowledge_goods_vegetable";
    public static final String style_dnowledge_number_simple = "style_dnowledge_number_simple";
    public static final String style_dnowledge_number_middle = "style_dnowledge_number_middle";
    public static final String style_dnowledge_number_hardly = "style_dnowledge_number_hardly";

    /**
     * Set from the "style" intent extra in onCreate and compared against the style constants once
     * per card while drawing.
     */
    private String property_style = "";

    private LinearLayout content_game_main;
    private MyContentAbsoluteLayout content_game_main_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        property_style = intent.getStringExtra("style");
        LayoutInflater.from(this).inflate(R.layout.activity_game_puzzle_less_bitmap, (FrameLayout) findViewById(R.id.content_game));
        content_game_main = (LinearLayout) findViewById(R.id.content_game_main);

        // 填充界面
        FrameLayout content_game_main_content_parent = new FrameLayout(this);
        // A FrameLayout parent lets the caption, added after the drawing view, sit on top of it
        // instead of beside it.
        content_game_main.addView(content_game_main_content_parent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 内容动画展现
        content_game_main_content = new MyContentAbsoluteLayout(this);
        content_game_main_content.setDrawVectorStart(1); // 去掉父节点
        content_game_main_content.setDrawVectorSpace(1);
        content_game_main_content.setSelectLayerEnable(true, true);
        content_game_main_content.setBg(ActivityGameDnowledgeListHelper.background);
        content_game_main_content.setBg3d(ActivityGameDnowledgeListHelper.background3d);
        // The layout area is the full screen width by the height left after four title heights (dp
        // scaled by density) and offsetBottom are removed, with two margins of spacing; e.g. if
        // VarHelper.title were 40 at density 2 on a 1920 px screen with offsetBottom 0, the height
        // would be 1920 - 320 = 1600 px.
        content_game_main_content.setData(ShapeDataHelper.getDataCartoon(ShapeDataHelper.getDataBlxString(ActivityGameDnowledgeListHelper.listLayout,
                displayMetrics.widthPixels, (int) (displayMetrics.heightPixels - VarHelper.title * 4 * displayMetrics.density - offsetBottom), (int) (VarHelper.margin * 2
                        * displayMetrics.density)), null));
        content_game_main_content_parent.addView(content_game_main_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 添加标题
        MyCaptionView content_game_main_caption = new MyCaptionView(this, ActivityGameDnowledgeListHelper.title);
        // Caption height is one title plus two margins, converted from dp to pixels by density;
        // the width spans the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((VarHelper.title + VarHelper.margin * 2) * displayMetrics.density));
        content_game_main_content_parent.addView(content_game_main_caption, layoutParams);
    }

    /**
     * Both shared backgrounds are nulled right after recycle, so a later pass sees null and skips
     * them instead of touching a recycled bitmap.
     */
    @Override
    public void destroy() {
        // 释放背景
        if (ActivityGameDnowledgeListHelper.background != null) {
            ActivityGameDnowledgeListHelper.background.recycle();
            ActivityGameDnowledgeListHelper.background = null;
        }
        if (ActivityGameDnowledgeListHelper.background3d != null) {
            ActivityGameDnowledgeListHelper.background3d.recycle();
            ActivityGameDnowledgeListHelper.background3d = null;
        }

        // 释放cartoon图片
        for (int i = 0; i < ActivityGameDnowledgeListHelper.listAnswer.size(); i++) {
            // listAnswer must be non-null here, since size() is called on it; each entry's bitmap
            // is recycled before the list itself is dropped.
            MyAnimationParam param = ActivityGameDnowledgeListHelper.listAnswer.get(i);
            if (param.maxBitmap != null) {
                param.maxBitmap.recycle();
                param.maxBitmap = null;
            }
        }
        // With the list gone, the next draw would fail on listAnswer.get, so no draw may follow
        // destroy until the helper is refilled.
        ActivityGameDnowledgeListHelper.listAnswer = null;
    }

    /**
     * One card: maxBitmap is drawn into a layout slot, and english is the text painted over it in
     * the number middle and hardly styles.
     */
    public static class MyAnimationParam {
        public String info1; // 底部描述
        public String info2; // 内部描述
        public String english;
        public String chinese;
        public Bitmap maxBitmap;
    }

    // 初始化游戏内容区域View
    private class MyContentAbsoluteLayout extends DrawCartoonAnimation {
        /**
         * Created lazily on the first draw and reset before each use, so settings from one card
         * never carry over; start, count, index and rect are per-draw scratch values reset at the
         * top of each call.
         */
        private Paint paint;
        private int start;
        private int count;
        private int index;

        private DrawRectangle rect;

        public MyContentAbsoluteLayout( Context context ) {
            super(context);
        }

        @SuppressLint( "DefaultLocale" )
        @Override
        public void setDrawCartoonShape( Canvas canvas, DrawCartoon _drawcartoon, DrawRectangle _drawrect ) {
            if (paint == null) paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // index starts at -1 and is bumped before use, so data slot start pairs with
            // listAnswer entry 0; listAnswer needs at least count - start entries.
            index = -1;
            start = this.getDrawVectorStart();
            count = _drawcartoon.datas.size();
            // Only the first drawn slot's size drives the clipping below.
            rect = ShapeDataHelper.getVectorRectangle(_drawcartoon.datas.get(start), null, null, _drawrect);

            // 裁剪区域
            float _scale = (float) (rect.height - ActivityGameDnowledgeListHelper.minSize)
                    / (ActivityGameDnowledgeListHelper.maxSize - ActivityGameDnowledgeListHelper.minSize);
            // _scale maps the slot height from minSize..maxSize onto 0..1, and the mask is that
            // share of half the spare height (screen height minus offsetBottom minus width); e.g.
            // minSize 100, maxSize 300 and height 200 give 0.5, and on 1080x1920 with offsetBottom
            // 0 the mask is 0.5 * 840 * 0.5 = 210 px off both top and bottom, while at minSize
            // nothing is clipped.
            float mask_height = _scale * (displayMetrics.heightPixels - offsetBottom - displayMetrics.widthPixels) * 0.5f;
            // The save/restore pair undoes the clip after the loop, so the clip ends with this
            // call.
            canvas.save();
            canvas.clipRect(0, mask_height, getWidth(), getHeight() - mask_height);

            // 遍历图片
            for (int i = start; i < count; i++) {
                index++;
                MyAnimationParam param = ActivityGameDnowledgeListHelper.listAnswer.get(index);
                rect = ShapeDataHelper.getVectorRectangle(_drawcartoon.datas.get(i), null, null, _drawrect);

                paint.reset();
                paint.setAntiAlias(true);
                // A null source rect draws the whole bitmap stretched to fill the slot, whatever
                // its own aspect.
                canvas.drawBitmap(param.maxBitmap, null, new RectF((float) rect.x, (float) rect.y, (float) (rect.x + rect.width), (float) (rect.y + rect.height)), paint);

                // Only these two styles overlay text; every other style shows the bitmap alone.
                if (property_style.equals(style_dnowledge_number_middle) || property_style.equals(style_dnowledge_number_hardly)) {
                    // Font size is 40% of the slot width, e.g. a 100 px slot gives 40 px text; px
                    // and py are the slot centre.
                    float fontsize = (float)(rect.width * 0.4);
                    float px = (float) (rect.x + rect.width * 0.5f);
                    float py = (float) (rect.y + rect.height * 0.5f);
                    paint.reset();
                    paint.setAntiAlias(true);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setTextSize(fontsize);
                    paint.setFakeBoldText(true);
                    paint.setColor(Color.RED);
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    // Shifting the baseline by (-ascent - descent)/2 centres the glyphs on py:
                    // with ascent -40 and descent 10 the baseline lands 15 px below the centre.
                    canvas.drawText(param.english.toUpperCase(), px, py + (-paint.getFontMetrics().ascent - paint.getFontMetrics().descent) * 0.5f, paint);
                }
            }

            // 释放剪刀
            canvas.restore();
        }
    }

    /**
     * Title strip drawn as outlined text: a white pass with a 10 dp stroke, then a green fill pass
     * on top, both centred the same way.
     */
    private class MyCaptionView extends View {
        private String caption;

        public MyCaptionView( Context context, String _caption ) {
            super(context);
            caption = _caption;
        }

        @SuppressLint( "DrawAllocation" )
        @Override
        protected void onDraw( Canvas canvas ) {
            super.onDraw(canvas);

            Paint paint = new Paint();

            // 绘制title
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边
            paint.setStrokeWidth(10 * displayMetrics.density); // 线宽
            paint.setStrokeCap(Paint.Cap.SQUARE); // 末端为方形
            // The baseline height/2 - (ascent + descent)/2 puts the text's visual centre at the
            // view's centre.
            canvas.drawText(caption, this.getWidth() * 0.5f, this.getHeight() * 0.5f - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) * 0.5f, paint);

            // The reset clears the stroke style and width, so this green pass fills the glyphs
            // only and leaves the white outline showing around them.
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(ColorHelper.GREEN);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(caption, this.getWidth() * 0.5f, this.getHeight() * 0.5f - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) * 0.5f, paint);
        }
    }

}
