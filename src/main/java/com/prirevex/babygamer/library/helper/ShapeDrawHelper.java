/*
 * Draws vector cartoon data and related images onto an Android Canvas using static methods that
 * keep no state between calls. Each vector path is filled and then stroked with solid or gradient
 * paint. Other methods draw a background bitmap that follows the worksheet's zoom and pan, find
 * which layer a touch point hits, and lay out copies of a picture in centred rows. ShapeDataHelper
 * builds the paths and returns the rectangles that position gradients and bound hit tests. Each
 * call creates its own Paint, Path, shaders and bitmaps.
 */
package com.prirevex.babygamer.library.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorGradient;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;

public class ShapeDrawHelper {
	/**
	 * The fill is drawn before the border, so the stroke sits on top of it. A colour object of
	 * another class, or a gradient type other than 0 or 1, draws nothing for that part.
	 */
	public static void setDrawVectorShape (Canvas canvas, DrawVector data, DrawRectangle pos ) {
		Paint shapePaint = new Paint();

        Path shapePath = new Path();
        // With EVEN_ODD, overlapping sub-paths cancel and leave holes instead of filling twice.
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        // The helper fills shapePath in place, and the returned rectangle bounds both gradients
        // below. The path must be built here before any drawPath call.
        DrawRectangle shapeRectgRadient = ShapeDataHelper.getPathRectangle(data, shapePath, null, pos);

        if (data.originalBackground != null) {
            shapePaint.reset();
            shapePaint.setAntiAlias(true);
            shapePaint.setStyle(Paint.Style.FILL);
            if (data.originalBackground instanceof DrawVectorColorSolid) {
				DrawVectorColorSolid colorSolid =(DrawVectorColorSolid)data.originalBackground;
                shapePaint.setColor(colorSolid.color);
                canvas.drawPath(shapePath, shapePaint);
            } else if (data.originalBackground instanceof DrawVectorColorGradient) {
				DrawVectorColorGradient colorGradient =(DrawVectorColorGradient)data.originalBackground;

                // type 0: linear gradient
                if (colorGradient.type == 0) {
                    Matrix matrix = new Matrix();

                    // The gradient runs diagonally from the rectangle's top-left corner to its
                    // bottom-right corner. CLAMP repeats the end colours past those points.
                    Shader shader = new LinearGradient((float)shapeRectgRadient.x,(float)shapeRectgRadient.y,
                            (float)(shapeRectgRadient.x+shapeRectgRadient.width),(float)(shapeRectgRadient.y+shapeRectgRadient.height),
                            colorGradient.colors, colorGradient.positions, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);

                    shapePaint.setShader(shader);
                    canvas.drawPath(shapePath, shapePaint);

                // type 1: radial gradient
                } else if (colorGradient.type == 1) {
                    Matrix matrix = new Matrix();

                    // The gradient is centred in the rectangle with a radius of half its height.
                    // For a 200x100 rectangle at (0,0), the centre is (100,50) and the radius is
                    // 50, so left and right of that circle the last colour is clamped.
                    Shader shader = new RadialGradient((float)(shapeRectgRadient.x+shapeRectgRadient.width*0.5),
                            (float)(shapeRectgRadient.y+shapeRectgRadient.height*0.5),
                            (float)(shapeRectgRadient.height*0.5),
                            colorGradient.colors, colorGradient.positions, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);

                    shapePaint.setShader(shader);
                    canvas.drawPath(shapePath, shapePaint);

                }
            }
        }

        if (data.originalBorder != null) {
            // Reset clears the shader and colour left by the fill step. Without it a solid border
            // could still paint with the fill's gradient.
            shapePaint.reset();
            shapePaint.setAntiAlias(true);
            shapePaint.setStyle(Paint.Style.STROKE);
            shapePaint.setStrokeWidth(data.stroke);
            // SQUARE caps extend each open end of the path by half the stroke width.
            shapePaint.setStrokeCap(Paint.Cap.SQUARE);

            if (data.originalBorder instanceof DrawVectorColorSolid) {
				DrawVectorColorSolid colorSolid =(DrawVectorColorSolid)data.originalBorder;

                shapePaint.setColor(colorSolid.color);
                canvas.drawPath(shapePath, shapePaint);

            } else if (data.originalBorder instanceof DrawVectorColorGradient) {
				DrawVectorColorGradient colorGradient =(DrawVectorColorGradient)data.originalBorder;
                if (colorGradient.type == 0) {
                    Shader shader = new LinearGradient((float)shapeRectgRadient.x,(float)shapeRectgRadient.y,
                            (float)(shapeRectgRadient.x+shapeRectgRadient.width),(float)(shapeRectgRadient.y+shapeRectgRadient.height),
                            colorGradient.colors, colorGradient.positions, Shader.TileMode.CLAMP);

                    shapePaint.setShader(shader);
                    canvas.drawPath(shapePath, shapePaint);

                } else if (colorGradient.type == 1) {
                    // stretch the circular gradient horizontally to fit the rectangle
                    Matrix matrix = new Matrix();
                    // Scaling x by width/height and then translating by cx*(1-s) keeps the centre
                    // cx fixed. For example, x=0, width 200, height 100 gives s=2, so the centre
                    // at 100 maps to 200 and the shift of -100 moves it back. The circle of radius
                    // 50 becomes an ellipse 100 wide and 50 tall.
                    matrix.setScale(((float) (shapeRectgRadient.width / shapeRectgRadient.height)),1);
                    matrix.postTranslate(((float) ((shapeRectgRadient.width*0.5+shapeRectgRadient.x)*(1-shapeRectgRadient.width/shapeRectgRadient.height))), 0);

                    Shader shader = new RadialGradient((float)(shapeRectgRadient.x+shapeRectgRadient.width*0.5),
                            (float)(shapeRectgRadient.y+shapeRectgRadient.height*0.5),
                            (float)(shapeRectgRadient.height*0.5),
                            colorGradient.colors, colorGradient.positions, Shader.TileMode.CLAMP);
                    shader.setLocalMatrix(matrix);

                    shapePaint.setShader(shader);
                    canvas.drawPath(shapePath, shapePaint);
                }
            }
        }


	}

