/*
 * Holds three x/y coordinate pairs as public float fields.
 */
package com.prirevex.babygamer.mathematics.library.helper.base.draw.path;

public class DrawVectorPathCubicTo {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    public float x3;
    public float y3;
}
