package com.prirevex.babygamer.library.helper.base.draw.color;

public class DrawVectorColorCustom {
    public Object border; // 注意只能使用 DrawVectorColorGradient/DrawVectorColorSolid 两个类
    public Object background; // 注意只能使用 DrawVectorColorGradient/DrawVectorColorSolid 两个类
    /**
     * Line width in pixels; ButtonVector sets it to 1dp, scaled by density.
     */
    public int stroke;
}
