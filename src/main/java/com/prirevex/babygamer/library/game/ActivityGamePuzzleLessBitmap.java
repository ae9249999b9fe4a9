/*
 * Runs a strip puzzle. A digit, letter pair, phonetic symbol or cartoon fruit or vegetable is
 * drawn into a bitmap, cut into 3, 5 or 8 strips depending on difficulty, and shuffled, and the
 * child drags the strips back into order. gameReset builds the picture, the slices and their
 * shuffled slot positions into a MyGameParam kept in myContentBubbleAnswers, which the caption,
 * the white backing panel and every piece view read. Dragging a piece swaps slots with the
 * neighbours it crosses. On release the piece settles, and once each strip sits in the slot it was
 * cut from, progress advances and a star shows. gameClose then fades the pieces out, and gameOpen
 * builds a new puzzle and rebinds the same views to it.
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
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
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
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;
import com.prirevex.babygamer.library.resourse.ResText;

import java.util.ArrayList;

/**
 * Game screen built on ActivityGameBase, which supplies displayMetrics, levelsCount, offsetTop,
 * offsetBottom and the star and success alerts used below.
 */
public class ActivityGamePuzzleLessBitmap extends ActivityGameBase {
    public static final String type = "puzzle_less_bitmap";
    /**
     * Style keys come from the intent extra "style". The middle part picks the content (digits,
     * letters, phonetic symbols, fruit, vegetables), and the suffix simple, middle or hardly picks
     * 3, 5 or 8 strips in onCreate.
     */
    public static final String style_puzzle_number_simple = "style_puzzle_number_simple";
    public static final String style_puzzle_number_middle = "style_puzzle_number_middle";
    public static final String style_puzzle_number_hardly = "style_puzzle_number_hardly";
    public static final String style_puzzle_letter_simple = "style_puzzle_letter_simple";
    public static final String style_puzzle_letter_middle = "style_puzzle_letter_middle";
    public static final String style_puzzle_letter_hardly = "style_puzzle_letter_hardly";
    public static final String style_puzzle_chinese_phonetic_simple = "style_puzzle_chinese_phonetic_simple";
    public static final String style_puzzle_chinese_phonetic_middle = "style_puzzle_chinese_phonetic_middle";
    public static final String style_puzzle_chinese_phonetic_hardly = "style_puzzle_chinese_phonetic_hardly";
    public static final String style_puzzle_goods_fruit_simple = "style_puzzle_goods_fruit_simple";
    public static final String style_puzzle_goods_fruit_middle = "style_puzzle_goods_fruit_middle";
    public static final String style_puzzle_goods_fruit_hardly = "style_puzzle_goods_fruit_hardly";
    public static final String style_puzzle_goods_vegetable_simple = "style_puzzle_goods_vegetable_simple";
    public static final String style_puzzle_goods_vegetable_middle = "style_puzzle_goods_vegetable_middle";
    public static final String style_puzzle_goods_vegetable_hardly = "style_puzzle_goods_vegetable_hardly";

