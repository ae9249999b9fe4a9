/*
 * Round button that paints a named vector icon over the circles drawn by ButtonBase. On each draw,
 * the icon name is looked up through ShapeDataHelper with a white border and grey fill, then
 * handed to ShapeDrawHelper in a box centred on the view.
 */
package com.prirevex.babygamer.library.kiting.btn;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.VarHelper;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorCustom;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;
import com.prirevex.babygamer.library.kiting.btn.base.ButtonBase;

// 矢量按钮
public class ButtonVector extends ButtonBase {
    private String icon;

    public ButtonVector(Context context, String ic) {
        super(context);
        this.icon = ic;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // The base circles are drawn first so the icon lands on top of them.
        super.onDraw(canvas);

        DrawVectorColorSolid border = new DrawVectorColorSolid();
        border.color = Color.WHITE;

        DrawVectorColorSolid background = new DrawVectorColorSolid();
        background.color = Color.GRAY;

        DrawVectorColorCustom vectorCustom = new DrawVectorColorCustom();
        // One dp in pixels, truncated by the int cast, so at density 1.5 this gives 1.
        vectorCustom.stroke = (int) (1 * displayMetrics.density);
        vectorCustom.border = border;
        vectorCustom.background = background;

        // The box is centred on the view and spans 70% of each side less two margins. For example,
        // a 200 px view at density 2 with a margin of 5 would get 140 − 20 = 120 px.
        ShapeDrawHelper.setDrawVectorShape(canvas, ShapeDataHelper.getDataVector(icon, vectorCustom),
            new DrawRectangle(getWidth() * 0.5, getHeight() * 0.5,
                getWidth() * 0.7 - VarHelper.margin * 2 * displayMetrics.density, getHeight() * 0.7 - VarHelper.margin * 2 * displayMetrics.density));
    }
}
