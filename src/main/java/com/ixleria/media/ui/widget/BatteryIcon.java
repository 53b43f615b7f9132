/*
 * Draws battery icons for the status bar by decoding an outline bitmap from a raw resource,
 * copying it and filling a bar whose width follows the charge level. The four public getters
 * differ only in the resource and in the fill color used above 20%. Results are cached by resource
 * and clamped level in a single app-wide instance, so repeated calls return the same Drawable
 * until clear().
 */
package com.ixleria.media.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ixleria.media.ui.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Battery icons for the status bar: the battery outline from res/raw with a fill drawn to the
 * level (0 to 100). Icons are cached per kind and level until clear().
 */
public class BatteryIcon {

    private static BatteryIcon sInstance;

    private final Resources mResources;
    private final Map<String, Drawable> mCache = new HashMap<>();

    private BatteryIcon(Context context) {
        mResources = context.getResources();
    }

    public static synchronized BatteryIcon getInstance(Context context) {
        if (sInstance == null) {
            // The application context is kept, not the caller's, so the long-lived instance does
            // not hold on to an activity.
            sInstance = new BatteryIcon(context.getApplicationContext());
        }
        return sInstance;
    }

    public Drawable getGraphicIcon(int level) {
        return icon(R.raw.stat_sys_battery, level, false);
    }

    public Drawable getGraphicChargeIcon(int level) {
        return icon(R.raw.stat_sys_battery_charge, level, false);
    }

    public Drawable getGraphicIconDarkMode(int level) {
        return icon(R.raw.stat_sys_battery_darkmode, level, true);
    }

    public Drawable getGraphicChargeIconDarkMode(int level) {
        return icon(R.raw.stat_sys_battery_charge_darkmode, level, true);
    }

    public void clear() {
        mCache.clear();
    }

    private Drawable icon(int rawRes, int level, boolean darkMode) {
        level = Math.min(Math.max(level, 0), 100);
        // The key uses the level after clamping, so 150 and 100 share the entry for 100.
        String key = rawRes + ":" + level;
        Drawable cached = mCache.get(key);
        if (cached != null) {
            return cached;
        }
        Bitmap outline;
        InputStream in = mResources.openRawResource(rawRes);
        try {
            outline = BitmapFactory.decodeStream(in);
        } finally {
            // The stream is closed in finally, so it is also closed when decoding throws.
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        // Takes a mutable ARGB_8888 copy because a Canvas can only draw into a mutable bitmap.
        Bitmap icon = outline.copy(Bitmap.Config.ARGB_8888, true);
        int w = icon.getWidth();
        int h = icon.getHeight();
        // For example, a 24-pixel-wide outline gives an inset of 3 and a fill up to 18 pixels
        // wide, so level 50 fills 9 of them. The minimum of 1 keeps a border on very narrow
        // bitmaps.
        int inset = Math.max(1, w / 8);
        Paint paint = new Paint();
        // At 20% or below the fill is red; otherwise it is black on dark-mode outlines and white
        // on the others.
        paint.setColor(level <= 20 ? Color.RED : (darkMode ? Color.BLACK : Color.WHITE));
        new Canvas(icon).drawRect(inset, inset, inset + (w - 2 * inset) * level / 100f, h - inset, paint);
        Drawable drawable = new BitmapDrawable(mResources, icon);
        drawable.setLevel(level);
        mCache.put(key, drawable);
        return drawable;
    }
}
