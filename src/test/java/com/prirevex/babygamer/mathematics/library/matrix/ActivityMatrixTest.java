/*
 * Plays the matrix puzzle by sending touch events to its views: a piece tagged body_r_c must be
 * dragged onto the target_r_c of the same cell. The main test checks the music and the title, that
 * a wrong drop sends a piece back and a right one keeps it, and that clearing the level saves
 * progress and loads the first level again. placeAll and pressBack are public so LevelsViewTest
 * can play a level and leave. The other test draws a shape into a box of another ratio and checks
 * that the shape's ratio survives.
 */
package com.prirevex.babygamer.mathematics.library.matrix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.mathematics.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.mathematics.library.helper.base.DrawCartoon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ActivityMatrixTest {

    @Test
    public void piecesGoHomeOnlyToTheirOwnTargetAndTheLastLevelWrapsToTheFirst() throws Exception {
        AppTestSupport.registerSounds();
        Intent intent = new Intent(AppTestSupport.app(), ActivityMatrix.class);
        intent.putExtra("name", "\u5c0f\u732b");
        intent.putExtra("game", "cat");
        intent.putExtra("index", 1);
        ActivityMatrix game = AppTestSupport.start(intent);

        // mediaPlayer is declared on ActivityBase, and getDeclaredField only sees fields of the
        // class it is called on, hence the lookup there and setAccessible.
        Field field = ActivityBase.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        MediaPlayer music = (MediaPlayer) field.get(game);
        assertTrue(music.isPlaying());
        // Expects the android.resource URI of R.raw.bodeguero as the player's source.
        assertEquals(DataSource.toDataSource("android.resource://" + game.getPackageName() + "/" + R.raw.bodeguero),
                shadowOf(music).getDataSource());

        ViewGroup grid = waitForTray(game);
        assertEquals("\u5c0f\u732b-\u7b2c2\u5173", title(game));
        View piece = grid.findViewWithTag("body_0_1");
        // A target of another cell, used to show that a wrong drop is refused.
        View other = grid.findViewWithTag("target_1_2");
        float trayX = piece.getX(), trayY = piece.getY();
        drag(piece, other);
        // Within half a pixel, the piece is back where it lay in the tray.
        assertEquals(trayX, piece.getX(), 0.5f);
        assertEquals(trayY, piece.getY(), 0.5f);

        View own = grid.findViewWithTag("target_0_1");
        drag(piece, own);
        assertEquals(own.getX(), piece.getX(), 0.5f);
        assertEquals(own.getY(), piece.getY(), 0.5f);
        assertEquals(1f, piece.getScaleX(), 0.01f);
        drag(piece, other); // a placed piece stays put
        assertEquals(own.getX(), piece.getX(), 0.5f);
        // No completion flag is saved while a piece is still out.
        assertFalse(prefs(game).contains("cat-1"));

        // Placing this second piece finishes the level; the test then waits for the title to
        // switch to the wrapped level and checks the saved flag and a cat-selectIndex of 1.
        drag(grid.findViewWithTag("body_1_2"), other);
        AppTestSupport.idleUntil(() -> title(game).endsWith("\u7b2c1\u5173"), 10000);
        assertTrue(prefs(game).getBoolean("cat-1", false));
        assertEquals(1, prefs(game).getInt("cat-selectIndex", -1));
    }

    /** Drags every hidden piece of the current level home and waits for the next level to load. */
    public static void placeAll(ActivityMatrix game) {
        ViewGroup grid = waitForTray(game);
        String before = title(game);
        java.util.List<View> targets = new java.util.ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Targets are gathered before any drag, and each target tag with "target" replaced by
            // "body" finds its piece, e.g. target_0_1 gives body_0_1.
            if (grid.getChildAt(i).getTag().toString().startsWith("target")) targets.add(grid.getChildAt(i));
        }
        for (View target : targets) {
            drag(grid.findViewWithTag(target.getTag().toString().replace("target", "body")), target);
        }
        // Relies on the next level's title differing from this one.
        AppTestSupport.idleUntil(() -> !title(game).equals(before), 10000);
    }

    public static void pressBack(ActivityMatrix game) {
        View back = game.findViewById(R.id.content_button_rets);
        // Sends a raw down/up pair at (5, 5) inside the button instead of a click.
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    /** A shape twice as wide as high, fitted into a wider box, keeps its shape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aShapeDrawnInProportionKeepsItsRatio() {
        DrawCartoon wide = ShapeDataHelper.getDataCartoon("[[200,100],[[1],[0,[]],[1,[[0,16711680],[1]]],"
                + "[1,-0.5,-0.5],[2,0.5,-0.5],[2,0.5,0.5],[2,-0.5,0.5]]]");
        Bitmap drawn = ShapeDrawHelper.getBitmapByCartoonData(wide, 300, 200, 0, 1, 0, true);
        // Stretching 200 by 100 to fill 300 by 200 would give a ratio of 1.5, so a result of about
        // 2 shows the proportions were kept.
        assertEquals(2f, AppTestSupport.paintedRatio(drawn), 0.1f);
    }

    private static ViewGroup waitForTray(ActivityMatrix game) {
        ViewGroup content = (ViewGroup) game.findViewById(R.id.content_game);
        AppTestSupport.idleUntil(() -> {
            ViewGroup c = (ViewGroup) content.getChildAt(0);
            // Not ready until the game frame has its third child, the grid of pieces and targets.
            if (c.getChildCount() < 3) return false;
            ViewGroup grid = (ViewGroup) c.getChildAt(2);
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (grid.getChildAt(i).getTag().toString().startsWith("target")) {
                    // Only the first target-tagged child is checked; the tray counts as ready once
                    // that child is visible.
                    return grid.getChildAt(i).getVisibility() == View.VISIBLE;
                }
            }
            return false;
        }, 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(2);
    }

    private static void drag(View piece, View target) {
        // Moving the finger by the gap between the two top-left corners puts the piece's corner on
        // the target's: a piece at (100, 400) and a target at (250, 150) give a move from (10, 10)
        // to (160, -240).
        float dx = target.getX() - piece.getX(), dy = target.getY() - piece.getY();
        long t = SystemClock.uptimeMillis();
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        piece.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        // Gives the snap-back or snap-home a second to finish before the caller reads positions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static String title(ActivityMatrix game) {
        return ((TextView) game.findViewById(R.id.content_title)).getText().toString();
    }

    private static SharedPreferences prefs(ActivityMatrix game) {
        // Opened under the name myPackageName returns; mode 0 is MODE_PRIVATE.
        return game.getSharedPreferences(game.myPackageName(), 0);
    }
}
