/*
 * Configures Glide's caches when Glide reads this module: applyOptions sizes the in-memory cache
 * and bitmap pool from the heap limit and sets a 150 MB disk cache, while registerComponents adds
 * nothing.
 */
package com.ixleria.shuangyu.library.glide.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Registry;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * 自定义Glide的缓存配置
 */

public class CustomGlideModule implements GlideModule {
    private static final String TAG = "CustomGlideModule";

    /**
     * Left empty, so Glide keeps its default loaders and decoders.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }

    /**
     * Example: a 256 MB heap limit gives 32 MB each to the resource cache and the bitmap pool, a
     * quarter of the heap together; the second setDiskCache call replaces the first, so the
     * external "cache" directory is the one used.
     */
    @Deprecated
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        /*** 自定义内存大小 ***/
        // 内存缓存大小为可用内存的1/8
        int memoryCacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        Log.d(TAG, "applyOptions==>memoryCacheSize=" + memoryCacheSize);


        /*** 自定义内部缓存大小 ***/
        final int INTERAL_DISK_CACHE_SIZE_BYTES = 150 * 1024 * 1024;//150M
        // 将内部缓存设置为默认的Glide缓存目录，以 INTERAL_DISK_CACHE_SIZE_BYTES大小
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, INTERAL_DISK_CACHE_SIZE_BYTES));

        // 设置外部缓存的固定大小150M
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "cache", INTERAL_DISK_CACHE_SIZE_BYTES));


        /*** 自定义内存缓存和Bitmap池大小 ***/
        // 设置内存缓存大小
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // 设置Bitmap池大小
        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }
}
