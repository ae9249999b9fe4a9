/*
 * Runs a find-the-string round: a random target of digits or letters is hidden inside a
 * ten-character row, and the player drags horizontally across the row to select it. gameReset
 * builds the target, caption and row from the style passed in the intent. MyCaptionView shows the
 * prompt and the target, and MyContentBubbleView draws the row, maps each character to a hit box
 * and reports a match through OnGameListener. A match raises the progress bar and shows a star;
 * once progress reaches levelsCount a success alert follows, and resetting it sets progress back
 * to zero. In both cases gameClose slides the row out, and its end callback calls gameOpen, which
 * generates the next round and slides the row back in.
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
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;
import com.prirevex.babygamer.library.resourse.ResText;

import java.util.ArrayList;

//NOTE: click-select-word-in-paragraph
@SuppressLint("HandlerLeak")
public class ActivityGameClickSelectWordInParagraph extends ActivityGameBase {
    public static final String type = "click_select_word_in_paragraph";

    /*property*/ public static final String style_search_number = "style_search_number";
    /*property*/ public static final String style_search_letters = "style_search_letters";
/**         PRIVATE         **/
/*property*/ private String property_style = "";
    /**
     * Root container from the inflated layout; holds the upper column with progress and caption,
     * and the content area that hosts the row.
     */
    private LinearLayout content_game_main;
    private ViewProgress content_game_main_progress;
    private MyCaptionView content_game_main_caption;
    /**
     * Parent of the row view; the row is only created after this layout's first global layout
     * pass.
     */
    private MyContentRelativeLayout content_game_main_content;

    /**
     * Null until the first layout pass of content_game_main_content, so gameOpen and gameClose
     * must not run before that.
     */
    private MyContentBubbleView myContentBubbleView;
    /**
     * Data for the current round, replaced by each gameOpen.
     */
    private MyGameParam myContentBubbleAnswers;

    /**         GAME          **/
    private class MyGameParam {
        /**
         * String the player must select; it is compared by exact text with the selected
         * characters.
         */
        public String value;
        /**
         * Prompt and target joined by "|", which MyCaptionView splits into its two lines.
         */
        public String caption;
        /**
         * Row shown to the player; in both styles it is ten characters long with value somewhere
         * inside it.
         */
        public String paragraph;
    }
    /**
     * Builds a new round without touching any view; for a style matching neither constant the
     * fields stay null. Example: target "473" leaves 7 filler digits and an insert index from 0 to
     * 6.
     */
    private MyGameParam gameReset() {
        destroy();

        MyGameParam myGameParam = new MyGameParam();
        if(property_style.equals(style_search_number)) {
            // Math.random() is in [0,1), so ceil(random*5) is 1 to 5, or 0 only when random
            // returns exactly 0; the +1 gives a length of 2 to 6 in practice.
            int len = (int) Math.ceil(Math.random()*5)+1;
            String value = "";
            for(int i = 0; i < len; i++) {
                // Each pass asks ResText for one digit and appends it; characters may repeat, and
                // the filler may by chance contain the target as well.
                value += String.valueOf(ResText.getNumberSimple(1,-1).get(0));
            }
            myGameParam.value = value;
            myGameParam.caption = getResources().getString(R.string.click_select_word_in_paragraph_style_search_number_description) + "|" + value;
            // Filler length brings the row to ten characters; with the target at most 6 long, at
            // least 4 filler characters remain, so the insert index below is valid.
            len = 10-value.length();
            String paragraph = "";
            for(int i = 0; i < len; i++) {
                paragraph += String.valueOf(ResText.getNumberSimple(1,-1).get(0));
            }
            StringBuilder sb = new StringBuilder(paragraph);
            // floor(random*length) is 0 to length-1, so the target can start the row but always
            // has at least one filler character after it.
            sb.insert((int) Math.floor(Math.random() * paragraph.length()), value);
            myGameParam.paragraph = sb.toString();
        }
        else if(property_style.equals(style_search_letters)) {
            // Same length rule as the digit style: 2 to 6 letters in practice.
            int len = (int) Math.ceil(Math.random()*5)+1;
            String value = "";
            for(int i = 0; i < len; i++) {
                value += ResText.getLetters(1,"").get(0);
            }
            myGameParam.value = value;
            myGameParam.caption = getResources().getString(R.string.click_select_word_in_paragraph_style_search_letter_description) + "|" + value;
            // Same filling and insertion as the digit branch, giving a ten-letter row with the
            // target never at the very end.
            len = 10-value.length();
            String paragraph = "";
            for(int i = 0; i < len; i++) {
                paragraph += ResText.getLetters(1,"").get(0);
            }
            StringBuilder sb = new StringBuilder(paragraph);
            sb.insert((int) Math.floor(Math.random() * paragraph.length()), value);
            myGameParam.paragraph = sb.toString();
        }

        return myGameParam;
    }

    /**
     * Starts the next round: replaces the round data, pushes the new caption and row into the
     * existing views, then slides the row in from 50dp above its top while fading it in over 250
     * ms.
     */
    private void gameOpen() {
        myContentBubbleAnswers = gameReset();
        content_game_main_caption.setCaption(myContentBubbleAnswers.caption);
        // setAnswer re-measures the row, clears any selection and picks a new tint.
        myContentBubbleView.setAnswer(myContentBubbleAnswers.paragraph, myContentBubbleAnswers.value);

        // Animating y from top minus 50dp back to getTop() leaves the view at its laid-out
        // position when done; at density 2 the offset is 100 px.
        ObjectAnimator moveIn = ObjectAnimator.ofFloat(myContentBubbleView, "y", myContentBubbleView.getTop() - (50 * displayMetrics.density), myContentBubbleView.getTop());
        ObjectAnimator fadeInPre1 = ObjectAnimator.ofFloat(myContentBubbleView, "alpha", 0f, 1f);
        Animator allAnimator[] = {moveIn, fadeInPre1};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(allAnimator);
        set.setDuration(250);
        set.start();
    }
    /**
     * Ends a round by sliding the row 50dp down while fading it out over 250 ms, and only then
     * starts the next round, so the new row does not appear while the old one is still leaving.
     */
    private void gameClose() {
        ObjectAnimator moveOut = ObjectAnimator.ofFloat(myContentBubbleView, "y", myContentBubbleView.getTop(), myContentBubbleView.getTop() + (50 * displayMetrics.density));
        ObjectAnimator fadeOutPre1 = ObjectAnimator.ofFloat(myContentBubbleView, "alpha", 1f, 0f);
        Animator allAnimator[] = {moveOut, fadeOutPre1};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(allAnimator);
        set.setDuration(250);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                gameOpen();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }
    /**
     * Called at the start of gameReset; holds no cleanup in this class.
     */
    @Override
    public void destroy() {
    }

    /**
     * Builds the screen: reads the style, prepares the first round, inflates the game layout into
     * the base's content_game frame, and stacks the progress bar and caption above the content
     * area. The row view is created later, on the content area's first layout pass.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**Intent Data**/
        property_style = getIntent().getStringExtra("style");

        // Runs after property_style is read from the "style" extra, because gameReset branches on
        // it, and before the caption view, whose constructor takes the caption.
        myContentBubbleAnswers = gameReset();

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated into the base activity's content_game frame; content_game_main below comes from
        // this layout.
        inflater.inflate(R.layout.activity_game_click_select_word_in_paragraph, (FrameLayout) findViewById(R.id.content_game));

        content_game_main = (LinearLayout) findViewById(R.id.content_game_main);

        // Vertical column for the progress bar and caption; it shares content_game_main with the
        // content area by weights 0.6 and 0.4.
        LinearLayout content_view = new LinearLayout(this);
        content_view.setOrientation(LinearLayout.VERTICAL);
        content_game_main.addView(content_view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                , (float) (0.6)));


        /**Progressbar**/
        content_game_main_progress = new ViewProgress(this, displayMetrics, levelsCount, VarHelper.title * displayMetrics.density, 200 * displayMetrics.density, offsetTop);
        // Fixed height of the title plus two margins, given in dp and converted to pixels.
        content_view.addView(content_game_main_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((VarHelper.title + (VarHelper.margin * 2)) * displayMetrics.density)));


        content_game_main_caption = new MyCaptionView(this
                , myContentBubbleAnswers.caption
        );
        // The caption fills whatever height the column has left.
        content_view.addView(content_game_main_caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                , (float) (1.0)));


        content_game_main_content = new MyContentRelativeLayout(this);
        // The row is built on the first global layout, once the content area has been laid out and
        // can take a child placed by RelativeLayout rules.
        content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirst = true;

            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                // isFirst keeps this body to a single run even where the listener cannot be
                // removed, below API 16.
                if (isFirst) {

                    isFirst = false;
                    // remove the observer so that it doesn't get called
                    try {
                        // removeOnGlobalLayoutListener exists only from API 16, hence the version
                        // check.
                        if (Build.VERSION.SDK_INT >= 16) {
                            content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    // Uses the round prepared in onCreate.
                    myContentBubbleView = new MyContentBubbleView(ActivityGameClickSelectWordInParagraph.this
                            , myContentBubbleAnswers.paragraph
                            , myContentBubbleAnswers.value
                    );
                    myContentBubbleView.setOnGameListener(new OnGameListener() {
                        @Override
                        public void onSuccess(View v) {
                            // One step per solved round.
                            content_game_main_progress.setProgress(content_game_main_progress.getProgress() + 1);

                            /**ALERT STAR**/
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            // Moves the view's screen position to its center so the star appears
                            // over the middle of the row.
                            location[0] = (int) (location[0] + v.getWidth() * 0.5);
                            location[1] = (int) (location[1] + v.getHeight() * 0.5);
                            alertStar(location, new OnSuccessWaitingListener() {
                                @Override
                                public void onEnd(String tag) {
                                    // With every level done, the success alert is shown and the
                                    // next round waits for its reset, which restarts progress from
                                    // zero.
                                    if (content_game_main_progress.getProgress() >= levelsCount) {
                                        alertSuccess(new OnClickListener() {
                                            @Override
                                            public void onReset(String tag) {
                                                content_game_main_progress.setProgress(0);
                                                gameClose();
                                            }
                                        });
                                    } else {
                                        // Otherwise the next round starts at once.
                                        gameClose();
                                    }

                                }
                            });
                        }

                        // Nothing happens here; MyContentBubbleView only ever calls onSuccess.
                        @Override
                        public void onError(View v) {

                        }
                    });

                    // Added to the RelativeLayout, where the CENTER_HORIZONTAL rule set in init
                    // takes effect.
                    content_game_main_content.addView(myContentBubbleView);
                }
            }
        });

        content_game_main.addView(content_game_main_content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
                , (float) (0.4)));

    }
