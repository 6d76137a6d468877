/*
 * Keeps decoded images in memory, keyed by file path, in a single LRU cache of at most a tenth of
 * the heap. loadDrawable returns a cached drawable or decodes the file at the size last given to
 * setRequestedSize and caches it. When an entry leaves the cache, entryRemoved either marks a
 * counting drawable as no longer cached or, where bitmap reuse is supported, puts its bitmap into
 * a soft-reference pool. decodeDrawable draws on that pool so a later decode can write into an old
 * bitmap's memory.
 */
package com.zenronix.uidemo.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.util.Log;

import com.image.cache.BitmapUtils;
import com.image.cache.CountingBitmapDrawable;
import com.image.cache.ImageResizer;
import com.image.cache.NetworkUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class BitmapMemoryCache extends LruCache
{
	static BitmapMemoryCache instance;
	/**
	 * The limit is in kilobytes, matching sizeOf: a 64 MB heap (67108864 bytes) gives 6710886.4 /
	 * 1024, rounded to 6554.
	 */
	static final int maxCacheSize = Math.round((0.1F * (float)Runtime.getRuntime().maxMemory()) / 1024F);
	private Resources resources;
	/**
	 * Holds soft references to evicted bitmaps, or stays null when reuse is unsupported, which
	 * findReusableBitmap treats as an empty pool.
	 */
	private Set reusableBitmaps;
	private int reqWidth;
	private int reqHeight;
	
    private BitmapMemoryCache(Context context)
    {
        super(maxCacheSize);
        if(NetworkUtils.supportsBitmapReuse())
        	reusableBitmaps = Collections.synchronizedSet(new HashSet());
        resources = context.getResources();
    }
    
    // Takes a recycled bitmap out of the pool that can hold the decoded image, or returns null.
    private Bitmap findReusableBitmap(android.graphics.BitmapFactory.Options options)
    {
        if (reusableBitmaps == null || reusableBitmaps.isEmpty())
            return null;
        
        // Iteration over a synchronized set still needs the set's own lock, or a concurrent add
        // from entryRemoved would break the iterator.
        synchronized (reusableBitmaps)
        {
            Iterator iterator = reusableBitmaps.iterator();
            while (iterator.hasNext()) 
            {
            	Bitmap bitmap = (Bitmap)((SoftReference)iterator.next()).get();
                if (bitmap != null && bitmap.isMutable())
                {
                	boolean canReuse;
                	if(!NetworkUtils.supportsAllocationByteCount())
                	{
                		// Without allocation byte counts, only a bitmap of exactly the same size
                		// qualifies, and only when no downsampling is done.
                		canReuse = bitmap.getWidth() == options.outWidth && bitmap.getHeight() == options.outHeight && options.inSampleSize == 1;
                	}
                	else
                	{
                		// For a 1000 by 800 image sampled by 2 this gives 500 by 400, 200000
                		// pixels, so an ARGB_8888 candidate needs at least 800000 allocated bytes.
                		int width = options.outWidth / options.inSampleSize;
                        int height = options.outHeight / options.inSampleSize;
                        int pixelCount = width * height;
                        // Bytes per pixel come from the candidate bitmap's config, not from the
                        // config being decoded.
                        Bitmap.Config config = bitmap.getConfig();
                        // bytes per pixel
                        int bytesPerPixel;
                        if (config == Bitmap.Config.ARGB_8888)
                        {
                        	bytesPerPixel = 4;
                        } else
                        {					if (config == Bitmap.Config.RGB_565)
                        {					bytesPerPixel = 2;
                        } else
                        {
                        if (config == Bitmap.Config.ARGB_4444)
                        {
                        	bytesPerPixel = 2;
                        } else
                        {
                    	if (config == Bitmap.Config.ALPHA_8)
                    	{
                    		bytesPerPixel = 1;
                    	} else
                    	{
                    		bytesPerPixel = 1;
                    	}
                    	}
                    	}
                        }
                		canReuse = (long)(bytesPerPixel * pixelCount) <= (long)bitmap.getAllocationByteCount();
                	}
                    if (canReuse)
                    {
                        iterator.remove();
                        return bitmap;
                    }
                } else
                {
                    // Cleared references and immutable bitmaps can never serve as a target, so
                    // they are dropped from the pool.
                    iterator.remove();
                }
   
            }
        }
        return null;
    }

    /**
     * Created once; any later context is ignored and the first one's resources are kept.
     */
    public static BitmapMemoryCache getInstance(Context context)
    {
        if (instance == null)
            instance = new BitmapMemoryCache(context);
        return instance;
    }
    
    private BitmapDrawable decodeDrawable(String path)
    {
        BitmapDrawable bitmapdrawable;
        bitmapdrawable = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, which the sample size calculation needs before
        // the real decode.
        options.inJustDecodeBounds = true;	
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = ImageResizer.calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;  
        try
        {
	        if(NetworkUtils.supportsBitmapReuse()){
	        	// A reused target must be mutable, and the decoded bitmap stays mutable so it can
	        	// itself go back to the pool later.
	        	options.inMutable = true;
        		Bitmap reusable = findReusableBitmap(options);
    	        if(reusable != null)
    	        	options.inBitmap = reusable;
	        }
	        options.inJustDecodeBounds = false;
	        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
	        if (bitmap != null) {
	        	if(NetworkUtils.supportsBitmapReuse()){
	        		bitmapdrawable = new BitmapDrawable(resources, bitmap);
	        	}else{
	        		bitmapdrawable = new CountingBitmapDrawable(resources, bitmap);
	        		((CountingBitmapDrawable) bitmapdrawable).setCached(true);
	        	}
	        }
		} catch (Exception e) {
			Log.e("MyBitmapCache", e.toString(), e);
		}catch(OutOfMemoryError e){
			Log.e("MyBitmapCache", "OutOfMemoryError");
			Runtime.getRuntime().gc();
		}
        return bitmapdrawable;
    }
    
    public final BitmapDrawable loadDrawable(String path)
    {
    	// The key is the path alone, so an entry decoded at one requested size is returned
    	// unchanged after the size changes.
    	BitmapDrawable element = (BitmapDrawable)get(path);
        if(element == null)
        {
            element = decodeDrawable(path);
            if(element != null)
                put(path, element);
        }
        return element;
    }

    /**
     * Shared by all users of the single instance; the values last set apply to every decode that
     * follows.
     */
    public final void setRequestedSize(int width, int height)
    {
        reqWidth = width;
        reqHeight = height;
    }

	@Override
	protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue)
	{
	        // The evicted flag is not checked, so replacing a value under an existing key also
	        // pools or unmarks the old one.
	        BitmapDrawable bitmapdrawable = (BitmapDrawable)oldValue;
	        if(bitmapdrawable instanceof CountingBitmapDrawable){
                    ((CountingBitmapDrawable) bitmapdrawable).setCached(false);
	        }else if(NetworkUtils.supportsBitmapReuse()){
	        	 reusableBitmaps.add(new SoftReference(bitmapdrawable.getBitmap()));
	        	 System.gc();
	        }
	}

	@Override
	protected final int sizeOf(Object key, Object value)
	{
		// Size is counted in kilobytes to match the limit, with a floor of 1, so a 500-byte bitmap
		// still counts as 1.
		int size = BitmapUtils.getBitmapSize((BitmapDrawable)value) / 1024;
        
        return size == 0 ? 1 : size;
	}
}
