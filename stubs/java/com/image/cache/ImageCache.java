// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Stand-in for the image-cache library's cache: decoded drawables by key, least recently used
 * ones dropped beyond CacheConfig.memoryCacheSize kilobytes.
 */
public class ImageCache {

    private final LruCache<String, BitmapDrawable> memoryCache;

    ImageCache(CacheConfig config) {
        memoryCache = new LruCache<String, BitmapDrawable>(config.memoryCacheSize) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                int size = BitmapUtils.getBitmapSize(value) / 1024;
                return size == 0 ? 1 : size;
            }
        };
    }

    BitmapDrawable get(String key) {
        return memoryCache.get(key);
    }

    void put(String key, BitmapDrawable drawable) {
        memoryCache.put(key, drawable);
    }
}
