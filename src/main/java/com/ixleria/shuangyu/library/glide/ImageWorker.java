/*
 * Static helpers load images into ImageViews with Glide, each building a RequestOptions (scale
 * mode, disk and memory caching, placeholder and error drawables, optional bitmap transform) and
 * then starting the load through Glide.with(context). The loaders that carry a requestCount first
 * skip empty URLs and dead contexts through isDestroyed. They then attach a RequestListener whose
 * failure callback re-invokes the same private overload with requestCount + 1 after a delay posted
 * via UIHandler, until MAX_RETRY_TIMES is reached. Two loaders instead resize the view when the
 * drawable arrives, deriving a height from its intrinsic size. Every listener returns false, so
 * Glide still puts the result or error drawable on the view itself.
 */
package com.ixleria.shuangyu.library.glide;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.utils.DisplayUtils;
import com.ixleria.shuangyu.utils.Global;
import com.ixleria.shuangyu.utils.UIHandler;
import com.ixleria.shuangyu.widget.CircleImageView;
import com.ixleria.shuangyu.widget.GlideRoundTransform;

import io.reactivex.annotations.Nullable;

import java.io.File;

import jp.wasabeef.glide.transformations.CropTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 图片加载类
 */
public class ImageWorker {

    private static final String TAG = ImageWorker.class.getName();
    /**
     * Retry limit shared by all retrying loaders. requestCount starts at 0 and a retry is
     * scheduled only while it is below this value, so a load is tried at counts 0, 1 and 2: at
     * most three attempts. The field is not final, so changing it affects every loader at once.
     */
    private static int MAX_RETRY_TIMES = 2;

    /**
     * Public entry point that starts the retry chain at attempt 0.
     */
    public static void imageLoaderCenterCrop(final Context context, final ImageView imageView, final String url) {
        imageLoaderCenterCrop(context, imageView, url, 0);
    }

