package com.ixleria.shuangyu.testsupport;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

import pl.droidsonroids.gif.GifImageView;

/**
 * GifImageView.setImageResource decodes the resource with the GIF library's native code, which the
 * JVM here lacks. This shadow shows the resource as a plain image instead (the first frame, as
 * ImageView would). For tests that reach a GifImageView: @Config(shadows = PlainGifImageViewShadow.class).
 */
@Implements(GifImageView.class)
public class PlainGifImageViewShadow extends ShadowView {
    @RealObject
    private GifImageView real;

    @Implementation
    protected void setImageResource(int resId) {
        ((ImageView) real).setImageDrawable(real.getContext().getDrawable(resId));
    }
}
