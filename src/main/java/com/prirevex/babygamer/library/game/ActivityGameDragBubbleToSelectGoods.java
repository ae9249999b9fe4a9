/*
 * Runs a matching game in which the player drags picture bubbles from an outer circle onto grey
 * silhouette bubbles set in rings on a tinted pan in the middle of the screen. onCreate builds a
 * progress bar, a caption and an absolutely positioned play area. It then waits for the first
 * global layout to size the bubbles, create the paired area and answer views, and attach drag
 * listeners to the answers. gameReset builds each round's goods: silhouettes for the areas in list
 * order and full pictures for the answers in shuffled order. A drop is judged in onUp; once no
 * answer is still draggable, progress advances, a star is shown, and gameClose sends the answers
 * home, fades them out and calls gameOpen to refill the same views with new goods.
 */
package com.prirevex.babygamer.library.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.game.base.listener.OnGameAnimatorListener;
import com.prirevex.babygamer.library.game.base.listener.OnGameTouchListener;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawRes;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;

import java.util.ArrayList;

public class ActivityGameDragBubbleToSelectGoods extends ActivityGameBase {

    public static final String type = "drag_bubble_to_select_goods";

    /**
     * Values accepted in the "style" intent extra: each picks fruit or vegetable goods and a
     * difficulty that decides how many bubbles appear (3, 8 or 13 in the layout step of onCreate).
     */
    public static final String style_select_goods_fruit_simple = "style_select_goods_fruit_simple";
    public static final String style_select_goods_fruit_middle = "style_select_goods_fruit_middle";
    public static final String style_select_goods_fruit_hardly = "style_select_goods_fruit_hardly";
    public static final String style_select_goods_vegetable_simple = "style_select_goods_vegetable_simple";
    public static final String style_select_goods_vegetable_middle = "style_select_goods_vegetable_middle";
    public static final String style_select_goods_vegetable_hardly = "style_select_goods_vegetable_hardly";

    private LinearLayout content_game_main;

    private MyCaptionView content_game_main_caption;
    private MyContentAbsoluteLayout content_game_main_content;

    private ViewProgress content_game_main_progress;

    private String property_style = "";

    /**
     * Layout mode for the play area; set to "pan" in onCreate and also passed to
     * MyContentAbsoluteLayout, which only paints its pan in that mode.
     */
    private String myContentBubbleStyle;
    /**
     * Total bubbles per round, the sum of the ring counts; gameOpen asks gameReset for this many
     * goods again on each new round.
     */
    private int myContentBubbleCount;
    /**
     * Bubble edge length in pixels, without the margin padding each view adds around it; half of
     * it is also the snap distance for drops and highlights.
     */
    private int myContentBubbleSize;

    /**
     * Current round's goods; entry i of each list feeds view i of the matching view list below.
     */
    private MyGameParam myContentBubbleAnswers;

    /**
     * Area views with their placed top-left corners, in creation order; filled once in the layout
     * callback and reused for every later round.
     */
    private ArrayList<MyAnimationParam> myContentBubbleListArea;
    /**
     * Answer views with their home top-left corners; gameClose animates each answer back to these
     * x and y before a new round starts.
     */
    private ArrayList<MyAnimationParam> myContentBubbleListAnswer;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The equals checks further on call methods on this value, so the extra is expected to be
        // present.
        property_style = this.getIntent().getStringExtra("style");
        myContentBubbleStyle = "pan";
        myContentBubbleListArea = new ArrayList<ActivityGameDragBubbleToSelectGoods.MyAnimationParam>();
        myContentBubbleListAnswer = new ArrayList<ActivityGameDragBubbleToSelectGoods.MyAnimationParam>();

        // Inflates the game layout into the base activity's content_game frame; content_game_main
        // must exist in that layout for the lookup below.
        LayoutInflater.from(this).inflate(R.layout.activity_game_drag_bubble_to_select_goods, (FrameLayout) this.findViewById(R.id.content_game));

