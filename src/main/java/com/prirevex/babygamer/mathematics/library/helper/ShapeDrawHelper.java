/*
 * Renders vector shapes onto Android canvases and bitmaps. setDrawVectorShape gets a path fitted
 * to a rectangle from ShapeDataHelper, then fills it with the background color and strokes it with
 * the border color. setDrawCartoonShape draws a range of a cartoon's vectors in list order, and
 * getBitmapByCartoonData fits a rectangle inside a margin and renders that range into a new
 * bitmap. The border variant renders the range twice, the second time after rewriting each vector
 * in place to a wide white stroke and fill, and stacks the original over the white copy so a white
 * outline shows around it.
 */
package com.prirevex.babygamer.mathematics.library.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVector;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVectorInfo;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.color.DrawVectorColorSolid;

public class ShapeDrawHelper {

    /**
     * Fill is drawn before the border, so the stroke sits on top; a color object that is not a
     * DrawVectorColorSolid skips that pass.
     */
    public static void setDrawVectorShape(Canvas canvas, DrawVector vector, DrawRectangle dr) {
        DrawVectorInfo vectorInfo = ShapeDataHelper.getVectorInfo(vector, dr);

        Paint paint = new Paint();
        if (vector.originalBackground != null) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            if (vector.originalBackground instanceof DrawVectorColorSolid) {
                DrawVectorColorSolid colorSolid = (DrawVectorColorSolid) (vector.originalBackground);
                paint.setColor(colorSolid.color);
                canvas.drawPath(vectorInfo.path, paint);
            }
        }

        if (vector.originalBorder != null) {
            // Reset drops the fill style and color, so only the stroke settings below apply.
            paint.reset();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(vector.stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            if (vector.dash == 1) {
                // Dashes run 5 on and 5 off, starting at phase 1; any dash value other than 1
                // gives a solid line.
                paint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 1));
            }
            if (vector.originalBorder instanceof DrawVectorColorSolid) {
                DrawVectorColorSolid colorSolid = (DrawVectorColorSolid) (vector.originalBorder);
                paint.setColor(colorSolid.color);
                canvas.drawPath(vectorInfo.path, paint);
            }
        }
    }

    public static void setDrawCartoonShape(Canvas canvas,DrawCartoon cartoonData,DrawRectangle rect,int start,int end) {
        if(cartoonData != null) {
            // A null cartoon draws nothing; end is clamped to the list size, but start is not, and
            // start >= end draws nothing.
            if(end >cartoonData.datas.size()) {
                end = cartoonData.datas.size();
            }
            for(int i = start;i<end;i++) {
                ShapeDrawHelper.setDrawVectorShape(canvas, cartoonData.datas.get(i), rect);
            }
        }
    }
    /**
     * isProportion is unboxed, so it must not be null; cartoonData may be null only when
     * isProportion is false, which leaves the bitmap blank.
     */
    public static Bitmap getBitmapByCartoonData(DrawCartoon cartoonData,int width,int height,int start,int end,float marginPercent,Boolean isProportion) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // x and y are the bitmap's middle, and each side loses marginPercent: width 200 with
        // margin 0.1 gives 200 * 0.8 = 160.
        DrawRectangle rect = new DrawRectangle();
        rect.x = width * 0.5F;
        rect.y = height * 0.5F;

        rect.width = width * (1.0F-(2.0F * marginPercent));
        rect.height =  height * (1.0F-(2.0F * marginPercent));

        // ratio is compared as width over height. With ratio 1.5, 160/80 = 2 > 1.5, so width
        // becomes 120; with ratio 4 the width stays and height becomes 160/4 = 40.
        if(isProportion) {
            if((rect.width/rect.height) > cartoonData.ratio) {
                rect.width = rect.height * cartoonData.ratio;
            }else{
                rect.height = rect.width / cartoonData.ratio;
            }
        }

        Canvas canvas = new Canvas(bmp);

        ShapeDrawHelper.setDrawCartoonShape(canvas, cartoonData, rect, start,end);

        return bmp;
    }
    public static Bitmap getBitmapByCartoonDataForBorder(DrawCartoon cartoonData,int width,int height,int start,int end,float marginPercent,Boolean isProportion) {
        // The original is rendered first because the loop below overwrites the vectors' stroke and
        // colors, and those changes stay on the caller's objects.
        Bitmap bmpOriginal = ShapeDrawHelper.getBitmapByCartoonData(cartoonData, width,height, start, end,  marginPercent, isProportion);
        int _end = end;
        if(end >cartoonData.datas.size()) {
            _end = cartoonData.datas.size();
        }
        DrawVector vector;
        for(int i= start;i<_end; i++) {
            vector = cartoonData.datas.get(i);
            // Width 200 with margin 0.1 gives a 20 px stroke; half of it, 10 px, extends outside
            // the path, within the 20 px margin.
            vector.stroke = (int) (width * marginPercent);
            vector.originalBorder = new DrawVectorColorSolid(Color.WHITE);
            vector.originalBackground = new DrawVectorColorSolid(Color.WHITE);
        }

        Bitmap bmpWhite = ShapeDrawHelper.getBitmapByCartoonData(cartoonData, width,height, start, end,  marginPercent, isProportion);

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmp);
        // White goes underneath, so it shows only where its wider stroke reaches past the original
        // shape.
        canvas.drawBitmap(bmpWhite, new Matrix(),new Paint());
        canvas.drawBitmap(bmpOriginal, new Matrix(),new Paint());

        // Both intermediate bitmaps are freed here; only the combined bitmap is returned.
        bmpWhite.recycle();
        bmpOriginal.recycle();

        return bmp;
    }
}
