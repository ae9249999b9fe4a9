/*
 * Drives the menu activity's update check against a local UpdateServer and checks how the app
 * reacts to each answer. Every test first calls serve, which writes the answer as a properties
 * file, starts the server on it and points AdvertHelper.app_update_url at it; stopServer shuts it
 * down after each test. menuAfterTheAnswer opens the menu and waits until the app has stored the
 * answer's content, so every answer served here carries a content line. The tests then inspect the
 * update dialog, its absence, the recommended-apps list or the stored content.
 */
package com.prirevex.babygamer.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prirevex.babygamer.AppTestSupport;
import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.AdvertHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import updateserver.UpdateServer;

/** ActivityBegin's update check against the update-server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /**
     * Set by serve and read by stopServer; it stays null if serve fails before the server is
     * built, which the null check there allows for.
     */
    private UpdateServer server;

    /** Starts the stand-in with this data and points the app's update address at it. */
    private void serve(String data) throws Exception {
        Path dir = Files.createTempDirectory("update-server");
        Path file = dir.resolve("data.properties");
        Files.write(file, data.getBytes(StandardCharsets.UTF_8));
        // Passing 0 and then reading port() makes the URL follow whichever port the server
        // actually bound.
        server = new UpdateServer(0, file);
        // A static field, so each test overwrites the address left by the one before.
        AdvertHelper.app_update_url = "http://127.0.0.1:" + server.port() + "/update";
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private static SharedPreferences prefs() {
        return AppTestSupport.app().getSharedPreferences(AppTestSupport.app().getPackageName(), Context.MODE_PRIVATE);
    }

    private static ActivityBegin menuAfterTheAnswer() throws Exception {
        ActivityBegin menu = AppTestSupport.startToMenu();
        // The answer comes over HTTP, so a single idle pass is not enough: this polls, with a
        // limit of 20000, until the app has stored a non-empty update_content.
        AppTestSupport.idleUntil(() -> !prefs().getString("update_content", "").isEmpty(), 20000);
        // Runs any work queued on the main thread after storing, so the UI has caught up before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseButtonOpensTheDownload() throws Exception {
        // ver=2 is higher than the version that the ver=1 test treats as current, so a dialog is
        // expected; its message comes from the txt key and its download from the url key.
        serve("update.com.prirevex.babygamer.library.ver=2\nupdate.com.prirevex.babygamer.library.txt=new games\n"
                + "update.com.prirevex.babygamer.library.url=http://127.0.0.1/v2.apk\ncontent={\"type\":\"tencent\"}\n");
        ActivityBegin menu = menuAfterTheAnswer();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("new games", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://127.0.0.1/v2.apk", download.getDataString());
    }

    @Test
    public void anAnswerAfterTheMenuWasLeftShowsNoDialog() throws Exception {
        serve("update.com.prirevex.babygamer.library.ver=2\nupdate.com.prirevex.babygamer.library.txt=new games\n"
                + "update.com.prirevex.babygamer.library.url=http://127.0.0.1/v2.apk\ncontent={\"type\":\"tencent\"}\n");
        // Only creates the menu, then backs out twice before the answer can arrive; a late answer
        // must then show nothing.
        Intent next = AppTestSupport.launchUntilNextActivity(Robolectric.buildActivity(ActivityLauncher.class));
        ActivityBegin menu = Robolectric.buildActivity(ActivityBegin.class, next).create().get();
        menu.onBackPressed();
        menu.onBackPressed();
        AppTestSupport.idleUntil(() -> !prefs().getString("update_content", "").isEmpty(), 20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theSameVersionShowsNoDialog() throws Exception {
        // Same answer as the first test except ver=1, which counts as the installed version and so
        // must not raise a dialog.
        serve("update.com.prirevex.babygamer.library.ver=1\nupdate.com.prirevex.babygamer.library.txt=same\n"
                + "update.com.prirevex.babygamer.library.url=http://127.0.0.1/v1.apk\ncontent={\"type\":\"tencent\"}\n");
        menuAfterTheAnswer();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theRecommendedListLeavesOutInstalledAppsAndDropsATappedOne() throws Exception {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.installed";
        // Registers the first advert's package as installed, so only the second advert should be
        // listed.
        shadowOf(AppTestSupport.app().getPackageManager()).installPackage(installed);
        serve("content={\"type\":\"tencent\"}\n"
                + "advert.1.package=com.example.installed\nadvert.1.name=A\nadvert.1.icon=a.png\nadvert.1.download=http://127.0.0.1/a.apk\n"
                + "advert.2.package=com.example.new\nadvert.2.name=B\nadvert.2.icon=b.png\nadvert.2.download=http://127.0.0.1/b.apk\n");
        ActivityBegin menu = menuAfterTheAnswer();

        LinearLayout list = (LinearLayout) menu.findViewById(R.id.list);
        // The menu list ends with the advert title followed by the advert ListView.
        View title = list.getChildAt(list.getChildCount() - 2);
        ListView adverts = (ListView) list.getChildAt(list.getChildCount() - 1);
        assertEquals(1, adverts.getAdapter().getCount());

        // Tapping the one row opens b.apk and removes that row; with zero rows left, the title and
        // the list both go GONE.
        adverts.performItemClick(null, 0, 0);
        assertEquals("http://127.0.0.1/b.apk", shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals(0, adverts.getAdapter().getCount());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(View.GONE, adverts.getVisibility());
    }

    @Test
    public void theContentIsStoredDecoded() throws Exception {
        // The stored value must equal the served JSON text exactly.
        serve("content={\"type\":\"baidu\"}\n");
        menuAfterTheAnswer();
        assertEquals("{\"type\":\"baidu\"}", prefs().getString("update_content", ""));
    }
}