	/**
	 * A null cartoon draws nothing. Vectors are drawn from index 0 upward, so later entries cover
	 * earlier ones.
	 */
	public static void setDrawCartoonShape(Canvas canvas, DrawCartoon data, DrawRectangle pos) {
		if (data != null ) {
			for (int i= 0; i<data.datas.size(); i++) {
				setDrawVectorShape (canvas, data.datas.get(i), pos);
			}
		}
	}

	public static void setDrawBg3d(Canvas canvas, DrawCartoon data, DrawRectangle pos, Bitmap drawParamBackground, int worksheetWidth, int worksheetHeight, float drawMatrixValues[]) {
		// This factor enlarges the background beyond the size needed to cover the worksheet,
		// leaving margin for it to shift.
		float bg3dScale = 2.2f;

		if ( drawParamBackground != null ) {
			float bg3dNowScale,bg3dNowWidth, bg3dNowHeight;
			float bg3dPercent = (float)drawParamBackground.getWidth()/drawParamBackground.getHeight();
			// A bitmap wider in aspect than the worksheet is fitted by height, otherwise by width.
			// For example, a 2000x1000 bitmap on a 1000x1000 worksheet gives scale 2.2 and size
			// 4400x2200. The translations below are then -1700 and -600, which centres it.
			if ( bg3dPercent > (float)worksheetWidth/worksheetHeight ) {
				bg3dNowScale = ((float)worksheetHeight/drawParamBackground.getHeight())*bg3dScale;
				bg3dNowWidth = worksheetHeight*bg3dPercent*bg3dScale;
				bg3dNowHeight = worksheetHeight*bg3dScale;
			} else {
				bg3dNowScale = ((float)worksheetWidth/drawParamBackground.getWidth())*bg3dScale;
				bg3dNowWidth = worksheetWidth*bg3dScale;
				bg3dNowHeight = worksheetWidth/bg3dPercent*bg3dScale;
			}

			float bg3dNowMinScale = bg3dNowScale;
			float bg3dNowMinTrans_x = (worksheetWidth-bg3dNowWidth)*0.5f;
			float bg3dNowMinTrans_y = (worksheetHeight-bg3dNowHeight)*0.5f;

			Matrix drawBgMatrix = new Matrix();
			drawBgMatrix.preScale(bg3dNowMinScale, bg3dNowMinScale);
			drawBgMatrix.postTranslate(bg3dNowMinTrans_x, bg3dNowMinTrans_y);

			// the background follows the worksheet zoom and pan more slowly, giving a depth effect
			double bg3dBackgroundScale = 1/(1+drawMatrixValues[Matrix.MSCALE_X]);
			float bg3dNowMaxScale = (float)(1-bg3dBackgroundScale);
			float bg3dNowMaxTrans_x = (float)(worksheetWidth*0.5 * bg3dNowMaxScale + drawMatrixValues[Matrix.MTRANS_X]*bg3dBackgroundScale);
			float bg3dNowMaxTrans_y = (float)(worksheetHeight*0.5 * bg3dNowMaxScale + drawMatrixValues[Matrix.MTRANS_Y]*bg3dBackgroundScale);

			drawBgMatrix.postScale(bg3dNowMaxScale, bg3dNowMaxScale);
			drawBgMatrix.postTranslate(bg3dNowMaxTrans_x, bg3dNowMaxTrans_y);

			// A null paint draws the bitmap with default settings.
			canvas.drawBitmap(drawParamBackground, drawBgMatrix, null);

		}
	}


