/*
 * Animates the view matrix from its current pan and zoom to a framed target shape, or back to the
 * whole drawing. setSelected and setSelectnext pick a target index and call setEagleFlyingPlaying.
 * That method computes start and end centre and scale in view-sized content coordinates,
 * initialises DrawEagleHelper and starts a 10 ms Timer. Each tick posts an empty Message to the
 * Handler, which asks the helper for the interpolated pose and turns it into a Matrix for
 * setDrawMatrix. Layer selection is disabled during the flight and re-enabled once the end time
 * passes; onPause and surfaceDestroyed cancel the timer.
 */
package com.prirevex.babygamer.library.kiting.view.eagle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.kiting.view.eagle.base.DrawEagleFlying;
import com.prirevex.babygamer.library.kiting.view.eagle.base.DrawEagleHelper;
import com.prirevex.babygamer.library.kiting.view.eagle.base.DrawEagleTrans2d;

import java.util.Timer;
import java.util.TimerTask;

public class DrawCartoonAnimation extends DrawCartoonInSurfaceView {
    /**
     * Passed as the second argument to both setSelectLayerEnable calls here, when a flight starts
     * and when it ends.
     */
    public boolean gestureEnable = true;
    /**
     * 鹰飞参数
     */
    private long dragEagleStartTimer;
    /**
     * Absolute end time in milliseconds; the handler stops the flight at the first tick after it.
     */
    private long dragEagleEndTimer;
    /**
     * Set equal to the start time, so with speed 1 the elapsed time fed to the helper is just now
     * minus start.
     */
    private long dragEagleAccelerationStartsAt;
    private double eagleVectorRadio;
    /**
     * Screen size captured at flight start; the handler reuses it for every tick of that flight.
     */
    private float eagleStreenWidth;
    private float eagleStreenHeight;

    private DrawEagleTrans2d eagleFrom;
    private DrawEagleTrans2d eagleTo;
    private float drawEagleFlyingSpeed;
    private float dragEagleTransX;
    private float dragEagleTransY;
    private DrawEagleFlying drawEagleFlyingValue;
    private DrawRectangle eagleRectangle;
    private DrawRectangle eagleVectorRectangle;
    private float[] eagleMatrixValues;

    @SuppressLint("HandlerLeak")
    public DrawCartoonAnimation(Context context) {
        super(context);
    }

