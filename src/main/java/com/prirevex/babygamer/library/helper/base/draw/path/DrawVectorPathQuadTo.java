/*
 * Quadratic curve step of a vector path, stored as two points.
 */
package com.prirevex.babygamer.library.helper.base.draw.path;

public class DrawVectorPathQuadTo {
    public float x1, y1;
    public float x2, y2;
}
