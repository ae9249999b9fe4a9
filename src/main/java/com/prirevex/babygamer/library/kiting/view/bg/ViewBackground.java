/*
 * Paints a background chosen by Background.type: a flat colour, concentric rings, or a grid of
 * squares, drawn in color1 and color2 with a white radial glow from the centre. The static
 * drawBackground does the painting on any canvas, and the view passes its size and the metrics
 * read in its constructor. A null Background or any other type draws nothing.
 */
package com.prirevex.babygamer.library.kiting.view.bg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

// 此 View 主要用来绘制前端可以使用的背景，可被保存为 bitmap 格式
public class ViewBackground extends View {
    private DisplayMetrics displayMetrics;
    private Background background;

    public ViewBackground(Context context, Background params) {
        super(context);
        this.background = params;
        this.displayMetrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics); // 自动初始化
    }

    // 获取当前 view 的截图（可在 onDraw 之后使用）
    public Bitmap getImage() {
        // getDrawingCache builds the bitmap only while caching is enabled, so this returns content
        // only after a draw.
        setDrawingCacheEnabled(true);
        return getDrawingCache();
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas, background, displayMetrics, getWidth(), getHeight());
    }

    public static class Background {
        public int type; // 背景类型
        public int color1; // 背景颜色1
        public int color2; // 背景颜色2
        public int color3; // 背景颜色3

        /**
         * These are the values matched by the switch in drawBackground.
         */
        public final static int basic = 0;
        public final static int multi_cirque_ring = 1;
        public final static int multi_rect = 2;

        public static int getType() {
            // floor(random × 2) + 1 yields 1 or 2, so a random pick is always rings or squares,
            // never basic.
            return (int) Math.floor(Math.random() * 2) + 1;
        }

        /**
         * Leaves type 0, which is basic, and every colour 0.
         */
        public Background() {
        }

        public Background(int _type, int _color1, int _color2, int _color3) {
            this.type = _type;
            this.color1 = _color1;
            this.color2 = _color2;
            this.color3 = _color3;
        }
    }

    public static void drawBackground(Canvas canvas, Background background, DisplayMetrics displayMetrics, float w, float h) {
        float x = w * 0.5f;
        float y = h * 0.5f;
        Paint paint = new Paint();
        if (background != null) {
            switch (background.type) {
                case Background.basic:
                    paint.reset();
                    paint.setColor(background.color1);
                    canvas.drawRect(0, 0, w, h, paint);

                    paint.reset();
                    // The glow's radius is half the width, fading from alpha 100 white to clear.
                    // CLAMP keeps it clear beyond that, so the top and bottom of a tall view get
                    // no glow.
                    paint.setShader(new RadialGradient(x, y, x,
                        new int[]{Color.argb(100, 255, 255, 255), Color.argb(0, 255, 255, 255)},
                        new float[]{0.0f, 1.0f},
                        Shader.TileMode.CLAMP));
                    canvas.drawRect(0, 0, w, h, paint);
                    break;
                case Background.multi_cirque_ring:
                    float space = 15 * displayMetrics.density;
                    int count; // 上下外扩 10个单位（不考虑椭圆）
                    float radiusStep;
                    // Both branches give 10, and radiusStep is the longer side / 20, giving 20
                    // rings of radius 0 to 19 steps. For example, a 1000×600 view gives steps of
                    // 50 and radii up to 950, well past the corners at about 583.
                    if (w > h) {
                        count = 10;
                        radiusStep = w / 20;
                    } else {
                        count = 10;
                        radiusStep = h / 20;
                    }
                    count = count + 10;

                    paint.reset();
                    paint.setColor(background.color1);
                    canvas.drawRect(0, 0, w, h, paint);

                    for (int i = 0; i < count; i++) {
                        paint.reset();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setColor(background.color2);
                        // Each ring is a 15 dp wide stroke centred on its radius.
                        paint.setStrokeWidth(space);
                        paint.setStrokeCap(Paint.Cap.SQUARE);
                        canvas.drawCircle(x, y, i * radiusStep, paint);
                    }

                    paint.reset();
                    paint.setShader(new RadialGradient(x, y, x,
                        new int[]{Color.argb(100, 255, 255, 255), Color.argb(0, 255, 255, 255)},
                        new float[]{0.0f, 1.0f},
                        Shader.TileMode.CLAMP));
                    canvas.drawRect(0, 0, w, h, paint);
                    break;
                case Background.multi_rect:
                    float space1 = 15 * displayMetrics.density;
                    float size = 30 * displayMetrics.density;
                    paint.reset();
                    paint.setColor(background.color1);
                    canvas.drawRect(0, 0, w, h, paint);

                    // Rounding up the column count makes the squares shrink below 30 dp to fit. At
                    // density 2 and width 1000, ceil(1000 / 90) gives 12 columns and size (1000 −
                    // 13 × 30) / 12 ≈ 50.8, so the width is filled exactly.
                    int count_w = (int) Math.ceil(w / (space1 + size)); // 并减掉一个边距
                    size = (w - (count_w + 1) * space1) / count_w;
                    // Rows use the new size but are not fitted, so the last row can run past the
                    // bottom edge. For example, a height of 600 gives 8 rows, and the last one
                    // starts near 596.
                    int count_h = (int) Math.ceil(h / (space1 + size)); // 并减掉一个边距

                    for (int i = 0; i < count_w; i++) {
                        for (int j = 0; j < count_h; j++) {
                            paint.reset();
                            paint.setColor(background.color2);
                            // Square (i, j) starts one gap in from the left and top, moved by gap
                            // plus size per step.
                            canvas.drawRect(space1 + (space1 + size) * i, space1 + (space1 + size) * j, space1 + (space1 + size) * i + size, space1 + (space1 + size) * j + size, paint);
                        }
                    }

                    paint.reset();
                    paint.setShader(new RadialGradient(x, y, x,
                        new int[]{Color.argb(100, 255, 255, 255), Color.argb(0, 255, 255, 255)},
                        new float[]{0.0f, 1.0f},
                        Shader.TileMode.CLAMP));
                    canvas.drawRect(0, 0, w, h, paint);
                    break;
            }
        }
    }
}
