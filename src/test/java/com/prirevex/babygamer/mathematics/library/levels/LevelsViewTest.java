/*
 * Walks a player from the menu through the level picker into the matrix game and back. openPicker
 * waits for the picker to fill the alert frame and returns its LevelButton views. The test checks
 * the button count against matrix/cat.json and that only the first level is unlocked. It starts
 * level 0 from the play button and plays it through with ActivityMatrixTest's helpers. It then
 * hands the result back to the menu and checks that level 1 is unlocked and starts with index 1.
 */
package com.prirevex.babygamer.mathematics.library.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.ActivityBegin;
import com.prirevex.babygamer.mathematics.library.helper.FileHelper;
import com.prirevex.babygamer.mathematics.library.matrix.ActivityMatrix;
import com.prirevex.babygamer.mathematics.library.matrix.ActivityMatrixTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LevelsViewTest {

    /** Menu thumbnail -> picker -> level 1 played home -> back -> picker again with level 2 open. */
    @Test
    public void aThumbnailOpensThePickerAndAPlayedLevelUnlocksTheNext() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        // The menu list's tenth child is taken to be the grid whose first item opens this picker.
        LinearLayout list = (LinearLayout) menu.findViewById(R.id.list);
        ((GridView) list.getChildAt(9)).performItemClick(null, 0, 0);

        List<View> buttons = openPicker(menu);
        assertEquals(new JSONObject(FileHelper.getStringByJsonFile(menu, "matrix/cat.json")).getJSONArray("list").length(),
                buttons.size());
        assertTrue(buttons.get(0).isClickable());
        // isClickable is the test's sign that a level is unlocked.
        assertFalse(buttons.get(1).isClickable());

        // The play button (first clickable image after the frame) starts the stored level, 0, once
        // however often it is tapped.
        ViewGroup panel = (ViewGroup) buttons.get(0).getParent();
        panel.getChildAt(3).performClick();
        panel.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(ActivityMatrix.class.getName(), play.getComponent().getClassName());
        assertEquals("\u5c0f\u732b", play.getStringExtra("name"));
        assertEquals("cat", play.getStringExtra("game"));
        assertEquals(0, play.getIntExtra("index", -1));
        // Starting the game also empties the alert frame.
        assertEquals(0, alert(menu).getChildCount());

        ActivityMatrix game = AppTestSupport.start(play);
        ActivityMatrixTest.placeAll(game);
        ActivityMatrixTest.pressBack(game);
        // Leaving by the back button finishes the game with RESULT_CANCELED even after a level is
        // won.
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(game).getResultCode());

        // Robolectric does not return results on its own, so the cancelled result is delivered to
        // the menu for the play intent by hand.
        shadowOf(menu).receiveResult(play, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        buttons = openPicker(menu);
        assertTrue(buttons.get(1).isClickable());
        buttons.get(1).performClick();
        // Two taps on the level button must still start only one game, for index 1.
        buttons.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, shadowOf(menu).getNextStartedActivity().getIntExtra("index", -1));
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    private static FrameLayout alert(Activity menu) {
        return (FrameLayout) menu.findViewById(R.id.alert);
    }

    private static List<View> openPicker(Activity menu) {
        // Ready once the alert holds one child that itself has two children; the buttons sit in
        // the first child of that second child.
        AppTestSupport.idleUntil(() -> alert(menu).getChildCount() == 1
                && ((ViewGroup) alert(menu).getChildAt(0)).getChildCount() == 2, 10000);
        ViewGroup panel = (ViewGroup) ((ViewGroup) ((ViewGroup) alert(menu).getChildAt(0)).getChildAt(1)).getChildAt(0);
        List<View> buttons = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            // Matched by simple class name, so the play button and the other children are left
            // out.
            if (panel.getChildAt(i).getClass().getSimpleName().equals("LevelButton")) {
                buttons.add(panel.getChildAt(i));
            }
        }
        return buttons;
    }
}
