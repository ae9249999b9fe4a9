/*
 * A number-sorting drag game screen: a row of dashed target circles holds numbers in the order
 * ResText returns them, and a second row holds the same numbers shuffled inside coloured bubbles
 * the player drags. Bubbles are built once, in a global-layout callback, because their positions
 * depend on the measured width of the content layout. A drop counts only when the bubble's value
 * matches a target and it lands close enough; matched bubbles lock in place. When every bubble is
 * placed, the progress bar advances, a star alert runs, and gameClose animates the bubbles home
 * and calls gameOpen, which rebinds fresh values onto the same views.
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
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameBase;
import com.prirevex.babygamer.library.game.base.listener.OnGameTouchListener;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResText;

import java.util.ArrayList;

@SuppressLint("HandlerLeak")
public class ActivityGameDragBubbleToSortParagraph extends ActivityGameBase {

    /**
     * Style name read from the launching intent's "style" extra; it picks which ResText number
     * sequence gameReset uses.
     */
    private String 	property_style;
    public static final String type= "drag_bubble_to_sort_paragraph";
    public static final String style_sort_number_simple="style_sort_number_simple";
    public static final String style_sort_number_medium="style_sort_number_medium";
    public static final String style_sort_number_hardly="style_sort_number_hardly";

    private LinearLayout content_game_main;
    private MyCaptionView content_game_main_caption;
    private MyContentAbsoluteLayout content_game_main_content;
    private ViewProgress content_game_main_progress;

    /**
     * Current round's data: caption plus the target and answer values, which are rebound to the
     * existing views by index each round.
     */
    private MyGameParam myContentBubbleAnswers;
    /**
     * Target circles with their layout positions, in the same index order as
     * myContentBubbleListAnswer, since both lists are filled in pairs.
     */
    private ArrayList<MyAnimationParam> myContentBubbleListArea;
    /**
     * Answer bubbles paired with their home coordinates, which gameClose animates them back to.
     */
    private ArrayList<MyAnimationParam> myContentBubbleListAnswer;
    private int myContentBubbleCount;
    /**
     * Side length in pixels of every bubble view; also the basis of the drop and highlight
     * distance threshold.
     */
    private int myContentBubbleSize;
    /**
     * Count of bubbles placed correctly this round, compared with myContentBubbleCount to detect a
     * finished round; gameReset sets it back to zero.
     */
    private int myContentBubbleSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        property_style = getIntent().getStringExtra("style");

        myContentBubbleCount =4;
        // Bubbles are 100dp square unless four of them would overflow the screen width. For
        // example, at density 3 that is 300px, and 4×300 = 1200 > 1080, so each bubble shrinks to
        // 1080/4 = 270px.
        myContentBubbleSize=(int)(100*displayMetrics.density);
        if(myContentBubbleSize*myContentBubbleCount>displayMetrics.widthPixels){
            myContentBubbleSize=displayMetrics.widthPixels/myContentBubbleCount;
        }
        myContentBubbleListArea=new ArrayList<MyAnimationParam>();
        myContentBubbleListAnswer=new ArrayList<MyAnimationParam>();
        // The round data must exist before the caption view below is built, since the caption text
        // comes from it.
        myContentBubbleAnswers=gameReset(myContentBubbleCount);

        LayoutInflater.from(this).inflate(R.layout.activity_game_drag_bubble_to_sort_paragraph, (FrameLayout) findViewById(R.id.content_game));
        content_game_main = (LinearLayout)findViewById(R.id.content_game_main);
        // Frame that stacks the progress/caption column and the absolute bubble layout on top of
        // each other, both filling the screen.
        FrameLayout content_game_animation = new FrameLayout(this);
        content_game_main.addView(
                content_game_animation,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

        LinearLayout content_game_main_game = new LinearLayout(this);
        content_game_main_game.setOrientation(LinearLayout.VERTICAL);
        content_game_animation.addView(content_game_main_game, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        float title_h = VarHelper.title*displayMetrics.density;
        content_game_main_progress = new ViewProgress(this,displayMetrics,levelsCount,title_h,200*displayMetrics.density,offsetTop);
        content_game_main_game.addView(
                content_game_main_progress,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)((VarHelper.title+VarHelper.margin*2)*displayMetrics.density)
                )
        );

        String caption = myContentBubbleAnswers.caption;
        content_game_main_caption = new MyCaptionView(this,caption);
        content_game_main_game.addView(
                content_game_main_caption,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)(120*displayMetrics.density)
                )
        );

        content_game_main_content = new MyContentAbsoluteLayout(this);
        // Bubble positions need the content layout's real width, so creation waits for the first
        // layout pass.
        content_game_main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Guards against building the bubbles twice on API levels below 16, where the listener
            // is not removed and keeps being called.
            boolean first=true;
            @TargetApi(16)
            @Override
            public void onGlobalLayout() {
                if (first) {
                    first = false;

                    try {
                        if (Build.VERSION.SDK_INT >= 16) {
                            content_game_main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    } catch (NumberFormatException nfe) {
                    }

                    // One random colour per answer bubble, indexed the same way as the bubbles.
                    ArrayList<DrawRgbColor> myArrayListColor = ColorHelper.getRandomColor(myContentBubbleCount);
                    // Left edge that centres the row horizontally. For example, a width of 1080
                    // with four 200px bubbles gives (1080 − 800) × 0.5 = 140.
                    int left_x = (int)((content_game_main_content.getWidth()-myContentBubbleSize*myContentBubbleCount)*0.5);
                    for(int index=0; index<myContentBubbleCount; index++)
                    {
                        float _x;
                        float _y;
                        MyAnimationParam myAnimationParam;

                        _x=left_x+myContentBubbleSize*index;
                        // Targets sit at 35% of the usable screen height, measured from the top of
                        // the content layout.
                        _y = (displayMetrics.heightPixels-offsetBottom)*0.35f;
                        // The 0.42 radius factor gives each circle a radius of 42% of the view
                        // width; the drop threshold below uses the same factor.
                        MyContentAreaBubbleView myContentAreaBubbleView = new MyContentAreaBubbleView(ActivityGameDragBubbleToSortParagraph.this,myContentBubbleAnswers.list_area.get(index), 0.42f);
                        myContentAreaBubbleView.setLayoutParams(
                                new AbsoluteLayout.LayoutParams(
                                        myContentBubbleSize,
                                        myContentBubbleSize,
                                        (int) _x,
                                        (int) _y)
                        );
                        content_game_main_content.addView(myContentAreaBubbleView);
                        myAnimationParam = new MyAnimationParam(myContentAreaBubbleView,_x,_y);
                        myContentBubbleListArea.add(myAnimationParam);

                        _x=left_x+myContentBubbleSize*index;
                        // The answer row sits one and a half bubble sizes below the target row,
                        // leaving a half-bubble gap between the rows.
                        _y = _y+myContentBubbleSize*1.5f;
                        // The answer bubble keeps _x and _y as its home position; drags are
                        // measured from that point and failed drops animate back to it.
                        MyContentAnswerBubbleView myContentAnswerBubbleView = new MyContentAnswerBubbleView(ActivityGameDragBubbleToSortParagraph.this,myContentBubbleAnswers.list_answer.get(index),0.42f,myArrayListColor.get(index),_x,_y);
                        myContentAnswerBubbleView.setLayoutParams(
                                new AbsoluteLayout.LayoutParams(
                                        myContentBubbleSize,
                                        myContentBubbleSize,
                                        (int) _x,
                                        (int) _y)
                        );
                        myContentAnswerBubbleView.setOnGameTouchListener(new OnGameTouchListener() {

                            @Override
                            public void onDown(View v) {

                            }

                            @Override
                            public void onUp(View v) {

                                // Clears any highlight left by onMove before the drop is judged.
                                for(int i=0; i<myContentBubbleListArea.size(); i++) {
                                    MyAnimationParam param = myContentBubbleListArea.get(i);
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView) param.obj;
                                    view_area.setSelected(false);
                                }

                                MyContentAnswerBubbleView view_move = (MyContentAnswerBubbleView)v;
                                for(int i=0; i<myContentBubbleListArea.size(); i++) {
                                    MyAnimationParam param = myContentBubbleListArea.get(i);
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView)param.obj;
                                    // A drop is accepted only on the target holding the same value
                                    // string; a nearby target with a different value is ignored.
                                    if(view_area.getParam().value.equals(view_move.getParam().value)){
                                        // Both views share the same size, so the distance between
                                        // their top-left corners equals the distance between their
                                        // centres. With 200px bubbles, a drop counts within 84px.
                                        double length = Math.sqrt(Math.pow(view_area.getX() - v.getX(), 2) + Math.pow(view_area.getY()-v.getY(), 2));
                                        if(length <= myContentBubbleSize*0.42f) {

                                            // Locks the matched bubble so it can't be dragged out
                                            // again before the next round, and snaps it onto the
                                            // target.
                                            view_move.setTouchable(false);
                                            view_move.animatorXY(view_area.getX(), view_area.getY());
                                            myContentBubbleSuccess++;

                                            // All bubbles are placed: advance progress, then show
                                            // the star alert centred on the content area, so the
                                            // next step runs from the alert's onEnd callback.
                                            if(myContentBubbleSuccess>=myContentBubbleCount) {
                                                content_game_main_progress.setProgress(content_game_main_progress.getProgress()+1);
                                                int[] location = new int[2];
                                                content_game_main_content.getLocationOnScreen(location);
                                                location[0] = (int)(location[0]+content_game_main_content.getWidth()*0.5);
                                                location[1] = (int)(location[1]+content_game_main_content.getHeight()*0.5);
                                                alertStar(location, new OnSuccessWaitingListener() {
                                                    @Override
                                                    public void onEnd(String tag) {
                                                        // Once progress reaches levelsCount, the success
                                                        // alert is shown, and its reset callback clears
                                                        // progress before starting a new round; otherwise
                                                        // the next round starts at once.
                                                        if(content_game_main_progress.getProgress()>=levelsCount){
                                                            alertSuccess(new OnClickListener() {
                                                                @Override
                                                                public void onReset(String tag) {
                                                                    content_game_main_progress.setProgress(0);
                                                                    gameClose();
                                                                }
                                                            });
                                                        }else {
                                                            gameClose();
                                                        }
                                                    }
                                                });
                                            }

                                            // Stops the search so the bubble isn't also sent back
                                            // home below.
                                            return;
                                        }
                                    }
                                }

                                // No matching target within range: the bubble slides back to its
                                // home position.
                                view_move.animatorXY(view_move.getOldX(), view_move.getOldY());
                            }

                            @Override
                            public void onMove(View v) {

                                for(int i=0; i<myContentBubbleListArea.size(); i++) {
                                    MyAnimationParam param = myContentBubbleListArea.get(i);
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView)param.obj;
                                    view_area.setSelected(false);
                                }

                                // Highlights only the first target within range, whatever its
                                // value, so the player sees where the bubble would land; the value
                                // check happens only in onUp.
                                for(int i=0; i<myContentBubbleListArea.size(); i++) {
                                    MyAnimationParam param = myContentBubbleListArea.get(i);
                                    MyContentAreaBubbleView view_area = (MyContentAreaBubbleView)param.obj;
                                    double length = Math.sqrt(Math.pow(view_area.getX() - v.getX(), 2) + Math.pow(view_area.getY()-v.getY(), 2));
                                    if(length <= myContentBubbleSize*0.42f) {
                                        view_area.setSelected(true);
                                        break;
                                    }
                                }

                            }
                        });
                        content_game_main_content.addView(myContentAnswerBubbleView);
                        myAnimationParam = new MyAnimationParam(myContentAnswerBubbleView,_x,_y);
                        myContentBubbleListAnswer.add(myAnimationParam);
                    }
                }
            }
        });
        // Added after the listener is registered, so the listener is in place for the first layout
        // pass.
        content_game_animation.addView(
                content_game_main_content,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                )
        );

    }

    @Override
    public void destroy() {
    }

    /**
     * Builds one round's data and resets the success counter. Targets take the ResText sequence in
     * order, and the answers take the same numbers shuffled, so each answer value matches exactly
     * one target.
     */
    private MyGameParam gameReset(int count){
        destroy();
        myContentBubbleSuccess=0;

        MyGameParam game=new MyGameParam();
        // Two caption lines joined with "|"; MyCaptionView splits them again on that character.
        game.caption= getResources().getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description)
                +"|"
                + getResources().getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description_asc);
        game.list_area=new ArrayList<MyAreaParam>();
        game.list_answer=new ArrayList<MyAnswerParam>();

        if( property_style.equals(style_sort_number_simple) ||
                property_style.equals(style_sort_number_medium) ||
                property_style.equals(style_sort_number_hardly)){
            ArrayList<Integer> numbers=null;
            // Picks the number sequence by difficulty; ResText decides the numbers and their
            // order.
            if     (property_style.equals(style_sort_number_simple))   { numbers= ResText.getNumberSimpleOrder(count);}
            else if(property_style.equals(style_sort_number_medium))   { numbers= ResText.getNumberMediumOrder(count);}
            else if(property_style.equals(style_sort_number_hardly))   { numbers= ResText.getNumberHardlyOrder(count);}

            for(int i=0; i<count; i++){
                MyAreaParam param=new MyAreaParam();
                param.value = numbers.get(i).toString();
                game.list_area.add(param);
            }
            // answers are the same numbers in random order
            ArrayList<Integer> numbers_copy = (ArrayList<Integer>)numbers.clone();
            for(int i=0; i<myContentBubbleCount; i++){
                // Draws a random index from the remaining copy and removes it, which shuffles
                // without repeats. For example, picking from [3,7,12,20] with index 2 yields "12"
                // and leaves [3,7,20].
                int random = (int)Math.floor(Math.random()*numbers_copy.size());
                MyAnswerParam param=new MyAnswerParam();
                param.value = numbers_copy.get(random).toString();
                game.list_answer.add(param);
                numbers_copy.remove(random);
            }

        }

        return game;
    }

    private void gameOpen(){
        // Reuses the existing views rather than creating new ones: new values are bound by index,
        // and each answer bubble is made draggable again.
        myContentBubbleAnswers=gameReset(myContentBubbleCount);
        content_game_main_caption.setCaption(myContentBubbleAnswers.caption);
        // Indexes both lists with one counter, which relies on the layout callback having filled
        // them in equal-length pairs.
        for(int index=0; index<myContentBubbleListAnswer.size(); index++)
        {
            MyAnimationParam param_area = myContentBubbleListArea.get(index);
            MyContentAreaBubbleView view_area = (MyContentAreaBubbleView)param_area.obj;
            view_area.setParam(myContentBubbleAnswers.list_area.get(index));

            MyAnimationParam param_answer = myContentBubbleListAnswer.get(index);
            MyContentAnswerBubbleView view_answer = (MyContentAnswerBubbleView)param_answer.obj;
            view_answer.setParam(myContentBubbleAnswers.list_answer.get(index));
            view_answer.setTouchable(true);

            // Fades each bubble back in over a random 200–500ms, so they reappear staggered after
            // gameClose faded them out.
            ObjectAnimator.ofFloat(param_answer.obj, "alpha", new float[]{0, 1})
                    .setDuration((long)(200+Math.random()*300)).start();

        }
    }

    // moves the answer bubbles back to their start, fades them out, then opens the next round
    private void gameClose(){
        // The first half holds the x animators and the second half the y animators, all played
        // together.
        Animator[] animators_xy_list=new Animator[myContentBubbleListAnswer.size()*2];
        Animator[] animators_o_list=new Animator[myContentBubbleListAnswer.size()];

        for(int index=0; index<myContentBubbleListAnswer.size(); index++)
        {
            MyAnimationParam param = myContentBubbleListAnswer.get(index);
            animators_xy_list[index] = ObjectAnimator.ofFloat(param.obj, "x", new float[]{param.obj.getX(), param.x});
            animators_xy_list[myContentBubbleListAnswer.size()+index] = ObjectAnimator.ofFloat(param.obj, "y", new float[]{param.obj.getY(), param.y});
            animators_o_list[index] = ObjectAnimator.ofFloat(param.obj, "alpha", new float[]{1, 0});
        }

        AnimatorSet s_xy = new AnimatorSet();
        s_xy.playTogether(
                animators_xy_list
        );
        s_xy.setDuration(250);

        AnimatorSet s_alpha = new AnimatorSet();
        s_alpha.playTogether(
                animators_o_list
        );
        s_alpha.setDuration(250);


        // Moves home first, then fades out, each taking 250ms; gameOpen runs only after both
        // finish.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(
                s_xy,
                s_alpha
        );
        animatorSet.addListener(new Animator.AnimatorListener() {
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

        animatorSet.start();
    }

    /**
     * Per-round data: caption text plus parallel target and answer value lists.
     */
    private class MyGameParam{
        public String caption;
        public ArrayList<MyAreaParam> list_area;
        public ArrayList<MyAnswerParam> list_answer;
    }
    private class MyAreaParam{
        public String value;
    }
    private class MyAnswerParam{
        public String value;
    }

    /**
     * Draws the two caption lines split on "|", each as a white stroked outline with a coloured
     * fill on top.
     */
    private class MyCaptionView extends View {

        private String caption;

        public MyCaptionView(Context context, String c) {
            super(context);
            caption=c;
        }
        public void setCaption(String c) {
            caption=c;
            this.invalidate();
        }
        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas){
            super.onDraw(canvas);

            canvas.drawColor(0);

            // Expects at least two parts; the second is drawn unless property_style is empty.
            String[] captions=caption.split("\\|");
            Paint paint=new Paint();

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(displayMetrics.density * 30);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(5 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // The first line's baseline sits so its descent ends at 40% of the view height.
            canvas.drawText(captions[0], getWidth() * 0.5f, getHeight() * 0.40f - paint.getFontMetrics().descent, paint);

            // The second pass draws the same text without a stroke over the white stroked pass,
            // leaving a white outline around gray text.
            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(displayMetrics.density * 30);
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(captions[0], getWidth() * 0.5f, getHeight() * 0.40f - paint.getFontMetrics().descent, paint);

            if (property_style.equals("")) return;

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(Color.WHITE);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(10 * displayMetrics.density);
            paint.setStrokeCap(Paint.Cap.SQUARE);
            // Subtracting the negative ascent puts the top of the second line at 50% of the
            // height, just under the first line.
            canvas.drawText(captions[1], getWidth() * 0.5f, getHeight() * 0.50f - paint.getFontMetrics().ascent, paint);

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(50 * displayMetrics.density);
            paint.setFakeBoldText(true);
            paint.setColor(ColorHelper.GREEN);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(captions[1], getWidth() * 0.5f, getHeight() * 0.50f - paint.getFontMetrics().ascent, paint);
        }

    }
    private class MyContentAbsoluteLayout extends AbsoluteLayout {
        public MyContentAbsoluteLayout(Context context) {
            super(context);
        }
    }
    /**
     * Draggable bubble showing one answer value; it reports down, move and up events to its
     * OnGameTouchListener, which decides where it ends up.
     */
    private class MyContentAnswerBubbleView extends View {

        /**
         * Raw screen coordinates of the touch that started the current drag.
         */
        private float touch_down_x,touch_down_y;
        private boolean touchable;
        private MyAnswerParam param;
        private DrawRgbColor color;
        private float radius;
        /**
         * Home position given at construction; getOldX and getOldY return it.
         */
        private float x,y;
        private OnGameTouchListener onGameTouchListener;

        public MyContentAnswerBubbleView(Context context,MyAnswerParam _par,float _radius, DrawRgbColor _color, float _x,float _y) {
            super(context);
            x=_x;
            y=_y;
            param=_par;
            radius=_radius;
            color = _color;
            touchable = true;
        }

        public void setTouchable(boolean b){
            touchable=b;
        }

        public float getOldX(){
            return x;
        }
        public float getOldY(){
            return y;
        }
        public void setParam(MyAnswerParam _param){
            param=_param;
            this.invalidate();
        }
        public MyAnswerParam getParam(){
            return param;
        }

        /**
         * Animates the view over 250ms from its current position to the given one, with x and y
         * moving together.
         */
        public void animatorXY(float newX,float newY){
            Animator[] animators_x_list = {ObjectAnimator.ofFloat(this, "x", new float[]{this.getX(), newX})};
            Animator[] animators_y_list = {ObjectAnimator.ofFloat(this, "y", new float[]{this.getY(), newY})};
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    animators_x_list[0],
                    animators_y_list[0]
            );
            animatorSet.setDuration(250);
            animatorSet.start();
        }

        public void setOnGameTouchListener(OnGameTouchListener l) {
            onGameTouchListener=l;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas){
            super.onDraw(canvas);

            canvas.drawColor(0);

            Matrix matrix = new Matrix();
            Paint paint = new Paint();

            if(property_style.equals("")) return;

            float radius_max;

            // Three concentric circles: a faint outer halo, a white disc inset by the shadow size,
            // and a tinted disc inset further by the margin.
            radius_max = getWidth()*radius;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(30, 255,255,255));
            canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius_max, paint);

            radius_max = getWidth()*radius-VarHelper.shadow*displayMetrics.density;
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(255,255,255,255));
            canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius_max, paint);

            radius_max = getWidth()*radius-(VarHelper.margin+VarHelper.shadow)*displayMetrics.density;
            matrix.reset();
            // Radial gradient in this bubble's colour, going from alpha 20 to alpha 50, used as
            // the fill of the innermost disc.
            Shader shaderGradient = new RadialGradient(
                    getWidth() * 0.5f,
                    getWidth()*radius,
                    radius_max,
                    new int[]{
                            Color.argb(20,color.r,color.g,color.b),
                            Color.argb(50,color.r,color.g,color.b)
                    },
                    new float[]{0,255},
                    Shader.TileMode.CLAMP
            );
            shaderGradient.setLocalMatrix(matrix);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setShader(shaderGradient);
            canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius_max, paint);

            paint.reset();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius_max);
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            Rect bounds = new Rect();
            paint.getTextBounds(param.value, 0, param.value.length(), bounds);
            // Centres the text vertically by adding half its bounds height to the midpoint; the
            // midpoint uses the width, which works because the view is square.
            canvas.drawText(param.value, getWidth() * 0.5f, getWidth() * 0.5f+(bounds.bottom-bounds.top)*0.5f, paint);


        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if(touchable) {
                // While untouchable (after a correct drop), touches are still consumed but
                // ignored.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touch_down_x = event.getRawX();
                        touch_down_y = event.getRawY();
                        onGameTouchListener.onDown(this);
                        // Draws the dragged bubble above its siblings.
                        this.bringToFront();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // New position is home plus the finger's total movement since ACTION_DOWN;
                        // raw coordinates are used because the view itself moves under the finger.
                        this.setX(x + (event.getRawX() - touch_down_x));
                        this.setY(y + (event.getRawY() - touch_down_y));
                        onGameTouchListener.onMove(this);
                        break;
                    case MotionEvent.ACTION_UP:
                        onGameTouchListener.onUp(this);
                        break;
                }
            }
            // Claims every event so this view keeps receiving the rest of the gesture.
            return true;
        }

    }
    /**
     * Target circle showing a dashed outline only, in red and thicker while an answer bubble
     * hovers within range.
     */
    private class MyContentAreaBubbleView extends View {

        private MyAreaParam param;
        private float radius;
        private boolean selected;

        public MyContentAreaBubbleView(Context context, MyAreaParam _par, float _radius) {
            super(context);
            param=_par;
            radius=_radius;
            selected=false;
        }

        @Override
        public void setSelected(boolean bool){
            selected=bool;
            this.invalidate();
        }
        public void setParam(MyAreaParam _param){
            param=_param;
            this.invalidate();
        }
        public MyAreaParam getParam(){
            return param;
        }

        @SuppressLint("DrawAllocation")
        @Override
        protected void onDraw(Canvas canvas){
            super.onDraw(canvas);

            canvas.drawColor(0);

            Paint paint = new Paint();
            float radius_max;

            radius_max = getWidth()*radius;
            paint.reset();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth((selected?5:2) * displayMetrics.density);
            paint.setColor(selected?Color.RED:Color.argb(255, 255,255,255));
            paint.setPathEffect(new DashPathEffect(new float[]{5,10,15,20}, 0));
            canvas.drawCircle(getWidth() * 0.5f, getHeight() * 0.5f, radius_max, paint);

        }

    }


    /**
     * A view paired with the layout coordinates it was placed at, used as its home position.
     */
    private class MyAnimationParam {
        public float x,y;
        public  View obj;
        public MyAnimationParam(View _obj,float _x,float _y){
            obj=_obj;
            x=_x;
            y=_y;
        }
    }

}
