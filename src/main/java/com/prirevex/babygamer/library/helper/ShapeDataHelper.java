/*
 * Turns JSON-array shape data into DrawVector and DrawCartoon objects that hold path segments in
 * coordinates relative to a box, and builds a grid layout string in that same format.
 * getDataBlxString writes a string that getDataCartoon can read: a [width,height] head, then
 * shapes of the form [[seal],border,background,segment...]. At draw time, getRectangle fits a box
 * of the data's aspect ratio into the view and applies the matrix scale and translation.
 * getVectorRectangle or getPathRectangle then maps each segment through that box, fills the
 * caller's Path and Point list, and returns the bounds. All methods are static; the only state
 * that changes is the Path and List the caller passes in.
 */
package com.prirevex.babygamer.library.helper;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;

import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorCustom;
import com.prirevex.babygamer.library.helper.base.draw.path.DrawVectorPathCubicTo;
import com.prirevex.babygamer.library.helper.base.draw.path.DrawVectorPathLineTo;
import com.prirevex.babygamer.library.helper.base.draw.path.DrawVectorPathMoveTo;
import com.prirevex.babygamer.library.helper.base.draw.path.DrawVectorPathQuadTo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/*
 * json数据处理(属于全局辅助类)
 */
public class ShapeDataHelper {
    /**
     * 获取单个图形的描述和数据
     */
    public static DrawVector getDataVector(String dataStringAll, DrawVectorColorCustom color) {
        // Reads one shape. Element 0 is [width,height] and gives the ratio; each later element is
        // a segment [type, coords...]. A string that fails to parse leaves array null, and the
        // method returns null.
        JSONArray array = null;
        try {
            array = new JSONArray(dataStringAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DrawVector vector = null;
        if (array != null) {
            try {
                vector = new DrawVector();
                // Every shape read here is marked closed (seal 1), which later makes the bounds
                // methods walk all joins. With no color given, stroke is 0 and both colors are
                // null.
                vector.seal = 1;
                vector.stroke = (color != null) ? color.stroke : 0;
                // Example: a head of [400,300] gives ratio 400/300 ≈ 1.333; getRectangle uses this
                // to fit the box.
                vector.ratio = (array.getJSONArray(0).getDouble(0) / array.getJSONArray(0).getDouble(1));
                vector.originalBorder = (color != null) ? color.border : null;
                vector.originalBackground = (color != null) ? color.background : null;
                vector.joins = new ArrayList();
                int arrayNum = array.length();
                // Starts at 1 to skip the head. Type codes 1, 2, 3 and 6 become move, line, quad
                // and cubic segments; entries with any other code are skipped without error.
                for (int i = 1; i < arrayNum; i++) {
                    JSONArray jsonObject = array.getJSONArray(i);

                    if (jsonObject.getInt(0) == 1) {
                        DrawVectorPathMoveTo push = new DrawVectorPathMoveTo();
                        push.x = (float) jsonObject.getDouble(1);
                        push.y = (float) jsonObject.getDouble(2);
                        vector.joins.add(push);
                    } else if (jsonObject.getInt(0) == 2) {
                        DrawVectorPathLineTo push = new DrawVectorPathLineTo();
                        push.x = (float) jsonObject.getDouble(1);
                        push.y = (float) jsonObject.getDouble(2);
                        vector.joins.add(push);
                    } else if (jsonObject.getInt(0) == 3) {
                        // Stores the control point in x1,y1 and the end point in x2,y2, the order
                        // in which getVectorRectangle passes them to Path.quadTo.
                        DrawVectorPathQuadTo push = new DrawVectorPathQuadTo();
                        push.x1 = (float) jsonObject.getDouble(1);
                        push.y1 = (float) jsonObject.getDouble(2);
                        push.x2 = (float) jsonObject.getDouble(3);
                        push.y2 = (float) jsonObject.getDouble(4);
                        vector.joins.add(push);
                    } else if (jsonObject.getInt(0) == 6) {
                        // Stores two control points and then the end point in x3,y3, which matches
                        // Path.cubicTo.
                        DrawVectorPathCubicTo push = new DrawVectorPathCubicTo();
                        push.x1 = (float) jsonObject.getDouble(1);
                        push.y1 = (float) jsonObject.getDouble(2);
                        push.x2 = (float) jsonObject.getDouble(3);
                        push.y2 = (float) jsonObject.getDouble(4);
                        push.x3 = (float) jsonObject.getDouble(5);
                        push.y3 = (float) jsonObject.getDouble(6);
                        vector.joins.add(push);
                    }
                }
            } catch (JSONException e) {
                // The vector already exists here, so a bad entry partway through returns a shape
                // with the segments read before it, and the ratio may be unset.
                e.printStackTrace();
            }
        }
        return vector;
    }

    /**
     * 获取多个图形的描述和数据
     */
    public static DrawCartoon getDataCartoon(String dataStringAll, DrawVectorColorCustom color) {
        // Reads several shapes that share one head ratio; a string that fails to parse returns
        // null.
        JSONArray array = null;
        try {
            array = new JSONArray(dataStringAll);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DrawCartoon vectors = null;
        if (array != null) {
            try {
                vectors = new DrawCartoon();
                // The same [width,height] head as in getDataVector; getDataBlxString writes
                // [width,height] of the view here.
                vectors.ratio = (array.getJSONArray(0).getDouble(0) / array.getJSONArray(0).getDouble(1));
                vectors.datas = new ArrayList();
                int arrayNum = array.length();
                // Each later element is one shape: index 0 is [seal], index 1 the border color and
                // index 2 the background color, both read by ColorHelper, and the segments start
                // at index 3.
                for (int i = 1; i < arrayNum; i++) {
                    JSONArray arrayItem = array.getJSONArray(i);
                    DrawVector vector = new DrawVector();
                    vector.stroke = (color != null) ? color.stroke : 0;
                    // Seal comes from the data here, so open shapes are possible, unlike in
                    // getDataVector.
                    vector.seal = arrayItem.getJSONArray(0).getInt(0);
                    // Both lines test color.border. A custom background is used only when a custom
                    // border is also given; otherwise both colors come from the JSON.
                    vector.originalBorder = (color != null && color.border != null) ? color.border : ColorHelper.getColorForJson(arrayItem.getJSONArray(1));
                    vector.originalBackground = (color != null && color.border != null) ? color.background : ColorHelper.getColorForJson(arrayItem.getJSONArray(2));
                    vector.joins = new ArrayList();
                    // The shape is added before its segments are read, so a JSONException in a
                    // later segment leaves a partly filled shape in datas.
                    vectors.datas.add(vector);

                    int arrayNumItem = arrayItem.length();
                    // Starts at 3 so the seal and color entries are not read as segments; type
                    // codes are handled as in getDataVector.
                    for (int j = 3; j < arrayNumItem; j++) {
                        JSONArray jsonObject = arrayItem.getJSONArray(j);

                        if (jsonObject.getInt(0) == 1) {
                            DrawVectorPathMoveTo push = new DrawVectorPathMoveTo();
                            push.x = (float) jsonObject.getDouble(1);
                            push.y = (float) jsonObject.getDouble(2);
                            vector.joins.add(push);
                        } else if (jsonObject.getInt(0) == 2) {
                            DrawVectorPathLineTo push = new DrawVectorPathLineTo();
                            push.x = (float) jsonObject.getDouble(1);
                            push.y = (float) jsonObject.getDouble(2);
                            vector.joins.add(push);
                        } else if (jsonObject.getInt(0) == 3) {
                            DrawVectorPathQuadTo push = new DrawVectorPathQuadTo();
                            push.x1 = (float) jsonObject.getDouble(1);
                            push.y1 = (float) jsonObject.getDouble(2);
                            push.x2 = (float) jsonObject.getDouble(3);
                            push.y2 = (float) jsonObject.getDouble(4);
                            vector.joins.add(push);
                        } else if (jsonObject.getInt(0) == 6) {
                            DrawVectorPathCubicTo push = new DrawVectorPathCubicTo();
                            push.x1 = (float) jsonObject.getDouble(1);
                            push.y1 = (float) jsonObject.getDouble(2);
                            push.x2 = (float) jsonObject.getDouble(3);
                            push.y2 = (float) jsonObject.getDouble(4);
                            push.x3 = (float) jsonObject.getDouble(5);
                            push.y3 = (float) jsonObject.getDouble(6);
                            vector.joins.add(push);
                        }
                    }

                }
            } catch (JSONException e) {
                // Shapes read before the failing one stay in datas, and the partial cartoon is
                // returned.
                e.printStackTrace();
            }
        }
        return vectors;
    }

    /**
     * 计算方格的宽度和高度
     * (0) 宽度
     * (1) 高度
     */
    public static double[] getDataBlxSize(int[] list, int width, int height, int padding) {
        // Each list[i] is the cell count of row i, so the grid is list.length rows tall and as
        // wide as its longest row.
        int listMaxRow = list.length;
        int listMaxColunm = 0;
        for (int i = 0; i < list.length; i++) {
            listMaxColunm = Math.max(list[i], listMaxColunm);
        }

        // Compares the view's width/height with the grid's columns/rows to decide which side of
        // the view the grid fills.
        double radio = width / (double) height;
        double listRadio = listMaxColunm / (double) listMaxRow;

        double listWidth, listHeight;
        // Example: list {3,2}, 800x600, padding 50: listRadio 1.5 > 1.333, so listWidth = 700 and
        // listHeight ≈ 466.67.
        if (listRadio > radio) {//数组的比例较大,先按宽度定比例
            listWidth = (width - padding * 2);
            listHeight = listWidth / listRadio;
        } else {
            listHeight = (height - padding * 2);
            listWidth = listHeight * listRadio;
        }

        // The grid box keeps the columns/rows ratio, so the cells come out square: 700/3 =
        // 466.67/2 ≈ 233.33. An empty list or one with only zeros divides by zero and gives NaN or
        // Infinity instead of throwing.
        double listBodyWidth = listWidth / listMaxColunm;
        double listBodyHeight = listHeight / listMaxRow;

        return new double[]{listBodyWidth, listBodyHeight};
    }

    /**
     * 计算方格布局的包含多个子图形的Data数据，用JSONArray的String字符串保存
     */
    public static String getDataBlxString(int[] list, int width, int height, int padding) {
        //========分配宽度，高度
        double[] size = ShapeDataHelper.getDataBlxSize(list, width, height, padding);
        //========背景
        //背景数据
        String cdShe = "[[1],[0,[]]";
        //边框颜色样式
        String cdSty = ",[1,[[[0,16720640]],[1]]]";
        //寄存背景数据
        String dataAll = new StringBuilder().append(cdShe).append(cdSty).toString();
        // Builds the input for getDataCartoon. The first shape is a closed square over the whole
        // frame; then comes one closed square per cell. All corners are fractions of the view with
        // 0 at the centre, so -0.5 to 0.5 spans the frame.
        double ax, ay, lx, rx, ty, dy;
        lx = -0.5;
        rx = 0.5;
        ty = -0.5;
        dy = 0.5;
        // Corner order is top-left, top-right, bottom-right, bottom-left; the move and three lines
        // are the four joins that a seal of 1 walks in full.
        String hCD = "[1," + lx + "," + ty + "]" + ",[2," + rx + "," + ty + "]" + ",[2," + rx + "," + dy + "]" + ",[2," + lx + "," + dy + "]";
        // The "]" closes the background shape opened by cdShe.
        dataAll += ("," + hCD + "]");

        String body = "";
        // Cell size as a fraction of the view. Example from getDataBlxSize: 233.33/800 ≈ 0.2917
        // wide and 233.33/600 ≈ 0.3889 high.
        double widthPancent = size[0] / width;
        double heightPancent = size[1] / height;
        //for i排
        for (int i = 0; i < list.length; i++) {
            // Here rows holds the cell count of row i, not a row count.
            int rows = list[i];
            //for j列
            ax = (((width - size[0] * rows) * 0.5) - width * 0.5) / width;
            // ax centres the row horizontally, equal to -(cellWidth*rows)/(2*width); ay centres
            // the whole grid vertically and steps down one cell per row. Example: row 0 with 3
            // cells gives ax = -700/1600 = -0.4375 and ay = -233.33/600 ≈ -0.3889; row 1 with 2
            // cells gives ax ≈ -0.2917 and ay = 0.
            ay = (((height - size[1] * list.length) * 0.5) + i * size[1] - height * 0.5) / height;
            for (int j = 0; j < rows; j++) {
                // Cells in a row touch: each right edge rx is the next cell's left edge lx.
                // Example: row 0 spans -0.4375 to 0.4375 in three steps of ≈0.2917.
                lx = ax + (j * widthPancent);
                rx = ax + (j * widthPancent) + widthPancent;
                ty = ay;
                dy = ay + heightPancent;
                // Logs every cell's origin and edges, once per cell.
                Log.i("zhr", ax + "," + ay + "," + lx + "," + rx + "," + ty + "," + dy);

                // Every cell gets the same seal-1 border style; its background stays [0,[]] as in
                // the frame shape.
                String cS = "[1,[[[0,8000620]],[1]]]";

                String hC = "[1," + lx + "," + ty + "]" + ",[2," + rx + "," + ty + "]" + ",[2," + rx + "," + dy + "]" + ",[2," + lx + "," + dy + "]";
                // Each cell is followed by a comma, which the return drops.
                body = body + "[[1],[0,[]]," + cS + "," + hC + "],";

            }
        }

        // substring drops the last comma. If no cells are produced (empty list or only zeros),
        // body is empty and substring(0,-1) throws StringIndexOutOfBoundsException.
        return "[[" + width + "," + height + "]," + dataAll + "," + body.substring(0, body.length() - 1) + "]";
    }

    public static DrawRectangle getRectangle(float[] drawMatrixValues, int width, int height, double ratio) {
        // Fits a box of the given ratio into width x height, centred, and stores its centre in
        // x,y, which is the origin the bounds methods add the relative coordinates to.
        DrawRectangle rectangle = new DrawRectangle();
        // Example: 600x800 with ratio 1.0: 0.75 < 1, so width fills at 600, height is 600, and the
        // centre is (300, 300 + 100) = (300, 400).
        if ((float) width / (float) height < ratio) {//按宽度定比例，宽度占满，高度自适应
            rectangle.width = width;
            rectangle.height = rectangle.width / ratio;
            rectangle.x = rectangle.width * 0.5;
            rectangle.y = rectangle.height * 0.5 + (height - rectangle.height) * 0.5;

            rectangle.width = width * 1.0;
            rectangle.height = rectangle.width / ratio;
        } else {//按高度定比例，高度占满，宽度自适应
            rectangle.height = height;
            rectangle.width = rectangle.height * ratio;
            rectangle.y = rectangle.height * 0.5;
            // The centre is offset by half the unused width, so the box sits in the middle
            // horizontally.
            rectangle.x = rectangle.width * 0.5 + (width - rectangle.width) * 0.5;

            rectangle.height = height * 1.0;
            rectangle.width = rectangle.height * ratio;
        }
        // Only the scale and translation entries of the matrix are applied; any skew or rotation
        // in drawMatrixValues is ignored.
        rectangle.x = rectangle.x * drawMatrixValues[Matrix.MSCALE_X] + drawMatrixValues[Matrix.MTRANS_X];
        rectangle.y = rectangle.y * drawMatrixValues[Matrix.MSCALE_Y] + drawMatrixValues[Matrix.MTRANS_Y];
        rectangle.width = rectangle.width * drawMatrixValues[Matrix.MSCALE_X];
        rectangle.height = rectangle.height * drawMatrixValues[Matrix.MSCALE_Y];
        return rectangle;
    }

    public static DrawRectangle getVectorRectangle(DrawVector vector, Path path, List<Point> points, DrawRectangle rectangle) {
        // Maps each join from box-relative coordinates to pixels as rectangle.x + rectangle.width
        // * value. It can add to path and points, and returns the bounds of every mapped point,
        // including control points.
        int vecRectArrayCount;
        // Closed shapes walk every join; open ones leave out the last. An open shape with no joins
        // gives -1, and the loop does not run.
        if (vector.seal == 1) {
            vecRectArrayCount = vector.joins.size();//闭合
        } else {
            vecRectArrayCount = vector.joins.size() - 1;//不闭合
        }

        // Holds min x,y in x,y and max x,y in width,height while looping; the two lines before the
        // return turn the max values into sizes.
        DrawRectangle rectgradient = new DrawRectangle();
        for (int j = 0; j < vecRectArrayCount; j++) {
            Object objectData = vector.joins.get(j);
            if (objectData instanceof DrawVectorPathMoveTo) {
                DrawVectorPathMoveTo line = (DrawVectorPathMoveTo) objectData;

                // Example: with centre (300,400) and size 600x600, a join at (-0.5,-0.5) maps to
                // (0,100).
                float x1 = (float) (rectangle.x + rectangle.width * line.x);
                float y1 = (float) (rectangle.y + rectangle.height * line.y);

                if (path != null) {
                    path.moveTo(x1, y1);
                }

                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x1;
                    point.y = (int) y1;
                    points.add(point);
                }

                // The bounds are seeded from the first join only if it is a move; otherwise they
                // start from a new DrawRectangle's own values.
                if (j == 0) {
                    rectgradient.x = x1;
                    rectgradient.y = y1;
                    rectgradient.width = x1;
                    rectgradient.height = y1;
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
            } else if (objectData instanceof DrawVectorPathLineTo) {
                DrawVectorPathLineTo line = (DrawVectorPathLineTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x);
                float y1 = (float) (rectangle.y + rectangle.height * line.y);

                if (path != null) {
                    path.lineTo(x1, y1);
                }

                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x1;
                    point.y = (int) y1;
                    points.add(point);
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
            } else if (objectData instanceof DrawVectorPathQuadTo) {
                DrawVectorPathQuadTo line = (DrawVectorPathQuadTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x1);
                float y1 = (float) (rectangle.y + rectangle.height * line.y1);
                float x2 = (float) (rectangle.x + rectangle.width * line.x2);
                float y2 = (float) (rectangle.y + rectangle.height * line.y2);

                if (path != null) {
                    path.quadTo(x1, y1, x2, y2);
                }

                // Only the end point goes into points, truncated to int; control points only widen
                // the bounds.
                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x2;
                    point.y = (int) y2;
                    points.add(point);
                }

                // The bounds include the control points, so they enclose the curve's control
                // polygon and can be larger than the drawn curve.
                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.x = Math.min(rectgradient.x, x2);
                rectgradient.y = Math.min(rectgradient.y, y2);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
                rectgradient.width = Math.max(rectgradient.width, x2);
                rectgradient.height = Math.max(rectgradient.height, y2);
            } else if (objectData instanceof DrawVectorPathCubicTo) {
                DrawVectorPathCubicTo line = (DrawVectorPathCubicTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x1);
                float y1 = (float) (rectangle.y + rectangle.height * line.y1);
                float x2 = (float) (rectangle.x + rectangle.width * line.x2);
                float y2 = (float) (rectangle.y + rectangle.height * line.y2);
                float x3 = (float) (rectangle.x + rectangle.width * line.x3);
                float y3 = (float) (rectangle.y + rectangle.height * line.y3);

                if (path != null) {
                    path.cubicTo(x1, y1, x2, y2, x3, y3);
                }

                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x3;
                    point.y = (int) y3;
                    points.add(point);
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.x = Math.min(rectgradient.x, x2);
                rectgradient.y = Math.min(rectgradient.y, y2);
                rectgradient.x = Math.min(rectgradient.x, x3);
                rectgradient.y = Math.min(rectgradient.y, y3);

                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
                rectgradient.width = Math.max(rectgradient.width, x2);
                rectgradient.height = Math.max(rectgradient.height, y2);
                rectgradient.width = Math.max(rectgradient.width, x3);
                rectgradient.height = Math.max(rectgradient.height, y3);
            }
        }
        // Turns the max corner into width and height relative to the min corner.
        rectgradient.width -= rectgradient.x;
        rectgradient.height -= rectgradient.y;
        return rectgradient;
    }

    public static DrawRectangle getPathRectangle(DrawVector vector, Path path, List<Point> points, DrawRectangle rectangle) {
        // Has the same body as getVectorRectangle: same mapping, same handling of path and points,
        // same bounds.
        int vecRectArrayCount;
        // Closed shapes use every join; open ones skip the last, as in getVectorRectangle.
        if (vector.seal == 1) {
            vecRectArrayCount = vector.joins.size();//闭合
        } else {
            vecRectArrayCount = vector.joins.size() - 1;//不闭合
        }

        DrawRectangle rectgradient = new DrawRectangle();
        for (int j = 0; j < vecRectArrayCount; j++) {
            Object objectData = vector.joins.get(j);
            if (objectData instanceof DrawVectorPathMoveTo) {
                DrawVectorPathMoveTo line = (DrawVectorPathMoveTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x);
                float y1 = (float) (rectangle.y + rectangle.height * line.y);

                if (path != null) {
                    path.moveTo(x1, y1);
                }

                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x1;
                    point.y = (int) y1;
                    points.add(point);
                }

                // Seeded only when the first join is a move, as in getVectorRectangle.
                if (j == 0) {
                    rectgradient.x = x1;
                    rectgradient.y = y1;
                    rectgradient.width = x1;
                    rectgradient.height = y1;
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
            } else if (objectData instanceof DrawVectorPathLineTo) {
                DrawVectorPathLineTo line = (DrawVectorPathLineTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x);
                float y1 = (float) (rectangle.y + rectangle.height * line.y);

                if (path != null) {
                    path.lineTo(x1, y1);
                }

                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x1;
                    point.y = (int) y1;
                    points.add(point);
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
            } else if (objectData instanceof DrawVectorPathQuadTo) {
                DrawVectorPathQuadTo line = (DrawVectorPathQuadTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x1);
                float y1 = (float) (rectangle.y + rectangle.height * line.y1);
                float x2 = (float) (rectangle.x + rectangle.width * line.x2);
                float y2 = (float) (rectangle.y + rectangle.height * line.y2);

                if (path != null) {
                    path.quadTo(x1, y1, x2, y2);
                }

                // Only the end point is recorded; the control point adds only to the bounds.
                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x2;
                    point.y = (int) y2;
                    points.add(point);
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.x = Math.min(rectgradient.x, x2);
                rectgradient.y = Math.min(rectgradient.y, y2);
                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
                rectgradient.width = Math.max(rectgradient.width, x2);
                rectgradient.height = Math.max(rectgradient.height, y2);
            } else if (objectData instanceof DrawVectorPathCubicTo) {
                DrawVectorPathCubicTo line = (DrawVectorPathCubicTo) objectData;

                float x1 = (float) (rectangle.x + rectangle.width * line.x1);
                float y1 = (float) (rectangle.y + rectangle.height * line.y1);
                float x2 = (float) (rectangle.x + rectangle.width * line.x2);
                float y2 = (float) (rectangle.y + rectangle.height * line.y2);
                float x3 = (float) (rectangle.x + rectangle.width * line.x3);
                float y3 = (float) (rectangle.y + rectangle.height * line.y3);

                if (path != null) {
                    path.cubicTo(x1, y1, x2, y2, x3, y3);
                }

                // Only the end point (x3,y3) goes into points, truncated to int.
                if (points != null) {
                    Point point = new Point();
                    point.x = (int) x3;
                    point.y = (int) y3;
                    points.add(point);
                }

                rectgradient.x = Math.min(rectgradient.x, x1);
                rectgradient.y = Math.min(rectgradient.y, y1);
                rectgradient.x = Math.min(rectgradient.x, x2);
                rectgradient.y = Math.min(rectgradient.y, y2);
                rectgradient.x = Math.min(rectgradient.x, x3);
                rectgradient.y = Math.min(rectgradient.y, y3);

                rectgradient.width = Math.max(rectgradient.width, x1);
                rectgradient.height = Math.max(rectgradient.height, y1);
                rectgradient.width = Math.max(rectgradient.width, x2);
                rectgradient.height = Math.max(rectgradient.height, y2);
                rectgradient.width = Math.max(rectgradient.width, x3);
                rectgradient.height = Math.max(rectgradient.height, y3);
            }
        }
        // Turns the max corner into width and height, giving the returned bounds box.
        rectgradient.width -= rectgradient.x;
        rectgradient.height -= rectgradient.y;
        return rectgradient;
    }
}
