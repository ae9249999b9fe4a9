package com.prirevex.babygamer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.prirevex.babygamer.library.R;
import com.prirevex.babygamer.library.game.ActivityBegin;
import com.prirevex.babygamer.library.game.ActivityLauncher;
import com.prirevex.babygamer.library.game.base.ActivityGameConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the phone does for the app in the tests: permissions, sounds, waiting and starting. */
public final class AppTestSupport {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private AppTestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Tells Robolectric about the raw sounds, so MediaPlayer.create finds them. */
    public static void registerSounds() {
        String pkg = app().getPackageName();
        for (int id : new int[]{R.raw.alert_success, R.raw.alert_error, R.raw.alert_ring, R.raw.bodeguero}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }

    /** Runs the main looper until the condition holds, while worker threads finish their part. */
    public static void idleUntil(java.util.function.BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts the launcher with the permissions granted and waits for the intent it starts. */
    public static Intent launchUntilNextActivity(ActivityController<ActivityLauncher> controller) {
        shadowOf(app()).grantPermissions(PERMISSIONS);
        registerSounds();
        final ActivityLauncher launcher = controller.setup().get();
        final Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null, 20000);
        return next[0];
    }

    /** Starts the app as a phone does and returns the game menu it reaches. */
    public static ActivityBegin startToMenu() {
        Intent next = launchUntilNextActivity(Robolectric.buildActivity(ActivityLauncher.class));
        return Robolectric.buildActivity(ActivityBegin.class, next).setup().get();
    }

    /** Runs the main looper for ms of its clock. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Reads a private field, declared by the object's class or one above it. */
    public static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (ReflectiveOperationException e) {
                // declared higher up
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The intents the menu sends for every leaf of a game's entries in ActivityGameConfig. */
    public static List<Intent> menuIntents(Class<?> game, String type) {
        List<ActivityGameConfig.GameListParam> nodes = new ArrayList<>();
        for (List<ActivityGameConfig.GameGroupParam> list : List.of(ActivityGameConfig.list_number,
                ActivityGameConfig.list_letter, ActivityGameConfig.list_chinese_phonetic, ActivityGameConfig.list_goods)) {
            nodes.addAll(list.get(0).list);
        }
        List<Intent> intents = new ArrayList<>();
        for (int i = 0; i < nodes.size(); i++) {
            ActivityGameConfig.GamePaopertyParam p = nodes.get(i).property;
            if (p.body != null) {
                nodes.addAll(p.body);
            } else if (nodes.get(i).type.equals(type)) {
                intents.add(new Intent(app(), game).putExtra("id", p.id).putExtra("name", p.name).putExtra("style", p.style));
            }
        }
        return intents;
    }

    /** The width over the height of the painted (not transparent) part of a bitmap. */
    public static float paintedRatio(Bitmap b) {
        int left = b.getWidth(), top = b.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        return (right - left + 1f) / (bottom - top + 1f);
    }

    /** Starts the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
