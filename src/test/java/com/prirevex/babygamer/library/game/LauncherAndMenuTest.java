/*
 * Covers the way from the launcher to the game menu, and the menu itself. It checks the launcher's
 * character list and its handling of a refused permission, the splash fragment's put-off jump, the
 * menu groups and their entries, leaving on back, and the rating prompt. Activities are built with
 * Robolectric controllers or AppTestSupport helpers. What they start is read from the shadows
 * rather than run as the next screen.
 */
package com.prirevex.babygamer.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.ActivityBase;
import com.prirevex.babygamer.library.game.app.GameLauncherFragment;
import com.prirevex.babygamer.mathematics.library.helper.FileHelper;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class LauncherAndMenuTest {

    @Test
    public void launcherReachesTheMenuWithOneThumbnailPerCharacter() throws Exception {
        ActivityController<ActivityLauncher> controller = Robolectric.buildActivity(ActivityLauncher.class);
        // Drives the launcher until it starts another activity, and returns that intent.
        Intent next = AppTestSupport.launchUntilNextActivity(controller);

        assertEquals(ActivityBegin.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // whole.json is a JSON array with one entry per character, and the launcher loads the same
        // number of entries into wholeList.
        int characters = new JSONArray(FileHelper.getStringByJsonFile(controller.get(), "whole.json")).length();
        assertEquals(characters, ActivityLauncher.wholeList.size());
        // Thumbnails are already made by the end of launching, so the first entry has one.
        assertNotNull(ActivityLauncher.wholeList.get(0).iconBitmapThumb);
    }

    @Test
    public void aDeniedPermissionShowsTheToastOpensTheSettingsAndFinishes() {
        ActivityLauncher launcher = Robolectric.buildActivity(ActivityLauncher.class).setup().get();
        // Setup makes the launcher ask for its permissions, and the request must include
        // READ_PHONE_STATE.
        String[] asked = shadowOf(launcher).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));

        // A new int array is all 0, which is PERMISSION_GRANTED, so only the first permission is
        // refused.
        int[] results = new int[asked.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        // That single refusal leads to a toast, a start of the app-details settings screen for
        // this package, and the launcher finishing.
        launcher.onRequestPermissionsResult(1024, asked, results);

        assertNotNull(ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + launcher.getPackageName(), settings.getDataString());
        assertTrue(launcher.isFinishing());
    }

    /** The splash ad closed while the window had no focus: the next resume jumps, later ones don't. */
    @Test
    public void aJumpPutOffUntilTheNextResumeHappensOnce() throws Exception {
        // All permissions are granted first, so the launcher goes on to its splash fragment.
        shadowOf(AppTestSupport.app()).grantPermissions(AppTestSupport.PERMISSIONS);
        ActivityController<ActivityLauncher> controller = Robolectric.buildActivity(ActivityLauncher.class).create().start().resume();
        GameLauncherFragment splash = (GameLauncherFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.content_game_launcher);
        // A one-element array lets the lambda count the jumps.
        int[] jumps = {0};
        Field listener = GameLauncherFragment.class.getDeclaredField("listener");
        listener.setAccessible(true);
        // The fragment's listener is replaced by a counter, so a jump can be seen without leaving
        // the launcher.
        listener.set(splash, (GameLauncherFragment.OnLauncherListener) () -> jumps[0]++);
        Method jumpWhenCanClick = GameLauncherFragment.class.getDeclaredMethod("jumpWhenCanClick");
        jumpWhenCanClick.setAccessible(true);

        // The direct call makes no jump at once; the jump is held for the next resume.
        jumpWhenCanClick.invoke(splash);
        assertEquals(0, jumps[0]);
        controller.pause().resume();
        // The next resume makes the held jump once, and a later resume does not repeat it.
        assertEquals(1, jumps[0]);
        controller.pause().resume();
        assertEquals(1, jumps[0]);
    }

    @Test
    public void theMenuShowsTheGroupsOpensSubEntriesAndStartsALeaf() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        LinearLayout list = (LinearLayout) menu.findViewById(R.id.list);

        String[] expected = {menu.getString(R.string.game_group_number), menu.getString(R.string.game_group_letter),
                menu.getString(R.string.game_group_chinese_phonetic), menu.getString(R.string.game_group_goods),
                menu.getString(R.string.game_group_matrix)};
        // Each group adds two rows, a title row and then a grid, so five groups give ten children
        // with the titles at even indices.
        assertEquals(expected.length * 2, list.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], titleOf((ViewGroup) list.getChildAt(i * 2)));
        }
        // Child 9 is the last group's grid, and its adapter offers one entry per character in
        // wholeList.
        assertEquals(ActivityLauncher.wholeList.size(), ((GridView) list.getChildAt(9)).getAdapter().getCount());

        // The first number entry has sub-entries: a dialog lists them.
        GridView numbers = (GridView) list.getChildAt(1);
        numbers.performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // Opening the sub-entry dialog does not start any activity yet.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // "Count the fruit" is a leaf: it starts its game with the id, name and style extras.
        numbers.performItemClick(null, 5, 0);
        // Item 5 of the number grid starts the bubble game. Its name extra is the title's string
        // resource id, not the title text.
        Intent game = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityGameHandLiftBubbleClickYesOrNo.class.getName(), game.getComponent().getClassName());
        assertEquals("", game.getStringExtra("id"));
        assertEquals(R.string.hand_lift_bubble_click_yes_or_no_style_how_many_is_number_count_by_goods_title, game.getIntExtra("name", 0));
        assertEquals("style_how_many_is_number_count_by_goods", game.getStringExtra("style"));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        // The first back only shows a toast, and a second back straight after it finishes the
        // menu.
        menu.onBackPressed();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(!menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theRatingPromptShowsOnceADayAfterInstall() throws Exception {
        AppTestSupport.startToMenu();
        // Right after install, no rating prompt appears.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // install_time is moved back 25 hours, just over a day, so the next menu start is due a
        // prompt.
        ActivityBase.install_time = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        ActivityBegin second = Robolectric.buildActivity(ActivityBegin.class).setup().get();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(second.getString(R.string.app_comments_title), shadowOf(prompt).getTitle().toString());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is run before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + second.getPackageName(), shadowOf(second).getNextStartedActivity().getDataString());

        // With the dialog record cleared, a further menu start shows no prompt, so the prompt
        // appears only once for this install time.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(ActivityBegin.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String titleOf(ViewGroup row) throws Exception {
        View title = row.getChildAt(0);
        // The title view keeps its text in a private field named text, which is read by
        // reflection.
        Field text = title.getClass().getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(title);
    }
}
