/*
 * Drives the bubble answer game and the frame around it. Each activity is opened through open,
 * which draws the whole window once. Taps then go to the decor view in window coordinates, so
 * normal hit-testing picks the bubble. A create listener collects every MediaPlayer shadow in
 * sounds, and step reads it to check the error sound on a wrong tap. step chooses which bubble to
 * tap from the correct flags of the current answers, while answerOf works out the right answer
 * from the caption alone, so the third test can check those flags against the question.
 */
package com.prirevex.babygamer.library.game;

import static com.prirevex.babygamer.AppTestSupport.field;
import static com.prirevex.babygamer.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.helper.ShapeDrawHelper;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;
import com.prirevex.babygamer.library.resourse.ResCartoon;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The bubble game, in every style its menu entries send, and the game frame around it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the bubbles hit-test a tap on drawn pixels
public class ActivityGameHandLiftBubbleClickYesOrNoTest {

    /**
     * Filled in creation order, so the entry at the size taken before a tap is the player that tap
     * created.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void hearTheSounds() {
        // Registered before each test, so every MediaPlayer the game creates during that test is
        // collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    @Test
    public void everyMenuStylePlaysToTheSuccessDialogWhoseResetStartsAgain() throws Exception {
        // Each of the 15 leaves is played from the first question to the success dialog.
        List<Intent> entries = menuIntents();
        assertEquals(15, entries.size());
        for (Intent entry : entries) {
            String style = entry.getStringExtra("style");
            ActivityGameHandLiftBubbleClickYesOrNo game = open(entry);
            ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
            ViewGroup dialog = (ViewGroup) game.findViewById(R.id.content_dialog);
            // Each question shows five bubbles in the bubble row.
            assertEquals(style, 5, bubbles(game).getChildCount());
            for (int step = 1; step <= 10; step++) {
                // The dialog stays empty until the tenth right answer.
                assertEquals(style, 0, dialog.getChildCount());
                step(game, step);
            }
            assertEquals(style, 2, dialog.getChildCount());
            // Child 1 of the dialog's control row restarts the game, and progress and the dialog
            // clear at once.
            tap(game, ((ViewGroup) dialog.findViewById(R.id.control)).getChildAt(1), 0.5f);
            assertEquals(0, progress.getProgress());
            assertEquals(0, dialog.getChildCount());
            // The next question appears only after time passes, so the answer object is compared
            // before and after idle(1000).
            Object before = field(game, "myContentBubbleAnswers");
            idle(1000);
            assertNotSame(before, field(game, "myContentBubbleAnswers"));
            // One more round proves that the restarted game accepts answers again.
            step(game, 1);
        }
    }

    @Test
    public void theFrameRatesLeavesAndTheSuccessDialogReturnLeaves() throws Exception {
        ActivityGameHandLiftBubbleClickYesOrNo game = open(menuIntents().get(0));
        ViewGroup controls = (ViewGroup) game.findViewById(R.id.content_controls);
        // In the frame's controls, child 1 asks for a rating and child 0 leaves the game.
        tap(game, controls.getChildAt(1), 0.5f);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(game.getString(R.string.app_comments_title), shadowOf(prompt).getTitle().toString());
        // Accepting the prompt starts a view of the market page for this package, and the game
        // itself keeps running.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=" + game.getPackageName(), shadowOf(game).getNextStartedActivity().getDataString());
        assertFalse(game.isFinishing());
        tap(game, controls.getChildAt(0), 0.5f);
        assertTrue(game.isFinishing());

        game = open(menuIntents().get(0));
        for (int step = 1; step <= 10; step++) {
            step(game, step);
        }
        // From the success dialog, child 0 of its control row leaves the game.
        tap(game, ((ViewGroup) game.findViewById(R.id.control)).getChildAt(0), 0.5f);
        assertTrue(game.isFinishing());
    }

    /** Each kind of question: exactly the bubble holding the caption's answer is right. */
    @Test
    public void theRightAnswerIsAmongTheFiveBubblesAndTheOthersDifferFromIt() throws Exception {
        for (Intent entry : menuIntents()) {
            String style = entry.getStringExtra("style");
            ActivityGameHandLiftBubbleClickYesOrNo game = open(entry);
            Method reset = game.getClass().getDeclaredMethod("gameReset", int.class);
            reset.setAccessible(true);
            // Goods questions are matched on each answer's resource field; all other styles are
            // matched on its value string.
            boolean goods = style.startsWith("style_who_is_goods");
            // 300 fresh questions per style cover the random draws, including both the max and the
            // min captions.
            for (int draw = 0; draw < 300; draw++) {
                // gameReset is private and returns the question object, with its caption and its
                // list of answers.
                Object question = reset.invoke(game, 5);
                List<?> answers = (List<?>) field(question, "list");
                // The caption holds two parts joined by a bar, and answerOf reads the second part.
                String expected = answerOf(game, style, ((String) field(question, "caption")).split("\\|"), answers);
                assertEquals(style, 5, answers.size());
                int matching = 0;
                for (Object answer : answers) {
                    boolean match = field(answer, goods ? "resource" : "value").equals(expected);
                    matching += match ? 1 : 0;
                    // Every answer's correct flag must equal whether it matches, so no wrong
                    // bubble can be flagged right.
                    assertEquals(style + " " + expected, match, field(answer, "correct"));
                }
                // Exactly one of the five answers matches.
                assertEquals(style + " " + expected, 1, matching);
            }
        }
    }

