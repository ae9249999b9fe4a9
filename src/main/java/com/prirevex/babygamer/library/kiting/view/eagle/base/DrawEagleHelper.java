package com.prirevex.babygamer.library.kiting.view.eagle.base;

/**
 * Computes the eagle flight: a camera move from one pose to another that pans and zooms at once.
 * <p>
 * The scale changes geometrically, s(p) = s0 * (s1 / s0)^p, so every doubling of the zoom takes
 * the same time. The centre moves so that the picture zooms about the one screen point that sits
 * at the same place in both poses, which keeps the content from drifting sideways. p runs from 0
 * to 1 on an ease-in-out curve, so the flight starts and stops gently. x, y and scale each stay
 * between their start and end values.
 */
public class DrawEagleHelper {
    // Shortest and longest flight, and the milliseconds added per screen width of panning and
    // per doubling (or halving) of the zoom.
    private static final double TIME_MIN = 400;
    private static final double TIME_MAX = 1500;
    private static final double TIME_PER_SCREEN = 350;
    private static final double TIME_PER_DOUBLING = 250;

    /**
     * Starts a flight from from to to; both poses are copied. The duration is 400 + 350 * pan +
     * 250 * zoom ms, at most 1500, where pan is the distance between the two centres in screen
     * widths seen at the more zoomed-out end and zoom is |log2(to.scale / from.scale)|. For
     * example a pan of one screen width with a 4x zoom-in lasts 400 + 350 + 500 = 1250 ms.
     */
    public static void setEagleFlyingIni(float screenWidth, DrawEagleFlying flying, DrawEagleTrans2d from, DrawEagleTrans2d to) {
        flying.from = copyOf(from);
        flying.to = copyOf(to);

        double pan = Math.hypot(to.x - from.x, to.y - from.y) * Math.min(from.scale, to.scale) / screenWidth;
        double zoom = Math.abs(Math.log((double) to.scale / from.scale)) / Math.log(2);
        flying.eagleFlyingTime = Math.min(TIME_MAX, TIME_MIN + TIME_PER_SCREEN * pan + TIME_PER_DOUBLING * zoom);
        flying.eagleTranslate2d = copyOf(from);
    }

    /**
     * Moves eagleTranslate2d to its place elapsedMs milliseconds after the start. Zero or less
     * gives the start pose, and eagleFlyingTime or more gives exactly the end pose.
     */
    public static void setEagleFlyingUpdate(float elapsedMs, DrawEagleFlying flying) {
        DrawEagleTrans2d from = flying.from;
        DrawEagleTrans2d to = flying.to;
        if (elapsedMs >= flying.eagleFlyingTime) {
            flying.eagleTranslate2d = copyOf(to);
            return;
        }
        // u is the share of the time gone, 0..1, eased in and out (cubic) into p.
        double u = Math.max(0, elapsedMs / flying.eagleFlyingTime);
        double p = (u < 0.5) ? 4 * u * u * u : 1 - Math.pow(-2 * u + 2, 3) * 0.5;

        // With r = s1 / s0 and s(p) = s0 * r^p, keeping one screen point fixed needs the centre
        // share f(p) = (1 - r^-p) / (1 - r^-1). f runs from 0 to 1 and tends to p as r nears 1,
        // where p itself is used.
        double logRatio = Math.log((double) to.scale / from.scale);
        double f = (Math.abs(logRatio) < 1e-6) ? p : (1 - Math.exp(-logRatio * p)) / (1 - Math.exp(-logRatio));

        DrawEagleTrans2d now = new DrawEagleTrans2d();
        now.x = between(from.x + (to.x - from.x) * f, from.x, to.x);
        now.y = between(from.y + (to.y - from.y) * f, from.y, to.y);
        now.scale = (float) between(from.scale * Math.exp(logRatio * p), from.scale, to.scale);
        now.rotation = (float) (from.rotation + (to.rotation - from.rotation) * p);
        flying.eagleTranslate2d = now;
    }

    /**
     * Keeps value within the range spanned by a and b, in case rounding pushes it just outside.
     */
    private static double between(double value, double a, double b) {
        return Math.max(Math.min(a, b), Math.min(Math.max(a, b), value));
    }

    private static DrawEagleTrans2d copyOf(DrawEagleTrans2d src) {
        DrawEagleTrans2d copy = new DrawEagleTrans2d();
        copy.x = src.x;
        copy.y = src.y;
        copy.scale = src.scale;
        copy.rotation = src.rotation;
        return copy;
    }
}
