/*
 * Cubic curve step of a vector path, stored as three points.
 */
package com.prirevex.babygamer.library.helper.base.draw.path;

public class DrawVectorPathCubicTo {
    public float x1, y1;
    public float x2, y2;
    public float x3, y3;
}
