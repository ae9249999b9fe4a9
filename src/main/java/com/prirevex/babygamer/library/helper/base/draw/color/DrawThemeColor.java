/*
 * Groups the three colour ints of a themed background, which are a base colour and two mask
 * colours, all given to the constructor in that order.
 */
package com.prirevex.babygamer.library.helper.base.draw.color;

public class DrawThemeColor {

    // 背景色
    public int background_back; // 底色
    public int background_front1; // 遮罩色1
    public int background_front2; // 遮罩色2

    public DrawThemeColor(int _background_back, int _background_front1, int _background_front2) {
        this.background_back = _background_back;
        this.background_front1 = _background_front1;
        this.background_front2 = _background_front2;
    }
}