/**         GAME MAIN            **/
private class MyContentRelativeLayout extends RelativeLayout {
    public MyContentRelativeLayout(Context context) {
        super(context);
    }
}
/**
 * Draws the prompt on a randomly chosen whiteboard cartoon: the text before "|" as a smaller line
 * and, when a style is set, the target below it in large green text.
 */
private class MyCaptionView extends View {
    private String caption;
    /**
     * Cartoon shape data whose first two vectors are recolored in the constructor.
     */
    private DrawCartoon boardData;

    public MyCaptionView(Context context, String _caption) {
        super(context);

        caption = _caption;

        // A whiteboard is picked once per view; floor(random*size) is a valid index for any
        // non-empty list.
        boardData = ShapeDataHelper.getDataCartoon(ResCartoon.whiteBoards.get((int) Math.floor(Math.random() * ResCartoon.whiteBoards.size()))
                , null);

        // Random tint taken from ColorHelper.colors and used for the second vector.
        DrawRgbColor color = ColorHelper.colors.get((int) Math.floor(Math.random() * ColorHelper.colors.size()));
        for(int i = 0; i < boardData.datas.size(); i++) {
            DrawVector curDrawVector = boardData.datas.get(i);

            // Borders are removed on every vector, so only the fills show.
            curDrawVector.originalBorder = null;
            curDrawVector.stroke = 0;

            // Vector 0 becomes solid white and vector 1 the tint at alpha 100 of 255; any later
            // vectors keep their own backgrounds.
            if(i == 0) {
                DrawVectorColorSolid colorSolid = new DrawVectorColorSolid();
                colorSolid.color = Color.WHITE;
                curDrawVector.originalBackground = colorSolid;
            }
            else if(i == 1) {
                DrawVectorColorSolid colorSolid = new DrawVectorColorSolid();
                colorSolid.color = Color.argb(100, color.r, color.g, color.b);
                curDrawVector.originalBackground = colorSolid;
            }
        }
    }

