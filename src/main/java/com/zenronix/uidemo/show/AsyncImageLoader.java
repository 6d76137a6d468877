/*
 * Loads list thumbnails. A file already on disk is decoded at once on the calling thread.
 * Otherwise an ImageDownloadTask runs on a shared pool of ten threads, saves the image to that
 * path and later posts the bitmap back through the given Handler.
 */
package com.zenronix.uidemo.show;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.zenronix.uidemo.entity.BaseItem;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 对指定列表加载异步图片
 */
public final  class AsyncImageLoader {

    /**
     * Fixed pool of 10 threads shared by every download this loader starts.
     */
    final ExecutorService executor;

    public AsyncImageLoader() {
        executor = Executors.newFixedThreadPool(10);
    }

    /**
     * 加载图片：本地文件存在时直接解码，否则异步下载
     *
     */
    public final void loadImage(String localPath, BaseItem baseItem,BaseAdapter adapter,Handler handler) {

        File file=new File(localPath);
        // An existing file refreshes the adapter immediately; a missing one is fetched, and the
        // task writes it to this path, so later calls for the same item take this branch.
        if(file.exists()){
            baseItem.setThumbnail(BitmapFactory.decodeFile(localPath));
            adapter.notifyDataSetChanged();
        }else {
            ImageDownloadTask task = new ImageDownloadTask(this, baseItem, localPath, handler, adapter);
            executor.execute(task);
        }
    }
}
