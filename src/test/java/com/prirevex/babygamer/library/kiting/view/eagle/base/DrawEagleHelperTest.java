/*
 * Checks the eagle flight helper: setEagleFlyingIni fills a DrawEagleFlying from a start and an
 * end pose and sets eagleFlyingTime, and setEagleFlyingUpdate(t, flying) writes the pose at time t
 * into flying.eagleTranslate2d. The tests pin the end points, the bounds and the growing scale
 * along the way, and that the duration grows with distance.
 */
package com.prirevex.babygamer.library.kiting.view.eagle.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DrawEagleHelperTest {

    /**
     * Builds a pose; scale is a float while x and y are doubles, hence the different tolerances in
     * the asserts.
     */
    private static DrawEagleTrans2d pose(double x, double y, float scale) {
        DrawEagleTrans2d pose = new DrawEagleTrans2d();
        pose.x = x;
        pose.y = y;
        pose.scale = scale;
        return pose;
    }

    @Test
    public void theFlightStartsAtFromEndsAtToAndStaysBetweenThem() {
        DrawEagleTrans2d from = pose(540, 960, 1f);
        DrawEagleTrans2d to = pose(200, 1500, 4f);
        DrawEagleFlying flying = new DrawEagleFlying();
        DrawEagleHelper.setEagleFlyingIni(1080, flying, from, to);

        DrawEagleHelper.setEagleFlyingUpdate(0, flying);
        assertEquals(540, flying.eagleTranslate2d.x, 1e-9);
        assertEquals(960, flying.eagleTranslate2d.y, 1e-9);
        assertEquals(1f, flying.eagleTranslate2d.scale, 1e-6);

        double lastScale = 1;
        // Samples every 10 time units strictly before the end; since x falls from 540 to 200 and y
        // rises from 960 to 1500, each sample must stay within those ranges, and scale must never
        // shrink.
        for (float t = 10; t < flying.eagleFlyingTime; t += 10) {
            DrawEagleHelper.setEagleFlyingUpdate(t, flying);
            DrawEagleTrans2d now = flying.eagleTranslate2d;
            assertTrue(now.x <= 540 && now.x >= 200);
            assertTrue(now.y >= 960 && now.y <= 1500);
            assertTrue(now.scale >= lastScale && now.scale <= 4f);
            lastScale = now.scale;
        }

        DrawEagleHelper.setEagleFlyingUpdate((float) flying.eagleFlyingTime, flying);
        assertEquals(200, flying.eagleTranslate2d.x, 1e-9);
        assertEquals(1500, flying.eagleTranslate2d.y, 1e-9);
        assertEquals(4f, flying.eagleTranslate2d.scale, 1e-6);
        // The caller's poses are left as they were.
        assertEquals(540, from.x, 0);
        assertEquals(4f, to.scale, 0);
    }

    @Test
    public void aLongerFlightTakesLonger() {
        DrawEagleFlying near = new DrawEagleFlying();
        // near moves 60 in x and scales from 1 to 1.2; far moves 460 in x and 860 in y and scales
        // from 1 to 3.
        DrawEagleHelper.setEagleFlyingIni(1080, near, pose(540, 960, 1f), pose(600, 960, 1.2f));
        DrawEagleFlying far = new DrawEagleFlying();
        DrawEagleHelper.setEagleFlyingIni(1080, far, pose(540, 960, 1f), pose(1000, 100, 3f));
        assertTrue(near.eagleFlyingTime > 0);
        assertTrue(far.eagleFlyingTime > near.eagleFlyingTime);
    }
}