    /**
     * Called by gameOpen each round; invalidate makes the new text appear.
     */
    public void setCaption(String _caption) {
        caption = _caption;
        invalidate();
    }
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The board is drawn first, centered at 80% of the view's width and height, so both text
        // lines sit on top of it.
        super.onDraw(canvas);
////////////////////////////////////////
        /**
         * BOARD
         */
        ShapeDrawHelper.setDrawCartoonShape(canvas, boardData, new DrawRectangle(getWidth() * 0.5, getHeight() * 0.5, getWidth() * 0.8, getHeight() * 0.8));
////////////////////////////////////////
        String[] caption_arr = caption.split("\\|");
////////////////////////////////////////
//CAPTION1
        Paint paint = new Paint();
        // caption_arr[0] is the prompt. Each line is drawn twice, first as a white fill-and-stroke
        // outline and then in its own color on top, which leaves a white border around the
        // letters.
        paint.reset();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30 * displayMetrics.density);
        paint.setFakeBoldText(true);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(5 * displayMetrics.density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // Baseline is 0.4h minus the descent, so the lowest glyph parts end at 40% of the height.
        // Example: height 300 px and descent 8 give a baseline of 112.
        canvas.drawText(caption_arr[0], getWidth() * 0.5f, getHeight() * 0.4f - paint.getFontMetrics().descent, paint);

        paint = new Paint();
        paint.reset();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30 * displayMetrics.density);
        paint.setColor(Color.GRAY);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(caption_arr[0], getWidth() * 0.5f, getHeight() * 0.4f - paint.getFontMetrics().descent, paint);
