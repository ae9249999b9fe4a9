/*
 * Plays the card-flip matching game in every menu style and checks how its board is dealt. The
 * first test taps card views directly and reads their state through field. It follows the
 * ViewProgress bar and the star count through ten rounds to the success dialog and its reset. The
 * second test calls the private gameReset by reflection many times and groups the dealt cards by
 * name to check that each picture appears as a pair.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSelectGoodsTest.countStars;
import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static com.prirevex.babygamer.AppTestSupport.menuIntents;
import static com.prirevex.babygamer.library.game.ActivityGameDragBubbleToSelectGoodsTest.pressReset;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ActivityGameFlipEvenBitmapTest {

    @Test
    public void everyStyleOfItsMenuEntriesPlaysToTheSuccessDialog() throws Exception {
        AppTestSupport.registerSounds();
        // The menu holds exactly 15 leaves for this game, and each one is played in turn.
        List<Intent> intents = menuIntents(ActivityGameFlipEvenBitmap.class, ActivityGameFlipEvenBitmap.type);
        assertEquals(15, intents.size());
        for (Intent intent : intents) {
            ActivityGameFlipEvenBitmap game = AppTestSupport.start(intent);
            idle(0);
            String style = intent.getStringExtra("style");
            List<View> cards = new ArrayList<>();
            for (Object entry : (List<?>) field(game, "myContentBubbleList")) {
                cards.add((View) field(entry, "obj"));
            }
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            int[] stars = countStars(game);
            // Board size follows the style suffix: simple deals 4 cards, middle 8 and any other
            // style 16, so 2, 4 or 8 pairs.
            assertEquals(style, style.endsWith("simple") ? 4 : style.endsWith("middle") ? 8 : 16, cards.size());
            // Two cards that differ turn back face down and can be turned again.
            View first = cards.get(0);
            // The other card is the first whose picture name differs from the first card's, so the
            // two taps below are a sure mismatch.
            View other = cards.stream().filter(c -> !name(c).equals(name(first))).findFirst().get();
            tap(first);
            idle(600);
            tap(other);
            idle(600);
            assertTrue(bool(first, "isFront") && bool(other, "isFront"));
            // Mismatched cards stay face up for a while. idleUntil waits up to 5000 for both to
            // turn back, and then they must take taps again and must not count as matched.
            AppTestSupport.idleUntil(() -> !bool(first, "isFront") && !bool(other, "isFront"), 5000);
            idle(600);
            assertTrue(bool(first, "clickable") && bool(other, "clickable"));
            assertFalse(bool(first, "over") || bool(other, "over"));
            for (int round = 1; round <= 10; round++) {
                // Two cards that match fade away; the last pair completes the round.
                for (View card : cards) {
                    if (bool(card, "over")) {
                        continue;
                    }
                    // Cards already marked over are skipped, and the twin is the one other card
                    // with the same name. With 4 cards A, B, A', B', A pairs with A' first, then B
                    // with B', and that last pair completes the round.
                    View twin = cards.stream().filter(c -> c != card && name(c).equals(name(card))).findFirst().get();
                    // Progress must not move until the last pair of the round is matched.
                    assertEquals(round - 1, progress.getProgress());
                    tap(card);
                    idle(600);
                    tap(twin);
                    idle(1600);
                    // Once the final pair lifts progress to this round, the loop leaves at once,
                    // skipping the over and alpha checks for that pair.
                    if (round == progress.getProgress()) {
                        break;
                    }
                    assertTrue(bool(card, "over") && bool(twin, "over"));
                    // A matched pair is faded out completely, to alpha 0.
                    assertEquals(0f, card.getAlpha(), 0f);
                }
                idle(1000);
                assertEquals(style, round, progress.getProgress());
                // Each completed round adds 20 to the star count held in stars[0], so round 3 ends
                // at 60.
                assertEquals(20 * round, stars[0]);
            }
            // After round 10 the success dialog is up, with two children in content_dialog.
            assertEquals(style, 2, ((ViewGroup) game.findViewById(R.id.content_dialog)).getChildCount());
            // The reset from the dialog clears progress and puts matched cards back into play.
            pressReset(game);
            assertEquals(0, progress.getProgress());
            assertFalse(bool(cards.get(0), "over"));
        }
    }

    @Test
    public void theBoardHoldsEachPickedItemExactlyTwice() throws Exception {
        AppTestSupport.registerSounds();
        // gameReset is private and is called directly with a board of 16, so the deal itself can
        // be checked many times without playing.
        Method reset = ActivityGameFlipEvenBitmap.class.getDeclaredMethod("gameReset", int.class);
        reset.setAccessible(true);
        for (Intent intent : menuIntents(ActivityGameFlipEvenBitmap.class, ActivityGameFlipEvenBitmap.type)) {
            // Only the styles ending in hardly are checked; those are the ones that deal 16 cards.
            if (!intent.getStringExtra("style").endsWith("hardly")) {
                continue;
            }
            ActivityGameFlipEvenBitmap game = AppTestSupport.start(intent);
            for (int i = 0; i < 10; i++) {
                Map<String, List<Object>> byName = new HashMap<>();
                for (Object card : (List<?>) field(reset.invoke(game, 16), "list")) {
                    byName.computeIfAbsent((String) field(card, "name"), k -> new ArrayList<>()).add(card);
                }
                // The 16 cards must come from 8 distinct names, two cards for each.
                assertEquals(8, byName.size());
                for (List<Object> twins : byName.values()) {
                    assertEquals(2, twins.size());
                    // The two entries of a pair are the same object, so one picked item sits in
                    // the list twice rather than as a copy.
                    assertTrue(twins.get(0) == twins.get(1));
                }
            }
        }
    }

    /**
     * Sends a down and an up straight to the card view at its own point (1,1), without window
     * hit-testing, and that is enough to flip it.
     */
    private static void tap(View card) {
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static String name(View card) {
        return (String) field(field(card, "param"), "name");
    }

    private static boolean bool(View card, String name) {
        return (boolean) field(card, name);
    }
}
