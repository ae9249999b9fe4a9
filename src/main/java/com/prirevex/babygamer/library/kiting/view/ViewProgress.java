/*
 * Shows progress as count small dots along an arc inside a large tinted circle. Dots with an index
 * below progress are green and the rest white. setProgress stores the value and schedules a
 * redraw, and the tint is a random palette colour fixed per instance.
 */
package com.prirevex.babygamer.library.kiting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.prirevex.babygamer.library.helper.ColorHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;

// 进度条 view
@SuppressLint("DrawAllocation")
public class ViewProgress extends View {
    private int count;
    private float height; // 正常情况的高度
    private float radius; // 每个小圈圈的半径
    private float offsetTop; // 字符串高度
    private DisplayMetrics displayMetrics;
    private int progress; // 全局状态
    private DrawRgbColor color; // 随机颜色

    public ViewProgress(Context context, DisplayMetrics dm, int c, float h, float r, float ot) {
        super(context);
        this.count = c;
        this.height = h;
        this.radius = r;
        this.offsetTop = ot;
        this.displayMetrics = dm;
        this.progress = 0;
        this.color = ColorHelper.colors.get((int) Math.floor(Math.random() * ColorHelper.colors.size()));
    }

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int n) {
        // Not clamped: a value of count or more turns every dot green, and zero or less turns none
        // green.
        this.progress = n;
        invalidate();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint paint = new Paint();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.argb(250, 255, 255, 255));
        // The centre sits radius above y = height, so the circle's bottom touches y = height and
        // its top is cut off when radius exceeds height.
        canvas.drawCircle(getWidth() * 0.5f, height - radius, radius, paint);

        paint.reset();
        paint.setAntiAlias(true); // 抗锯齿
        paint.setColor(Color.argb(100, color.r, color.g, color.b));
        canvas.drawCircle(getWidth() * 0.5f, height - radius, radius - VarHelper.margin * displayMetrics.density, paint);

        float rSmall = radius - height * 0.4f;
        // The half-angle puts both end dots at y = offsetTop + margin px, because (height −
        // radius) + rSmall·cos(angle/2) reduces to that. A ratio outside −1..1 makes acos return
        // NaN.
        float angle = (float) (Math.acos((radius - height + offsetTop + VarHelper.margin * displayMetrics.density) / rSmall) * 180 / Math.PI) * 2;
        // Needs a count of at least 2 for a finite step.
        float oneAngle = angle / (count - 1);
        for (int i = 0; i < count; i++) {
            // On a canvas 90° points straight down, and angles fall from 90° + angle/2. So dot 0
            // is leftmost and green fills from left to right.
            float x_x = getWidth() * 0.5f + (float) (Math.cos((90d + angle * 0.5f - i * oneAngle) * Math.PI / 180) * rSmall);
            float y_y = (float) (Math.sin((90d + angle * 0.5f - i * oneAngle) * Math.PI / 180) * rSmall) - (radius - height);
            float radius_r = 4 * displayMetrics.density;

            paint.reset();
            paint.setColor(Color.GRAY);
            canvas.drawCircle(x_x, y_y, radius_r, paint);

            paint.reset();
            if (progress > i) {
                paint.setColor(ColorHelper.GREEN);
            } else {
                paint.setColor(Color.WHITE);
            }
            canvas.drawCircle(x_x, y_y, radius_r, paint);
        }
    }
}