    /** The counting pictures: one twice as wide as high keeps that shape inside its grid cell. */
    @Test
    public void aWidePictureKeepsItsShapeInItsCell() {
        // A 200x100 picture is twice as wide as it is high.
        Bitmap pic = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        pic.eraseColor(Color.RED);
        Bitmap cell = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Fitted into a square 100x100 cell, the painted part must keep the ratio 2, within 0.1,
        // rather than fill the square.
        ShapeDrawHelper.drawImageInRect(new Canvas(cell), new RectF(0, 0, 100, 100), 1, pic);
        assertEquals(2f, AppTestSupport.paintedRatio(cell), 0.1f);
    }

    /**
     * Works out the expected answer from the caption's second part, chosen by the style's prefix.
     * Styles with no branch here expect the caption text itself.
     */
    private static String answerOf(Activity game, String style, String[] caption, List<?> answers) throws Exception {
        if (style.startsWith("style_add_or_sub")) {
            // The sum is three words split by spaces: operand, sign, operand. For 7 - 3 it returns
            // 4, and for 2 + 5 it returns 7.
            String[] sum = caption[1].split(" ");
            int a = Integer.parseInt(sum[0]), b = Integer.parseInt(sum[2]);
            return String.valueOf(sum[1].equals("+") ? a + b : a - b);
        }
        if (style.startsWith("style_max_or_min")) {
            // Count-by-goods styles use their own max and min wordings, so the strings are picked
            // by the suffix.
            boolean byGoods = style.endsWith("count_by_goods");
            String max = game.getString(byGoods ? R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_description_max
                    : R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_description_max);
            String min = game.getString(byGoods ? R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_count_by_goods_description_min
                    : R.string.hand_lift_bubble_click_yes_or_no_style_max_or_min_number_description_min);
            assertTrue(caption[1], caption[1].equals(max) || caption[1].equals(min));
            // The search starts at the extreme opposite to its direction, so the first value
            // always replaces it. For values 3, 8 and 5, a max caption gives 8 and a min caption
            // gives 3.
            int best = caption[1].equals(max) ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            for (Object answer : answers) {
                int n = Integer.parseInt((String) field(answer, "value"));
                best = caption[1].equals(max) ? Math.max(best, n) : Math.min(best, n);
            }
            return String.valueOf(best);
        }
        if (style.startsWith("style_who_is_goods")) {
            // Each row of the goods table is searched for the caption's name in column 3, and
            // column 0 of that row is the expected resource.
            for (String[] row : style.endsWith("fruit") ? ResCartoon.goodsFruit : ResCartoon.goodsVegetable) {
                if (row[3].equals(caption[1])) {
                    return row[0];
                }
            }
            // A caption that names no goods row fails the test outright.
            throw new AssertionError("no " + caption[1] + " in " + style);
        }
        return caption[1];
    }

