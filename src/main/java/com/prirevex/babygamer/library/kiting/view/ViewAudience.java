/*
 * Draws the audience cartoon, fetched through ShapeDataHelper on each draw, as large as fits in
 * the view, with its aspect ratio kept and centred.
 */
package com.prirevex.babygamer.library.kiting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.resourse.ResCartoon;

// 观众 view
public class ViewAudience extends View {

    public ViewAudience(Context context) {
        super(context);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        DrawCartoon data = ShapeDataHelper.getDataCartoon(ResCartoon.audience, null);
        double width, height;
        // A view wider than the cartoon's ratio is limited by its height. For example, with ratio
        // 2 a 400×100 view gives 200×100, while a 100×400 view gives 100×50.
        if ((double) getWidth() / getHeight() > data.ratio) {
            width = getHeight() * data.ratio;
            height = getHeight();
        } else {
            width = getWidth();
            height = getWidth() / data.ratio;
        }

        // The box is given by the view centre and the fitted size.
        ShapeDrawHelper.setDrawCartoonShape(canvas, data,
            new DrawRectangle(getWidth() * 0.5, getHeight() * 0.5, width, height));
    }
}