    public void setEagleFlyingPlaying(int index) {
        setSelectLayerEnable(false, gestureEnable);

        eagleVectorRadio = getDrawCartoon().ratio;
        eagleMatrixValues = getDrawMatrixValues();
        eagleRectangle = ShapeDataHelper.getRectangle(eagleMatrixValues, getWidth(), getHeight(), eagleVectorRadio);
        // Index -1 means the whole drawing: shifting by half the size puts the rectangle's centre
        // at eagleRectangle's x,y, the same target the explicit centre below gives.
        if (index == -1) {
            eagleVectorRectangle = new DrawRectangle(eagleRectangle.x - eagleRectangle.width * 0.5, eagleRectangle.y - eagleRectangle.height * 0.5, eagleRectangle.width, eagleRectangle.height);
        } else {
            eagleVectorRectangle = ShapeDataHelper.getVectorRectangle(getDrawCartoon().datas.get(index), null, null, eagleRectangle);
        }
        eagleStreenWidth = getWidth();
        eagleStreenHeight = getHeight();

        eagleFrom = new DrawEagleTrans2d();
        // A ratio wider than the screen fills the width and leaves equal bars above and below, so
        // the bar offset is removed from y; otherwise the bars are left and right. Example: a
        // 1000x500 screen and ratio 4 give a 250-high drawing with 125-pixel bars.
        if (eagleVectorRadio > eagleStreenWidth / eagleStreenHeight) {
            eagleFrom.x = (eagleStreenWidth * 0.5 - eagleMatrixValues[Matrix.MTRANS_X]) / eagleRectangle.width * getWidth();
            eagleFrom.y = (eagleStreenHeight * 0.5 - eagleMatrixValues[Matrix.MTRANS_Y] - (eagleStreenHeight - eagleStreenWidth / eagleVectorRadio) * 0.5 * eagleMatrixValues[Matrix.MSCALE_X]) / eagleRectangle.height * getHeight();
        } else {
            eagleFrom.x = (eagleStreenWidth * 0.5 - eagleMatrixValues[Matrix.MTRANS_X] - (eagleStreenWidth - eagleStreenHeight * eagleVectorRadio) * 0.5 * eagleMatrixValues[Matrix.MSCALE_X]) / eagleRectangle.width * getWidth();
            eagleFrom.y = (eagleStreenHeight * 0.5 - eagleMatrixValues[Matrix.MTRANS_Y]) / eagleRectangle.height * getHeight();
        }
        eagleFrom.scale = eagleMatrixValues[Matrix.MSCALE_X];
        eagleFrom.rotation = 0;

        eagleTo = new DrawEagleTrans2d();
        if (index == -1) {
            eagleTo.x = 0.5 * getWidth();
            eagleTo.y = 0.5 * getHeight();
        } else {
            // Centre of the target relative to eagleRectangle's centre as a fraction of its size,
            // plus 0.5, scaled to view pixels; a target centred in the drawing maps to half the
            // width and height.
            eagleTo.x = ((eagleVectorRectangle.x - eagleRectangle.x + eagleVectorRectangle.width * 0.5) / eagleRectangle.width + 0.5) * getWidth();
            eagleTo.y = ((eagleVectorRectangle.y - eagleRectangle.y + eagleVectorRectangle.height * 0.5) / eagleRectangle.height + 0.5) * getHeight();
        }

        // Fits the target along its binding axis: oldw or oldh is the target's on-screen size at
        // scale 1. Example: 1000x500 screen, ratio 4, a target a quarter of the drawing wide gives
        // oldw 250 and scale 4.
        if ((eagleVectorRectangle.width / eagleVectorRectangle.height) > (eagleStreenWidth / eagleStreenHeight)) {
            float oldw;
            if (eagleVectorRadio > eagleStreenWidth / eagleStreenHeight) {
                oldw = (float) (eagleStreenWidth * (eagleVectorRectangle.width / eagleRectangle.width));
            } else {
                oldw = (float) (eagleStreenHeight * eagleVectorRadio * (eagleVectorRectangle.width / eagleRectangle.width));
            }
            eagleTo.scale = eagleStreenWidth / oldw;
        } else {
            float oldh;
            if (eagleVectorRadio > eagleStreenWidth / eagleStreenHeight) {
                oldh = (float) (eagleStreenWidth / eagleVectorRadio * (eagleVectorRectangle.height / eagleRectangle.height));
            } else {
                oldh = (float) (eagleStreenHeight * (eagleVectorRectangle.height / eagleRectangle.height));
            }
            eagleTo.scale = eagleStreenHeight / oldh;
        }

        eagleTo.rotation = 0;
        drawEagleFlyingSpeed = 1;
        drawEagleFlyingValue = new DrawEagleFlying();
        DrawEagleHelper.setEagleFlyingIni(eagleStreenWidth, drawEagleFlyingValue, eagleFrom, eagleTo);

        dragEagleStartTimer = System.currentTimeMillis();
        dragEagleAccelerationStartsAt = dragEagleStartTimer;
        // Flight duration comes from the helper after setEagleFlyingIni, divided by speed.
        dragEagleEndTimer = (long) (dragEagleStartTimer + (drawEagleFlyingValue.eagleFlyingTime / drawEagleFlyingSpeed));
        // Cancelling any running flight first keeps two timers from driving the matrix at once.
        if (drawEagleTimer != null) {
            drawEagleTimer.cancel();
            drawEagleTimer = null;
        }
        if (drawEagleTimerTask != null) {
            drawEagleTimerTask.cancel();
            drawEagleTimerTask = null;
        }
        drawEagleTimer = new Timer();
        drawEagleTimerTask = new TimerTask() {

            @Override
            public void run() {
                // The Timer runs on its own thread; posting a Message moves the matrix work onto
                // the thread the Handler was created on.
                drawEagleTimerHandle.sendMessage(new Message());
            }
        };
        drawEagleTimer.schedule(drawEagleTimerTask, 0, 10);
    }

