/*
 * Sets up a bubble-sorting screen layout: a top area with a progress bar and a caption, next to an
 * empty content view. onCreate reads an optional style extra, builds the caption from two string
 * resources through gameReset, and shares content_game_main between the top area and the content
 * view by weight. MyCaptionView splits that caption on '|', always draws the first part, and draws
 * the second part only when a style was given. The content view carries a global-layout listener
 * that unregisters itself after its first callback.
 */
package com.prirevex.babygamer.library.game;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;

/**
 *
 * @description 气泡拖拽测试界面
 *
 */
public class ActivityGameTest extends ActivityGameBase {

    public static String type = "drag_bubble_to_sort_paragraph";

    public static String style_sort_number_simple = "style_sort_number_simple";
    public static String style_sort_number_medium = "style_sort_number_medium";
    public static String style_sort_number_hardly = "style_sort_number_hardly";

    private String property_style = "";
    /**
     * Built by gameReset before any view, because the caption view is constructed from its
     * caption.
     */
    private MyGameParam myContentBubbleAnswers;

    private LinearLayout content_game_main;
    private ViewProgress content_game_main_progress;
    private MyCaptionView content_game_main_caption;
    private MyContentAbsoluteLayout content_game_main_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得传递参数
        Intent intent = getIntent();
        // A non-empty style turns on the second caption line in MyCaptionView; without one it stays "".
        if (intent.hasExtra("style")) property_style = intent.getStringExtra("style");

        // 重置游戏
        myContentBubbleAnswers = gameReset();

        // 填充界面
        LayoutInflater.from(this).inflate(R.layout.activity_game_click_select_word_in_paragraph, (FrameLayout) findViewById(R.id.content_game));
        content_game_main = ((LinearLayout) findViewById(R.id.content_game_main));
        LinearLayout content_game_main_topMenu = new LinearLayout(this);
        content_game_main_topMenu.setOrientation(LinearLayout.VERTICAL);
        // Vertical holder for the progress bar and caption; it shares content_game_main with the
        // content view by weights 0.6 and 0.4.
        content_game_main.addView(content_game_main_topMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));

        // 增加进度条
        content_game_main_progress = new ViewProgress(this, displayMetrics, levelsCount, VarHelper.title * displayMetrics.density, 200 * displayMetrics.density, offsetTop);
        // Progress bar height is one title plus two margins in dp; levelsCount and offsetTop come
        // from ActivityGameBase.
        content_game_main_topMenu.addView(content_game_main_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((VarHelper.title + VarHelper.margin * 2) * displayMetrics.density)));

        // 占位说明
        String _caption = myContentBubbleAnswers.caption;
        content_game_main_caption = new MyCaptionView(this, _caption);
        // Weight 1 lets the caption take the height left below the progress bar.
        content_game_main_topMenu.addView(content_game_main_caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));

        // 内容动画展现
        content_game_main_content = new MyContentAbsoluteLayout(this);
        // removeOnGlobalLayoutListener exists only from API 16, so older versions keep the
        // listener, and the first flag turns every later callback into a no-op.
        content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean first = true;

            @TargetApi( Build.VERSION_CODES.JELLY_BEAN )
            @Override
            public void onGlobalLayout() {
                if (first) {
                    first = false;
                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (NumberFormatException e) {

                    }
                }
            }
        });
        content_game_main.addView(content_game_main_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));
    }

    /**
     * Builds a fresh game state; the caption is two resource strings joined by '|', which
     * MyCaptionView splits back into its two lines.
     */
    public MyGameParam gameReset() {
        MyGameParam mGame = new MyGameParam();

        mGame.caption = this.getResources().getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description) + "|"
                + this.getResources().getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description_asc);

        return mGame;
    }

    public void gameOpen() {

    }

    public void gameClose() {

    }

    // 游戏相关属性参数
    protected class MyGameParam {
        public String caption;

    }

    protected class MyContentAbsoluteLayout extends AbsoluteLayout {

        public MyContentAbsoluteLayout( Context context ) {
            super(context);
        }
    }

    protected class MyContentAnswerBubbleView extends View {

        public MyContentAnswerBubbleView( Context context ) {
            super(context);
        }
    }

    protected class MyContentAreaBubbleView extends View {

        public MyContentAreaBubbleView( Context context ) {
            super(context);
        }
    }

    /**
     * Caption area: a dashed rule near the bottom, the first caption part ending at 40% of the
     * height, and the second part starting at the middle.
     */
    protected class MyCaptionView extends View {
        private String caption;

        public MyCaptionView( Context context, String _caption ) {
            super(context);
            caption = _caption;
        }

        /**
         * Replaces the text and invalidates so onDraw runs again; while a style is set, the new
         * caption must keep the 'a|b' form.
         */
        public void setCaption( String _caption ) {
            caption = _caption;
            invalidate();
        }

        @SuppressLint( "DrawAllocation" )
        @Override
        protected void onDraw( Canvas canvas ) {
            super.onDraw(canvas);

            // 拆分标题
            String[] mArr = caption.split("\\|");

            // The split above takes a regex, so '|' is escaped, since unescaped it would match the
            // empty string; with a style set the caption needs a '|', because mArr[1] is read.
            Paint paint = new Paint();
            Path path = new Path();

            // 横线
            paint.reset();
            paint.setColor(Color.argb(255, 255, 255, 255));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(displayMetrics.density); // 线宽
            // The dash pattern repeats 5 on, 10 off, 15 on, 20 off pixels along a line at 90%
            // height from 10% to 90% of the width.
            paint.setPathEffect(new DashPathEffect(new float[] { 5, 10, 15, 20 }, 0));
            path.reset();
            path.moveTo(this.getWidth() * 0.1f, this.getHeight() * 0.9f);
            path.lineTo(this.getWidth() * 0.9f, this.getHeight() * 0.9f);
            canvas.drawPath(path, paint);

            // 绘制caption主内容
            paint.reset();
            // Each text is drawn twice: a white pass with a thick stroke gives the outline, then a
            // reset paint fills the glyphs in gray (first part) or green (second part).
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(30 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边
            paint.setStrokeWidth(5 * displayMetrics.density); // 线宽
            paint.setStrokeCap(Paint.Cap.SQUARE); // 末端为方形
            // The baseline sits at 40% height minus descent, so the lowest glyph parts end exactly
            // on the 40% line.
            canvas.drawText(mArr[0], this.getWidth() * 0.5f, this.getHeight() * 0.4f - paint.getFontMetrics().descent, paint);
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(30 * displayMetrics.density);
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(mArr[0], this.getWidth() * 0.5f, this.getHeight() * 0.4f - paint.getFontMetrics().descent, paint);

            // 绘制caption描述内容
            if (!property_style.equals("")) {
                paint.reset();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(50 * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(Color.WHITE);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充并描边
                paint.setStrokeWidth(10 * displayMetrics.density); // 线宽
                paint.setStrokeCap(Paint.Cap.SQUARE); // 末端为方形
                // The baseline is 50% height minus ascent, and ascent is negative, so the tops of
                // the glyphs sit at the view's middle.
                canvas.drawText(mArr[1], this.getWidth() * 0.5f, this.getHeight() * 0.5f - paint.getFontMetrics().ascent, paint);
                paint.reset();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTextSize(50 * displayMetrics.density);
                paint.setFakeBoldText(true);
                paint.setColor(ColorHelper.GREEN);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                canvas.drawText(mArr[1], this.getWidth() * 0.5f, this.getHeight() * 0.5f - paint.getFontMetrics().ascent, paint);
            }
        }
    }

}
