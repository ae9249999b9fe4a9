package com.prirevex.babygamer;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.base.AdvertHelper;
import com.prirevex.babygamer.library.game.ActivityBegin;
import com.prirevex.babygamer.library.game.ActivityLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/**
 * The start command (see README): runs the app under Robolectric the way a phone starts it and
 * prints what it reached. Not part of the normal test run. -Dupdate.url points the update check
 * at a server on this machine, such as stubs/update-server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        AdvertHelper.app_update_url = System.getProperty("update.url", "http://127.0.0.1:8765/update");
        ActivityBegin menu = AppTestSupport.startToMenu();
        // The update check answers on xUtils' threads: give it a few seconds, and the icons too.
        long end = System.currentTimeMillis() + 5000;
        AppTestSupport.idleUntil(() -> System.currentTimeMillis() > end, 10000);

        StringBuilder out = new StringBuilder("reached: " + menu.getClass().getSimpleName() + "\n");
        LinearLayout list = (LinearLayout) menu.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row instanceof ViewGroup && !(row instanceof android.widget.AbsListView)
                    && ((ViewGroup) row).getChildCount() > 0 && row.getVisibility() == View.VISIBLE) {
                View title = ((ViewGroup) row).getChildAt(0);
                Field text = title.getClass().getDeclaredField("text");
                text.setAccessible(true);
                out.append("group: ").append(text.get(title)).append("\n");
            }
        }
        out.append("character thumbnails: ").append(ActivityLauncher.wholeList.size()).append("\n");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        if (update != null) {
            out.append("dialog: ").append(Shadows.shadowOf(update).getTitle()).append(" - ")
                    .append(Shadows.shadowOf(update).getMessage()).append("\n");
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        if (last instanceof ListView) {
            ListView adverts = (ListView) last;
            for (int i = 0; i < adverts.getChildCount(); i++) {
                ImageView icon = (ImageView) adverts.getChildAt(i).findViewById(R.id.ad_image);
                TextView name = (TextView) adverts.getChildAt(i).findViewById(R.id.ad_subname);
                out.append("recommended: ").append(name.getText()).append(icon.getDrawable() != null ? " (icon shown)" : "").append("\n");
            }
        }
        System.out.print(out);
    }
}
