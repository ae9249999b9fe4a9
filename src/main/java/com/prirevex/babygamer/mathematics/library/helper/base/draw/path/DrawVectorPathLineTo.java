/*
 * Holds one x/y coordinate pair as public float fields.
 */
package com.prirevex.babygamer.mathematics.library.helper.base.draw.path;

public class DrawVectorPathLineTo {
    public float x;
    public float y;
}
