/*
 * Tests the game in which each item is dragged onto its own outline. The first test plays all six
 * menu styles through ten rounds. Each round drops one item on a wrong outline, which must send it
 * home, then drops every item on its own outline; after the last round the success dialog appears
 * and its reset button starts over. The second test calls gameReset with 13 items to check that
 * items and outlines match one to one. countStars and pressReset are package-visible, so other
 * game tests in this package can use them.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static com.prirevex.babygamer.AppTestSupport.menuIntents;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ActivityGameDragBubbleToSelectGoodsTest {

    @Test
    public void everyStyleOfItsMenuEntryPlaysToTheSuccessDialog() throws Exception {
        AppTestSupport.registerSounds();
        List<Intent> intents = menuIntents(ActivityGameDragBubbleToSelectGoods.class, ActivityGameDragBubbleToSelectGoods.type);
        // Six styles are expected under this menu entry.
        assertEquals(6, intents.size());
        for (Intent intent : intents) {
            ActivityGameDragBubbleToSelectGoods game = AppTestSupport.start(intent);
            idle(0);
            List<?> outlines = (List<?>) field(game, "myContentBubbleListArea");
            List<?> items = (List<?>) field(game, "myContentBubbleListAnswer");
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            int[] stars = countStars(game);
            String style = intent.getStringExtra("style");
            // Item count by style suffix: simple gives 3, middle gives 8, any other gives 13.
            assertEquals(style, style.endsWith("simple") ? 3 : style.endsWith("middle") ? 8 : 13, items.size());
            for (int round = 1; round <= 10; round++) {
                // An item dropped on another item's outline goes back home and stays loose.
                View item = (View) field(items.get(0), "obj");
                // Finds the first outline whose value differs from this item's.
                View wrong = outlineFor(outlines, item, false);
                // The drag offset moves the item's position onto the outline's position.
                drag(item, wrong.getX() - item.getX(), wrong.getY() - item.getY());
                idle(500);
                // The item's "x" field holds its home position, and a wrong drop must bring it
                // back there.
                assertEquals((float) field(item, "x"), item.getX(), 0.5f);
                assertTrue((boolean) field(item, "touchable"));
                assertEquals(round - 1, progress.getProgress());
                // Each item dropped on its own outline is placed; the last one completes the round.
                for (int i = 0; i < items.size(); i++) {
                    item = (View) field(items.get(i), "obj");
                    View own = outlineFor(outlines, item, true);
                    drag(item, own.getX() - item.getX(), own.getY() - item.getY());
                    idle(300);
                    // The last drop completes the round and starts the star burst, so the round is
                    // checked after the 2000 ms idle instead.
                    if (i < items.size() - 1) {
                        assertEquals(own.getX(), item.getX(), 0.5f);
                        assertFalse((boolean) field(item, "touchable"));
                        assertEquals(round - 1, progress.getProgress());
                    }
                }
                idle(2000);
                assertEquals(style, round, progress.getProgress());
                // Each finished round adds 20 star views, so after round 3 the count is 60.
                assertEquals(20 * round, stars[0]);
            }
            // The success dialog holds two children; pressReset takes its buttons from the second.
            assertEquals(style, 2, ((ViewGroup) game.findViewById(R.id.content_dialog)).getChildCount());
            pressReset(game);
            assertEquals(0, progress.getProgress());
            // After the reset, items can be dragged again.
            assertTrue((boolean) field(field(items.get(0), "obj"), "touchable"));
        }
    }

    @Test
    public void theItemsAndTheOutlinesMatchOneToOne() throws Exception {
        Method reset = ActivityGameDragBubbleToSelectGoods.class.getDeclaredMethod("gameReset", int.class);
        reset.setAccessible(true);
        List<Intent> intents = menuIntents(ActivityGameDragBubbleToSelectGoods.class, ActivityGameDragBubbleToSelectGoods.type);
        // Two of the menu's intents, at indexes 2 and 5, are each reset with 13 items.
        for (Intent intent : new Intent[]{intents.get(2), intents.get(5)}) {
            ActivityGameDragBubbleToSelectGoods game = AppTestSupport.start(intent);
            for (int i = 0; i < 30; i++) {
                Object board = reset.invoke(game, 13);
                List<Object> outlines = values(board, "list_area");
                List<Object> items = values(board, "list_answer");
                // 13 distinct outline values, and the 13 items carry exactly that set.
                assertEquals(13, new HashSet<>(outlines).size());
                assertEquals(13, items.size());
                assertEquals(new HashSet<>(outlines), new HashSet<>(items));
            }
        }
    }

    private static List<Object> values(Object board, String list) {
        return ((List<?>) field(board, list)).stream().map(o -> field(o, "value")).collect(Collectors.toList());
    }

    /** Counts the stars of the star bursts as they are added (the animations end within one idle). */
    static int[] countStars(android.app.Activity game) {
        // Returned to the caller, who reads the count later; the listener increments it on every
        // added child.
        final int[] added = new int[1];
        ((ViewGroup) game.findViewById(R.id.content_star)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** Presses the success dialog's reset button. */
    static void pressReset(android.app.Activity game) {
        ViewGroup dialog = (ViewGroup) game.findViewById(R.id.content_dialog);
        // The reset button is the second child of the "control" group inside the dialog's second
        // child.
        View reset = ((ViewGroup) dialog.getChildAt(1).findViewById(R.id.control)).getChildAt(1);
        reset.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        reset.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Pressing reset removes the dialog at once, before any idling.
        assertEquals(0, dialog.getChildCount());
        idle(1000);
    }

    private static View outlineFor(List<?> outlines, View item, boolean own) {
        Object value = field(field(item, "param"), "value");
        for (Object entry : outlines) {
            View outline = (View) field(entry, "obj");
            // With own set, this picks the outline with the same value; otherwise it picks the
            // first outline with a different value.
            if (field(field(outline, "param"), "value").equals(value) == own) {
                return outline;
            }
        }
        throw new AssertionError("no outline");
    }

    private static void drag(View view, float dx, float dy) {
        // The events are in the view's own coordinates from (0,0), so the move and up positions
        // equal the offset.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dx, dy, 0));
    }
}
