package com.prirevex.babygamer.library.kiting.view.eagle.base;

/**
 * State of one eagle flight. DrawEagleHelper.setEagleFlyingIni fills it and
 * DrawEagleHelper.setEagleFlyingUpdate moves eagleTranslate2d along the path.
 */
public class DrawEagleFlying {
    /**
     * Duration of the flight in milliseconds. It is a double so that DrawCartoonAnimation's
     * start + time / speed stays in double arithmetic; with a long it would be computed as a
     * float, and a float cannot hold a millisecond timestamp exactly.
     */
    public double eagleFlyingTime;
    /**
     * The current pose: a copy of the start at 0 ms and of the end once eagleFlyingTime has
     * passed. It is a new object, never one of the poses given to setEagleFlyingIni.
     */
    public DrawEagleTrans2d eagleTranslate2d;

    // Copies of the end poses, taken by setEagleFlyingIni so the caller's objects stay untouched.
    DrawEagleTrans2d from;
    DrawEagleTrans2d to;

    public DrawEagleFlying() {
    }
}