	/**
	 * Returns the index in data.datas of the topmost tested layer under (x, y), or -1 for none or
	 * null data. Only indices drawLayerStart, drawLayerStart+drawLayerInterval and so on are
	 * tested. When drawMode is true a hit on the bounding box is enough. Otherwise the touched
	 * pixel must lie on the rendered shape or within its brush-width outline.
	 */
	public static int getSelectLayer(DrawCartoon data, Boolean drawMode, int drawLayerStart, int drawLayerInterval, float drawMatrixValues[], int worksheetWidth, int worksheetHeight, float x, float y, float setting_brash_size) {

		if ( data != null ) {
			Path selectPath = null;
			// A path is only built for the pixel test. In drawMode the rectangle call gets null.
			if (!drawMode) {
				selectPath = new Path();
				selectPath.setFillType(Path.FillType.EVEN_ODD);
			}

			Paint selectLayerPaint = null;
			Bitmap selectLayerBitmap = null;
			Canvas selectLayerCanvas = null;

			int layer = -1;
			Boolean layerBool = false;

			// pos maps the vector coordinates onto the worksheet using the view matrix and the
			// cartoon's ratio.
			DrawRectangle pos = ShapeDataHelper.getRectangle(drawMatrixValues, worksheetWidth, worksheetHeight, data.ratio);

			// This counts the layers in the stride. For example, size 10, start 1 and interval 3
			// give ceil(9/3)=3, so layers 1, 4 and 7 are tested; size 11 gives 4 and adds layer
			// 10.
			int repNumber = (int) Math.ceil((double) (data.datas.size() - drawLayerStart) / drawLayerInterval);

			// search from the topmost layer down
			for (int k = repNumber - 1; k >= 0; k--) {
				int layerReal = drawLayerStart + k * drawLayerInterval;
				DrawVector vector = data.datas.get(layerReal);
				DrawRectangle rectgradient = ShapeDataHelper.getVectorRectangle(vector, selectPath, null, pos);

				// The inequalities are strict, so a touch exactly on the box edge does not count.
				if (x > rectgradient.x && x < rectgradient.x + rectgradient.width && y > rectgradient.y && y < rectgradient.y + rectgradient.height) {
					if (drawMode) {
						layer = layerReal;
						layerBool = true;
						break;

					} else {
						// render the shape off-screen and test the touched pixel
						if (selectLayerPaint == null) {
							selectLayerPaint = new Paint();
							selectLayerPaint.setAntiAlias(true);
						}

						// The paint, bitmap and canvas are created on the first candidate only and
						// reused for later ones.
						if ( selectLayerBitmap == null ) {
							selectLayerBitmap = Bitmap.createBitmap(worksheetWidth, worksheetHeight, Bitmap.Config.ARGB_4444);
						}

						if (selectLayerCanvas == null) {
							selectLayerCanvas = new Canvas(selectLayerBitmap);
						}

						// The previous candidate's pixels are cleared so they cannot produce a
						// false hit.
						selectLayerCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

						selectLayerPaint.setStyle(Paint.Style.FILL);
						selectLayerPaint.setColor(Color.RED);
						selectLayerCanvas.drawPath(selectPath, selectLayerPaint);

						// The stroke widens the hit area by half the brush size on each side of
						// the outline.
						selectLayerPaint.setStyle(Paint.Style.STROKE);
						selectLayerPaint.setAlpha(50);
						selectLayerPaint.setStrokeWidth(setting_brash_size);
						selectLayerPaint.setStrokeCap(Paint.Cap.SQUARE);
						selectLayerPaint.setColor(Color.RED);
						selectLayerCanvas.drawPath(selectPath, selectLayerPaint);

						// Any non-zero pixel counts as a hit, whatever its colour or alpha. The
						// touch point is used directly as a bitmap coordinate.
						if (selectLayerBitmap.getPixel((int) x, (int) y) != 0) {
							layer = layerReal;
							layerBool = true;
							// The bitmap is released here on a hit, and in the block below when
							// nothing was hit.
							selectLayerBitmap.recycle();
							break;
						}
					}
				}
			}

			if ( layerBool == false ) {
				layer = -1;

				if ( selectLayerBitmap != null ) {
					selectLayerBitmap.recycle();
				}
			}

			return layer;
		}

		return -1;
	}

