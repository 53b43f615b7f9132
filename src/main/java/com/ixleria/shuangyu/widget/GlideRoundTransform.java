/*
 * A Glide bitmap transformation. It crops the image to the target size and paints the result
 * through a shader into a rounded rectangle on a pool bitmap. equals, hashCode and
 * updateDiskCacheKey all depend on the radius, so Glide keeps results with different radii apart
 * and reuses those with equal ones.
 */
package com.ixleria.shuangyu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先按中心裁剪，再把四角裁成半径为 radius（dp）的圆角。
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.ixleria.shuangyu.widget.GlideRoundTransform";

    private final float radius;

    public GlideRoundTransform(Context context, int dp) {
        // The pixel radius is fixed at construction; 8 dp at density 3 gives 24 px.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The output has the cropped size; this method draws nothing outside the rounded corners.
        Bitmap result = pool.get(cropped.getWidth(), cropped.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(cropped, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, cropped.getWidth(), cropped.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // A 24 px radius gives ID.hashCode() + 24000, which agrees with equals.
        return ID.hashCode() + (int) (radius * 1000);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk key is the class id followed by the radius as text, ending in "24.0" for a 24
        // px radius.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
