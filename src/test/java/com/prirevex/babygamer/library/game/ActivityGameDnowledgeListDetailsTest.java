/*
 * Tests the knowledge-list details screen, whose cells are drawn by a DrawCartoonAnimation. The
 * first entry of that view's datas is not a cell, so cells run from index 1 to size-1. The Config
 * fixes a 360x640dp xhdpi screen, so the pixel positions used by taps and flings fall on the same
 * cells every run. Tests open the screen from the menu, or through open(), which fills
 * ActivityGameDnowledgeListHelper for a style before starting the activity. They check the title,
 * the drawn cells, and the tap, fling and back gestures. The helpers find views by a depth-first
 * search, work out cell rectangles from the whole drawing rectangle, and wait for the view's
 * flight timer to clear.
 */
package com.prirevex.babygamer.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.base.ActivityGameConfig;
import com.prirevex.babygamer.library.game.helper.ActivityGameDnowledgeListHelper;
import com.prirevex.babygamer.library.helper.ShapeDataHelper;
import com.prirevex.babygamer.library.helper.base.draw.DrawRectangle;
import com.prirevex.babygamer.library.kiting.view.eagle.DrawCartoonAnimation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityGameDnowledgeListDetailsTest {

    @Test
    public void theMenuOpensANumberAndAGoodsListWithOneCellPerEntry() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        LinearLayout list = (LinearLayout) menu.findViewById(R.id.list);
        // numbers: first entry, first level; goods: first entry, vegetables
        int[][] clicks = {{1, 0, 0}, {7, 0, 1}};
        String[] styles = {"style_dnowledge_number_simple", "style_dnowledge_goods_vegetable"};
        for (int i = 0; i < clicks.length; i++) {
            ((GridView) list.getChildAt(clicks[i][0])).performItemClick(null, clicks[i][1], 0);
            // The first click shows an alert dialog, and its decor view holds a grid of levels.
            GridView levels = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), GridView.class);
            levels.performItemClick(null, clicks[i][2], 0);
            Intent[] next = new Intent[1];
            // Keeps idling until the menu has started an activity, storing the intent in the array
            // so the lambda can set it.
            AppTestSupport.idleUntil(() -> (next[0] = shadowOf(menu).getNextStartedActivity()) != null, 20000);
            assertEquals(styles[i], next[0].getStringExtra("style"));

            DrawCartoonAnimation cells = find(AppTestSupport.start(next[0]).getWindow().getDecorView(), DrawCartoonAnimation.class);
            // One cell per answer: datas minus its non-cell first entry equals listAnswer's size.
            assertEquals(ActivityGameDnowledgeListHelper.listAnswer.size(), cells.getDrawCartoon().datas.size() - 1);
        }
    }

    @Test
    public void everyKnowledgeStyleOpensWithItsTitleAndDrawsEveryCell() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        List<ActivityGameConfig.GamePaopertyParam> leaves = new ArrayList<>();
        for (List<ActivityGameConfig.GameGroupParam> groups : List.of(ActivityGameConfig.list_number, ActivityGameConfig.list_letter,
                ActivityGameConfig.list_chinese_phonetic, ActivityGameConfig.list_goods)) {
            for (ActivityGameConfig.GameGroupParam group : groups) {
                collectLeaves(group.list, leaves);
            }
        }
        // The four config lists hold eight details leaves between them.
        assertEquals(8, leaves.size());

        for (ActivityGameConfig.GamePaopertyParam leaf : leaves) {
            // Cleared first, so a non-empty title afterwards can only come from opening this leaf.
            ActivityGameDnowledgeListHelper.title = null;
            ActivityGameDnowledgeListDetails screen = open(menu, leaf);
            View caption = find(screen.getWindow().getDecorView(), View.class, "MyCaptionView");
            Field text = caption.getClass().getDeclaredField("caption");
            text.setAccessible(true);
            assertFalse(leaf.style, ActivityGameDnowledgeListHelper.title.isEmpty());
            assertEquals(leaf.style, ActivityGameDnowledgeListHelper.title, text.get(caption));

            // One frame as the surface's render thread draws it: every cell shows its white card.
            DrawCartoonAnimation view = find(screen.getWindow().getDecorView(), DrawCartoonAnimation.class);
            Bitmap frame = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            DrawRectangle whole = wholeRect(view);
            // Draws one frame into the bitmap with select index -1, the value getSelectIndex
            // reports when no cell is selected.
            view.setDraw(new Canvas(frame), view.getDrawCartoon(), whole, -1);
            assertTrue(leaf.style, view.getDrawCartoon().datas.size() > 1);
            for (int i = 1; i < view.getDrawCartoon().datas.size(); i++) {
                // Samples the pixel at each cell's horizontal centre, 7% of its height down from
                // the top, where the white card is expected.
                DrawRectangle cell = ShapeDataHelper.getVectorRectangle(view.getDrawCartoon().datas.get(i), null, null, whole);
                assertEquals(leaf.style + " cell " + i, Color.WHITE,
                        frame.getPixel((int) (cell.x + cell.width * 0.5), (int) (cell.y + cell.height * 0.07)));
            }
        }
    }

    @Test
    public void aTapFliesToTheCellFlingsStepAndWrapATapFliesBackAndReturnLeaves() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        ActivityGameDnowledgeListDetails screen = open(menu, ActivityGameConfig.list_letter.get(0).list.get(0).property);
        DrawCartoonAnimation view = find(screen.getWindow().getDecorView(), DrawCartoonAnimation.class);
        // Index of the last cell, since index 0 of datas is not a cell.
        int last = view.getDrawCartoon().datas.size() - 1;

        DrawRectangle first = ShapeDataHelper.getVectorRectangle(view.getDrawCartoon().datas.get(1), null, null, wholeRect(view));
        // Taps the centre of the first cell as it lies in the unzoomed view.
        tap(view, (float) (first.x + first.width * 0.5), (float) (first.y + first.height * 0.5));
        assertFlownTo(view, 1);

        fling(view, 100, 500); // to the previous cell: wraps to the last
        assertFlownTo(view, last);
        fling(view, 500, 100); // to the next cell: wraps to the first
        assertFlownTo(view, 1);
        fling(view, 500, 100);
        assertFlownTo(view, 2);

        // A tap on a zoomed cell flies back: the selection is cleared and the x scale in matrix
        // value 0 returns to 1.
        tap(view, 300, 600);
        waitForTheFlight(view);
        assertEquals(-1, view.getSelectIndex());
        assertEquals(1f, view.getDrawMatrixValues()[0], 0.01f);

        // The first child of content_controls acts as the back button; a down and up on it finish
        // the screen.
        View back = ((ViewGroup) screen.findViewById(R.id.content_controls)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        back.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(screen.isFinishing());
    }

    private static ActivityGameDnowledgeListDetails open(ActivityBegin menu, ActivityGameConfig.GamePaopertyParam leaf) throws Exception {
        // Fills the helper's static data (such as title and listAnswer, which the tests read) for
        // the style before the screen starts.
        ActivityGameDnowledgeListHelper.initData(menu, leaf.style);
        Intent intent = new Intent(menu, ActivityGameDnowledgeListDetails.class);
        intent.putExtra("id", leaf.id);
        intent.putExtra("name", leaf.name);
        intent.putExtra("style", leaf.style);
        return AppTestSupport.start(intent);
    }

    /**
     * Walks the config tree. A parameter with a body is a group and is searched; otherwise only
     * entries of the details type are kept.
     */
    private static void collectLeaves(List<ActivityGameConfig.GameListParam> list, List<ActivityGameConfig.GamePaopertyParam> into) {
        for (ActivityGameConfig.GameListParam param : list) {
            if (param.property.body != null) {
                collectLeaves(param.property.body, into);
            } else if (param.type.equals(ActivityGameDnowledgeListDetails.type)) {
                into.add(param.property);
            }
        }
    }

    private static DrawRectangle wholeRect(DrawCartoonAnimation view) {
        // The whole drawing's rectangle under the view's current matrix, size and ratio; each
        // cell's rectangle is worked out from it.
        return ShapeDataHelper.getRectangle(view.getDrawMatrixValues(), view.getWidth(), view.getHeight(), view.getDrawCartoon().ratio);
    }

    /** The selected cell now fills the view's width, centred. */
    private static void assertFlownTo(DrawCartoonAnimation view, int index) throws Exception {
        // The selection changes with the gesture itself, so it is checked before waiting for the
        // animation to end.
        assertEquals(index, view.getSelectIndex());
        waitForTheFlight(view);
        DrawRectangle cell = ShapeDataHelper.getVectorRectangle(view.getDrawCartoon().datas.get(index), null, null, wholeRect(view));
        // The cell must be the view's width and centred on both axes, each to within 3 pixels.
        assertEquals(view.getWidth(), cell.width, 3);
        assertEquals(view.getWidth() * 0.5, cell.x + cell.width * 0.5, 3);
        assertEquals(view.getHeight() * 0.5, cell.y + cell.height * 0.5, 3);
    }

    private static void waitForTheFlight(DrawCartoonAnimation view) throws Exception {
        // The view's animation timer field is null when no flight is running, so idling until it
        // is null waits for the flight to end.
        Field timer = DrawCartoonAnimation.class.getDeclaredField("drawEagleTimer");
        timer.setAccessible(true);
        AppTestSupport.idleUntil(() -> {
            try {
                return timer.get(view) == null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 10000);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advances the main looper 400 ms, so the handling the tap posts gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private static void fling(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 600, 0));
        // Four moves at fifths of the way. For 100 to 500 they land at 180, 260, 340 and 420,
        // every 10 ms, then the finger lifts at 500 at 50 ms.
        for (int k = 1; k < 5; k++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * k / 5, 600, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, toX, 600, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, String simpleName) {
        if (type.isInstance(view) && (simpleName == null || view.getClass().getSimpleName().equals(simpleName))) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, simpleName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
