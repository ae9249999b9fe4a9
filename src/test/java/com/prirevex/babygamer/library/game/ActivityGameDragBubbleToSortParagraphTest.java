/*
 * Tests the game in which four bubbles with consecutive numbers must be dropped onto four areas in
 * ascending order. The first test plays the three menu styles through ten rounds. At each place it
 * first drops a wrong bubble, which must return home, and then the right one, which must stay.
 * After the tenth round it expects the success dialog. The second test calls gameReset(4) 300
 * times per style and checks the range and order of the numbers.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityGameDragBubbleToSortParagraphTest {

    /**
     * The bubble's parameter comes from its private getParam method, read by reflection; its
     * "value" is the number as text.
     */
    private static String valueOf(View bubble) throws Exception {
        Method param = bubble.getClass().getDeclaredMethod("getParam");
        param.setAccessible(true);
        return (String) field(param.invoke(bubble), "value");
    }

    /** A finger drags a bubble onto an area and lifts it there. */
    private static void drop(View bubble, View area) {
        // The bubble's centre in window coordinates. Events are sent to the root view, so the
        // window's own hit-testing delivers them to the bubble.
        int[] at = new int[2];
        bubble.getLocationInWindow(at);
        float x = at[0] + bubble.getWidth() / 2f, y = at[1] + bubble.getHeight() / 2f;
        // The offset from the bubble's position to the area's, added to the touch point so the
        // bubble lands on the area.
        float dx = area.getX() - bubble.getX(), dy = area.getY() - bubble.getY();
        View window = bubble.getRootView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private static View view(Object animationParam) throws Exception {
        return (View) field(animationParam, "obj");
    }

    @Test
    public void eachStyleTakesTheBubblesInAscendingPlacesOnlyUpToTheSuccessDialog() throws Exception {
        AppTestSupport.registerSounds();
        List<Intent> intents = AppTestSupport.menuIntents(ActivityGameDragBubbleToSortParagraph.class, ActivityGameDragBubbleToSortParagraph.type);
        assertEquals(3, intents.size());
        for (Intent intent : intents) {
            ActivityGameDragBubbleToSortParagraph game = AppTestSupport.start(intent);
            idle(100);
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            ViewGroup stars = (ViewGroup) game.findViewById(R.id.content_star);
            ViewGroup dialog = (ViewGroup) game.findViewById(R.id.content_dialog);
            List<?> areas = (List<?>) field(game, "myContentBubbleListArea");
            List<?> answers = (List<?>) field(game, "myContentBubbleListAnswer");
            // Every style shows four areas and four bubbles.
            assertEquals(4, areas.size());
            assertEquals(4, answers.size());

            for (int round = 1; round <= 10; round++) {
                List<View> bubbles = new ArrayList<>();
                // The bubbles still loose in this round; each one is removed once it is placed.
                for (Object a : answers) bubbles.add(view(a));
                for (int place = 0; place < areas.size(); place++) {
                    View area = view(areas.get(place));
                    View right = null, wrong = null;
                    for (View b : bubbles) {
                        // right is the bubble with the area's number. wrong is the last other
                        // loose bubble, or null at the last place, where only the right one
                        // remains.
                        if (valueOf(b).equals(valueOf(area))) right = b; else wrong = b;
                    }
                    if (wrong != null) {   // out of order: it goes back and counts nothing
                        float homeX = wrong.getX(), homeY = wrong.getY();
                        drop(wrong, area);
                        idle(500);
                        assertEquals(homeX, wrong.getX(), 1f);
                        assertEquals(homeY, wrong.getY(), 1f);
                        assertEquals(round - 1, progress.getProgress());
                    }
                    drop(right, area);
                    bubbles.remove(right);
                    // At places 0 to 2 the bubble stays and progress is unchanged. The drop at
                    // place 3 completes the round, which is checked after the loop.
                    if (place < 3) {   // it stays in its place; the round goes on
                        idle(500);
                        assertEquals(area.getX(), right.getX(), 1f);
                        assertEquals(area.getY(), right.getY(), 1f);
                        assertEquals(round - 1, progress.getProgress());
                    }
                }
                assertEquals(round, progress.getProgress());
                assertTrue(stars.getChildCount() > 0);
                assertEquals(0, dialog.getChildCount());
                idle(2000);   // the star burst, then the bubbles go home and the next numbers come in
            }
            assertTrue(dialog.getChildCount() > 0);
        }
    }

    @Test
    public void theAnswersAreTheAreasAscendingRunOfTheAskedRangeShuffled() throws Exception {
        String[] styles = {ActivityGameDragBubbleToSortParagraph.style_sort_number_simple,
                ActivityGameDragBubbleToSortParagraph.style_sort_number_medium, ActivityGameDragBubbleToSortParagraph.style_sort_number_hardly};
        // Inclusive number ranges per style. A run of four must fit, so the simple style starts
        // between 1 and 6 and the hardly style between 20 and 96.
        int[][] ranges = {{1, 9}, {10, 19}, {20, 99}};
        for (int s = 0; s < styles.length; s++) {
            Intent intent = new Intent(AppTestSupport.app(), ActivityGameDragBubbleToSortParagraph.class);
            intent.putExtra("style", styles[s]);
            ActivityGameDragBubbleToSortParagraph game = AppTestSupport.start(intent);
            Method reset = ActivityGameDragBubbleToSortParagraph.class.getDeclaredMethod("gameReset", int.class);
            reset.setAccessible(true);
            for (int i = 0; i < 300; i++) {
                Object round = reset.invoke(game, 4);
                List<String> areas = new ArrayList<>(), answers = new ArrayList<>();
                for (Object p : (List<?>) field(round, "list_area")) areas.add((String) field(p, "value"));
                for (Object p : (List<?>) field(round, "list_answer")) answers.add((String) field(p, "value"));
                assertEquals(4, areas.size());
                int first = Integer.parseInt(areas.get(0));
                assertTrue(styles[s] + " starts at " + first, first >= ranges[s][0] && first + 3 <= ranges[s][1]);
                for (int k = 0; k < 4; k++) {
                    // The areas hold the run in order, for example 14, 15, 16, 17.
                    assertEquals(String.valueOf(first + k), areas.get(k));
                }
                List<String> sorted = new ArrayList<>(answers);
                // A numeric sort, because sorting the strings would put "10" before "9".
                java.util.Collections.sort(sorted, (a, b) -> Integer.parseInt(a) - Integer.parseInt(b));
                assertEquals(areas, sorted);
            }
        }
    }
}
