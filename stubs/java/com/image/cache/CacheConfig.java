// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.content.Context;

/**
 * Stand-in for the image-cache library's cache settings. The library also keeps a disk cache under
 * the given name; this stand-in keeps the memory cache only.
 */
public class CacheConfig {

    /**
     * Size of the memory cache in kilobytes.
     */
    public int memoryCacheSize = 5 * 1024;

    public CacheConfig(Context context, String uniqueName) {
    }
}
