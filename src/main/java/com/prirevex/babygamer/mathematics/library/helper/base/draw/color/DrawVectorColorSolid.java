/*
 * Wraps one color int, which the drawing helper sets as the fill or stroke color.
 */
package com.prirevex.babygamer.mathematics.library.helper.base.draw.color;

public class DrawVectorColorSolid {
    public int color;

    public DrawVectorColorSolid() {

    }

    public DrawVectorColorSolid(int _color) {
        color = _color;
    }
}