        /*content_game_main*/
        this.content_game_main = (LinearLayout) this.findViewById(R.id.content_game_main);
        // A FrameLayout stacks the header column and the play area in the same space.
        FrameLayout content_game_main_frame = new FrameLayout(this);
        this.content_game_main.addView(content_game_main_frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        LinearLayout content_frame = new LinearLayout(this);
        content_frame.setOrientation(LinearLayout.VERTICAL);
        content_game_main_frame.addView(content_frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        /*title_bar_content*/
        this.content_game_main_progress = new ViewProgress(this, this.displayMetrics, levelsCount, VarHelper.title * this.displayMetrics.density, 200 * this.displayMetrics.density, this.offsetTop);
        // Header bar height is the title height plus a margin above and below, converted from dp
        // to pixels.
        content_frame.addView(this.content_game_main_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((VarHelper.title + VarHelper.margin * 2) * this.displayMetrics.density)));

        /*instruction_bar_content*/
        this.content_game_main_caption = new MyCaptionView(this);
        content_frame.addView(this.content_game_main_caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * this.displayMetrics.density)));

        /*game_content*/
        this.content_game_main_content = new MyContentAbsoluteLayout(this, this.myContentBubbleStyle);
        // ViewGroups skip onDraw by default, so this is needed for the pan circles to be painted.
        this.content_game_main_content.setWillNotDraw(false);
        // Bubble geometry depends on the laid-out screen, so setup runs in the first global layout
        // callback instead of directly in onCreate.
        this.content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            boolean first = true;

            @TargetApi(16)
            @Override
            public void onGlobalLayout() {

                // The first flag keeps setup from running twice on API levels where the listener
                // is not removed below.
                if(this.first) {
                    this.first = false;

                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (NumberFormatException e) {
                    }

                    /*style*/
                    if (myContentBubbleStyle.equals("pan")) {
                        // Each pair gives how many bubbles sit on the inner and outer ring: simple
                        // is 0 + 3, middle 3 + 5 and hardly 5 + 8.
                        int[] layout_list = null;
                        if (property_style.equals(style_select_goods_fruit_simple)
                         || property_style.equals(style_select_goods_vegetable_simple)) {
                            layout_list = new int[]{0, 3};
                        } else if (property_style.equals(style_select_goods_fruit_middle)
                                || property_style.equals(style_select_goods_vegetable_middle)) {
                            layout_list = new int[]{3, 5};
                        } else if (property_style.equals(style_select_goods_fruit_hardly)
                                || property_style.equals(style_select_goods_vegetable_hardly)) {
                            layout_list = new int[]{5, 8};
                        }
                        int layout_index = 0;
                        int layout_add = 0;
                        // pan_magin is 50 dp of padding between the pan and the outer answer
                        // circle; it is reused in the bubble size and the answer radius.
                        float pan_magin = 50 * displayMetrics.density;
                        float size;
                        // In landscape the shorter side is the usable height minus room for two
                        // header bars; in portrait it is the width minus the side margins.
                        if ((float) displayMetrics.widthPixels / (float) (displayMetrics.heightPixels - offsetBottom) > 1.0f) {
                            size = displayMetrics.heightPixels - offsetBottom - (VarHelper.title + VarHelper.margin * 2) * 2 * displayMetrics.density;
                        } else {
                            size = displayMetrics.widthPixels - VarHelper.margin * 2 * displayMetrics.density;
                        }
                        myContentBubbleCount = 0;
                        for(int index=0;index<layout_list.length;index++) {
                            myContentBubbleCount = myContentBubbleCount + layout_list[index];
                        }
                        // Goods are generated before any view exists so each new view can be built
                        // with its param.
                        myContentBubbleAnswers = gameReset(myContentBubbleCount);
                        // Seven bubble sizes span the layout, three ring steps on each side plus
                        // one bubble, inside two pan_magin paddings. For example, with size 1000
                        // px and density 3, pan_magin is 150 and the bubble is (1000 - 300) / 7 =
                        // 100 px.
                        myContentBubbleSize = (int) ((size - pan_magin * 2.0f) / 7.0f);
                        for (int index = 0; index < myContentBubbleCount; index++) {
                            // Moves to the next ring when index reaches the end of the current
                            // one. With hardly {5, 8}, indices 0 to 4 use ring 0; at index 5
                            // layout_add becomes 5 and layout_index 1, so indices 5 to 12 use ring
                            // 1. With simple {0, 3} the test matches at index 0, skipping the
                            // empty inner ring so all three sit on ring 1.
                            if(index == (layout_list[layout_index] + layout_add)) {
                                layout_add = layout_add + layout_list[layout_index++];
                            }
                            // Equals 0 for both parities, so the first slot of each ring lies
                            // directly right of centre.
                            float angle_offset = 2 * ((((index + 1) % 2) > 0) ? 0.0f : 0.0f);
                            // The slot angle steps by integer 360 / ring count (120 for 3, 72 for
                            // 5, 45 for 8) and the radius is one bubble size per ring level, so
                            // with a 100 px bubble ring 0 is at 100 px and ring 1 at 200 px.
                            // Subtracting half a bubble turns the slot centre into a top-left
                            // corner.
                            float t_x = (float) (displayMetrics.widthPixels * 0.5 + Math.cos(((360 / layout_list[layout_index] * (index - layout_add)) + angle_offset) * Math.PI / 180.0f) * (myContentBubbleSize * (layout_index + 1)) - myContentBubbleSize * 0.5);
                            float t_y = (float) ((displayMetrics.heightPixels - offsetBottom) * 0.5 + Math.sin(((360 / layout_list[layout_index] * (index - layout_add)) + angle_offset) * Math.PI / 180.0f) * (myContentBubbleSize * (layout_index + 1)) - myContentBubbleSize * 0.5);
                            // Each view is one margin larger on every side than the bubble, so the
                            // corner moves out by one margin to keep the bubble centred on its
                            // slot.
                            t_x = t_x - VarHelper.margin * displayMetrics.density;
                            t_y = t_y - VarHelper.margin * displayMetrics.density;
                            // Area i takes list_area entry i, the silhouette of the i-th good.
                            MyContentAreaBubbleView view_area = new MyContentAreaBubbleView(ActivityGameDragBubbleToSelectGoods.this, myContentBubbleAnswers.list_area.get(index));
                            view_area.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (myContentBubbleSize + VarHelper.margin * 2 * displayMetrics.density), (int) (myContentBubbleSize + VarHelper.margin * 2 * displayMetrics.density), (int) t_x, (int) t_y));
                            content_game_main_content.addView(view_area);
                            myContentBubbleListArea.add(new MyAnimationParam(view_area, t_x, t_y));

                            // Answers sit on one outer circle of radius three bubble sizes plus
                            // pan_magin (450 px in the example), starting at the left (180
                            // degrees). The step is integer 360 / count, so 13 answers step 27
                            // degrees and the last sits 36 degrees before the first.
                            t_x = (float) (displayMetrics.widthPixels * 0.5 + Math.cos((180.0f + (360 / myContentBubbleCount * index)) * Math.PI / 180.0f) * (myContentBubbleSize * 3 + pan_magin) - myContentBubbleSize * 0.5);
                            t_y = (float) ((displayMetrics.heightPixels - offsetBottom) * 0.5 + Math.sin((180.0f + (360 / myContentBubbleCount * index)) * Math.PI / 180.0f) * (myContentBubbleSize * 3 + pan_magin) - myContentBubbleSize * 0.5);
                            t_x = t_x - VarHelper.margin * displayMetrics.density;
                            t_y = t_y - VarHelper.margin * displayMetrics.density;
                            // The computed corner is passed in as the home position used by drags
                            // and by the snap-back animation.
                            MyContentAnswerBubbleView view_answer = new MyContentAnswerBubbleView(ActivityGameDragBubbleToSelectGoods.this, myContentBubbleAnswers.list_answer.get(index), t_x, t_y);
                            view_answer.setLayoutParams(new AbsoluteLayout.LayoutParams((int) (myContentBubbleSize + VarHelper.margin * 2 * displayMetrics.density), (int) (myContentBubbleSize + VarHelper.margin * 2 * displayMetrics.density), (int) t_x, (int) t_y));
                            content_game_main_content.addView(view_answer);
                            myContentBubbleListAnswer.add(new MyAnimationParam(view_answer, t_x, t_y));
                        }
                    }
                    // Listeners are attached after all views exist, because they scan the full
                    // area and answer lists.
                    for (int index = 0; index < myContentBubbleListAnswer.size(); index++) {
                        MyContentAnswerBubbleView view_answer = (MyContentAnswerBubbleView) myContentBubbleListAnswer.get(index).obj;
                        view_answer.setOnGameTouchListener(new OnGameTouchListener() {

                            @Override
                            public void onDown(View view) {
                            }

                            @Override
                            public void onUp(View view) {
                                // Clears the highlight left by onMove before judging the drop.
                                for(int index=0;index<myContentBubbleListArea.size();index++) {
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) myContentBubbleListArea.get(index).obj;
                                    view_area.setSelected(false);
                                }
                                MyContentAnswerBubbleView view_answer_move = (MyContentAnswerBubbleView) view;
                                for(int index=0;index<myContentBubbleListArea.size();index++) {
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) myContentBubbleListArea.get(index).obj;
                                    // A drop counts only on an area with the same value string
                                    // whose top-left lies within half a bubble of the answer's
                                    // top-left; both views share one size, so this is a
                                    // centre-distance test. With a 100 px bubble the answer must
                                    // land within 50 px.
                                    if (view_area.getParam().value.equals(view_answer_move.getParam().value)) {
                                        if (Math.sqrt(Math.pow((view_area.getX() - view.getX()), 2) + Math.pow((view_area.getY() - view.getY()), 2)) <= myContentBubbleSize * 0.5) {
                                            // Disabled before the snap animation so further
                                            // touches are ignored and the completion check below
                                            // counts this answer as placed.
                                            view_answer_move.setTouchable(false);
                                            view_answer_move.animatorXY(view_area.getX(), view_area.getY(), new OnGameAnimatorListener() {

                                                @Override
                                                public void onEnd(View view) {
                                                    // The round ends only when no answer is still
                                                    // touchable; the first one still open returns early.
                                                    for(int index=0;index<myContentBubbleListAnswer.size();index++) {
                                                        MyContentAnswerBubbleView view_answer = (MyContentAnswerBubbleView) myContentBubbleListAnswer.get(index).obj;
                                                        if(view_answer.getTouchable()) {
                                                            return;
                                                        }
                                                    }
                                                    content_game_main_progress.setProgress(content_game_main_progress.getProgress() + 1);
                                                    // The star alert is centred on the play area in
                                                    // screen coordinates: its on-screen corner plus half
                                                    // its width and height.
                                                    int[] location = new int[2];
                                                    content_game_main_content.getLocationOnScreen(location);
                                                    location[0] = (int) (location[0] + content_game_main_content.getWidth() * 0.5);
                                                    location[1] = (int) (location[1] + content_game_main_content.getHeight() * 0.5);
                                                    alertStar(location, new ActivityGameBase.OnSuccessWaitingListener() {

                                                        @Override
                                                        public void onEnd(String tag) {
                                                            // After the last level the success dialog gets a
                                                            // reset callback that zeroes progress and starts a
                                                            // round; otherwise the next round starts at once.
                                                            if(content_game_main_progress.getProgress() >= levelsCount) {
                                                                alertSuccess(new ActivityGameBase.OnClickListener() {

                                                                    @Override
                                                                    public void onReset(String tag) {
                                                                        content_game_main_progress.setProgress(0);
                                                                        gameClose();
                                                                    }
                                                                });
                                                            } else {
                                                                gameClose();
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                            // Returning here skips the snap-back at the end of
                                            // onUp.
                                            return;
                                        }
                                    }
                                }
                                // No matching area in range: the answer glides back to its home
                                // corner and stays draggable.
                                view_answer_move.animatorXY(view_answer_move.getOldX(), view_answer_move.getOldY(), null);
                            }

                            @Override
                            public void onMove(View view) {
                                // Clears every highlight, then marks only the first area within
                                // half a bubble of the dragged view, whether or not its value
                                // matches, so at most one area is red.
                                for(int index=0;index<myContentBubbleListArea.size();index++) {
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) myContentBubbleListArea.get(index).obj;
                                    view_area.setSelected(false);
                                }
                                for(int index=0;index<myContentBubbleListArea.size();index++) {
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) myContentBubbleListArea.get(index).obj;
                                    if(Math.sqrt(Math.pow((view_area.getX() - view.getX()), 2) + Math.pow((view_area.getY() - view.getY()), 2)) <= myContentBubbleSize * 0.5) {
                                        view_area.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                }
            }
        });
        // Added after the header column, so in the FrameLayout the play area is drawn over it.
        content_game_main_frame.addView(this.content_game_main_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty here; gameReset calls it before building each round.
     */
    @Override
    public void destroy() {

    }

    /**
     * Play-area container that places bubbles at absolute pixel positions and paints the pan
     * behind them.
     */
    private class MyContentAbsoluteLayout extends AbsoluteLayout {

        private String type;
        private DrawRgbColor color;

        public MyContentAbsoluteLayout(Context context, String _type){
            super(context);

            this.type = _type;
            // The pan tint is picked at random once per layout instance, so it stays the same
            // across rounds.
            this.color = ColorHelper.colors.get((int) Math.floor(Math.random() * ColorHelper.colors.size()));
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            Paint paint = new Paint();

            if(this.type.equals("pan")) {

                // Repeats the size calculation from the layout callback so the pan matches the
                // bubble rings.
                float pan_magin = 50 * displayMetrics.density;
                float size;
                if ((float) displayMetrics.widthPixels / (float) (displayMetrics.heightPixels - offsetBottom) > 1.0f) {
                    size = displayMetrics.heightPixels - offsetBottom - (VarHelper.title + VarHelper.margin * 2) * 2 * displayMetrics.density;
                } else {
                    size = displayMetrics.widthPixels - VarHelper.margin * 2 * displayMetrics.density;
                }
                size = (size - pan_magin * 2) / 7.0f;
                // Pan radius is 2.5 bubble sizes plus half the padding: with a 100 px bubble and
                // 150 px padding that is 325 px, past the outer area ring's edge at 250 px and
                // inside the answer circle's inner edge at 400 px.
                float pan_window = size * 2.5f + pan_magin * 0.5f;

                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                // A white disc slightly larger than the tinted disc drawn next leaves a white rim
                // one margin wide.
                canvas.drawCircle(this.getWidth() * 0.5f, this.getHeight() * 0.5f, (float) (pan_window + (VarHelper.margin * 0.5 * displayMetrics.density)), paint);

                paint.reset();
                paint.setAntiAlias(true);
                // Alpha 100 of 255 lets the background show through the tint.
                paint.setColor(Color.argb(100, this.color.r, this.color.g, this.color.b));
                canvas.drawCircle(this.getWidth() * 0.5f, this.getHeight() * 0.5f, (float) (pan_window - (VarHelper.margin * 0.5 * displayMetrics.density)), paint);
            }
        }
    }

    /**
     * Header text naming the kind of goods for the current style.
     */
    private class MyCaptionView extends View {

        public MyCaptionView(Context context){
            super(context);
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Stays empty for any style outside the six known ones.
            String text = "";
            if (property_style.equals(style_select_goods_fruit_simple)
             || property_style.equals(style_select_goods_fruit_middle)
             || property_style.equals(style_select_goods_fruit_hardly)) {
                text = getResources().getString(R.string.list_goods_fruit_title);
            } else if (property_style.equals(style_select_goods_vegetable_simple)
                    || property_style.equals(style_select_goods_vegetable_middle)
                    || property_style.equals(style_select_goods_vegetable_hardly)) {
                text = getResources().getString(R.string.list_goods_vegetable_title);
            }

            Paint paint = new Paint();
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The first pass draws a thick white stroked copy as an outline; the second pass at
            // the same spot fills the text in green on top of it.
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(10 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // A baseline of minus the ascent puts the top of the tallest glyphs at the view's top
            // edge.
            canvas.drawText(text, this.getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(ColorHelper.GREEN);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(text, this.getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
        }
    }

    /**
     * Target slot showing a good's silhouette; its fill is red while a dragged answer hovers over
     * it and grey otherwise.
     */
    private class MyContentAreaBubbleView extends View{

        private boolean selected;
        private MyAreaParam param;

        public MyContentAreaBubbleView(Context context, MyAreaParam _param){
            super(context);
            this.param = _param;
            this.selected = false;
        }

        @Override
        public void setSelected(boolean bool) {
            this.selected = bool;
            if(this.selected) {}
            this.invalidate();
        }

        public void setParam(MyAreaParam _param) {
            this.param = _param;
            this.invalidate();
        }

        public MyAreaParam getParam() {
            return this.param;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.TRANSPARENT);

            DrawVectorColorSolid background = new DrawVectorColorSolid();
            background.color = this.selected?Color.RED:Color.GRAY;
            // The background is written into the area's first vector on every draw, so the colour
            // follows the current selected flag.
            this.param.resourse.datas.get(0).originalBackground = background;

            int w;
            int h;
            // Fits the cartoon inside the view while keeping its aspect ratio: wider shapes take
            // the full width, others the full height. For a 120 px view and ratio 1.5 that is 120
            // by 80.
            if(this.param.resourse.ratio > 1) {
                w = this.getWidth();
                h = (int) (w / this.param.resourse.ratio);
            } else {
                h = this.getHeight();
                w = (int) (h * this.param.resourse.ratio);
            }

            // The rectangle is built from the view centre and the fitted size.
            ShapeDrawHelper.setDrawCartoonShape(canvas, this.param.resourse, new DrawRectangle(this.getWidth() * 0.5, this.getHeight() * 0.5, w, h));
        }
    }

    /**
     * Draggable picture bubble. Its x and y fields hold the home corner, separate from View's own
     * position that drags and animators change through setX and setY.
     */
    private class MyContentAnswerBubbleView extends View{

        private OnGameTouchListener onGameTouchListener;

        private boolean touchable;

        /**
         * Raw screen coordinates at touch down; moves are measured from here.
         */
        private float touch_down_x;
        private float touch_down_y;
        private float x;
        private float y;

        private MyAnswerParam param;

        public MyContentAnswerBubbleView(Context context, MyAnswerParam _param, float _x, float _y){
            super(context);
            this.x = _x;
            this.y = _y;
            this.param = _param;

            this.touchable = true;
        }

        public void setTouchable(boolean b) {
            this.touchable = b;
        }

        public boolean getTouchable() {
            return this.touchable;
        }

        public float getOldX() {
            return this.x;
        }

        public float getOldY() {
            return this.y;
        }

        public void setParam(MyAnswerParam _param) {
            this.param = _param;
            this.invalidate();
        }

        public MyAnswerParam getParam() {
            return this.param;
        }

        /**
         * Moves the view from its current position to the target over 250 ms, animating both axes
         * together. The listener, when non-null, gets onEnd(null) from onAnimationEnd.
         */
        public void animatorXY(float newX, float newY, final OnGameAnimatorListener listener) {
            Animator[] anims = {ObjectAnimator.ofFloat(this, "x", this.getX(), newX), ObjectAnimator.ofFloat(this, "y", this.getY(), newY)};
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(anims);
            animatorSet.setDuration(250);
            animatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(listener != null) {
                        listener.onEnd(null);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
            animatorSet.start();
        }

        public void setOnGameTouchListener(OnGameTouchListener listener) {
            this.onGameTouchListener = listener;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawColor(Color.TRANSPARENT);

            int w;
            int h;
            if(this.param.resourse.ratio > 1) {
                w = this.getWidth();
                h = (int) (this.getWidth() / this.param.resourse.ratio);
            } else {
                w = (int) (this.getHeight() * this.param.resourse.ratio);
                h = this.getHeight();
            }

            ShapeDrawHelper.setDrawCartoonShape(canvas, this.param.resourse, new DrawRectangle(this.getWidth() * 0.5, this.getHeight() * 0.5, w, h));
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            // Returns true in every case, so the view keeps the whole gesture, even while
            // untouchable, and the touch does not reach views below.
            boolean result = true;
            if(this.touchable) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // Raw coordinates are used because event-relative ones would shift as the
                        // view itself moves.
                        this.touch_down_x = event.getRawX();
                        this.touch_down_y = event.getRawY();
                        // The listener is called without a null check, so it must be set before
                        // the first touch; the layout callback sets it for each answer.
                        this.onGameTouchListener.onDown(this);
                        // Raises the view to the top of its parent's children so it is drawn above
                        // the others while dragged.
                        this.bringToFront();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float current_x = event.getRawX();
                        float current_y = event.getRawY();
                        // The new position is the home corner plus the finger's total travel, not
                        // the view's current position plus the travel.
                        this.setX(this.x + (current_x - this.touch_down_x));
                        this.setY(this.y + (current_y - this.touch_down_y));
                        this.onGameTouchListener.onMove(this);
                        break;
                    case MotionEvent.ACTION_UP:
                        this.onGameTouchListener.onUp(this);
                        break;
                }
            }
            return result;
        }
    }

    /**
     * Pairs a bubble view with the corner it was placed at.
     */
    private class MyAnimationParam {
        public View obj;
        public float x;
        public float y;

        public MyAnimationParam(View _obj, float _x, float _y) {
            this.obj = _obj;
            this.x = _x;
            this.y = _y;
        }
    }

    /**
     * Round data: index i of each list feeds view i of the matching view list.
     */
    private class MyGameParam {
        public ArrayList<MyAnswerParam> list_answer;
        public ArrayList<MyAreaParam> list_area;
    }

    /**
     * value holds the good's English name; drops are matched by comparing these strings.
     */
    private class MyAnswerParam {
        public String value;
        public DrawCartoon resourse;
    }

    private class MyAreaParam {
        public String value;
        public DrawCartoon resourse;
    }

    /**
     * Refills the existing views with a fresh round of the same size, re-enables dragging and
     * fades each answer in over a random 200 to 500 ms. One counter indexes both view lists,
     * relying on their pairwise filling.
     */
    private void gameOpen() {
        this.myContentBubbleAnswers = gameReset(this.myContentBubbleCount);
        for(int index = 0; index < this.myContentBubbleListAnswer.size(); index++) {
            MyAnimationParam param_area = this.myContentBubbleListArea.get(index);
            MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) param_area.obj;
            view_area.setParam(myContentBubbleAnswers.list_area.get(index));
            MyAnimationParam param_answer = this.myContentBubbleListAnswer.get(index);
            MyContentAnswerBubbleView view_answer = (MyContentAnswerBubbleView) param_answer.obj;
            view_answer.setParam(myContentBubbleAnswers.list_answer.get(index));
            view_answer.setTouchable(true);
            ObjectAnimator.ofFloat(param_answer.obj, "alpha", 0.0f, 1.0f).setDuration((long) (200 + Math.random() * 300)).start();
        }
    }

    /**
     * Ends a round: all answers glide back to their home corners over 250 ms, then fade out
     * together over 250 ms, and when the sequence ends gameOpen loads the next round while they
     * are invisible.
     */
    private void gameClose() {
        // The first half of anims_xy holds the x animators and the second half the y animators;
        // with 3 answers, x is at 0 to 2 and y at 3 to 5.
        Animator[] anims_xy = new Animator[this.myContentBubbleListAnswer.size() * 2];
        Animator[] anims_alpha = new Animator[this.myContentBubbleListAnswer.size() * 1];
        for(int index = 0; index < this.myContentBubbleListAnswer.size(); index++) {
            MyAnimationParam param = this.myContentBubbleListAnswer.get(index);
            anims_xy[index] = ObjectAnimator.ofFloat(param.obj, "x", param.obj.getX(), param.x);
            anims_xy[this.myContentBubbleListAnswer.size() + index] = ObjectAnimator.ofFloat(param.obj, "y", param.obj.getY(), param.y);
            anims_alpha[index] = ObjectAnimator.ofFloat(param.obj, "alpha", 1.0f, 0.0f);
        }
        AnimatorSet s_xy = new AnimatorSet();
        s_xy.playTogether(anims_xy);
        s_xy.setDuration(250);
        AnimatorSet s_alpha = new AnimatorSet();
        s_alpha.playTogether(anims_alpha);
        s_alpha.setDuration(250);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(s_xy, s_alpha);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                gameOpen();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * Builds a round of count goods of the style's kind. Areas get silhouettes in the order
     * ResCartoon returns them; answers get the full pictures in random order. For a style outside
     * the six known ones both lists stay empty.
     */
    private MyGameParam gameReset(int count) {
        this.destroy();

        MyGameParam result = new MyGameParam();
        result.list_area = new ArrayList<MyAreaParam>();
        result.list_answer = new ArrayList<MyAnswerParam>();

        if (property_style.equals(style_select_goods_fruit_simple)
         || property_style.equals(style_select_goods_fruit_middle)
         || property_style.equals(style_select_goods_fruit_hardly)
         || property_style.equals(style_select_goods_vegetable_simple)
         || property_style.equals(style_select_goods_vegetable_middle)
         || property_style.equals(style_select_goods_vegetable_hardly)) {

            ArrayList<String[]> list_goods = null;
            if (property_style.equals(style_select_goods_fruit_simple)
             || property_style.equals(style_select_goods_fruit_middle)
             || property_style.equals(style_select_goods_fruit_hardly)) {
                list_goods = ResCartoon.getGoods(count, ResCartoon.type_goods_fruit);
            } else if (property_style.equals(style_select_goods_vegetable_simple)
                    || property_style.equals(style_select_goods_vegetable_middle)
                    || property_style.equals(style_select_goods_vegetable_hardly)) {
                list_goods = ResCartoon.getGoods(count, ResCartoon.type_goods_vegetable);
            }

            ArrayList<DrawRes> allGoods = new ArrayList<DrawRes>();
            DrawVectorColorSolid all_goods_color = new DrawVectorColorSolid();
            all_goods_color.color = Color.WHITE;
            for (int gindex = 0; gindex < count; gindex++) {
                // Each entry is read by position: 0 is the shape data key, 1 and 2 the two Chinese
                // names, and 3 the English name.
                String[] item = list_goods.get(gindex);
                DrawRes dr = new DrawRes();
                dr.english = item[3];
                dr.chinese_cn = item[1];
                dr.chinese_tw = item[2];
                dr.data = ShapeDataHelper.getDataCartoon(item[0], null);
                // Answer pictures get a white background on their first vector.
                dr.data.datas.get(0).originalBackground = all_goods_color;
                allGoods.add(dr);
            }

            for(int index = 0; index < count; index ++) {
                DrawRes item = allGoods.get(index);
                DrawVector dv = item.data.datas.get(0);
                // The silhouette copies only the first vector's geometry fields, with no border or
                // background; the area view fills the background at draw time. Other vectors of
                // the good are not carried over.
                DrawVector new_dv = new DrawVector();
                new_dv.seal = dv.seal;
                new_dv.stroke = dv.stroke;
                new_dv.ratio = dv.ratio;
                new_dv.joins = dv.joins;
                new_dv.originalBorder = null;
                new_dv.originalBackground = null;
                MyAreaParam param = new MyAreaParam();
                param.value = item.english;
                param.resourse = new DrawCartoon();
                param.resourse.ratio = item.data.ratio;
                param.resourse.datas = new ArrayList<DrawVector>();
                param.resourse.datas.add(new_dv);
                result.list_area.add(param);
            }

            // A shallow copy, so removing picks does not change allGoods; each draw removes the
            // chosen entry, so the answers form a random permutation with no repeats.
            ArrayList<DrawRes> goods = (ArrayList<DrawRes>) allGoods.clone();
            for(int gindex = 0; gindex < count; gindex ++) {
                int rindex = (int) Math.floor(Math.random() * goods.size());
                DrawRes item = goods.get(rindex);
                MyAnswerParam param = new MyAnswerParam();
                param.value = item.english;
                // Answers reuse the good's own drawing data, including its white background.
                param.resourse = item.data;
                result.list_answer.add(param);
                goods.remove(rindex);
            }
        }
        return result;
    }
}
