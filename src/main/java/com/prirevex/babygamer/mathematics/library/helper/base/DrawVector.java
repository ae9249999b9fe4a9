/*
 * Holds one shape's stroke width, dash flag and border and fill color objects.
 */
package com.prirevex.babygamer.mathematics.library.helper.base;

import java.util.ArrayList;

public class DrawVector {
    public int stroke;
    public int dash;
    public Object originalBorder;
    public Object originalBackground;
    public int seal;
    public ArrayList<Object> joins;
}