    @SuppressLint("NewApi")
    private static void imageLoaderCenterCrop(final Context context, final ImageView imageView, final String url, final int requestCount) {
        // Returns before Glide.with is reached, because Glide rejects a load for a destroyed
        // Activity. An empty URL is neither loaded nor retried.
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            return;
        }
        // DiskCacheStrategy.ALL stores both the downloaded source and the center-cropped result on
        // disk, so later loads of the same URL can reuse either. The launcher icon serves as both
        // placeholder and error image.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_launcher_round)
                .error(R.drawable.ic_launcher_round);

        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        // Failure at count 0 schedules count 1, failure at 1 schedules 2, and
                        // failure at 2 stops because 2 < 2 is false. This loader reschedules
                        // without comparing the target's current request, unlike the fit-center
                        // loaders below.
                        if (requestCount < MAX_RETRY_TIMES) {
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    // Each retry rebuilds the options and listener from the
                                    // captured arguments, so a retry behaves exactly like a fresh
                                    // call with a higher count.
                                    imageLoaderCenterCrop(context, imageView, url, requestCount + 1);
                                }
                            }, 200);
                        }
                        // Returning false lets Glide show the error drawable while the delayed
                        // retry is pending.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                        // Returning false leaves Glide to set the drawable on the view as usual.
                        return false;
                    }
                }).apply(requestOptions).into(imageView);
    }

    /**
     * Starts at attempt 0. placeHolder is shown while loading and errorImageResId after a failed
     * attempt.
     */
    public static void imageLoaderLocalFitCenter(final Context context, final ImageView imageView, final String url, final int placeHolder, final int errorImageResId) {
        imageLoaderLocalFitCenter(context, imageView, url, placeHolder, errorImageResId, 0);
    }

    /**
     * The extra calls and the true flag set on these options differ from imageLoaderFitCenter, and
     * so does DiskCacheStrategy.NONE.
     */
    @SuppressLint("NewApi")
    private static void imageLoaderLocalFitCenter(final Context context, final ImageView imageView, final String url, final int placeHolder, final int errorImageResId, final int requestCount) {
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            return;
        }

        // With the memory cache skipped and no disk cache, each attempt, retries included, reads
        // the source again instead of reusing an earlier decode of the same path.
        final RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeHolder)
                .error(errorImageResId);

        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, final Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        if (requestCount < MAX_RETRY_TIMES) {
                            // Captures the Request that just failed. A later into() on the same
                            // ImageView replaces the request stored on its target, and the retry
                            // compares against this value to notice that.
                            final Request failedRequest = target.getRequest();
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    // If the view received another load in the meantime, such as a
                                    // recycled row bound to a new URL, the stale retry is dropped
                                    // instead of overwriting the newer image.
                                    if (target.getRequest() != failedRequest) {
                                        return;
                                    }
                                    // Retries with the same placeholder and error resources, one
                                    // count higher.
                                    imageLoaderLocalFitCenter(context, imageView, url, placeHolder, errorImageResId, requestCount + 1);
                                }
                            }, 200);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                        return false;
                    }
                }).apply(requestOptions).into(imageView);
    }


    /**
     * Network-oriented counterpart of the local loader. It starts at attempt 0 and uses the same
     * retry chain.
     */
    public static void imageLoaderFitCenter(final Context context, final ImageView imageView, final String url, final int placeHolder, final int errorImageResId) {
        imageLoaderFitCenter(context, imageView, url, placeHolder, errorImageResId, 0);
    }

    @SuppressLint("NewApi")
    private static void imageLoaderFitCenter(final Context context, final ImageView imageView, final String url, final int placeHolder, final int errorImageResId, final int requestCount) {
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            return;
        }

        // Keeps Glide's memory cache and full disk caching, so rebinding the same URL, as data
        // binding does, can be served without refetching.
        final RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeHolder)
                .error(errorImageResId);
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, final Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        if (requestCount < MAX_RETRY_TIMES) {
                            // Same stale-request guard as the local loader: the retry runs only if
                            // this failed request is still the target's current one.
                            final Request failedRequest = target.getRequest();
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    if (target.getRequest() != failedRequest) {
                                        return;
                                    }
                                    // Rebuilds the request one count higher. After the third
                                    // failed attempt the error image simply stays.
                                    imageLoaderFitCenter(context, imageView, url, placeHolder, errorImageResId, requestCount + 1);
                                }
                            }, 200);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "onResourceReady==>isFirstResource=" + isFirstResource);
                        return false;
                    }
                }).apply(requestOptions).into(imageView);
    }

    /**
     * Starts at attempt 0. targetWidth and targetHeight are forwarded unchanged on every retry, so
     * each attempt crops to the same size.
     */
    public static void imageLoaderCircle(final Context context, final ImageView imageView, final String url, final int targetWidth, final int targetHeight) {
        imageLoaderCircle(context, imageView, url, targetWidth, targetHeight, 0);
    }

    private static void imageLoaderCircle(final Context context, final ImageView imageView, final String url, final int targetWidth, final int targetHeight, final int requestCount) {
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            return;
        }
        // Base options match imageLoaderCenterCrop. The crop transform is merged in by a second
        // apply when the request is built below.
        final RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_launcher_round)
                .error(R.drawable.ic_launcher_round);

        // The request chain applies these options, then RequestOptions.bitmapTransform(new
        // CropTransformation(targetWidth, targetHeight)), before calling into(imageView).
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        // Retries like imageLoaderCenterCrop: up to two more attempts, with no
                        // check of the target's current request.
                        if (requestCount < MAX_RETRY_TIMES) {
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    imageLoaderCircle(context, imageView, url, targetWidth, targetHeight, requestCount + 1);
                                }
                            }, 200);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).apply(requestOptions).apply(RequestOptions.bitmapTransform(new CropTransformation(targetWidth, targetHeight))).into(imageView);
    }

    /**
     * 圆角图片
     */
    public static void imageLoaderRoundCorner(final Context context, final ImageView imageView, final String url, final int radius) {
        // margin defaults to 0. radius and margin go straight to RoundedCornersTransformation with
        // CornerType.ALL, so all four corners are rounded.
        imageLoaderRoundCorner(context, imageView, url, radius, 0, 0);
    }

    /**
     * Starts the retry chain at attempt 0 with a caller-supplied margin.
     */
    public static void imageLoaderRoundCorner(final Context context, final ImageView imageView, final String url, final int radius, final int margin) {
        imageLoaderRoundCorner(context, imageView, url, radius, margin, 0);
    }

    private static void imageLoaderRoundCorner(final Context context, final ImageView imageView, final String url, final int radius, final int margin, final int requestCount) {
        if (TextUtils.isEmpty(url) || isDestroyed(context)) {
            return;
        }

        // Only an error drawable is configured here. The rounding comes from the bitmap transform
        // applied second in the chain below.
        final RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_launcher_round);

        // The URL is loaded with these options plus a RoundedCornersTransformation. Failures retry
        // with the stale-request guard used by the fit-center loaders.
        Glide.with(context)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, final Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        if (requestCount < MAX_RETRY_TIMES) {
                            // Captures the failed request so a retry is skipped once the view has
                            // moved on to another load.
                            final Request failedRequest = target.getRequest();
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    if (target.getRequest() != failedRequest) {
                                        return;
                                    }
                                    // Radius and margin are carried into the retry, so each
                                    // attempt renders the same corners.
                                    imageLoaderRoundCorner(context, imageView, url, radius, margin, requestCount + 1);
                                }
                            }, 200);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(requestOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius,
                        margin,
                        RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView);
    }

    /**
     * 本地资源
     */

    public static void imageLoaderRoundCorner(final Context context, final ImageView imageView,
                                              final int resId, final int radius) {
        // Overload for drawable resources: same rounding, with margin 0 and attempt 0.
        imageLoaderRoundCorner(context, imageView, resId, radius, 0, 0);
    }

    public static void imageLoaderRoundCorner(final Context context, final ImageView imageView,
                                              final int resId, final int radius, final int margin) {
        // Resource overload with an explicit margin, starting at attempt 0.
        imageLoaderRoundCorner(context, imageView, resId, radius, margin, 0);
    }

    private static void imageLoaderRoundCorner(final Context context, final ImageView imageView,
                                               final int resId, final int radius, final int margin, final int requestCount) {
        // Only the context is checked. resId is a primitive int, so there is no empty value to
        // test as with URLs.
        if (isDestroyed(context)) {
            return;
        }

        final RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_launcher_round);

        // load(int) resolves a drawable resource id. Retry, stale-request guard and rounding work
        // exactly as in the URL overload.
        Glide.with(context)
                .load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, final Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "onLoadFailed==>isFirstResource=" + isFirstResource);
                        if (requestCount < MAX_RETRY_TIMES) {
                            final Request failedRequest = target.getRequest();
                            UIHandler.postDelay2UI(new Runnable() {
                                @Override
                                public void run() {
                                    if (target.getRequest() != failedRequest) {
                                        return;
                                    }
                                    // Retries with the same resource id, radius and margin, one
                                    // count higher.
                                    imageLoaderRoundCorner(context, imageView, resId, radius, margin, requestCount + 1);
                                }
                            }, 200);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(requestOptions)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(radius,
                        margin,
                        RoundedCornersTransformation.CornerType.ALL)))
                .into(imageView);
    }

    /**
     * 展示本地资源图片,适配ImageView 宽度的大小，高度会自适应
     *
     * @param resId     图片资源id
     */
    public static void imageLoaderFitWidth(final Context context, final ImageView imageView, final int resId) {
        // Both the listener and the layout update below dereference imageView, so a null view
        // returns before any load starts.
        if (imageView == null) {
            return;
        }

        if (isDestroyed(context)) {
            return;
        }

        // RESOURCE keeps only the decoded result on disk. This loader has no retry: its failure
        // callback only returns false.
        final RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.ic_launcher_round);

        Glide.with(context)
                .load(resId)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // FIT_XY stretches the drawable to the view bounds. Because the height set
                        // below follows the drawable's aspect ratio, the stretch keeps the
                        // proportions.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Scale is the content width over the drawable width. For a view 1080 wide
                        // with 20 padding on each side and a 520×300 drawable: (1080 − 40) / 520 =
                        // 2.0.
                        float scale = (float) (imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight()) / resource.getIntrinsicWidth(); // 缩放比
                        // Continuing the example: round(300 × 2.0) = 600, plus top and bottom
                        // padding, becomes the view's height.
                        params.height = Math.round(resource.getIntrinsicHeight() * scale) + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        // setLayoutParams requests a new layout, so the view takes the computed
                        // height.
                        imageView.setLayoutParams(params);
                        return false;
                    }
                })
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 该方法用于进行图片加载的时候检验当前的context是否存活
     *
     * @return true context为空或activity已经销毁
     */
    private static boolean isDestroyed(Context context) {
        // A null context counts as destroyed, so callers skip the load instead of passing null to
        // Glide.with.
        if (context == null) {
            return true;
        }

        // Activity.isDestroyed exists only from API 17, hence the version check. Below it, and for
        // any context that is not an Activity, the context is treated as alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context instanceof Activity) {
                return ((Activity) context).isDestroyed();
            }
        }

        return false;
    }


    /**
     * No empty-URL check, no context check and no retry. The load starts immediately with the
     * given context.
     */
    public static void loadUserHeadIcon(Context context, CircleImageView view, String headUrl) {
        // person_portrait serves as both the loading placeholder and the error image.
        RequestOptions mRequestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.person_portrait)
                .error(R.drawable.person_portrait);

        Glide.with(context)
                .load(headUrl)
                .apply(mRequestOptions)
                .into(view);
    }

    /**
     * RESOURCE stores the fit-centered result rather than the original download. default_book_icon
     * covers both loading and failure.
     */
    public static void loadBookIcon(Context context, ImageView view, String headUrl) {
        RequestOptions mRequestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.default_book_icon)
                .error(R.drawable.default_book_icon);

        Glide.with(context)
                .load(headUrl)
                .apply(mRequestOptions)
                .into(view);
    }

    /**
     * Loads from a File; the true flag and DiskCacheStrategy.NONE match the options used for local fit-center
     * loading.
     */
    public static void loadLocalBookIcon(Context context, ImageView view, File localFile) {
        RequestOptions mRequestOptions = new RequestOptions()
                .fitCenter()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.default_book_icon)
                .error(R.drawable.default_book_icon);
        Glide.with(context)
                .load(localFile)
                .apply(mRequestOptions)
                .into(view);
    }


    /**
     * Loads through Global.getContext() instead of a caller-supplied context. asGif() makes Glide
     * decode the resource as an animated GIF, so a non-GIF resource ends in a failed load.
     */
    public static void gifImageLoader(ImageView imageView, int resId) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(Global.getContext())
                .asGif()
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }


    public static void gifImageLoader(ImageView imageView, int resId, int width, int height) {
        // override fixes the decode size to width × height before fitCenter scales the GIF into
        // the view.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(Global.getContext())
                .asGif()
                .load(resId)
                .apply(requestOptions)
                .into(imageView);
    }


    /**
     * Loads the URL uncached. If the image is wider than the screen, the listener shrinks the
     * view's height to match the image scaled to screen width.
     */
    public static void loadPicReadResource(Context context, final String url, final ImageView imageView) {
        RequestOptions mRequestOptions = new RequestOptions()
                .fitCenter()
                .dontAnimate()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_default_banner_icon);
        Glide.with(context)
                .asDrawable()
                .load(url)
                .apply(mRequestOptions)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@android.support.annotation.Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A null resource skips resizing, and the listener still returns false.
                        if (resource != null) {
                            int bitmapWidth = resource.getIntrinsicWidth();
                            int bitmapHeight = resource.getIntrinsicHeight();
                            int screenWidth = DisplayUtils.getScreenWidth();
                            Log.d(TAG, "loadPicReadResource==>onResourceReady..." +
                                    "bitmapWidth=" + bitmapWidth +
                                    ", bitmapHeight=" + bitmapHeight +
                                    ", screenWidth=" + DisplayUtils.getScreenWidth() +
                                    ", screenHeight=" + DisplayUtils.getScreenHeight() +
                                    ", imageWidth=" + imageView.getWidth() +
                                    ", imageHeight=" + imageView.getHeight());
                            // Only images wider than the screen change the view. A zero width is
                            // also skipped because it is the divisor below.
                            if (bitmapWidth == 0 || bitmapWidth <= screenWidth) {
                                return false;
                            }
                            int targetWidth = screenWidth;
                            // Multiplying before dividing keeps integer precision. For a 2160×1000
                            // image on a 1080-wide screen: 1000 × 1080 / 2160 = 500.
                            int targetHeight = bitmapHeight * targetWidth / bitmapWidth;
                            Log.d(TAG, "targetWidth=" + targetWidth + ", targetHeight=" + targetHeight);

                            // The cast requires the ImageView's parent to be a LinearLayout.
                            // Layout params of any other parent type throw ClassCastException
                            // here.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = targetHeight;
                            imageView.setLayoutParams(params);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }


    /**
     * GlideRoundTransform is the only option set. There is no cache strategy, placeholder, context
     * check or listener, so Glide defaults apply.
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        RequestOptions mRequestOptions = new RequestOptions()
                .transform(new GlideRoundTransform(context, radius));
        Glide.with(context)
                .load(url)
                .apply(mRequestOptions)
                .into(imageView);
    }
}
