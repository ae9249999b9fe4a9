/*
 * Base activity for game screens. onCreate builds layered containers: a themed background, an
 * audience strip along the bottom, and return and rating buttons in the top corners. It then calls
 * addAdvertInter and addAdvertBanner. Callers use alertStar to burst twenty fading stars from a
 * screen point with a sound, and get onEnd when the burst ends. alertSuccess shows a modal success
 * card whose reset button clears content_dialog and hands control back through onReset. The inner
 * views draw the card's title, stars, burst stars and rounded backdrop on their own canvases,
 * sizing everything from displayMetrics density.
 */
package com.prirevex.babygamer.library.game.base;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.ad.AdvertActivity;
import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawThemeColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorCustom;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.btn.ButtonVector;
import com.prirevex.babygamer.library.kiting.btn.base.ButtonBase;
import com.prirevex.babygamer.library.kiting.view.ViewAudience;
import com.prirevex.babygamer.library.kiting.view.bg.ViewBackground;
import com.prirevex.babygamer.library.resourse.ResVector;

/**
 * displayMetrics, offsetTop, offsetBottom, exit and the advert methods used below are not declared
 * here and come from AdvertActivity.
 */
public class ActivityGameBase extends AdvertActivity {
    public static final int levelsCount = 10;

    public static final float left = 0.1F;
    public static final float right = 0.1F;
    public static final float top = 0.1F;
    public static final float bottom = 0.1F;

    /**
     * Layer containers are looked up from activity_game_base in onCreate and stay null until then,
     * so every method below needs onCreate to have run first.
     */
    private FrameLayout content_background;
    private ViewBackground content_background_image;
    private RelativeLayout content_controls;
    private RelativeLayout content_dialog;
    private AbsoluteLayout content_star;
    private RelativeLayout content_decorate;

    /**
     * alertSuccess's reset button calls onReset with a null tag, after it has already cleared the
     * dialog layer.
     */
    public interface OnClickListener { public void onReset(String tag); }
    /**
     * alertStar calls onEnd with an empty string tag once the whole burst animation has ended.
     */
    public interface OnSuccessWaitingListener { public void onEnd(String tag); }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DrawThemeColor themeColor = ColorHelper.getTheme(-1);
        // Inflates the shared layout into the activity's content frame, so the findViewById calls
        // below can resolve the layer containers.
        LayoutInflater.from(this).inflate(R.layout.activity_game_base, (FrameLayout)findViewById(R.id.content));

        content_background = (FrameLayout) findViewById(R.id.content_background);
        content_controls = (RelativeLayout) findViewById(R.id.content_controls);
        content_decorate = (RelativeLayout) findViewById(R.id.content_decorate);
        content_dialog = (RelativeLayout) findViewById(R.id.content_dialog);
        content_star = (AbsoluteLayout) findViewById(R.id.content_star);

        // Background
        ViewBackground.Background bgBackground = new ViewBackground.Background(ViewBackground.Background.getType(), themeColor.background_back, themeColor.background_front1, themeColor.background_front2);
        // The background view is kept in a field so getBackgroundImage can later return the image
        // it holds.
        content_background_image = new ViewBackground(ActivityGameBase.this, bgBackground);
        content_background_image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content_background.addView(content_background_image);

