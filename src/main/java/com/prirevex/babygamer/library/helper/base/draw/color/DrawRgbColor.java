/*
 * Plain holder for one colour as separate red, green and blue ints.
 */
package com.prirevex.babygamer.library.helper.base.draw.color;

public class DrawRgbColor {

    public int r; // 0-255 红色
    public int g; // 0-255 绿色
    public int b; // 0-255 蓝色

    public DrawRgbColor(int _r, int _g, int _b) {
        this.r = _r;
        this.g = _g;
        this.b = _b;
    }
}
