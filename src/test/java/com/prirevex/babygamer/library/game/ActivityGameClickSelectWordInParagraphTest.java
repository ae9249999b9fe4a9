/*
 * Tests the game in which a child drags across the characters of a ten-character paragraph to
 * select the asked run. The first test plays both menu styles, number and letter, through ten
 * rounds. In each round it makes one wrong drag and one right drag, and after the tenth round it
 * expects the success dialog. The second test calls the private gameReset 300 times per style to
 * check how rounds are generated. Game state is read by reflection through AppTestSupport.field.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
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
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityGameClickSelectWordInParagraphTest {

    /**
     * A finger drags across the characters first..last of the board; the screen draws a frame before it lifts.
     * The events go to the board itself: on a narrow screen its last characters lie past the window's edge.
     */
    @SuppressWarnings("unchecked")
    private static void drag(View board, int first, int last) throws Exception {
        // One Rect per character of the board, in the board's own coordinates. The drag stays on
        // the first character's row height and goes from its centre to the last character's
        // centre.
        List<Rect> rects = (List<Rect>) field(board, "char_rect_list");
        float y = rects.get(first).centerY();
        long t = SystemClock.uptimeMillis();
        // The events are timed down at t, move at t+50 and up at t+100, so they form one gesture.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rects.get(first).centerX(), y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, rects.get(last).centerX(), y, 0));
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, rects.get(last).centerX(), y, 0));
    }

    @Test
    public void eachStyleCountsTheAskedRunAndNothingElseUpToTheSuccessDialog() throws Exception {
        AppTestSupport.registerSounds();
        List<Intent> intents = AppTestSupport.menuIntents(ActivityGameClickSelectWordInParagraph.class, ActivityGameClickSelectWordInParagraph.type);
        // The menu is expected to offer this game twice, once per style.
        assertEquals(2, intents.size());
        for (Intent intent : intents) {
            // Picks the style's description string; the caption checked below is that string, then
            // "|", then the asked value.
            int caption = ActivityGameClickSelectWordInParagraph.style_search_number.equals(intent.getStringExtra("style"))
                    ? R.string.click_select_word_in_paragraph_style_search_number_description
                    : R.string.click_select_word_in_paragraph_style_search_letter_description;
            ActivityGameClickSelectWordInParagraph game = AppTestSupport.start(intent);
            // Lets the first board come in before its fields are read.
            idle(100);
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            ViewGroup stars = (ViewGroup) game.findViewById(R.id.content_star);
            ViewGroup dialog = (ViewGroup) game.findViewById(R.id.content_dialog);
            View board = (View) field(game, "myContentBubbleView");

            for (int round = 1; round <= 10; round++) {
                Object answers = field(game, "myContentBubbleAnswers");
                String value = (String) field(answers, "value");
                String paragraph = (String) field(answers, "paragraph");
                assertEquals(game.getString(caption) + "|" + value, field(field(game, "content_game_main_caption"), "caption"));
                assertEquals(paragraph, field(board, "text"));

                // From 0 to value.length() covers value.length()+1 characters, one more than the
                // run, so it can never match. Progress must stay at the previous round and no
                // stars appear.
                drag(board, 0, value.length());   // one character too many: never the asked run
                idle(20);
                assertEquals(round - 1, progress.getProgress());
                assertEquals(0, stars.getChildCount());

                // For example, paragraph "3812945671" and value "294" give at = 3, so the drag
                // runs over characters 3 to 5.
                int at = paragraph.indexOf(value);
                drag(board, at, at + value.length() - 1);
                assertEquals(round, progress.getProgress());
                assertTrue(stars.getChildCount() > 0);
                assertEquals(0, dialog.getChildCount());
                idle(2000);   // star burst, then the board fades out and the next one comes in
                assertEquals(0, stars.getChildCount());
                // After the fade-out and fade-in, the board's y equals its layout top to within
                // half a pixel.
                assertEquals(board.getTop(), board.getY(), 0.5f);   // back in its place, not at its x
            }
            // Ten right rounds open the success dialog.
            assertTrue(dialog.getChildCount() > 0);
        }
    }

    @Test
    public void theAskedRunIsAlwaysOnTheBoardOfTenCharactersOfItsKind() throws Exception {
        for (String style : new String[]{ActivityGameClickSelectWordInParagraph.style_search_number, ActivityGameClickSelectWordInParagraph.style_search_letters}) {
            Intent intent = new Intent(AppTestSupport.app(), ActivityGameClickSelectWordInParagraph.class);
            intent.putExtra("style", style);
            ActivityGameClickSelectWordInParagraph game = AppTestSupport.start(intent);
            // gameReset returns the new round's answers object; it is private, so it is made
            // accessible.
            Method reset = ActivityGameClickSelectWordInParagraph.class.getDeclaredMethod("gameReset");
            reset.setAccessible(true);
            // The number style is expected to use only digits 1 to 9, never 0; the letter style
            // only lower-case letters.
            String kind = style.equals(ActivityGameClickSelectWordInParagraph.style_search_number) ? "[1-9]+" : "[a-z]+";
            // 300 resets per style, to cover many random rounds.
            for (int i = 0; i < 300; i++) {
                Object round = reset.invoke(game);
                String value = (String) field(round, "value");
                String paragraph = (String) field(round, "paragraph");
                assertEquals(10, paragraph.length());
                assertTrue(value.length() >= 1 && value.length() <= 6);
                assertTrue(value.matches(kind) && paragraph.matches(kind));
                // The message shows the paragraph and the run when the run is missing from the
                // board.
                assertTrue(paragraph + " / " + value, paragraph.contains(value));
            }
        }
    }
}
