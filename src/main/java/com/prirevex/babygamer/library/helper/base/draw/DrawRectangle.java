package com.prirevex.babygamer.library.helper.base.draw;

/**
 * A rectangle in pixels. Depending on the caller, x and y are its top-left corner or its centre.
 */
public class DrawRectangle {

    public double x;
    public double y;
    public double width;
    public double height;

    public DrawRectangle() {
    }

    public DrawRectangle(double _x, double _y, double _width, double _height) {
        this.x = _x;
        this.y = _y;
        this.width = _width;
        this.height = _height;
    }
}
