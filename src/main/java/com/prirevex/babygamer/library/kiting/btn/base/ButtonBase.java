/*
 * Round button base view that paints a white disc with a translucent tinted disc inside, and turns
 * a finger lifted inside its bounds into a call on its own listener type. The constructor reads
 * the display metrics so margins can be scaled by density. It also picks one random palette tint
 * that stays fixed for the instance. Subclasses call super.onDraw first and paint over the
 * circles.
 */
package com.prirevex.babygamer.library.kiting.btn.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;

@SuppressLint("ClickableViewAccessibility")
public class ButtonBase extends View {

    public DisplayMetrics displayMetrics = new DisplayMetrics(); // 自动初始化
    private DrawRgbColor color;

    public interface OnClickListener {
        void onClick(View view);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener l) {
        this.onClickListener = l;
    }

    public ButtonBase(Context context) {
        super(context);
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics); // 自动初始化
        // The index floor(random × size) stays within 0..size−1, and an empty palette throws.
        color = ColorHelper.colors.get((int) Math.floor(Math.random() * ColorHelper.colors.size()));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.reset();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.WHITE);
        // Centre and radius both come from the width, so the disc fits a square view and the
        // height is ignored.
        canvas.drawCircle(getWidth() * 0.5f, getWidth() * 0.5f, getWidth() * 0.5f, paint);

        paint.reset();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.argb(100, color.r, color.g, color.b));
        // Alpha 100 lets the white show through, and the radius is the margin in pixels smaller,
        // leaving a white rim.
        canvas.drawCircle(getWidth() * 0.5f, getWidth() * 0.5f, getWidth() * 0.5f - VarHelper.margin * displayMetrics.density, paint);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                invalidate();
                // 抬起时仍在按钮范围内才算点击
                if (event.getX() > 0 && event.getX() < getWidth() && event.getY() > 0 && event.getY() < getHeight()) {
                    if (onClickListener != null) {
                        // The listener gets null, not this view.
                        onClickListener.onClick(null);
                    }
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture, including ACTION_UP, coming here.
        return true;
    }
}
