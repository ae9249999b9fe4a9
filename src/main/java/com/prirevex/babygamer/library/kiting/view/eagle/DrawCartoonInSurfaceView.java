/*
 * A SurfaceView that renders a DrawCartoon on a background render thread and lets the user pan,
 * pinch-zoom and tap layers to select and recolor them. Touch handlers on the UI thread update the
 * shared view matrix, the selection index and the drawCanvasFlag redraw request. The render loop,
 * started in surfaceCreated and stopped by onPause, redraws only while that flag is raised. Each
 * frame passes the matrix values and the cartoon to ShapeDataHelper and ShapeDrawHelper. setData
 * must supply the cartoon before a layer can be hit-tested or recolored.
 */
package com.prirevex.babygamer.library.kiting.view.eagle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.helper.base.DrawCartoon;
import com.prirevex.babygamer.library.helper.base.DrawVector;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.helper.base.draw.color.DrawVectorColorSolid;

@SuppressLint({"ClickableViewAccessibility", "DrawAllocation"})
public class DrawCartoonInSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private SurfaceHolder drawCanvasHolder;

    // Keeps the render thread's outer loop alive; cleared by onPause so the thread can end and be
    // joined.
    private volatile Boolean drawFlag;

    // Redraw request raised by any state change and cleared by setDraw at the start of each frame.
    private volatile Boolean drawCanvasFlag;

    private Thread drawCanvasThread;

    // Passed with drawEagleVector_space into layer hit testing; this view only stores them.
    private int drawEagleVector_start;

    private int drawEagleVector_space;

    private DrawCartoon drawCartoon;

    private Bitmap drawParamBackground3d;

    private Bitmap drawParamBackground;

    public int color = Color.GREEN;

    // Current pan/zoom transform; its nine values position the cartoon for drawing and for hit
    // testing.
    private Matrix drawMatrix;

    // Index into drawCartoon.datas of the selected layer, or -1 when nothing is selected.
    private int drawLayerSelectIndex;

    private GestureDetector drawGestureDetector;

    private View.OnTouchListener drawOnTouchListener;

    private MulitPointTouchListener drawMulitPointTouchListener;

    private LayerSelectChangeHander drawLayerSelectChangeHander;

    public DisplayMetrics drawDisplayMetrics;

    // Registers itself as the holder callback so the surface lifecycle methods below are invoked;
    // the touch listeners are built here but only attached by setSelectLayerEnable.
    public DrawCartoonInSurfaceView(Context context) {
        super(context);
        this.drawCanvasHolder = getHolder();
        this.drawCanvasHolder.addCallback(this);

        drawGestureDetector = new GestureDetector(getContext(), new MyOnGestureListener());

        drawOnTouchListener = new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                drawGestureDetector.onTouchEvent(event);
                return true;
            }
        };
        drawMulitPointTouchListener = new MulitPointTouchListener();
        // Filled from the default display so taps can use a density-scaled hit tolerance.
        drawDisplayMetrics=new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(drawDisplayMetrics);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        drawFlag = true;

        // Starting at the identity matrix discards any earlier pan or zoom, and setDrawMatrix also
        // raises the redraw flag so the new surface gets a first frame.
        this.setDrawMatrix(new Matrix());

        // A thread left over from an earlier surface is replaced once it has finished, since a
        // terminated Thread cannot be started again.
        if (drawCanvasThread == null || drawCanvasThread.getState() == Thread.State.TERMINATED) {
            // Redraws whenever drawCanvasFlag is raised, until the surface goes away
            drawCanvasThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (drawFlag) {
                        while (drawCanvasFlag) {
                            Canvas canvas = null;
                            try {
                                canvas = drawCanvasHolder.lockCanvas(null);
                                synchronized (drawCanvasHolder) {
                                    if (canvas != null) {
                                        // Reads the field once so the null check and the rectangle
                                        // use the same cartoon even if setData swaps it on the UI
                                        // thread meanwhile.
                                        DrawCartoon tmpCartoon = drawCartoon;
                                        setDraw(canvas, tmpCartoon, tmpCartoon == null ? null : ShapeDataHelper.getRectangle(getDrawMatrixValues(),getWidth(),getHeight(),tmpCartoon.ratio),drawLayerSelectIndex);
                                    }
                                }
                            } finally {
                                // Posts only a canvas that was actually locked; lockCanvas returns
                                // null while the surface is unavailable.
                                if (canvas != null)
                                    drawCanvasHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    }
                }
            });
        }
        drawCanvasThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // A size change resets the transform to identity, so the user's pan and zoom are lost on
        // resize.
        this.setDrawMatrix(new Matrix());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.onPause();
    }

    // Stops rendering by clearing drawFlag, then waits for the render thread to end, retrying the
    // join if interrupted.
    public void onPause() {
        drawFlag = false;
        if (drawCanvasThread != null) {
            boolean retry = true;
            while (retry) {
                try {
                    drawCanvasThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }
    }

    public void setDrawVectorStart(int start) {
        this.drawEagleVector_start = start;
    }

    public int getDrawVectorStart() {
        return this.drawEagleVector_start;
    }

    public void setDrawVectorSpace(int space) {
        this.drawEagleVector_space = space;

    }

    public int getDrawVectorSpace() {
        return this.drawEagleVector_space;

    }

    public void setBg(Bitmap paramBackground) {
        this.drawParamBackground = paramBackground;
    }

    public void setBg3d(Bitmap paramBackground3d) {
        this.drawParamBackground3d = paramBackground3d;
    }

    // Replaces the cartoon with an identity transform and no selection, then requests a redraw;
    // the selection handler is not notified of the reset.
    public void setData(DrawCartoon drawCartoon) {
        this.drawMatrix = new Matrix();
        this.drawLayerSelectIndex = -1;
        this.drawCartoon = drawCartoon;
        this.drawCanvasFlag = true;
    }

    public void setDraw(Canvas canvas, DrawCartoon drawCartoon,DrawRectangle drawRectangle, int tmpSelectIndex) {
        // Cleared before drawing, so a request raised by the UI thread while this frame is drawn
        // sets it again and triggers one more pass.
        drawCanvasFlag=false;
        // Filling the whole canvas with light grey first erases the previous frame.
        canvas.drawColor(Color.argb(0xff, 0xe6, 0xe6, 0xe6));

        // The plain background is stretched over the full view and does not follow the pan/zoom
        // matrix.
        if (drawParamBackground != null)
            canvas.drawBitmap(drawParamBackground, null, new RectF(0, 0, getWidth(), getHeight()), new Paint());

        if (drawCartoon != null) {
            // The 3D background is drawn before the shapes so the shapes appear on top of it.
            setDrawBg3d(canvas, drawCartoon,drawRectangle);

            setDrawCartoonShape(canvas, drawCartoon,drawRectangle);
        }
    }

    // Notifies the handler but does not request a redraw; the two-argument form does when refresh
    // is true.
    public void setSelected(int index) {
        this.drawLayerSelectIndex = index;

        if (drawLayerSelectChangeHander != null)
            drawLayerSelectChangeHander.onSelect(index);
    }

    public void setSelected(int index,boolean refresh) {
        this.drawLayerSelectIndex = index;
        if (drawLayerSelectChangeHander != null)
            drawLayerSelectChangeHander.onSelect(index);
        if (refresh)
            drawCanvasFlag = true;
    }
    public void setSelectnext(Boolean move_left){



    }
    public int getSelectIndex() {
        return this.drawLayerSelectIndex;
    }

    // Picks one of three input modes: no touch handling, gesture taps and flings, or drag, zoom
    // and tap-to-fill.
    public void setSelectLayerEnable(Boolean enabled, Boolean gesture) {
        if (!enabled) {
            setOnTouchListener(null);
        } else if (gesture){
            setOnTouchListener(drawOnTouchListener);
        }else{
            setOnTouchListener(drawMulitPointTouchListener);
        }
    }

    public void setLayerChangeHander(LayerSelectChangeHander hander) {
        this.drawLayerSelectChangeHander = hander;
    }

    public LayerSelectChangeHander getLayerChangeHander() {
        return this.drawLayerSelectChangeHander;
    }

    // Returns a new array on every call, so the UI and render threads never share one.
    public float[] getDrawMatrixValues(){
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values;
    }
    // Raises the redraw flag before publishing the matrix.
    public void setDrawMatrix(Matrix matrix) {
        this.drawCanvasFlag = true;
        this.drawMatrix = matrix;
    }

    public DrawCartoon getDrawCartoon(){
        return this.drawCartoon;
    }

    // Hands the 3D bitmap, view size and current matrix values to ShapeDrawHelper, which decides
    // how the bitmap is placed.
    public void setDrawBg3d(Canvas canvas, DrawCartoon drawCartoon, DrawRectangle drawRectangle) {
        ShapeDrawHelper.setDrawBg3d(canvas, drawCartoon, drawRectangle, drawParamBackground3d, getWidth(), getHeight(),getDrawMatrixValues());
    }

    public void setDrawCartoonShape(Canvas canvas, DrawCartoon drawCartoon, DrawRectangle drawRectangle) {
        ShapeDrawHelper.setDrawCartoonShape(canvas, drawCartoon, drawRectangle);
    }

    public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // Flings are handled only while a layer is selected, and need more than 20 pixels of
            // horizontal travel: left when the start is further right than the end.
            if (getSelectIndex() != -1) {

                if (e1.getX() - e2.getX() > 20 && Math.abs(velocityX) > 0) {
                    // Fling left

                    setSelectnext(true);
                } else if (e2.getX() - e1.getX() > 20 && Math.abs(velocityX) > 0) {
                    // Fling right

                    setSelectnext(false);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }



        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Acts as a toggle: a tap with a layer selected clears the selection without hit
            // testing; otherwise the tap point is tested against the layers.
            if (getSelectIndex() != -1) {
                setSelected(-1);
            } else {
                    // The hit tolerance scales with screen density, e.g. density 2.0 gives 8
                    // pixels; -1 means no layer was hit and the selection stays empty.
                    int tmpSelectIndex = ShapeDrawHelper.getSelectLayer(drawCartoon, true, drawEagleVector_start, drawEagleVector_space, getDrawMatrixValues(), getWidth(), getHeight(), e.getX(), e.getY(),4*drawDisplayMetrics.density);
                    if (tmpSelectIndex != -1)
                        setSelected(tmpSelectIndex);
            }
            return super.onSingleTapConfirmed(e);
        }



    }

    public  interface LayerSelectChangeHander {
        void onSelect(int index);
    }

    /**
     * Drags and pinch-zooms the drawing; a short tap selects a layer and fills it with the current color.
     */
    public class MulitPointTouchListener implements View.OnTouchListener {
        private static final int NONE = 0;
        private static final int DRAG = 1;
        private static final int ZOOM = 2;
        /**
         * One of NONE, DRAG or ZOOM; only DRAG ends in a tap check on ACTION_UP, so a gesture that
         * went through a zoom never selects.
         */
        private int currentTouchType=NONE;
        private PointF startPoint = new PointF();
        private PointF middlePoint = new PointF();

        private float oldDist=1f;
        private float newDist=1f;

        /**
         * nowMatrix is the live transform; savedMatrix is the snapshot taken when the current drag
         * or zoom began.
         */
        private Matrix nowMatrix = new Matrix();
        private Matrix savedMatrix = new Matrix();

        @SuppressLint({"ClickableViewAccessibility", "FloatMath", "InflateParams"})
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    if (currentTouchType==DRAG) {
                        // A release within 10 pixels of the press counts as a tap, e.g. press
                        // (100,100) and release (106,108) gives sqrt(36+64) = 10 and qualifies.
                        if (Math.sqrt((startPoint.x - event.getX()) * (startPoint.x - event.getX()) + (startPoint.y - event.getY()) * (startPoint.y - event.getY()))<=10) {
                            int tmpSelectIndex = ShapeDrawHelper.getSelectLayer(drawCartoon, true, drawEagleVector_start, drawEagleVector_space, getDrawMatrixValues(), getWidth(), getHeight(), event.getX(), event.getY(), 4 * drawDisplayMetrics.density);
                            if (tmpSelectIndex != -1) {
                                setSelected(tmpSelectIndex, true);
                                // The selected layer's fill is replaced with a new solid fill in
                                // the view's current color.
                                DrawVector tmpShapedata = drawCartoon.datas.get(tmpSelectIndex);
                                DrawVectorColorSolid tmpBackground=new DrawVectorColorSolid();
                                tmpBackground.color=color;

                                tmpShapedata.originalBackground=tmpBackground;
                                drawCanvasFlag = true;
                            }
                        }


                    }

                    currentTouchType=NONE;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Starts from the view's present transform so a new drag continues from where
                    // the last gesture left the drawing.
                    nowMatrix.set(drawMatrix);
                    savedMatrix.set(nowMatrix);
                    startPoint.set(event.getX(), event.getY());
                    currentTouchType=DRAG;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:

                    // Re-snapshots on the second finger so the zoom builds on any drag already
                    // applied.
                    savedMatrix.set(nowMatrix);
                    middlePoint.set((event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                    oldDist = spacing(event);
                    currentTouchType=ZOOM;

                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Stops moving once a finger lifts, so the finger left on screen neither drags
                    // nor counts as a tap on release.
                    currentTouchType=NONE;
                    break;
                case MotionEvent.ACTION_MOVE:

                    if (currentTouchType==DRAG)
                    {
                        // Rebuilt from the snapshot plus the total offset since the press, rather
                        // than adding each step, so small move deltas do not accumulate error.
                        nowMatrix.set(savedMatrix);
                        nowMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    }else if (currentTouchType==ZOOM) {

                        newDist = spacing(event);
                        PointF middle_current = new PointF();
                        middle_current.set((event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);


                        // The shift of the two-finger midpoint pans the drawing while it is being
                        // zoomed.
                        float mx = middle_current.x - middlePoint.x;
                        float my = middle_current.y - middlePoint.y;

                        nowMatrix.set(savedMatrix);
                        nowMatrix.postTranslate(mx, my);
                        // Scales about the current midpoint by the ratio of finger spacings, e.g.
                        // spacing growing from 100 to 150 pixels zooms to 1.5 times the snapshot
                        // scale.
                        nowMatrix.postScale(newDist / oldDist, newDist / oldDist,
                                middle_current.x, middle_current.y);
                    }
                    drawCanvasFlag=true;
                    break;
            }

            // drawMatrix becomes a copy of nowMatrix, so the render thread never reads a matrix
            // that this thread is still changing.
            drawMatrix=new Matrix(nowMatrix);

            // Consumes every event so this listener keeps receiving the rest of the gesture.
            return true;
        }

        /**
         * Distance between the first two pointers of the event.
         */
        @SuppressLint("FloatMath")
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
    }
}
