/*
 * Turns the colour entries of the shape JSON into drawing colours. getColorForJson picks the
 * colour kind and wraps a solid ARGB value that getColorForARGB builds from a colour code and an
 * opacity.
 */
package com.prirevex.babygamer.mathematics.library.helper;

import android.graphics.Color;

import com.prirevex.babygamer.mathematics.library.helper.base.draw.color.DrawVectorColorSolid;

import org.json.JSONArray;
import org.json.JSONException;

public class ColorHelper {
	
	

	
	//color json格式实例:
	//[类型,[颜色代码,[透明度]]]
	//颜色代码为 [0,颜色值]
	//透明度从0-1 
	/**
	 * 根据json颜色类型，取颜色值 
	 * */ 
	public static Object getColorForJson(JSONArray colorData) { 
		Object returnColor = null;
	    try {
	    	int type = colorData.getInt(0);//颜色类型 
			JSONArray value = colorData.getJSONArray(1);//颜色主值
	    	// Any type other than 1 leaves the result null, and so does a JSON error.
	    	if(type == 1) {//单独颜色类型
	    		DrawVectorColorSolid colorSolid = new DrawVectorColorSolid();
	    		colorSolid.color = getColorForARGB(value.getJSONArray(0), (float) value.getJSONArray(1).getDouble(0));
	    		returnColor = colorSolid;
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return returnColor;
	}
	
	/**
	 * 根据json颜色，取ARGB颜色
	 * */ 
	public static int getColorForARGB(JSONArray colorData, float shade) {  
		int returnColor = Color.WHITE;
	    try { 
			int colorType = colorData.getInt(0);//颜色类型
	    	if(colorType == 0) {
				returnColor = colorData.getInt(1);
				int red = (returnColor >> 16) & 0xFF;
				int green = (returnColor >> 8) & 0xFF;
				int blue = returnColor & 0xFF;
				// Only the RGB bits of the stored value are kept, and alpha comes from shade:
				// [0,16711680] with shade 0.5 gives alpha (int)127.5 = 127 on full red. A code
				// whose type is not 0 stays white.
				returnColor = Color.argb((int)(0xFF * shade), red, green, blue);				
	    	}
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return returnColor;
	}  
	
}
