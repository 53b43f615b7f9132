/*
 * Data-binding adapters connect layout XML attributes to ImageWorker loaders, or set drawable
 * resources directly. Each adapter that needs a context passes Global.getContext(), so the
 * isDestroyed check only sees that context.
 */
package com.ixleria.shuangyu.library.glide;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.widget.CircleImageView;

public class ImageWorkerBinding {
    /**
     * requireAll defaults to true, so this adapter runs only when all three attributes are set on
     * the same element.
     */
    @BindingAdapter(
            {"imageLoaderFitCenter",
                    "placeholder",
            "errorImageResId"})
    public static void imageLoaderFitCenter(ImageView imageView, String imageUrl,  int placeHolder, int errorImageResId) {
        ImageWorker.imageLoaderFitCenter(Global.getContext(),imageView, imageUrl,placeHolder,errorImageResId);
    }

    /**
     * Two adapters share the resId attribute. Data binding picks the one whose parameter type best
     * matches the view, so an ImageView gets its image set.
     */
    @BindingAdapter("resId")
    public static void loadDrawableResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * Fallback for any other View: the resource becomes its background.
     */
    @BindingAdapter("resId")
    public static void loadDrawableResource(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    @BindingAdapter({"headUrl"})
    public static void loadUserHeadIcon(CircleImageView view, String headUrl) {
        // Forwards to the unguarded head-icon loader without a retry.
        ImageWorker.loadUserHeadIcon(Global.getContext(), view, headUrl);
    }


    @BindingAdapter({"bookUrl"})
    public static void loadBookIcon(ImageView view, String headUrl) {
        // Forwards the bookUrl value to loadBookIcon, which shows default_book_icon while loading
        // and on error.
        ImageWorker.loadBookIcon(Global.getContext(), view, headUrl);
    }
}
