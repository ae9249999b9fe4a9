/*
 * Flat single-colour choice for a vector shape's border or fill.
 */
package com.prirevex.babygamer.library.helper.base.draw.color;

public class DrawVectorColorSolid {
    public int color; // 颜色
}
