package com.daltedor.videos;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.invite2.AppPreferences;
import backend.Backend;
import backend.Content;
import com.google.gson.JsonObject;

/**
 * Runs the app as Android would under Robolectric: the backend replacement on 127.0.0.1, the
 * launched activity, and every activity the app itself starts on the way.
 */
public final class AppRun {
    public static Backend backend;
    public Activity current;

    /** Starts the backend once per process and points the app's base-URL setting at it. */
    public static synchronized Backend backend() throws Exception {
        if (backend == null) {
            backend = new Backend();
            System.setProperty("api.base.url", backend.start(0));
        }
        return backend;
    }

    /** A signed-up account on the backend with a session. */
    public static JsonObject user(String name) throws Exception {
        synchronized (backend()) {
            JsonObject user = new JsonObject();
            String id = String.valueOf(backend.users.size() + 1);
            user.addProperty("id", id);
            user.addProperty("phone_number", "98765" + id);
            user.addProperty("name", name);
            user.addProperty("token", "token-" + id);
            backend.users.put(id, user);
            return user;
        }
    }

    /** The app stores that account's session, as a login does. */
    public static JsonObject loginAs(JsonObject user) {
        AppPreferences.preferences.edit().putString("access id", user.get("id").getAsString())
            .putString("access key", user.get("token").getAsString()).putBoolean("is user logged in", true).commit();
        return user;
    }

    private static byte[][] video;

    /** A post on the backend by that user, with a real short video. */
    public static JsonObject post(JsonObject owner, String caption) throws Exception {
        synchronized (backend()) {
            if (video == null) video = Content.sampleVideo();
            return Content.addPost(backend, owner.get("id").getAsString(), caption, null, null, video[0], video[1]);
        }
    }

    public <T extends Activity> T launch(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        current = controller.get();
        return controller.get();
    }

    /**
     * Lets the main looper and the network run until the app has been still for a while, moving to
     * each activity the app starts, and returns the one on top.
     */
    @SuppressWarnings("unchecked")
    public Activity settle() throws Exception {
        int still = 0;
        while (still < 15) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            if (next != null) {
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                launch(type, next);
                still = 0;
            } else {
                still++;
                Thread.sleep(20);
            }
        }
        return current;
    }

    /** Settles until the condition holds, as the network and ffmpeg may take several rounds; returns the activity on top. */
    public Activity until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) settle();
        assertTrue("the app got there", condition.getAsBoolean());
        return current;
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }
}
