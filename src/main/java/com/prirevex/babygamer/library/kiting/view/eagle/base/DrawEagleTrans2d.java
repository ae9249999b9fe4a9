package com.prirevex.babygamer.library.kiting.view.eagle.base;

/**
 * One camera pose of the eagle flight. x and y are the content point shown at the screen centre,
 * as a fraction of the fitted picture times the view width and height in px, so (0.5W, 0.5H) is
 * the picture centre. scale is the matrix scale, where 1 shows the whole picture fitted.
 */
public class DrawEagleTrans2d {
    public double x;
    public double y;
    public float scale;
    public float rotation;

    public DrawEagleTrans2d() {
    }
}
