// Stand-in for the image-cache library (com.image.cache / com.image.util): a small working replacement written from the app's calls.
package com.image.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.image.util.BitmapDecoder;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for the image-cache library's loader. display(data, view) has the subclass's
 * processBitmap(data) decode in the background, keeps the result in the memory cache (once
 * setCache was called) and sets it on the view if the view still shows that data. Loading can be
 * paused and resumed; stop() drops the loads not yet done.
 */
public abstract class ImageResizer {

    protected int imageWidth;

    protected int imageHeight;

    private final Resources resources;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageResizer");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * The key each view was last asked to show; read and written on the main thread only.
     */
    private final Map<ImageView, String> targets = new WeakHashMap<ImageView, String>();

    private final Object pauseLock = new Object();

    private boolean paused;

    /**
     * Raised by stop(); a load started under an older value is dropped.
     */
    private int generation;

    private ImageCache imageCache;

    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        this.resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    /**
     * Decodes the bitmap for data on a worker thread; null when there is none.
     */
    protected abstract Bitmap processBitmap(Object data);

    /**
     * The library keeps the cache in a retained fragment of the given manager; this stand-in keeps
     * it in the loader itself.
     */
    public void setCache(FragmentManager fragmentManager, CacheConfig config) {
        imageCache = new ImageCache(config);
    }

    public ImageCache getImageCache() {
        return imageCache;
    }

    public void display(Object data, ImageView imageView) {
        String key = String.valueOf(data);
        targets.put(imageView, key);
        BitmapDrawable cached = imageCache == null ? null : imageCache.get(key);
        if (cached != null) {
            imageView.setImageDrawable(cached);
            return;
        }
        imageView.setImageDrawable(null);
        int started;
        synchronized (pauseLock) {
            started = generation;
        }
        executor.execute(new LoadTask(data, key, imageView, started));
    }

    public void setPaused(boolean paused) {
        synchronized (pauseLock) {
            this.paused = paused;
            pauseLock.notifyAll();
        }
    }

    public void setLoadingPaused(boolean paused) {
        setPaused(paused);
    }

    public void stop() {
        synchronized (pauseLock) {
            generation++;
            pauseLock.notifyAll();
        }
    }

    /**
     * The largest power of two that keeps the decoded image at least reqWidth x reqHeight, e.g.
     * 1000x800 for 240x180 gives 4 (250x200).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight, ImageCache cache) {
        return BitmapDecoder.decodeSampledBitmap(path, reqWidth, reqHeight, cache);
    }

    /**
     * Waits while loading is paused, then decodes and caches the bitmap and hands it to the main
     * thread.
     */
    private final class LoadTask implements Runnable {
        private final Object data;
        private final String key;
        private final ImageView imageView;
        private final int started;

        LoadTask(Object data, String key, ImageView imageView, int started) {
            this.data = data;
            this.key = key;
            this.imageView = imageView;
            this.started = started;
        }

        @Override
        public void run() {
            synchronized (pauseLock) {
                while (paused && generation == started) {
                    try {
                        pauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (generation != started) {
                    return;
                }
            }
            Bitmap bitmap = processBitmap(data);
            if (bitmap == null) {
                return;
            }
            BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
            if (imageCache != null) {
                imageCache.put(key, drawable);
            }
            handler.post(new ShowTask(key, imageView, drawable, started));
        }
    }

    /**
     * Sets the drawable unless the load was stopped or the view has since been given other
     * content.
     */
    private final class ShowTask implements Runnable {
        private final String key;
        private final ImageView imageView;
        private final BitmapDrawable drawable;
        private final int started;

        ShowTask(String key, ImageView imageView, BitmapDrawable drawable, int started) {
            this.key = key;
            this.imageView = imageView;
            this.drawable = drawable;
            this.started = started;
        }

        @Override
        public void run() {
            synchronized (pauseLock) {
                if (generation != started) {
                    return;
                }
            }
            if (key.equals(targets.get(imageView)) && imageView.getDrawable() == null) {
                imageView.setImageDrawable(drawable);
            }
        }
    }
}
