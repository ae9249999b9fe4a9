package com.prirevex.babygamer.library.helper.base.draw.color;

public class DrawVectorColorGradient {

    public float[] matrix; // [-1, 1, -0.5, 0.5]
    /**
     * Only 0 and 1 are listed as types; other values have no stated meaning.
     */
    public int type; // 类型 0/1 (int x/int y) 0-x线性延展 1-y线性延展
    public int[] colors; // 渐变颜色
    public float[] positions; // 渐变的分隔位置百分比
}
