/*
 * Opens the ActivityGameTest screen both with and without a style and renders its window. With the
 * number-sort style it checks the layout the screen builds: a top bar with progress and caption,
 * above the content layout.
 */
package com.prirevex.babygamer.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.kiting.view.ViewProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ActivityGameTestTest {

    @Test
    public void theBubbleDragTestScreenOpensWithItsProgressCaptionAndContent() throws Exception {
        AppTestSupport.registerSounds();
        Intent intent = new Intent(AppTestSupport.app(), ActivityGameTest.class);
        // An empty id together with the simple number-sort style.
        intent.putExtra("id", "");
        intent.putExtra("style", ActivityGameTest.style_sort_number_simple);
        ActivityGameTest screen = AppTestSupport.start(intent);

        ViewGroup main = (ViewGroup) screen.findViewById(R.id.content_game_main);
        ViewGroup top = (ViewGroup) main.getChildAt(0);
        assertTrue(top.getChildAt(0) instanceof ViewProgress);
        View caption = top.getChildAt(1);
        // The caption view keeps its text in a private field named caption, which is read by
        // reflection.
        Field text = caption.getClass().getDeclaredField("caption");
        text.setAccessible(true);
        // The caption is the sort description and its ascending hint, joined by a bar.
        assertEquals(screen.getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description) + "|"
                + screen.getString(R.string.drag_bubble_to_sort_paragraph_style_sort_number_description_asc), text.get(caption));
        assertTrue(main.getChildAt(1) instanceof ActivityGameTest.MyContentAbsoluteLayout);
        // Both the top bar and the content have been laid out with a positive height.
        for (int i = 0; i < 2; i++) {
            assertTrue(main.getChildAt(i).getHeight() > 0);
        }
        draw(screen);
    }

    @Test
    public void withoutAStyleItOpensAndDraws() throws Exception {
        // With no extras at all, the screen must still open and draw without throwing.
        draw(AppTestSupport.start(new Intent(AppTestSupport.app(), ActivityGameTest.class)));
    }

    private static void draw(ActivityGameTest screen) {
        View window = screen.getWindow().getDecorView();
        // Drawing the decor view into a bitmap the size of the window runs every child's drawing
        // code, so any exception there fails the test.
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
