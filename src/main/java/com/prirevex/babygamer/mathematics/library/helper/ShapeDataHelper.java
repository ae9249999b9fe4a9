/*
 * Parses shape JSON into a DrawCartoon and turns its vectors into drawable geometry.
 * getDataCartoon reads an array whose first entry is a size pair and whose later entries are
 * vectors. Each vector holds a closure flag, a border colour, a background colour and typed path
 * joins stored as fractions. getVectorInfo then takes one vector and a target rectangle, scales
 * each join into that rectangle and returns the Android Path, the end point of each join and the
 * bounding box of all scaled points.
 */
package com.prirevex.babygamer.mathematics.library.helper;

import android.graphics.Path;
import android.graphics.Point;

import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVector;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawVectorInfo;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.path.DrawVectorPathCubicTo;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.path.DrawVectorPathLineTo;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.path.DrawVectorPathMoveTo;
import com.prirevex.babygamer.mathematics.library.helper.base.draw.path.DrawVectorPathQuadTo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ShapeDataHelper {
	 
	public static DrawCartoon getDataCartoon(String drawDataString) {//取绘制数据
		JSONArray drawData = null;
		try {
		    // An unparsable string leaves drawData null, so the method returns null instead of a
		    // cartoon.
		    drawData = new JSONArray(drawDataString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DrawCartoon drawObject = null;
		if (drawData != null) {
			try {
				// The object exists before any field is read, so a JSON error part way through
				// returns a partly filled cartoon holding the vectors read so far, not null.
				drawObject = new DrawCartoon(); 
				JSONArray sizeData = drawData.getJSONArray(0);
				// The width-to-height ratio of the size pair, e.g. [200,100] gives 2.0.
				drawObject.ratio = (float)sizeData.getDouble(0) / (float)sizeData.getDouble(1);//取比率 

				drawObject.datas = new ArrayList<DrawVector>();
				int ic = drawData.length(); 
				for (int i = 1; i < ic; i++) {
					JSONArray vectorData = drawData.getJSONArray(i);
					DrawVector vector = new DrawVector();//创建矢量对象
					vector.dash = 0;
					vector.stroke = 0;
					// The first entry of a vector is an array whose first int is the closure flag
					// later read by getVectorInfo.
					vector.seal = vectorData.getJSONArray(0).getInt(0);
					vector.originalBorder = ColorHelper.getColorForJson(vectorData.getJSONArray(1));
					vector.originalBackground = ColorHelper.getColorForJson(vectorData.getJSONArray(2));
					 
					//按类型解析路径节点 
					vector.joins = new ArrayList<Object>();
					// The vector is added before its joins are parsed, so on an error it stays in
					// the list with only some of its joins.
					drawObject.datas.add(vector); 
					int jc = vectorData.length();
					// Joins start at index 3, after the flag and the two colours.
					for (int j = 3; j < jc; j++) {
						JSONArray joinData = vectorData.getJSONArray(j);
						// The join type codes are 1 move, 2 line, 3 quadratic and 6 cubic; an
						// entry with any other code is skipped without notice.
						if (joinData.getInt(0) == 1) { 
			    			DrawVectorPathMoveTo line = new DrawVectorPathMoveTo();//移动到
			    			line.x = (float)joinData.getDouble(1);
			    			line.y = (float)joinData.getDouble(2);
			    			vector.joins.add(line);
						}
						else if (joinData.getInt(0) == 2) {
			    			DrawVectorPathLineTo line = new DrawVectorPathLineTo();//连线
			    			line.x = (float)joinData.getDouble(1);
			    			line.y = (float)joinData.getDouble(2);
			    			vector.joins.add(line);
						}
						else if (joinData.getInt(0) == 3) {
			    			DrawVectorPathQuadTo line = new DrawVectorPathQuadTo();//二次曲线
			    			line.x1 = (float)joinData.getDouble(1);
			    			line.y1 = (float)joinData.getDouble(2);
			    			line.x2 = (float)joinData.getDouble(3);
			    			line.y2 = (float)joinData.getDouble(4);
			    			vector.joins.add(line);
						}
						else if (joinData.getInt(0) == 6) {
			    			DrawVectorPathCubicTo line = new DrawVectorPathCubicTo();//三次曲线
			    			line.x1 = (float)joinData.getDouble(1);
			    			line.y1 = (float)joinData.getDouble(2);
			    			line.x2 = (float)joinData.getDouble(3);
			    			line.y2 = (float)joinData.getDouble(4);
			    			line.x3 = (float)joinData.getDouble(5);
			    			line.y3 = (float)joinData.getDouble(6);
			    			vector.joins.add(line);
						} 
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
		return drawObject;
	}
	
	/**
	 * 取矢量路径,及边界 
	 * @param vector
	 * @param rect
	 */
	public static DrawVectorInfo getVectorInfo(DrawVector vector , DrawRectangle rect) {
		int vecRectArrayCount = 0;
		// With seal 1 every join is used; otherwise the last join is dropped, e.g. 5 joins with
		// seal 0 use only the first 4.
		if (vector.seal == 1) vecRectArrayCount = vector.joins.size();//取非闭合或闭合的控制点数
		else vecRectArrayCount = vector.joins.size() - 1;
		
		DrawVectorInfo vectorInfo = new DrawVectorInfo();
		vectorInfo.rect = new DrawRectangle();
		vectorInfo.path = new Path();
		// With even-odd filling, areas where subpaths overlap are left unfilled.
		vectorInfo.path.setFillType(Path.FillType.EVEN_ODD);
		vectorInfo.points = new ArrayList<Point>();
		for (int j = 0; j < vecRectArrayCount; j++) {
			// While the loop runs, rect.width and rect.height hold the largest x and y seen, not
			// sizes; they become sizes after the loop.
			Object vectorObject = vector.joins.get(j);
			if (vectorObject instanceof DrawVectorPathMoveTo) {
				DrawVectorPathMoveTo line = (DrawVectorPathMoveTo)vectorObject;
				// Joins are fractions of the target rectangle: with rect x 10, width 100, a join x
				// of 0.5 maps to 10 + 50 = 60.
				float x1 = rect.x + rect.width * line.x;
				float y1 = rect.y + rect.height * line.y;  
				vectorInfo.path.moveTo(x1, y1);  
				Point point = new Point();
				point.x = (int) x1;
				point.y = (int) y1;
				vectorInfo.points.add(point);   
			    // A move at index 0 seeds the box with its own point, so the min and max that
			    // follow start from real coordinates.
			    if(j == 0) {//第一个点
			    	vectorInfo.rect.x = x1;
			    	vectorInfo.rect.y = y1;
			    	vectorInfo.rect.width = x1;
			    	vectorInfo.rect.height = y1; 
			    }
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x1);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y1);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x1);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y1);   
			}
			else if (vectorObject instanceof DrawVectorPathLineTo) {
				DrawVectorPathLineTo line = (DrawVectorPathLineTo)vectorObject;
				float x1 = rect.x + rect.width * line.x;
				float y1 = rect.y + rect.height * line.y;
				vectorInfo.path.lineTo(x1, y1);  
				Point point = new Point();
				point.x = (int) x1;
				point.y = (int) y1;
				vectorInfo.points.add(point);  
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x1);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y1);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x1);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y1);   
			}
			else if (vectorObject instanceof DrawVectorPathQuadTo) {
				DrawVectorPathQuadTo line = (DrawVectorPathQuadTo)vectorObject;
				float x1 = rect.x + rect.width * line.x1;
				float y1 = rect.y + rect.height * line.y1;
				float x2 = rect.x + rect.width * line.x2;
				float y2 = rect.y + rect.height * line.y2;
				vectorInfo.path.quadTo(x1, y1, x2, y2);  
				Point point = new Point();
				point.x = (int) x2;
				point.y = (int) y2;
				// Only the end point goes into points, truncated to int, while the control point
				// still widens the box.
				vectorInfo.points.add(point);  
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x1);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y1);
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x2);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y2);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x1);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y1);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x2);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y2);   
			}
			else if (vectorObject instanceof DrawVectorPathCubicTo) {
				DrawVectorPathCubicTo line = (DrawVectorPathCubicTo)vectorObject;
				float x1 = rect.x + rect.width * line.x1; 
				float y1 = rect.y + rect.height * line.y1;
				float x2 = rect.x + rect.width * line.x2;
				float y2 = rect.y + rect.height * line.y2;
				float x3 = rect.x + rect.width * line.x3;
				float y3 = rect.y + rect.height * line.y3;
				vectorInfo.path.cubicTo(x1, y1, x2, y2, x3, y3);   
				Point point = new Point();
				point.x = (int) x3;
				point.y = (int) y3;
				vectorInfo.points.add(point);  
			    // Every control point is folded into the box, so it can be larger than the curve
			    // that is actually drawn.
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x1);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y1);
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x2);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y2);
			    vectorInfo.rect.x = Math.min(vectorInfo.rect.x, x3);
			    vectorInfo.rect.y = Math.min(vectorInfo.rect.y, y3);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x1);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y1);
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x2);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y2);   
			    vectorInfo.rect.width = Math.max(vectorInfo.rect.width, x3);
			    vectorInfo.rect.height = Math.max(vectorInfo.rect.height, y3);   
			}
		}	
		// The maxima become sizes here: points (60,30) and (90,60) give a box at x 60, y 30 with
		// width 30 and height 30.
		vectorInfo.rect.width = vectorInfo.rect.width - vectorInfo.rect.x;//宽高 非坐标
		vectorInfo.rect.height = vectorInfo.rect.height - vectorInfo.rect.y;
		return vectorInfo;
	}
}
