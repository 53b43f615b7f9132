package com.ixleria.shuangyu.testsupport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.shuangyu.utils.SPUtils;
import com.ixleria.stubserver.Store;
import com.ixleria.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * For tests and the start: the stand-in server on this machine, started once, with the app's
 * settings (system properties shuangyu.api.domain, shuangyu.h5.origin, shuangyu.courseware.origin,
 * shuangyu.video.server, chivox.record.url) pointing at it before the application starts.
 */
public final class StandIn {
    private static StubServer server;

    private StandIn() {
    }

    /**
     * Each test class is a fresh start of the app, but the JVM keeps the app's statics: forgets the
     * screens an earlier test left open (ActivityTaskManager finishes a screen opened again on top of itself).
     */
    public static void freshStart() {
        try {
            java.lang.reflect.Field f = com.ixleria.shuangyu.utils.ActivityTaskManager.class.getDeclaredField("mActivityManager");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized StubServer server() {
        freshStart();
        if (server == null) {
            server = new StubServer(Store.seeded());
            try {
                server.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        // set on every call: a test class that points a setting elsewhere may have cleared it
        System.setProperty("shuangyu.api.domain", server.baseUrl());
        System.setProperty("shuangyu.h5.origin", server.baseUrl());
        System.setProperty("shuangyu.courseware.origin", server.baseUrl());
        System.setProperty("shuangyu.video.server", server.baseUrl());
        System.setProperty("chivox.record.url", server.baseUrl() + "/record/");
        return server;
    }

    /** A saved session of a seed user, as a login leaves it (the preferences sid and user_id). */
    public static String logIn(String userName) {
        Map<String, Object> user = server().store.userByName(userName);
        String sid = server.store.openSession(user);
        SPUtils.putString("sid", sid);
        SPUtils.putString("user_id", Store.str(user.get("userId")));
        return sid;
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the texts shown on it. */
    public static String screen(android.app.Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + name + " (target/screens/" + name + ".png):" + texts);
        return texts.toString();
    }

    private static void collectTexts(View view, StringBuilder into) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
