/*
 * Returned by ShapeDataHelper.getVectorInfo with a rectangle, a point list and the Path that the
 * drawing code fills and strokes.
 */
package com.prirevex.babygamer.mathematics.library.helper.base;

import android.graphics.Path;
import android.graphics.Point;

import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;

import java.util.ArrayList;

public class DrawVectorInfo {
    public DrawRectangle rect;
    public Path path;
    public ArrayList<Point> points;
}
