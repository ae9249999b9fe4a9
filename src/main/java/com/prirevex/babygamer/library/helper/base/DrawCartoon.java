/*
 * Holds one cartoon picture as an aspect ratio and its vector shapes.
 */
package com.prirevex.babygamer.library.helper.base;

import java.util.ArrayList;

// 卡通图片数据
public class DrawCartoon {
    public double ratio; // 宽高比
    public ArrayList<DrawVector> datas; // 矢量数据
}