        // audience
        RelativeLayout.LayoutParams content_decorate_audience_layout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)((displayMetrics.heightPixels  - offsetBottom) * 0.2));
        // Strip height is 20% of the screen height less offsetBottom, pinned to the bottom of
        // content_decorate; e.g. (1920 − 120) × 0.2 = 360 px.
        content_decorate_audience_layout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ViewAudience content_decorate_audience = new ViewAudience(this);
        content_decorate.addView(content_decorate_audience, content_decorate_audience_layout);

        // return
        RelativeLayout.LayoutParams content_controls_return_layout = new RelativeLayout.LayoutParams((int)(VarHelper.title * 0.75 * displayMetrics.density), (int)(VarHelper.title * 0.75 * displayMetrics.density));
        // Button side is VarHelper.title × 0.75 dp converted to pixels, and the top margin adds
        // offsetTop so the button is pushed down by that amount.
        content_controls_return_layout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        content_controls_return_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        content_controls_return_layout.setMargins((int)(VarHelper.margin * displayMetrics.density), (int)(VarHelper.margin * displayMetrics.density + offsetTop), (int)(VarHelper.margin * displayMetrics.density), (int)(VarHelper.margin * displayMetrics.density));

        ButtonVector content_controls_return = new ButtonVector(this, ResVector.btnReturn);
        content_controls_return.setLayoutParams(content_controls_return_layout);
        content_controls_return.setOnClickListener(new ButtonBase.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGameBase.this.exit();
            }
        });
        content_controls.addView(content_controls_return);

        // addwall
        RelativeLayout.LayoutParams content_controls_addwall_layout = new RelativeLayout.LayoutParams((int)(VarHelper.title * 0.75 * displayMetrics.density), (int)(VarHelper.title * 0.75 * displayMetrics.density));
        // Same size and margins as the return button, mirrored into the top right corner.
        content_controls_addwall_layout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        content_controls_addwall_layout.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        content_controls_addwall_layout.setMargins((int)(VarHelper.margin * displayMetrics.density), (int)(VarHelper.margin * displayMetrics.density + offsetTop), (int)(VarHelper.margin * displayMetrics.density), (int)(VarHelper.margin * displayMetrics.density));

        ButtonVector content_controls_addwall = new ButtonVector(this, ResVector.shapeStar);
        content_controls_addwall.setLayoutParams(content_controls_addwall_layout);
        content_controls_addwall.setOnClickListener(new ButtonBase.OnClickListener() {
            @Override
            public void onClick(View v) {
                // alert
                AlertDialog.Builder commentsBuilder = new AlertDialog.Builder(ActivityGameBase.this);
                // The dialog is cancelable, so back or an outside tap dismisses it without opening
                // anything.
                commentsBuilder.setTitle(ActivityGameBase.this.getResources().getString(R.string.app_comments_title));
                commentsBuilder.setCancelable(true);
                commentsBuilder.setMessage(ActivityGameBase.this.getResources().getString(R.string.app_comments_text));
                commentsBuilder.setPositiveButton(ActivityGameBase.this.getResources().getString(R.string.app_comments_submit), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();

                    try {
                        // go market
                        Intent localIntent = new Intent(Intent.ACTION_VIEW);
                        // Builds a market details URI from this app's own package name.
                        localIntent.setData(Uri.parse("market://details?id=" + ActivityGameBase.this.getPackageName()));
                        // Any exception, such as no app handling the market scheme, is swallowed,
                        // so the tap then does nothing instead of crashing.
                        ActivityGameBase.this.startActivity(localIntent);
                    } catch (Exception ignored) { }
                    }
                });

                commentsBuilder.create().show();
            }
        });
        content_controls.addView(content_controls_addwall);

        // Both advert calls run last, after every layer and control has been added.
        addAdvertInter();
        addAdvertBanner();
    }
    protected void onDestroy() {
        super.onDestroy();
        // Runs the destroy hook after the superclass teardown has finished.
        destroy();
    }
    /**
     * Empty hook; a subclass that overrides it gets its cleanup run from onDestroy.
     */
    public void destroy() { }
    public Bitmap getBackgroundImage() {
        // Throws NullPointerException if called before onCreate has created
        // content_background_image.
        return content_background_image.getImage();
    }
    public void alertStar(int[] position, OnSuccessWaitingListener listener) {
        int countElem = 20;
        // Each of the twenty stars is driven by three animators (x, y, alpha), so the 60 slots are
        // indexed i, i + 20 and i + 40.
        Animator[] animList = new Animator[countElem * 3];

        for (int iStar = 0; iStar < countElem; iStar++) {
            // Size runs from 5 to 35 dp in pixels; e.g. random 0.5 at density 2 gives (5 + 15) × 2
            // = 40 px.
            final int starSize = (int)((5 + Math.random() * 30) * displayMetrics.density);
            final int starAngle = (int)(Math.random() * 360);
            // Subtracting half the size centres each star on position, which must hold x then y;
            // e.g. x 200 with size 40 gives a left edge of 180.
            final int starX = (int)(position[0] - starSize * 0.5);
            final int starY = (int)(position[1] - starSize * 0.5);

            MySuccessGoods content_star_star = new MySuccessGoods(this);
            content_star_star.setLayoutParams(new AbsoluteLayout.LayoutParams(starSize, starSize, starX, starY));
            content_star.addView(content_star_star);

            // Each star moves along its random angle for a random distance of up to 300 dp. Cos
            // gives the x share and sin the matching y, so angle 0 moves only right and 90 moves
            // only down.
            animList[iStar] = ObjectAnimator.ofFloat(
                content_star_star,
                "x",
                new float[]{
                    starX,
                    starX + (float)(Math.cos(starAngle * Math.PI / 180) * (Math.random() * 300.0 * displayMetrics.density))
                }
            );
            animList[iStar + countElem] = ObjectAnimator.ofFloat(
                content_star_star,
                "y",
                new float[]{
                    starY,
                    starY + (float)(Math.sin(starAngle * Math.PI / 180) * (Math.random() * 300.0 * displayMetrics.density))
                }
            );
            // The fade from 1 to 0 spans the same second as the movement, so stars vanish as they
            // reach their end points.
            animList[iStar + countElem * 2] = ObjectAnimator.ofFloat(
                content_star_star,
                "alpha",
                new float[]{1, 0}
            );
        }
        AnimatorSet starsAnimator = new AnimatorSet();
        // All 60 animators run in parallel, and setDuration applies the 1000 ms to every child.
        starsAnimator.playTogether(animList);
        starsAnimator.setDuration(1000);
        starsAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removes every child of content_star, including stars of any other burst still
                // running, before notifying listener, which must not be null.
                content_star.removeAllViews();
                listener.onEnd("");
            }
            @Override
            public void onAnimationCancel(Animator animation) {}
        });
        starsAnimator.start();

        // sound
        final MediaPlayer mediaPlayer = MediaPlayer.create(ActivityGameBase.this, R.raw.alert_success);
        // Each call gets its own MediaPlayer for alert_success, released when playback completes.
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
            }
        });
    }
    @SuppressLint("InflateParams")
    public void alertSuccess(final OnClickListener onClickListener) {
        // mask
        final View content_dialog_mask = new View(this);
        // The full-size mask dims the game with black at alpha 150 of 255. It is clickable so taps
        // do not reach the views beneath, and it starts transparent so it can fade in.
        content_dialog_mask.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        content_dialog_mask.setClickable(true);
        content_dialog_mask.setBackgroundColor(Color.argb(150, 0, 0, 0));
        content_dialog_mask.setAlpha(0);
        content_dialog.addView(content_dialog_mask);

        // content
        RelativeLayout.LayoutParams content_dialog_content_layout = new RelativeLayout.LayoutParams((int)(360.0F * displayMetrics.density), (int)(280.0F * displayMetrics.density));
        // The card is 360 × 280 dp, centred both ways in content_dialog.
        content_dialog_content_layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
        content_dialog_content_layout.addRule(RelativeLayout.CENTER_VERTICAL);
        // With a null root the XML's root layout params are dropped, which is why they are set
        // explicitly on the next line.
        final View content_dialog_content = LayoutInflater.from(this).inflate(R.layout.activity_game_alert_success, null);
        content_dialog_content.setLayoutParams(content_dialog_content_layout);
        content_dialog_content.setAlpha(0);
        content_dialog.addView(content_dialog_content);

        // background
        FrameLayout content_dialog_content_background = (FrameLayout)content_dialog_content.findViewById(R.id.background);
        // The backdrop picks its random tint once, at construction.
        MyBackground content_dialog_content_background_image = new MyBackground(this, displayMetrics);
        content_dialog_content_background_image.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        content_dialog_content_background.addView(content_dialog_content_background_image);

        // title
        RelativeLayout content_dialog_content_title = (RelativeLayout)content_dialog_content.findViewById(R.id.title);
        MySuccessText content_dialog_content_title_text = new MySuccessText(this);
        content_dialog_content_title_text.setLayoutParams(new ViewGroup.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        content_dialog_content_title.addView(content_dialog_content_title_text);

        // stars
        LinearLayout content_dialog_content_stars = (LinearLayout)content_dialog_content.findViewById(R.id.stars);

        // Five identical 50 dp stars start invisible and are faded in one after another by the
        // animation below.
        MySuccessStar content_dialog_content_stars_star1 = new MySuccessStar(this);
        content_dialog_content_stars_star1.setLayoutParams(new ViewGroup.LayoutParams((int)(50.0F * displayMetrics.density), (int)(50.0F * displayMetrics.density)));
        content_dialog_content_stars_star1.setAlpha(0);
        content_dialog_content_stars.addView(content_dialog_content_stars_star1);

        MySuccessStar content_dialog_content_stars_star2 = new MySuccessStar(this);
        content_dialog_content_stars_star2.setLayoutParams(new ViewGroup.LayoutParams((int)(50.0F * displayMetrics.density), (int)(50.0F * displayMetrics.density)));
        content_dialog_content_stars_star2.setAlpha(0);
        content_dialog_content_stars.addView(content_dialog_content_stars_star2);

        MySuccessStar content_dialog_content_stars_star3 = new MySuccessStar(this);
        content_dialog_content_stars_star3.setLayoutParams(new ViewGroup.LayoutParams((int)(50.0F * displayMetrics.density), (int)(50.0F * displayMetrics.density)));
        content_dialog_content_stars_star3.setAlpha(0);
        content_dialog_content_stars.addView(content_dialog_content_stars_star3);

        MySuccessStar content_dialog_content_stars_star4 = new MySuccessStar(this);
        content_dialog_content_stars_star4.setLayoutParams(new ViewGroup.LayoutParams((int)(50.0F * displayMetrics.density), (int)(50.0F * displayMetrics.density)));
        content_dialog_content_stars_star4.setAlpha(0);
        content_dialog_content_stars.addView(content_dialog_content_stars_star4);

        MySuccessStar content_dialog_content_stars_star5 = new MySuccessStar(this);
        content_dialog_content_stars_star5.setLayoutParams(new ViewGroup.LayoutParams((int)(50.0F * displayMetrics.density), (int)(50.0F * displayMetrics.density)));
        content_dialog_content_stars_star5.setAlpha(0);
        content_dialog_content_stars.addView(content_dialog_content_stars_star5);

        // control
        LinearLayout content_dialog_content_control = (LinearLayout)content_dialog_content.findViewById(R.id.control);

        // Return and reset buttons are VarHelper.title dp square with 5 dp margins, laid out side
        // by side in the control row.
        LinearLayout.LayoutParams content_dialog_content_control_return_layout = new LinearLayout.LayoutParams((int)(VarHelper.title * displayMetrics.density), (int)(VarHelper.title * displayMetrics.density));
        content_dialog_content_control_return_layout.setMargins((int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density));

        ButtonVector content_dialog_content_control_return = new ButtonVector(this, ResVector.btnReturn);
        content_dialog_content_control_return.setLayoutParams(content_dialog_content_control_return_layout);
        content_dialog_content_control_return.setOnClickListener(new ButtonBase.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGameBase.this.exit();
            }
        });
        content_dialog_content_control.addView(content_dialog_content_control_return);

        LinearLayout.LayoutParams content_dialog_content_control_reset_layout = new LinearLayout.LayoutParams((int)(VarHelper.title * displayMetrics.density), (int)(VarHelper.title * displayMetrics.density));
        content_dialog_content_control_reset_layout.setMargins((int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density), (int)(5 * displayMetrics.density));

        ButtonVector content_dialog_content_control_reset = new ButtonVector(this, ResVector.btnReset);
        content_dialog_content_control_reset.setLayoutParams(content_dialog_content_control_reset_layout);
        content_dialog_content_control_reset.setOnClickListener(new ButtonBase.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing content_dialog removes both mask and card, ending the modal state
                // before onReset lets the caller restart.
                content_dialog.removeAllViews();
                onClickListener.onReset(null);
            }
        });
        content_dialog_content_control.addView(content_dialog_content_control_reset);

        // mask
        ObjectAnimator anim_mask_alpha = ObjectAnimator.ofFloat(
            content_dialog_mask,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(500);

        // content
        ObjectAnimator anim_content_alpha = ObjectAnimator.ofFloat(
            content_dialog_content,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(250);
        ObjectAnimator anim_content_scale_x = ObjectAnimator.ofFloat(
            content_dialog_content,
            "scaleX",
            new float[] { 0.5F, 1 }
        ).setDuration(250);
        ObjectAnimator anim_content_scale_y = ObjectAnimator.ofFloat(
            content_dialog_content,
            "scaleY",
            new float[] { 0.5F, 1 }
        ).setDuration(250);

        // content stars
        ObjectAnimator anim_star1 = ObjectAnimator.ofFloat(
            content_dialog_content_stars_star1,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(200);
        ObjectAnimator anim_star2 = ObjectAnimator.ofFloat(
            content_dialog_content_stars_star2,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(200);
        ObjectAnimator anim_star3 = ObjectAnimator.ofFloat(
            content_dialog_content_stars_star3,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(200);
        ObjectAnimator anim_star4 = ObjectAnimator.ofFloat(
            content_dialog_content_stars_star4,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(200);
        ObjectAnimator anim_star5 = ObjectAnimator.ofFloat(
            content_dialog_content_stars_star5,
            "alpha",
            new float[] { 0, 1 }
        ).setDuration(200);

        // animation
        AnimatorSet animator = new AnimatorSet();
        // The mask fades over 500 ms while the card fades and scales from 50% to full size over
        // 250 ms, so this group lasts 500 ms.
        animator.playTogether(anim_mask_alpha, anim_content_alpha, anim_content_scale_x, anim_content_scale_y);
        AnimatorSet all = new AnimatorSet();
        // Stars follow the group one at a time at 200 ms each, so star 1 is fully shown at 700 ms
        // and star 5 at 1500 ms.
        all.playSequentially(animator, anim_star1, anim_star2, anim_star3, anim_star4, anim_star5);
        all.start();

        // sound
        final MediaPlayer mediaPlayer = MediaPlayer.create(ActivityGameBase.this, R.raw.alert_ring);
        // Plays alert_ring with its own player, released on completion as in alertStar.
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
            mediaPlayer.release();
            }
        });

        // addAdvertInter is called again each time the success card is shown.
        addAdvertInter();
    }
    /**
     * Draws the dialog title as green text with a white outline, centred in the view.
     */
    protected class MySuccessText extends View {
      public MySuccessText(Context context) {
        super(context);
      }

      @SuppressLint("DrawAllocation")
      protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        String text = getResources().getString(R.string.game_dialog_title);

        paint.reset();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40 * displayMetrics.density);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        Rect textBounds = new Rect();
        // Bounds are measured with a plain bold paint so the vertical centring ignores the wide
        // stroke used below.
        paint.getTextBounds(text, 0, text.length(), textBounds);

        paint.reset();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40 * displayMetrics.density);
        paint.setFakeBoldText(true);
        paint.setColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(10 * displayMetrics.density);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // The baseline is the view centre plus half the text height; e.g. height 100 and bounds
        // height 30 give y 65. This first pass strokes 10 dp wide in white to form the outline.
        canvas.drawText(text, getWidth() * 0.5F, getHeight() * 0.5F + (textBounds.bottom - textBounds.top) * 0.5F, paint);

        paint.reset();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(40 * displayMetrics.density);
        paint.setFakeBoldText(true);
        paint.setColor(ColorHelper.GREEN);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // Green fill is drawn over the same position, leaving about 5 dp of the white stroke
        // visible outside each glyph edge.
        canvas.drawText(text, getWidth() * 0.5F, getHeight() * 0.5F + (textBounds.bottom - textBounds.top) * 0.5F, paint);
      }
    }
    /**
     * Draws a yellow star with a white 5 dp border for the success card.
     */
    protected class MySuccessStar extends View {
      public MySuccessStar(Context context) {
        super(context);
      }

      @SuppressLint("DrawAllocation")
      protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DrawVectorColorSolid border = new DrawVectorColorSolid();
        border.color = Color.WHITE;

        DrawVectorColorSolid background = new DrawVectorColorSolid();
        background.color = Color.YELLOW;

        DrawVectorColorCustom vectorCustom = new DrawVectorColorCustom();
        vectorCustom.stroke = (int)(5.0F * displayMetrics.density);
        vectorCustom.border = border;
        vectorCustom.background = background;

        // Passes the view centre and 70% of its width and height to DrawRectangle, smaller than
        // MySuccessGoods, which passes the full size.
        DrawRectangle draw = new DrawRectangle(getWidth() * 0.5D, getHeight() * 0.5D, getWidth() * 0.7D, getHeight() * 0.7D);

        ShapeDrawHelper.setDrawVectorShape(canvas, ShapeDataHelper.getDataVector(ResVector.shapeStar, vectorCustom), draw);
      }
    }
    /**
     * Draws a borderless solid yellow star across the whole view, used for each particle in
     * alertStar.
     */
    protected class MySuccessGoods extends View {
        public MySuccessGoods(Context context) {
            super(context);
        }

        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            DrawVectorColorSolid background = new DrawVectorColorSolid();
            background.color = Color.YELLOW;

            DrawVectorColorCustom vectorCustom = new DrawVectorColorCustom();
            vectorCustom.stroke = (int)(5.0F * displayMetrics.density);
            vectorCustom.border = null;
            vectorCustom.background = background;

            DrawRectangle draw = new DrawRectangle(getWidth() * 0.5D, getHeight() * 0.5D, getWidth(), getHeight());

            ShapeDrawHelper.setDrawVectorShape(canvas, ShapeDataHelper.getDataVector(ResVector.shapeStar, vectorCustom), draw);
        }
    }
    /**
     * Rounded card backdrop: a white panel with a translucent tint inset inside it.
     */
    protected class MyBackground extends View {
        private DisplayMetrics displayMetrics;
        private DrawRgbColor color;
        public MyBackground(Context context, DisplayMetrics dm) {
            super(context);

            this.displayMetrics = dm;
            // floor(random × size) gives an index from 0 to size − 1, chosen once so redraws keep
            // the same tint; ColorHelper.colors must not be empty.
            this.color = ColorHelper.colors.get((int)Math.floor(Math.random() * ColorHelper.colors.size()));
        }

        @SuppressLint("DrawAllocation")
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            Paint paint = new Paint();
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            // The outer white panel fills the view with a corner radius of 1.5 × margin.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), VarHelper.margin * this.displayMetrics.density * 1.5F, VarHelper.margin * this.displayMetrics.density * 1.5F, paint);

            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.argb(100, this.color.r, this.color.g, this.color.b));
            // The inner tint uses alpha 100 of 255, inset by margin on every side with radius
            // margin; e.g. margin 10 dp at density 2 gives a 20 px inset, outer radius 30 px and
            // inner radius 20 px.
            canvas.drawRoundRect(new RectF(VarHelper.margin * displayMetrics.density, VarHelper.margin * displayMetrics.density, getWidth() - VarHelper.margin * displayMetrics.density, getHeight() - VarHelper.margin * displayMetrics.density), VarHelper.margin * displayMetrics.density, VarHelper.margin * displayMetrics.density, paint);
        }
    }
}