    private Timer drawEagleTimer = null;
    private TimerTask drawEagleTimerTask;
    @SuppressLint("HandlerLeak")
    private Handler drawEagleTimerHandle = new Handler() {

        public void handleMessage(Message msg) {
            long startTime = System.currentTimeMillis();
            // Ticks past the end time restore selection and call setSoundPlay(true) instead of
            // drawing a frame, then stop the timer.
            if (startTime > dragEagleEndTimer) {
                setSelectLayerEnable(true, gestureEnable);
                setSoundPlay(true);

                if (drawEagleTimer != null) {
                    drawEagleTimer.cancel();
                    drawEagleTimer = null;
                }
                if (drawEagleTimerTask != null) {
                    drawEagleTimerTask.cancel();
                    drawEagleTimerTask = null;
                }
            } else {
                try {
                    // Elapsed time is speed times time since acceleration start plus the time
                    // before it; with both starts equal and speed 1, a tick 250 ms in passes 250.
                    DrawEagleHelper.setEagleFlyingUpdate(drawEagleFlyingSpeed * (startTime - dragEagleAccelerationStartsAt) + (dragEagleAccelerationStartsAt - dragEagleStartTimer),
                            drawEagleFlyingValue);
                    Matrix eagleMatrix = new Matrix();
                    eagleMatrix.preScale(drawEagleFlyingValue.eagleTranslate2d.scale, drawEagleFlyingValue.eagleTranslate2d.scale);
                    // Inverse of the eagleFrom mapping: chooses the translation that puts the
                    // interpolated content point at the screen centre under the current scale,
                    // using the same letterbox branch.
                    if (eagleVectorRadio > eagleStreenWidth / eagleStreenHeight) {
                        dragEagleTransX = (float) (eagleStreenWidth * 0.5 - eagleStreenWidth * drawEagleFlyingValue.eagleTranslate2d.x / getWidth() * drawEagleFlyingValue.eagleTranslate2d.scale);
                        dragEagleTransY = (float) (eagleStreenHeight * 0.5 - (eagleStreenWidth / eagleVectorRadio * drawEagleFlyingValue.eagleTranslate2d.y / getHeight() + (eagleStreenHeight - eagleStreenWidth / eagleVectorRadio) * 0.5) * drawEagleFlyingValue.eagleTranslate2d.scale);
                    } else {
                        dragEagleTransX = (float) (eagleStreenWidth * 0.5 - (eagleStreenHeight * eagleVectorRadio * drawEagleFlyingValue.eagleTranslate2d.x / getWidth() + (eagleStreenWidth - eagleStreenHeight * eagleVectorRadio) * 0.5) * drawEagleFlyingValue.eagleTranslate2d.scale);
                        dragEagleTransY = (float) (eagleStreenHeight * 0.5 - eagleStreenHeight * drawEagleFlyingValue.eagleTranslate2d.y / getHeight() * drawEagleFlyingValue.eagleTranslate2d.scale);
                    }
                    eagleMatrix.postTranslate(dragEagleTransX, dragEagleTransY);
                    setDrawMatrix(eagleMatrix);
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Does nothing here; called with true when a flight ends and false on pause.
     */
    public void setSoundPlay(boolean enable) {

    }

    @Override
    public void onPause() {
        super.onPause();
        setSoundPlay(false);
        // Stopping here leaves selection disabled if a flight was interrupted.
        if (drawEagleTimer != null) {
            drawEagleTimer.cancel();
            drawEagleTimer = null;
        }
        if (drawEagleTimerTask != null) {
            drawEagleTimerTask.cancel();
            drawEagleTimerTask = null;
        }
    }

    @Override
    public void setSelected(int index) {
        int select;
        // Indices at or past the vector start snap down to the first index of their group.
        // Example: start 2, space 3, index 7 gives 5; anything below start becomes -1, the
        // whole-drawing flight.
        if (index > (getDrawVectorStart() - 1)) {
            select = (int) (Math.floor((index - getDrawVectorStart()) / getDrawVectorSpace()) * getDrawVectorSpace() + getDrawVectorStart());
        } else {
            select = -1;
        }
        super.setSelected(select);
        setEagleFlyingPlaying(select);
    }

    @Override
    public void setSelectnext(Boolean isNext) {
        int select = getSelectIndex();
        // From no selection, go to the first group; stepping forward past the last data index
        // wraps to the start. Stepping back below start wraps to the last index, which setSelected
        // then snaps to its group.
        if (select == -1) select = getDrawVectorStart();
        else if (isNext) {
            select += getDrawVectorSpace();
            if (select > (getDrawCartoon().datas.size() - 1)) {
                select = getDrawVectorStart();
            }
        } else {
            select -= getDrawVectorSpace();
            if (select < getDrawVectorStart()) {
                select = getDrawCartoon().datas.size() - 1;
            }
        }
        setSelected(select);
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        // Ensures the flight timer stops when the drawing surface goes away.
        onPause();
    }
}
