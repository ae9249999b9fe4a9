/*
 * Plays the strip puzzle in every menu style and checks its shuffle. Each strip view carries a
 * param with index, the slot it sits in, and success, the slot it belongs to. The first test drags
 * strips with synthetic touches until every index equals its success, round after round, and
 * follows progress and stars to the success dialog. The second test calls the private gameReset
 * directly to check that the deal is a permutation whose first slot never starts out correct.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSelectGoodsTest.countStars;
import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static com.prirevex.babygamer.AppTestSupport.menuIntents;
import static com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSelectGoodsTest.pressReset;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

// Real fonts: the caption styles measure their text to size the picture.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ActivityGamePuzzleLessBitmapTest {

    @Test
    public void everyStyleOfItsMenuEntriesPlaysToTheSuccessDialog() throws Exception {
        AppTestSupport.registerSounds();
        List<Intent> intents = menuIntents(ActivityGamePuzzleLessBitmap.class, ActivityGamePuzzleLessBitmap.type);
        // The menu holds 15 leaves for this game, and each is played to the end.
        assertEquals(15, intents.size());
        for (Intent intent : intents) {
            ActivityGamePuzzleLessBitmap game = AppTestSupport.start(intent);
            idle(0);
            String style = intent.getStringExtra("style");
            List<View> strips = new ArrayList<>();
            for (Object entry : (List<?>) field(game, "myContentBubbleListAnswer")) {
                strips.add((View) field(entry, "obj"));
            }
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            int[] stars = countStars(game);
            // Strip count follows the style suffix: simple gives 3, middle 5 and any other style
            // 8.
            assertEquals(style, style.endsWith("simple") ? 3 : style.endsWith("middle") ? 5 : 8, strips.size());
            for (int round = 1; round <= 10; round++) {
                // A strip nudged less than half its size swaps nothing and goes back to its slot.
                View strip = strips.get(0);
                // temp_x and temp_y hold the slot position that a strip snaps back to.
                Object param = field(strip, "param");
                float x = (float) field(param, "temp_x");
                float y = (float) field(param, "temp_y");
                // A nudge of 30% of the strip's size is under half, too short to count as a move.
                drag(strip, strip.getWidth() * 0.3f, strip.getHeight() * 0.3f);
                assertEquals(0, num(strip, "index"));
                assertEquals(x, strip.getX(), 1f);
                assertEquals(y, strip.getY(), 1f);
                assertEquals(round - 1, progress.getProgress());
                // The strip of the first wrong slot, dragged onto that slot, lands there.
                for (int guard = 0; progress.getProgress() < round; guard++) {
                    assertTrue(style, guard < strips.size());
                    // target is the strip on the lowest slot that is not its own, and moving is
                    // the strip that belongs on that slot. With success 2, 0, 1 on slots 0, 1, 2,
                    // target is slot 0 and moving is the strip on slot 1.
                    View target = strips.stream().filter(s -> num(s, "index") != num(s, "success"))
                            .min((a, b) -> num(a, "index") - num(b, "index")).get();
                    View moving = strips.stream().filter(s -> num(s, "success") == num(target, "index")).findFirst().get();
                    float tx = target.getX();
                    float ty = target.getY();
                    // The drag offset is taken from the views' current positions, so moving ends
                    // on target's place.
                    drag(moving, tx - moving.getX(), ty - moving.getY());
                    // Positions are checked only when this drag did not end the round.
                    if (progress.getProgress() < round) {
                        assertEquals(num(moving, "success"), num(moving, "index"));
                        assertEquals(tx, moving.getX(), 1f);
                        assertEquals(ty, moving.getY(), 1f);
                    }
                }
                idle(1000);
                assertEquals(20 * round, stars[0]);
                // A new round starts with a fresh shuffle, in which the first slot again holds a
                // strip that belongs elsewhere.
                assertNotEquals(0, num(strips.get(0), "success"));
            }
            assertEquals(style, 2, ((ViewGroup) game.findViewById(R.id.content_dialog)).getChildCount());
            pressReset(game);
            assertEquals(0, progress.getProgress());
            // After the reset the strips take touches again.
            assertTrue((boolean) field(strips.get(0), "clickable"));
        }
    }

    @Test
    public void theShuffleIsAPermutationOfTheStripsThatNeverStartsSolved() throws Exception {
        AppTestSupport.registerSounds();
        Method reset = ActivityGamePuzzleLessBitmap.class.getDeclaredMethod("gameReset", int.class);
        reset.setAccessible(true);
        List<Intent> intents = menuIntents(ActivityGamePuzzleLessBitmap.class, ActivityGamePuzzleLessBitmap.type);
        // Entries 2 and 14 are checked, each with a board of 8.
        for (Intent intent : new Intent[]{intents.get(2), intents.get(14)}) {
            ActivityGamePuzzleLessBitmap game = AppTestSupport.start(intent);
            for (int i = 0; i < 20; i++) {
                Object board = reset.invoke(game, 8);
                List<?> slots = (List<?>) field(board, "list_area");
                boolean[] seen = new boolean[8];
                for (int slot = 0; slot < 8; slot++) {
                    Object strip = slots.get(slot);
                    // Strips are listed by slot, so each strip's index equals its place in
                    // list_area.
                    assertEquals(slot, field(strip, "index"));
                    // A success of 8 or more would index past seen and throw, which also fails the
                    // test.
                    seen[(int) field(strip, "success")] = true;
                }
                // Eight values filling eight flags means every slot from 0 to 7 appears exactly
                // once, so the deal is a permutation.
                for (boolean b : seen) {
                    assertTrue(b);
                }
                // In every draw the first slot starts out of place.
                assertNotEquals(0, field(slots.get(0), "success"));
            }
        }
    }

    /**
     * Sends a down at the strip's origin, ten moves in tenths of (dx, dy) and an up at the full
     * offset, all to the strip itself, and then calls idle(400).
     */
    private static void drag(View strip, float dx, float dy) {
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        for (int step = 1; step <= 10; step++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx * step / 10, dy * step / 10, 0));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
        idle(400);
    }

    private static int num(View strip, String name) {
        return (int) field(field(strip, "param"), name);
    }
}
