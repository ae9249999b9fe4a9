/*
 * Pairs a list of vectors with the width-over-height ratio used for proportional fitting.
 */
package com.prirevex.babygamer.mathematics.library.helper.base;

import java.util.ArrayList;

public class DrawCartoon {

    public ArrayList<DrawVector> datas;
    public float ratio;
}