    /** One round: a wrong bubble only sounds the error, the right one bursts the stars and steps on. */
    private void step(ActivityGameHandLiftBubbleClickYesOrNo game, int step) throws Exception {
        ViewProgress progress = (ViewProgress) field(game, "content_game_main_progress");
        ViewGroup stars = (ViewGroup) game.findViewById(R.id.content_star);
        Object question = field(game, "myContentBubbleAnswers");
        List<?> answers = (List<?>) field(question, "list");
        // wrong ends up as the last incorrect answer. The taps use the same index in the bubble
        // row, so the answers are taken to follow the bubbles' order.
        int right = -1, wrong = -1;
        for (int i = 0; i < answers.size(); i++) {
            if ((Boolean) field(answers.get(i), "correct")) right = i; else wrong = i;
        }
        int played = sounds.size();
        // A wrong tap leaves progress, the question and the star layer unchanged.
        tap(game, bubbles(game).getChildAt(wrong), 0.3f);
        assertEquals(step - 1, progress.getProgress());
        assertSame(question, field(game, "myContentBubbleAnswers"));
        assertEquals(0, stars.getChildCount());
        // The wrong tap creates exactly one new player, for alert_error, and starts it.
        assertEquals(played + 1, sounds.size());
        assertEquals(sound(R.raw.alert_error), sounds.get(played).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(played).getState());
        // The right tap advances progress by one and adds 20 stars to content_star, which clear
        // again within 2000.
        tap(game, bubbles(game).getChildAt(right), 0.3f);
        assertEquals(step, progress.getProgress());
        assertEquals(20, stars.getChildCount());
        idle(2000);
        assertEquals(0, stars.getChildCount());
        // After the tenth answer the success dialog shows instead, so a new question is checked
        // only before that.
        if (step < 10) {
            assertNotSame(question, field(game, "myContentBubbleAnswers"));
        }
    }

    private static ActivityGameHandLiftBubbleClickYesOrNo open(Intent intent) throws Exception {
        AppTestSupport.registerSounds();
        ActivityGameHandLiftBubbleClickYesOrNo game = AppTestSupport.start(intent);
        idle(0);
        View screen = game.getWindow().getDecorView();
        // Drawing the window here gives the bubbles pixels before the first tap.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        return game;
    }

    /** The menu's intents for the leaves that open this game. */
    private static List<Intent> menuIntents() {
        return AppTestSupport.menuIntents(ActivityGameHandLiftBubbleClickYesOrNo.class, ActivityGameHandLiftBubbleClickYesOrNo.type);
    }

    private static ViewGroup bubbles(Activity game) {
        // The bubble row is child 1 of content_game_main.
        return (ViewGroup) ((LinearLayout) game.findViewById(R.id.content_game_main)).getChildAt(1);
    }

    /** A finger on the window at (half the width, fy of the width) of the view. */
    private static void tap(Activity game, View view, float fy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Both offsets use the view's width, so fy = 0.3 on a 100-wide bubble taps 30 px below its
        // top edge, centred across it.
        float x = at[0] + view.getWidth() * 0.5f, y = at[1] + view.getWidth() * fy;
        long t = SystemClock.uptimeMillis();
        View window = game.getWindow().getDecorView();
        // The events are sent through the decor view in window coordinates, so the window's own
        // routing finds the view. The up follows 50 ms after the down.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static DataSource sound(int id) {
        // Builds the android.resource URI for a raw id, so it can be compared with the data source
        // a player holds.
        return DataSource.toDataSource("android.resource://" + AppTestSupport.app().getPackageName() + "/" + id);
    }

}