    /**
     * Every branch in onCreate and gameReset compares against the style constants. A value
     * matching none of them leaves the strip count at 0.
     */
    private String property_style = "";
    //content
    private LinearLayout content_game_main;
    /**
     * Shows the word or symbol the puzzle depicts, above the board.
     */
    private MyCaptionView content_game_main_caption;
    /**
     * Draws the white backing panel and hosts the piece views at absolute pixel positions taken
     * from MyAnswerParam.
     */
    private MyContentAbsoluteLayout content_game_main_content;
    /**
     * Counts solved puzzles. When it reaches levelsCount, the success alert is triggered instead
     * of going straight to the next puzzle.
     */
    private ViewProgress content_game_main_progress;
    //data
    private MyGameParam myContentBubbleAnswers;
    /**
     * Number of strips per puzzle. It is fixed for the activity's life and reused by every
     * gameOpen.
     */
    private int myContentBubbleCount;
    /**
     * Wrappers around the piece views, in the order they were added. gameOpen rebinds entry i to
     * piece i of each new puzzle, so this list and list_area must have the same length.
     */
    private ArrayList<MyAnimationParam> myContentBubbleListAnswer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        property_style = this.getIntent().getStringExtra("style");
        // The difficulty suffix alone decides the strip count: simple gives 3, middle 5, hardly 8.
        if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_simple)){
            myContentBubbleCount = 3;
        }else if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_middle)){
            myContentBubbleCount = 5;
        }else if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_hardly)){
            myContentBubbleCount = 8;
        }
        // Built before any view exists, because the caption and the panel geometry below read from
        // it. On this first call myContentBubbleAnswers is still null, so the destroy inside
        // gameReset recycles nothing.
        myContentBubbleAnswers = gameReset(myContentBubbleCount);
        myContentBubbleListAnswer = new ArrayList<>();
        //layout xml
        LayoutInflater.from(this).inflate(R.layout.activity_game_puzzle_less_bitmap, (FrameLayout) this.findViewById(R.id.content_game));
        //layout main
        content_game_main = (LinearLayout) this.findViewById(R.id.content_game_main);
        // The frame stacks two children: the progress and caption column, and the full-size puzzle
        // panel added at the end of onCreate. The panel is added last and so draws on top, and
        // piece coordinates are measured from the frame's top-left corner.
        FrameLayout content_game_main_content_frame = new FrameLayout(this);
        content_game_main.addView(content_game_main_content_frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout content_game_main_content_main = new LinearLayout(this);
        content_game_main_content_main.setOrientation(LinearLayout.VERTICAL);
        content_game_main_content_frame.addView(content_game_main_content_main, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        //progress
        content_game_main_progress = new ViewProgress(this,displayMetrics,
                levelsCount,
                VarHelper.title * displayMetrics.density,
                200 * displayMetrics.density,
                offsetTop);
        // Row height is the title size plus one margin above and one below, converted from dp to
        // pixels.
        content_game_main_content_main.addView(content_game_main_progress, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) ((VarHelper.title + VarHelper.margin * 2) * displayMetrics.density)));
        //caption
        String caption = myContentBubbleAnswers.caption;
        content_game_main_caption = new MyCaptionView(this,caption);
        // Caption row is a fixed 120dp tall.
        content_game_main_content_main.addView(content_game_main_caption, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (120 * displayMetrics.density)));

        //content
        float bg_x =myContentBubbleAnswers.x;
        float bg_y =myContentBubbleAnswers.y;
        float bg_width = myContentBubbleAnswers.width;
        float bg_height = myContentBubbleAnswers.height;
        // Starts with the first puzzle's rectangle, so the white backing is drawn exactly behind
        // the picture.
        content_game_main_content = new MyContentAbsoluteLayout(this,bg_x,bg_y,bg_width,bg_height);
        // A ViewGroup skips onDraw unless this flag is cleared. Without this call the white panel
        // would never be painted.
        content_game_main_content.setWillNotDraw(false);
        // Pieces are created on the panel's first global layout. The first flag stops any later
        // callback from adding a second set, since the listener is only removed on JELLY_BEAN and
        // later.
        content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean first = true;

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onGlobalLayout() {
                if (first) {
                    first = false;
                    try{
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }catch(NumberFormatException e){}
                    // One view per piece, in slot order 0 to count-1. Each gets the same touch
                    // handling and is recorded in myContentBubbleListAnswer.
                    for (int i = 0; i<myContentBubbleAnswers.list_area.size(); i++){
                        final MyContentAnswerBubbleView answer = new MyContentAnswerBubbleView(ActivityGamePuzzleLessBitmap.this,myContentBubbleAnswers.list_area.get(i));
                        answer.setOnGameTouchListener(new OnGameTouchListener() {
                            @Override
                            public void onDown(View v) {

                            }

                            @Override
                            public void onUp(View v) {
                                // On release the dragged piece glides to its home slot (temp_x,
                                // temp_y), which onMove may have changed during the drag. The
                                // board is checked only after that animation ends.
                                final MyContentAnswerBubbleView answer = (MyContentAnswerBubbleView)v;
                                answer.animatorXY(answer.getParam().temp_x,answer.getParam().temp_y, new OnGameAnimatorListener() {
                                    @Override
                                    public void onEnd(View v) {
                                        // The board counts as solved only when every piece's
                                        // current slot index equals the slot it was cut from. The
                                        // first mismatch ends the check.
                                        for(int i=0; i<myContentBubbleListAnswer.size(); i++){
                                            MyContentAnswerBubbleView answerEvery = (MyContentAnswerBubbleView)myContentBubbleListAnswer.get(i).obj;
                                            if(answerEvery.param.index != answerEvery.param.success){
                                                return;
                                            }
                                        }
                                        // Freezes all pieces so no drag can disturb the board
                                        // during the star and the fade-out. gameOpen re-enables
                                        // each piece through setParam.
                                        for(int i=0; i<myContentBubbleListAnswer.size(); i++){
                                            MyContentAnswerBubbleView answerEvery = (MyContentAnswerBubbleView)myContentBubbleListAnswer.get(i).obj;
                                            answerEvery.setClickable(false);
                                        }
                                        //progress
                                        content_game_main_progress.setProgress(content_game_main_progress.getProgress() + 1);
                                        //star
                                        int[] locatin = new int[2];
                                        content_game_main_content.getLocationOnScreen(locatin);
                                        locatin[0] += content_game_main_content.getWidth() * 0.5;
                                        locatin[1] += content_game_main_content.getHeight() * 0.5;
                                        alertStar(locatin,new OnSuccessWaitingListener() {
                                            @Override
                                            public void onEnd(String tag) {
                                                // After levelsCount solved puzzles the success
                                                // dialog appears, and its reset puts progress back
                                                // to 0 before the next puzzle. Otherwise the next
                                                // puzzle follows straight away.
                                                if(content_game_main_progress.getProgress() >= levelsCount){
                                                    alertSuccess(new OnClickListener() {
                                                        @Override
                                                        public void onReset(String tag) {
                                                            content_game_main_progress.setProgress(0);
                                                            gameClose();
                                                        }
                                                    });
                                                }else{
                                                    gameClose();
                                                }
                                            }
                                        });
                                    }
                                });
                            }

                            @Override
                            public void onMove(View v) {
                                // Swaps slots when the dragged piece's centre crosses a neighbour.
                                // Example with horizontal strips 100 pixels wide, homed at x 0,
                                // 100 and 200: dragging the piece homed at 0 until getX is 60 puts
                                // its centre at 110. That is past the left edge (100) of the piece
                                // homed there, so that piece takes slot 0 and animates to x 0,
                                // while the dragged piece takes the slot at 100.
                                final MyContentAnswerBubbleView answer = (MyContentAnswerBubbleView)v;
                                for(int i=0; i<myContentBubbleListAnswer.size(); i++){
                                    MyContentAnswerBubbleView answerEvery = (MyContentAnswerBubbleView)myContentBubbleListAnswer.get(i).obj;
                                    if(answerEvery == answer)continue;
                                    // The axis follows how the picture was cut: side-by-side
                                    // strips compare x and width, stacked strips compare y and
                                    // height. The second half of each test mirrors the first for
                                    // pieces lying on the other side.
                                    if(myContentBubbleAnswers.radio > 1.0f) {
                                        if ((answer.getX() + answer.getParam().width * 0.5 > answerEvery.getParam().temp_x  && answerEvery.getParam().temp_x > answer.getParam().temp_x) ||
                                                (answer.getX() + answer.getParam().width * 0.5 < answerEvery.getParam().temp_x + answerEvery.getParam().width  && answerEvery.getParam().temp_x < answer.getParam().temp_x)) {
                                            // Exchanges slot index and home x only, since every
                                            // side-by-side strip shares the same y. Returning
                                            // right after the swap allows at most one swap per
                                            // move event.
                                            int _temp_index = answerEvery.getParam().index;
                                            float _temp_x = answerEvery.getParam().temp_x;
                                            answerEvery.getParam().index = answer.getParam().index;
                                            answerEvery.getParam().temp_x = answer.getParam().temp_x;
                                            // Only the displaced piece animates. The dragged piece
                                            // keeps following the finger and reaches its new home
                                            // in onUp.
                                            answerEvery.animatorXY(answerEvery.getParam().temp_x,answerEvery.getParam().temp_y,null);
                                            answer.getParam().index = _temp_index;
                                            answer.getParam().temp_x = _temp_x;
                                            return;
                                        }
                                    }else{
                                        if ((answer.getY() + answer.getParam().height * 0.5 > answerEvery.getParam().temp_y  && answerEvery.getParam().temp_y > answer.getParam().temp_y) ||
                                                (answer.getY() + answer.getParam().height * 0.5 < answerEvery.getParam().temp_y + answerEvery.getParam().height  && answerEvery.getParam().temp_y < answer.getParam().temp_y)) {
                                            int _temp_index = answerEvery.getParam().index;
                                            float _temp_y = answerEvery.getParam().temp_y;
                                            answerEvery.getParam().index = answer.getParam().index;
                                            answerEvery.getParam().temp_y = answer.getParam().temp_y;
                                            answerEvery.animatorXY(answerEvery.getParam().temp_x,answerEvery.getParam().temp_y,null);
                                            answer.getParam().index = _temp_index;
                                            answer.getParam().temp_y = _temp_y;
                                            return;
                                        }
                                    }
                                }
                            }
                        });
                        // Placed on the panel through the AbsoluteLayout params set in the view's
                        // constructor.
                        content_game_main_content.addView(answer);
                        myContentBubbleListAnswer.add(new MyAnimationParam(answer));
                    }
                }
            }
        });
        // Added after the column, so the panel and its pieces draw over the progress bar and
        // caption.
        content_game_main_content_frame.addView(content_game_main_content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void destroy() {
        // Recycles the slice bitmap of every piece in the current puzzle. gameReset calls this
        // first, so each rebuild frees the previous pieces before cutting new ones.
        if(myContentBubbleAnswers != null ){
            for(int i =0; i < myContentBubbleAnswers.list_area.size(); i++){
                MyAnswerParam param = myContentBubbleAnswers.list_area.get(i);
                param.resourse.recycle();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private MyGameParam gameReset(int count){
        destroy();
        // The lower-cased locale country picks the caption column for fruit and vegetables: cn,
        // tw, or any other country.
        String country = getResources().getConfiguration().locale.getCountry().toLowerCase();
        Bitmap pic = null;
        MyGameParam game = new MyGameParam();
        if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_hardly)){
            if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_simple) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_middle) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_number_hardly) ){
                // Math.random lies in [0,1), so this gives 1 to 9, or 0 only on an exact zero
                // draw.
                game.caption = ( (int)Math.ceil(9 * Math.random()) ) + "";
            }
            if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_simple) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_middle) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_letter_hardly)){
                game.caption = ResText.getLetters(1,"").get(0);
                // Shown as the capital followed by the small letter; for example, a becomes Aa.
                game.caption = game.caption.toUpperCase() + game.caption.toLowerCase();
            }
            if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_simple) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_middle) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_chinese_phonetic_hardly)){
                ArrayList<String[]> list = ResText.getChinesePhonetic(1,"");
                // Picks a random entry and uses its first column as the caption.
                game.caption = list.get( (int)Math.floor(Math.random()*list.size()) )[0];
            }
            // Text is measured and drawn at 320dp, and the same value caps the puzzle's longer
            // side further down.
            float size = 320 * displayMetrics.density;
            Rect rect_caption = new Rect();
            Paint paint = new Paint();
            paint.reset();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size);
            paint.setFakeBoldText(true);
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The bounds are the glyphs' tight box. Drawing at -left and -top puts the text flush
            // with the bitmap's top-left corner, and the extra 10dp on each dimension leaves room
            // for the shadow drawn 10dp right and down.
            paint.getTextBounds(game.caption,0,game.caption.length(),rect_caption);
            float i_caption_width = rect_caption.right - rect_caption.left;
            float i_caption_height = rect_caption.bottom - rect_caption.top;
            Bitmap oldCavsBitmap = Bitmap.createBitmap((int)(i_caption_width + 10 * displayMetrics.density),(int)(i_caption_height + 10 * displayMetrics.density), Bitmap.Config.ARGB_4444);
            Canvas oldCavs = new Canvas(oldCavsBitmap);
            //shadow
            paint.reset();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size);
            paint.setFakeBoldText(true);
            // The shadow is a translucent light grey copy of the text, offset by the padding.
            paint.setColor(Color.argb(200,200,200,200));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            oldCavs.drawText(game.caption, (-rect_caption.left + 10 * displayMetrics.density),  (-rect_caption.top + 10 * displayMetrics.density), paint);
            paint.reset();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The main white text is drawn over the shadow, without offset.
            oldCavs.drawText(game.caption, -rect_caption.left,  -rect_caption.top, paint);
            //random color tint
            DrawRgbColor color = ColorHelper.colors.get( (int)Math.floor(Math.random()*ColorHelper.colors.size()) );
            paint.reset();
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTextSize(size);
            paint.setFakeBoldText(true);
            paint.setColor(Color.argb(100,color.r,color.g,color.b));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            oldCavs.drawText(game.caption, -rect_caption.left,  -rect_caption.top, paint);

            // Aspect ratio of the text box. Above 1 the picture is cut into side-by-side strips;
            // otherwise it is cut into stacked strips.
            game.radio = i_caption_width / i_caption_height;
            if(game.radio > 1){
                // The longer side fills the screen width minus four margins, capped at 320dp, and
                // the other side follows the ratio. Example: at density 3 with 1000 pixels
                // available, a ratio of 1.6 gives width 960 (the cap) and height 600.
                game.width = (displayMetrics.widthPixels - VarHelper.margin * 2 * 2 * displayMetrics.density);
                if(game.width > size) game.width = size;
                game.height = game.width / game.radio;
            }else{
                game.height = (displayMetrics.widthPixels - VarHelper.margin * 2 * 2 * displayMetrics.density);
                if(game.height > size) game.height = size;
                game.width = game.height * game.radio;
            }
            // Centred horizontally on the screen, and vertically within the height left above
            // offsetBottom.
            game.x = (displayMetrics.widthPixels - game.width) *0.5f;
            game.y = (displayMetrics.heightPixels - offsetBottom - game.height) *0.5f;

            // The padded text bitmap is stretched into a bitmap of exactly the puzzle size and
            // then released.
            pic = Bitmap.createBitmap((int)(game.width),(int)game.height, Bitmap.Config.ARGB_4444);
            Canvas cavs = new Canvas(pic);
            //draw res
            cavs.drawBitmap(oldCavsBitmap,null,new RectF(0,0,game.width,game.height),new Paint());
            oldCavsBitmap.recycle();
        }else if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_hardly) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_simple) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_middle) ||
                property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_hardly)){
            ArrayList<String[]> list = null;
            if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_simple) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_middle) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_fruit_hardly)){
                list = ResCartoon.getGoods(1,ResCartoon.type_goods_fruit);
            }else if(property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_simple) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_middle) ||
                    property_style.equals(ActivityGamePuzzleLessBitmap.style_puzzle_goods_vegetable_hardly)){
                list = ResCartoon.getGoods(1,ResCartoon.type_goods_vegetable);
            }
            float size = 320 * displayMetrics.density;
            // Only the first entry returned is used. Column 0 names the cartoon shape data, and
            // columns 1 to 3 hold the caption variants chosen by country.
            String[] goods = list.get(0);
            if(country.equals("cn")){
                game.caption = goods[1];
            }else if(country.equals("tw")){
                game.caption = goods[2];
            }else{
                game.caption = goods[3];
            }
            DrawCartoon goods_cartoon = ShapeDataHelper.getDataCartoon(goods[0],null);
            // The cartoon's own ratio drives the same sizing rules as the text branch.
            game.radio = (float)goods_cartoon.ratio;
            if(game.radio > 1){
                game.width = (displayMetrics.widthPixels - VarHelper.margin * 2 * 2 * displayMetrics.density);
                if(game.width > size) game.width = size;
                game.height = game.width / game.radio;
            }else{
                game.height = (displayMetrics.widthPixels - VarHelper.margin * 2 * 2 * displayMetrics.density);
                if(game.height > size) game.height = size;
                game.width = game.height * game.radio;
            }
            game.x = (displayMetrics.widthPixels - game.width) *0.5f;
            game.y = (displayMetrics.heightPixels - offsetBottom - game.height) *0.5f;

            pic = Bitmap.createBitmap((int)(game.width),(int)game.height, Bitmap.Config.ARGB_4444);
            Canvas cavs = new Canvas(pic);
            //draw res
            ShapeDrawHelper.setDrawCartoonShape(cavs,goods_cartoon, new DrawRectangle(pic.getWidth()*0.5, pic.getHeight()*0.5, pic.getWidth(), pic.getHeight()));
        }

        game.list_area = new ArrayList<>();
        // Pieces in their original order. success records the slot each piece belongs in.
        ArrayList<MyAnswerParam> list_area = new ArrayList<>();
        {
            float x = 0;
            float y = 0;
            float width = 0;
            float height = 0;
            for(int i = 0; i < count; i++){
                MyAnswerParam area = new MyAnswerParam();
                area.success = i;
                if(game.radio > 1){
                    // Integer division: with a 1000-pixel-wide picture and 3 strips, each strip is
                    // 333 wide at x 0, 333 and 666, and the last pixel column is left out.
                    x = pic.getWidth() / count * i;
                    y = 0;
                    width = pic.getWidth() / count;
                    height = pic.getHeight();
                }else{
                    x = 0;
                    y = pic.getHeight() / count * i;
                    width = pic.getWidth();
                    height = pic.getHeight() / count;
                }
                area.width = width;
                area.height = height;

                // Each slice is copied into its own bitmap, so the full picture can be recycled
                // once slicing is done.
                area.resourse = Bitmap.createBitmap((int)area.width,(int)area.height, Bitmap.Config.ARGB_4444);
                Canvas cavs_body = new Canvas(area.resourse);
                Paint paint = new Paint();
                cavs_body.drawBitmap(pic,
                        new Rect((int)x, (int)y, (int)(x + area.width),(int)(y + area.height)),
                        new Rect(0,0, (int)area.width,(int)area.height), paint);
                list_area.add(area);
            }
        }
        // Each slot i takes a random piece still in list_area and removes it, so every piece is
        // used exactly once. Slot 0 draws only from index 1 onward, which needs at least 2 pieces.
        int r;
        for(int i = 0; i < count; i++){
            // the first slot never gets its own piece, so the puzzle never starts solved
            if(i == 0){
                r = (int)Math.floor((Math.random() * (list_area.size()-1))) + 1;
            }else{
                r = (int)Math.floor((Math.random() * list_area.size()));
            }
            MyAnswerParam area =list_area.get(r);
            // index is the slot the piece occupies now. The puzzle is solved when index equals
            // success for every piece.
            area.index = i;
            if(game.radio > 1){
                area.now_x = pic.getWidth() / count * i;
                area.now_y = 0;
            }else{
                area.now_x = 0;
                area.now_y = pic.getHeight() / count * i;
            }
            // Slot offset plus the puzzle origin gives panel coordinates. The resting position
            // (now) and the home slot (temp) both start at the assigned slot.
            area.now_x = game.x + area.now_x;
            area.now_y = game.y + area.now_y;
            area.temp_x = area.now_x;
            area.temp_y = area.now_y;
            game.list_area.add(area);
            list_area.remove(r);
        }
        // Released only once the slots above have read its size.
        pic.recycle();
        return game;
    }
    /**
     * Builds a new puzzle with the same strip count and rebinds the existing views instead of
     * creating new ones, so piece i goes to view i. Each view fades in over a random 200 to 500
     * ms, staggering their appearance.
     */
    private void gameOpen(){
        myContentBubbleAnswers = gameReset(myContentBubbleCount);
        content_game_main_caption.setCaption(myContentBubbleAnswers.caption);
        // Moves and resizes the white backing to the new picture's rectangle and redraws it.
        content_game_main_content.setBackgroundArea(myContentBubbleAnswers.x,myContentBubbleAnswers.y,myContentBubbleAnswers.width,myContentBubbleAnswers.height);
        for(int i=0; i<myContentBubbleListAnswer.size(); i++){
            MyAnimationParam paramArea = myContentBubbleListAnswer.get(i);
            MyContentAnswerBubbleView answer = (MyContentAnswerBubbleView)paramArea.obj;
            // setParam moves the view to its new slot, resizes it and re-enables touch.
            answer.setParam(myContentBubbleAnswers.list_area.get(i));
            ObjectAnimator alpha = ObjectAnimator.ofFloat(paramArea.obj,"alpha",new float[]{0,1});
            alpha.setDuration((long)(200+ (Math.random()*300)));
            alpha.start();
        }
    }
    /**
     * Fades every piece to transparent together over 250 ms. The next puzzle starts only when the
     * fade ends, so the pieces are rebound while invisible.
     */
    private void gameClose(){
        Animator [] anims_alpha = new Animator[myContentBubbleListAnswer.size()];
        for(int i=0; i<myContentBubbleListAnswer.size(); i++){
            MyAnimationParam param = myContentBubbleListAnswer.get(i);
            anims_alpha[i] = ObjectAnimator.ofFloat(param.obj,"alpha",new float[]{1,0});
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(anims_alpha);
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
     * x, y, width and height give the puzzle rectangle in panel pixels. radio is width over height
     * and decides the strip direction. list_area holds the pieces indexed by starting slot.
     */
    private class MyGameParam {
        public float x;
        public float y;
        public float width;
        public float height;
        public float radio;
        public String caption;
        public ArrayList<MyAnswerParam> list_area;
    }
    /**
     * Panel that paints a white rounded backing behind the puzzle rectangle it is given.
     */
    private class MyContentAbsoluteLayout extends AbsoluteLayout {
        private float x;
        private float y;
        private float width;
        private float height;
        public MyContentAbsoluteLayout(Context context,float x, float y, float width, float height) {
            super(context);
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
        /**
         * Stores the new rectangle and invalidates, so the backing is redrawn at once.
         */
        public void setBackgroundArea(float x, float y, float width, float height){
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            invalidate();
        }
        @Override
        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            Paint paint=new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // The backing extends one margin beyond the puzzle on every side, with corners of the
            // same radius.
            canvas.drawRoundRect(new RectF(this.x - VarHelper.margin * displayMetrics.density,
                    this.y - VarHelper.margin * displayMetrics.density,
                    this.x + this.width + VarHelper.margin * displayMetrics.density,
                    this.y + this.height + VarHelper.margin * displayMetrics.density),VarHelper.margin * displayMetrics.density,VarHelper.margin * displayMetrics.density,paint);

        }
    }
    /**
     * Draws the caption centred horizontally as green text with a thick white outline.
     */
    private class MyCaptionView extends View {
        private String caption;
        public MyCaptionView(Context context,String caption) {
            super(context);
            this.caption = caption;
        }
        public void setCaption(String caption){
            this.caption = caption;
            invalidate();
        }
        @Override
        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint();
            //outline
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(10 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // A baseline at -ascent puts the top of the text at the view's top. This first pass,
            // with a thick white stroke, forms the outline that the green fill below sits inside.
            canvas.drawText(this.caption, this.getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
            //text
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(40 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(ColorHelper.GREEN);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(this.caption, this.getWidth() * 0.5f, -paint.getFontMetrics().ascent, paint);
        }
    }
    /**
     * success is the slot the strip was cut from, and index is the slot it holds now. now_x and
     * now_y are the resting position a drag starts from, temp_x and temp_y are its current home
     * slot, and resourse is its slice bitmap.
     */
    private class MyAnswerParam {
        public float width;
        public float height;
        public int index;
        public float now_x;
        public float now_y;
        public float temp_x;
        public float temp_y;
        public Bitmap resourse;
        public int success;
    }
    /**
     * Draggable strip that draws its slice and reports down, move and up to an
     * OnGameTouchListener.
     */
    private class MyContentAnswerBubbleView extends View {
        private  MyAnswerParam param;

        private float touch_down_x;
        private float touch_down_y;

        private OnGameTouchListener onGameTouchListener;
        /**
         * Private touch gate, changed through the overridden setClickable, which does not pass the
         * value on to View.
         */
        private boolean clickable;

        public MyContentAnswerBubbleView(Context context, MyAnswerParam param) {
            super(context);
            this.param = param;
            this.clickable = true;

            // Initial placement uses AbsoluteLayout params at the piece's starting slot.
            AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams((int)(param.width),(int)(param.height),(int)(param.now_x),(int)(param.now_y));
            this.setLayoutParams(lp);
        }
        public void setParam(MyAnswerParam param){
            this.param = param;
            // setX and setY place the view the same way drags and animations do.
            this.setX(param.now_x);
            this.setY(param.now_y);
            AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)this.getLayoutParams();
            lp.width = (int)(param.width);
            lp.height = (int)(param.height);
            this.setLayoutParams(lp);
            this.clickable = true;
        }
        public  MyAnswerParam getParam(){
            return this.param;
        }
        @Override
        public void setClickable(boolean b){
            this.clickable = b;
        }
        /**
         * Records the target as the new resting position immediately, then animates only the axis
         * the strips move along, starting from where the view currently is. The listener, if
         * given, runs when the 250 ms animation ends.
         */
        public void animatorXY(float x,float y, final OnGameAnimatorListener l){
            param.now_x = x;
            param.now_y = y;
            Animator[] anims = new Animator[1];
            if(myContentBubbleAnswers.radio > 1){
                anims[0] = ObjectAnimator.ofFloat(this, "x",this.getX(), x);
            }else{
                anims[0] = ObjectAnimator.ofFloat(this, "y",this.getY(), y);
            }
            AnimatorSet set = new AnimatorSet();
            set.playTogether(anims);
            set.setDuration(250);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if(l != null){
                        l.onEnd(null);
                    }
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

        public void setOnGameTouchListener(OnGameTouchListener l){
            this.onGameTouchListener = l;
        }
        @Override
        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint();
            // The slice is scaled into a rectangle inset by one pixel on each edge, leaving a thin
            // gap between strips.
            canvas.drawBitmap(param.resourse,null,
                    new Rect(1,1,(int)(param.width - 1),(int)(param.height - 1)),paint);

        }
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            // Frozen pieces still consume touch events, so touches do not fall through to the
            // panel.
            if (!clickable) return true;
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates keep the finger delta independent of the view moving
                    // under the finger.
                    touch_down_x = event.getRawX();
                    touch_down_y = event.getRawY();
                    onGameTouchListener.onDown(this);
                    // Brings the touched piece to the front, so it draws above the others while
                    // dragged.
                    this.bringToFront();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Position is the resting point plus how far the finger has travelled since
                    // the down event.
                    this.setX(param.now_x + (event.getRawX() - touch_down_x));
                    this.setY(param.now_y + (event.getRawY() - touch_down_y));
                    //keep the piece inside the puzzle area
                    if(this.getX() < myContentBubbleAnswers.x ) this.setX(myContentBubbleAnswers.x);
                    // Right and bottom limits subtract the piece's size, so its far edge stops at
                    // the puzzle edge.
                    if(this.getX() > ( myContentBubbleAnswers.x + myContentBubbleAnswers.width - param.width)) this.setX((myContentBubbleAnswers.x + myContentBubbleAnswers.width - param.width));
                    if(this.getY() < myContentBubbleAnswers.y) this.setY(myContentBubbleAnswers.y) ;
                    if(this.getY() > ( myContentBubbleAnswers.y + myContentBubbleAnswers.height - param.height)) this.setY((myContentBubbleAnswers.y + myContentBubbleAnswers.height - param.height));
                    onGameTouchListener.onMove(this);
                    break;
                case MotionEvent.ACTION_UP:
                    onGameTouchListener.onUp(this);
                    break;
                default:
                    break;
            }
            // Always consumed, so this view keeps receiving the move and up events of the gesture.
            return true;
        }
    }
    /**
     * Holds a piece view so it can be used as an animation target and cast back for rebinding.
     */
    private class MyAnimationParam {
        public View obj;

        public MyAnimationParam( View obj) {
            this.obj = obj;
        }
    }
}