	/**
	 * itemCount must be 1 to 9, because only those counts have a row layout. Rows are centred
	 * horizontally, the grid is centred in rect, and each square cell keeps a 10% margin.
	 */
	public static void drawImageInRect(Canvas canvas, RectF rect, int itemCount, Bitmap pic) {
		int maxLine = 0;

		// number of images per row for each count
		int[] lines = null;
		if ( itemCount==1 ) {lines = new int[]{1};}
		else if ( itemCount==2 ) {lines = new int[]{2};}
		else if ( itemCount==3 ) {lines = new int[]{1,2};}
		else if ( itemCount==4 ) {lines = new int[]{2,2};}
		else if ( itemCount==5 ) {lines = new int[]{2,3};}
		else if ( itemCount==6 ) {lines = new int[]{3,3};}
		else if ( itemCount==7 ) {lines = new int[]{3,4};}
		else if ( itemCount==8 ) {lines = new int[]{4,4};}
		else if ( itemCount==9 ) {lines = new int[]{4,5};}

		// maxLine is the widest row, which sets the number of columns.
		for (int j=0; j<lines.length; j++) {
			maxLine = Math.max(lines[j], maxLine);
		}

		float listWidth,listHeight,listBodyWidth,listBodyHeight,start_x,start_y,offx=0,offy=0;
		float listRadio = (rect.right - rect.left) / (rect.bottom-rect.top);
		// The grid's aspect is columns/rows and it is fitted inside rect. For example, 5 items
		// give rows {2,3} and aspect 1.5; in a 300x300 rect the grid is 300x200 with 100-pixel
		// cells, and start_y lies 50 below the top.
		float originRadio = (float)maxLine / (float)lines.length;

		if ( originRadio > listRadio ) {
			listWidth = rect.right - rect.left;
			listHeight = listWidth/originRadio;
		} else {
			listHeight = rect.bottom - rect.top;
			listWidth = listHeight*originRadio;
		}

		// Cells are square whenever the grid fits exactly by the branch above.
		listBodyWidth = listWidth / maxLine;
		listBodyHeight = listHeight / lines.length;

		start_y = rect.top + (rect.bottom-rect.top-lines.length*listBodyHeight) * 0.5f;

		float picRadio = (float)pic.getWidth() / (float)pic.getHeight();

		float picBodyWidth = listBodyWidth;
		float picBodyHeight = listBodyHeight;
		// Fits the picture inside the square cell by its own aspect ratio, centring it on the
		// shorter side. The offsets are taken from the cell less its 10% margins (0.8 of it), the
		// rectangle they are applied to below.
		if ( picRadio > 1 ) {
			picBodyHeight=picBodyHeight/picRadio;
			// For a 200x100 picture in a 100-pixel cell, the height becomes 50 and
			// offy=(100-50)*0.5*0.8=20. The 80x80 inner rectangle then shrinks to 80x40, which
			// keeps the 2:1 shape.
			offy=(float)((listBodyHeight-picBodyHeight)*0.5*0.8);
		} else {
			picBodyWidth=picBodyWidth*picRadio;
			offx=(float)((listBodyWidth-picBodyWidth)*0.5*0.8);
		}

		for (int i=0; i<lines.length; i++) {
			int rows = lines[i];
			// Each row is centred on its own. For example, 2 cells of 100 in a 300-wide rect start
			// 50 in from the left.
			start_x = rect.left + (rect.right - rect.left - rows * listBodyWidth) * 0.5f;

			for (int j = 0; j < rows; j++) {
				float l = start_x + j * listBodyWidth + listBodyWidth*0.1f;
				float t = start_y + i * listBodyHeight + listBodyHeight*0.1f;
				float r = start_x + (j + 1) * listBodyWidth - listBodyWidth*0.1f;
				float b = start_y + (i + 1) * listBodyHeight - listBodyHeight*0.1f;

				// A null source rectangle scales the whole bitmap into the destination.
				canvas.drawBitmap(pic, null, new RectF(l+offx, t+offy, r-offx, b-offy), new Paint());
			}
		}
	}

}
