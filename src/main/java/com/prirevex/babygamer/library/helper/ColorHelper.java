/*
 * Keeps fixed color tables and converts color data between JSON arrays, Android ARGB ints and the
 * library's draw color types. getTheme and getRandomColor pick from the shared static lists by
 * index or at random. getColorForJson parses a [type, fill] array into a solid or gradient object,
 * handing each packed RGB value and alpha to getColorForARGB; getRgbColor splits an ARGB int back
 * into channels.
 */
package com.prirevex.babygamer.library.helper;

import android.graphics.Color;

import com.prirevex.babygamer.library.helper.base.draw.color.DrawRgbColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawThemeColor;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorGradient;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorHelper {
    public static int GREEN = Color.argb(255,30,200,0);
    /**
     * Thirteen entries, built by double-brace initialization; getRandomColor draws from a copy, so
     * this size caps distinct colors per call.
     */
    public static ArrayList<DrawRgbColor> colors = new ArrayList<DrawRgbColor>(){
        {
            add(new DrawRgbColor(230,2,17));
            add(new DrawRgbColor(197,18,58));
            add(new DrawRgbColor(55,50,144));
            add(new DrawRgbColor(1,104,183));
            add(new DrawRgbColor(1,159,232));
            add(new DrawRgbColor(0,133,106));
            add(new DrawRgbColor(6,152,69));
            add(new DrawRgbColor(137,195,33));
            add(new DrawRgbColor(255,240,5));
            add(new DrawRgbColor(245,193,0));
            add(new DrawRgbColor(249,190,0));
            add(new DrawRgbColor(241,130,0));
            add(new DrawRgbColor(236,76,52));
        }
    };

    /**
     * Each theme holds three ARGB ints; entries after index 0 share translucent white (alpha 15)
     * and opaque white, differing only in their first color.
     */
    public static ArrayList<DrawThemeColor> themes = new ArrayList<DrawThemeColor>(){
        {
            add(new DrawThemeColor(
                    Color.argb(255,230,230,230),
                    Color.argb(50,200,200,200),
                    Color.argb(255,200,200,200)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,211,72,72),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,255,53,154),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,159,53,255),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,106,106,255),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,0,114,227),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,255,175,96),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,255,143,89),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,184,112,112),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,175,175,97),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,111,183,183),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,153,153,204),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

            add(new DrawThemeColor(
                    Color.argb(255,183,102,173),
                    Color.argb(15,255,255,255),
                    Color.argb(255,255,255,255)
            ));

        }
    };

    // -1 picks a random theme, never the first one
    public static DrawThemeColor getTheme(int theme) {
        // With 13 themes, Math.random() * 12 floors to 0..11, plus 1 gives 1..12; other values
        // index directly, so anything outside 0..12 throws IndexOutOfBoundsException.
        theme = (theme == -1) ? (int) Math.floor(Math.random() * (themes.size() - 1)) + 1 : theme;
        return themes.get(theme);
    }

    public static ArrayList<DrawRgbColor> getRandomColor(int qty){
       ArrayList<DrawRgbColor> result = new ArrayList<DrawRgbColor>();
       // The shallow clone lets picks be removed without shrinking the static palette; returned
       // entries are the same objects stored there.
       ArrayList<DrawRgbColor> colorsInt = (ArrayList<DrawRgbColor>)colors.clone();

       for(int i = 0; i< qty; i++){
           int pos = (int)Math.floor(Math.random() * colorsInt.size());
           result.add(colorsInt.get(pos));
           // Removal prevents repeats; with the 13-entry palette, qty above 13 empties the copy,
           // then get(0) throws, while qty 0 or less returns an empty list.
           colorsInt.remove(pos);
       }

        return result;
    };

    public static Object getColorForJson(JSONArray dataArray) {
        Object returnColor = null;
        try {
            // Only type 1 (solid) and 2 (gradient) build a result; other types return null.
            int type = dataArray.getInt(0);
            JSONArray fill = dataArray.getJSONArray(1);

            if (type == 1) {
                DrawVectorColorSolid temp = new DrawVectorColorSolid();
                JSONArray vRgb = fill.getJSONArray(0);
                JSONArray vfloat = fill.getJSONArray(1);

                // Only the first RGB array and first alpha of the solid fill are used.
                temp.color = getColorForARGB(vRgb.getJSONArray(0), vfloat.getDouble(0));
                returnColor = temp;
            }else if (type == 2){
                JSONArray colorsList = fill.getJSONArray(1);
                JSONArray alphasList = fill.getJSONArray(2);
                JSONArray positionsList = fill.getJSONArray(3);
                JSONArray angleList = fill.getJSONArray(4);

                DrawVectorColorGradient temp =  new DrawVectorColorGradient();
                temp.type = fill.getJSONArray(0).getInt(0);
                temp.colors = new int[colorsList.length()];
                temp.positions = new float[colorsList.length()];
                temp.matrix = new float[9];

                for(int i = 0; i< colorsList.length(); i++){
                    temp.colors[i] = getColorForARGB(colorsList.getJSONArray(i), alphasList.getDouble(i));
                    // Positions are divided by 255 into 0..1, e.g. 128 becomes about 0.502; alphas
                    // and positions must be at least as long as colors or JSONException is thrown.
                    temp.positions[i] = (float)(positionsList.getDouble(i) / 255);
                }

                for(int i = 0; i< angleList.length(); i++){
                    temp.matrix[i] = (float)angleList.getDouble(i);
                }
                // Slots 6 to 8 are forced to 0, 0, 1 so the 3x3 matrix stays affine whatever the
                // angle list held; more than nine angles throws ArrayIndexOutOfBoundsException.
                temp.matrix[6] = 0;
                temp.matrix[7] = 0;
                temp.matrix[8] = 1;

                returnColor = temp ;
            }

        } catch (JSONException e) {
            // Failures are only logged; returnColor is set after all reads succeed, so callers get
            // null, never a half-filled object.
            e.printStackTrace();
        }
        return returnColor;
    }

    public static int getColorForARGB(JSONArray colorArray, Double alpha) {
        // -1 is returned when the first entry is not 0 or parsing fails; as an ARGB int it equals
        // opaque white.
        int returnColor = -1;
        try {
            if (colorArray.getInt(0) == 0) {
                int val = colorArray.getInt(1);
                int red = (val >> 16) & 0xFF;
                int green = (val >> 8) & 0xFF;
                int blue = (val >> 0) & 0xFF;

                // Alpha is a 0..1 fraction scaled and truncated, e.g. 0.5 gives 127; val 0x1E90FF
                // splits into red 30, green 144, blue 255.
                returnColor = Color.argb((int)(255*alpha), red, green, blue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnColor;
    }

    public static DrawRgbColor getRgbColor(int argb) {
        // Alpha, the top byte, is dropped.
        return new DrawRgbColor((argb >> 16) & 0xFF, (argb >> 8) & 0xFF, (argb >> 0) & 0xFF);
    }
}
