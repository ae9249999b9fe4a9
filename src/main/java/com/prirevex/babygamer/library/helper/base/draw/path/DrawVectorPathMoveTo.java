/*
 * Move step of a vector path, holding the one point to move to.
 */
package com.prirevex.babygamer.library.helper.base.draw.path;

public class DrawVectorPathMoveTo {
    public float x, y;
}
