package com.prirevex.babygamer.library.helper.base;

import java.util.ArrayList;

/**
 * One vector path with its own colours, line width and segment list in joins.
 */
public class DrawVector {
    // 注意只能使用 DrawVectorColorGradient/DrawVectorColorSolid 两个类
    public Object originalBorder; // 原始边框颜色
    public Object originalBackground; // 原始背景颜色
    public int stroke; // 线宽
    public double ratio; // 宽高比
    public ArrayList<Object> joins; // 合并路径
    // DrawVectorPath
    // -- DrawVectorPathMoveTo/DrawVectorPathLineTo
    // -- DrawVectorPathQuadTo/DrawVectorPathCubicTo
    public int seal; // 是否封口
}