////////////////////////////////////////
        if(!property_style.equals("")) {
//CAPTION2
            paint = new Paint();
            // Target line; caption_arr[1] exists because both styles in gameReset put a "|"
            // between prompt and target.
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(10 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // ascent is negative, so subtracting it puts the baseline below 0.5h and the top of
            // the text at the vertical middle.
            canvas.drawText(caption_arr[1], getWidth() * 0.5f, getHeight() * 0.5f - paint.getFontMetrics().ascent, paint);

            paint = new Paint();
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50 * displayMetrics.density);
            paint.setFakeBoldText(true);
            // Green fill drawn over the 10dp white stroke just before it.
            paint.setColor(ColorHelper.GREEN);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(caption_arr[1], getWidth() * 0.5f, getHeight() * 0.5f - paint.getFontMetrics().ascent, paint);
        }
////////////////////////////////////////
    }
}
    /**
     * Draws the ten-character row in a framed box sized to the text and turns a horizontal drag
     * into a selected substring. init measures one hit box per character; onDraw turns the drag
     * span into touch_text and a green or red highlight; onTouchEvent records the drag and, on
     * release, reports success when touch_text equals correct.
     */
    private class MyContentBubbleView extends View {
        /**
         * Sizes in pixels, set from dp in the constructor; the margins pad the text inside the
         * view.
         */
        private float font_size = 0;
        private float font_margin_vertical = 0;
        private float font_margin_horizontal = 0;
        /**
         * Tint for the box and its dashes, picked again in every init.
         */
        private DrawRgbColor color;
        private String text = "";
        /**
         * Target string; a selection passes only on an exact text match, wherever in the row the
         * matching characters are.
         */
        private String correct = "";

        /**
         * Characters under the current drag, rebuilt on each onDraw while a drag exists.
         */
        private String touch_text = "";
        /**
         * Drag endpoints in view coordinates; null before the first touch and after each init.
         */
        private Point touch_start, touch_end;
        /**
         * Parallel lists: entry i holds the hit box and the one-character text of the character at
         * index i.
         */
        private ArrayList<Rect> char_rect_list;
        private ArrayList<String> char_text_list;

        /*listener*/ private OnGameListener onGameListener;
        public void setOnGameListener(OnGameListener listener) {
            onGameListener = listener;
        }

        /**
         * Font size and margins must be set before init, which uses them to size the view.
         */
        public MyContentBubbleView(Context context, String _text, String _correct) {
            super(context);

            text = _text;
            correct = _correct;

            font_size = 60 * displayMetrics.density;
            font_margin_vertical = 20 * displayMetrics.density;
            font_margin_horizontal = 30 * displayMetrics.density;
            init();
        }
        /**
         * Clears the selection, picks a new tint, sizes the view to the text and rebuilds the
         * per-character boxes. Width is bounds.right plus bounds.left plus both horizontal
         * margins; height is the font's full line height plus both vertical margins. Example at
         * density 2: bounds 5 to 505 and margins of 60 px give 630 px.
         */
        public void init() {
            touch_start = null;
            touch_end = null;
            char_rect_list = new ArrayList<>();
            char_text_list = new ArrayList<>();
            color = ColorHelper.colors.get((int) Math.floor(Math.random() * ColorHelper.colors.size()));

            Rect bounds = new Rect();
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(font_size);
            // Bounds of the whole row; their top and bottom also give every character box the same
            // vertical extent.
            paint.getTextBounds(text, 0, text.length(), bounds);

            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    (int) (bounds.right-bounds.left + (bounds.left * 2) + font_margin_horizontal * 2),
                    (int) ((fontMetrics.bottom - fontMetrics.top) + font_margin_vertical * 2));
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            setLayoutParams(layoutParams);

            // Each character's right edge is the right edge of the prefix ending at it, and its
            // left edge is that minus the character's own ink width, so the boxes follow the
            // spacing of the full text. Example: a prefix "47" ending at 130 with "7" being 55
            // wide gives a box from 75 to 130 before the margin offset.
            for (int i = 0; i < text.length(); i++) {
                Rect bounds_str = new Rect();
                paint.getTextBounds(text, 0, i + 1, bounds_str);

                Rect bounds_char = new Rect();
                paint.getTextBounds(text, i, i + 1, bounds_char);
                bounds_char.left = bounds_str.right - (bounds_char.right-bounds_char.left);
                bounds_char.right = bounds_str.right;
                // Shifting by -fontMetrics.top places these boxes in the same frame as onDraw,
                // which draws the baseline at font_margin_vertical minus top.
                bounds_char.top = (int) (-fontMetrics.top + bounds.top);
                bounds_char.bottom = (int) (-fontMetrics.top + bounds.bottom);

                // Margins are added last so the boxes match where the text is drawn.
                bounds_char.offset((int) font_margin_horizontal, (int) font_margin_vertical);

                char_rect_list.add(bounds_char);
                char_text_list.add(text.substring(i, i + 1));
            }
        }
        /**
         * Called by gameOpen; init must run because the size and boxes depend on the new text.
         */
        public void setAnswer(String _text, String _correct) {
            text = _text;
            correct = _correct;

            init();
            invalidate();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // A down starts a new drag with both ends at the touch point, so a tap alone
                    // selects the character under it.
                    touch_start = new Point();
                    touch_start.x = (int) event.getX();
                    touch_start.y = (int) event.getY();

                    touch_end = new Point();
                    touch_end.x = (int) event.getX();
                    touch_end.y = (int) event.getY();

                    invalidate();
                    break;
                // Extra fingers are ignored; move and up read getX and getY, which refer to the
                // first pointer.
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if(touch_end != null) {
                        touch_end.x = (int) event.getX();
                        touch_end.y = (int) event.getY();
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if(touch_end != null) {
                        touch_end.x = (int) event.getX();
                        touch_end.y = (int) event.getY();
                        invalidate();

                        // touch_text was built by the last onDraw; the invalidate above only
                        // schedules a redraw, so the final up position changes the highlight but
                        // not this check.
                        if (touch_text.equals(correct)) {
                            onGameListener.onSuccess(this);
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
            }

            return true;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
////////////////////////////////////////
            Path curPath = new Path();

////////////////////////////////////////
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.reset();
            paint.setColor(Color.WHITE);
            // White base inset 1dp from each edge.
            canvas.drawRect(displayMetrics.density, displayMetrics.density, getWidth() - displayMetrics.density, getHeight() - displayMetrics.density, paint);
            ////////////////////////////////////////
            paint.reset();
            paint.setColor(Color.argb(100, color.r, color.g, color.b));
            // Tinted fill at alpha 100, inset by VarHelper.margin plus 2dp.
            canvas.drawRect((VarHelper.margin + 2) * displayMetrics.density, (VarHelper.margin + 2) * displayMetrics.density, getWidth() - (VarHelper.margin + 2) * displayMetrics.density, getHeight() - (VarHelper.margin + 2) * displayMetrics.density, paint);
            ////////////////////////////////////////
            paint.reset();
            paint.setColor(Color.argb(255, color.r, color.g, color.b));
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(1 * displayMetrics.density);
            // Dash intervals are on and off lengths in pixels (5 on, 10 off, 15 on, 20 off) and
            // are not scaled by density.
            paint.setPathEffect(new DashPathEffect(new float[]{5, 10, 15, 20}, 0));
            canvas.drawRect(VarHelper.margin * displayMetrics.density, VarHelper.margin * displayMetrics.density, getWidth() - (VarHelper.margin * displayMetrics.density), getHeight() - (VarHelper.margin * displayMetrics.density), paint);
////////////////////////////////////////
            //SELECT TEXT
            if(touch_start != null && touch_end != null) {
                // Rebuilt from scratch on each draw from the current drag.
                touch_text = "";
                Rect select_rect = null;

                // Only the horizontal span of the drag is used, whichever way the finger moved.
                float min_x = Math.min(touch_start.x, touch_end.x);
                float max_x = Math.max(touch_start.x, touch_end.x);

                for(int i = 0; i < char_rect_list.size(); i++) {
                    Rect rect = char_rect_list.get(i);

                    // A character counts when either end of the span lies strictly inside its box
                    // or the span crosses its left or right edge; a span whose ends fall exactly
                    // on a box's left and right edges misses that box. Example: boxes 100 to 150
                    // and 150 to 200 with a drag from 170 to 120 select both.
                    if( (min_x > rect.left && min_x < rect.right)
                            || (max_x > rect.left && max_x < rect.right)
                            || (min_x < rect.left && max_x > rect.left)
                            || (min_x < rect.right && max_x > rect.right)) {
                        // Boxes are visited left to right, so touch_text is the selected run in
                        // row order, and select_rect grows to the union of their boxes.
                        if(select_rect == null) {
                            select_rect = new Rect();
                            select_rect.left = rect.left;
                            select_rect.top = rect.top;
                            select_rect.right = rect.right;
                            select_rect.bottom = rect.bottom;
                        }
                        else {
                            select_rect.left = Math.min(select_rect.left, rect.left);
                            select_rect.top = Math.min(select_rect.top, rect.top);
                            select_rect.right = Math.max(select_rect.right, rect.right);
                            select_rect.bottom = Math.max(select_rect.bottom, rect.bottom);
                        }

                        /**select text**/
                        touch_text += char_text_list.get(i);
                    }
                }
                if(select_rect != null){
                    curPath.reset();
                    // The highlight is the union padded by 5dp on each side, with 5dp rounded
                    // corners.
                    curPath.addRoundRect(new RectF(select_rect.left-(5 * displayMetrics.density), select_rect.top-(5 * displayMetrics.density), select_rect.right+(5 * displayMetrics.density), select_rect.bottom+(5 * displayMetrics.density)), 5 * displayMetrics.density, 5 * displayMetrics.density, Path.Direction.CCW);
                    paint.reset();
                    // Green when the selection equals the target and red otherwise, updated as the
                    // drag moves.
                    paint.setColor((touch_text.equals(correct) ? Color.GREEN : Color.RED));
                    canvas.drawPath(curPath, paint);
                }
            }
            ////////////////////////////////////////
            paint = new Paint();
            paint.reset();
            paint.setColor(Color.WHITE);
            paint.setTextSize(font_size);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(5 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // Baseline at font_margin_vertical minus the font's top, the same frame init used for
            // the boxes; drawn white with a 5dp stroke first, then gray on top.
            canvas.drawText(text, font_margin_horizontal, font_margin_vertical - paint.getFontMetrics().top, paint);
            paint.reset();
            paint.setColor(Color.GRAY);
            paint.setTextSize(font_size);
            canvas.drawText(text, font_margin_horizontal, font_margin_vertical - paint.getFontMetrics().top, paint);
            ////////////////////////////////////////
        }
    }
}
