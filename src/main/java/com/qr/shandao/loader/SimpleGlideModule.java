/*
 * Configures Glide when Glide calls applyOptions. Images decode as RGB_565 and go into a 250 MB
 * LRU disk cache in a directory from AppSDCardManager, and the memory cache and bitmap pool grow
 * to 1.2 times Glide's computed defaults. The disk cache is kept in a static field so ImageLoader
 * can look up and delete entries; it is null until applyOptions runs.
 */
package com.qr.shandao.loader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;
import com.qr.shandao.bitmap.AppSDCardManager;

public class SimpleGlideModule implements GlideModule {
    public static DiskCache cache;

    @SuppressWarnings("all")
    public void applyOptions(Context context, GlideBuilder builder) {
        // RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        cache = DiskLruCacheWrapper.get(AppSDCardManager.getInstance(context).getImageCacheFile(), 250 * 1024 * 1024/*250MB*/);
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                // Returns the one shared instance, so Glide and ImageLoader use the same cache.
                return SimpleGlideModule.cache;
            }
        });
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        // Example: a computed default of 20,000,000 bytes becomes 24,000,000; the cast drops any
        // fraction.
        int customMemoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        int customBitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        builder.setMemoryCache(new LruResourceCache(customMemoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(customBitmapPoolSize));
    }

    public void registerComponents(Context context, Glide glide) {
    }
}
