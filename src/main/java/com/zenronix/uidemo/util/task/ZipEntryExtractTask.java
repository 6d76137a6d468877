/*
 * Writes one zip entry to filePath, reading it from the shared ZipFile, then counts down the latch
 * that unzip waits on.
 */
package com.zenronix.uidemo.util.task;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public final class ZipEntryExtractTask implements Runnable {
    private String filePath;
    private ZipFile zipFile = null;
    private ZipEntry zipEntry = null;
    private CountDownLatch latch = null;
        
	public ZipEntryExtractTask(Map<String, Object> parameters, CountDownLatch doneSignal) {
		this.filePath = (String) parameters.get("filePath");
		this.zipFile = (ZipFile) parameters.get("zipFile");
		this.zipEntry = (ZipEntry)parameters.get("entry");	
	    this.latch = doneSignal;
	}

	public void run() {   
        try {
        	File fileTarget = new File(this.filePath);
            fileTarget.createNewFile();
    		
            // try-with-resources closes both streams even when a read or write fails.
            try (FileOutputStream fs = new FileOutputStream(fileTarget);
        	InputStream is = zipFile.getInputStream(zipEntry)) {
        	
        	byte[] buf = new byte[4096];
        	int len = 0;
        	
        	while ((len = is.read(buf)) != -1) {
        		fs.write(buf, 0, len);
        	}
        	}
    		
    		Log.d("file task", "完成一个");
    	} catch (IOException   e) {
    		// An IOException is only logged; the count-down below still runs, so unzip stops
    		// waiting.
    		Log.e("file task", "失败一个", e);
    	}
    	
    	// The null check lets the task run without a latch.
    	if (null != this.latch) {
    		this.latch.countDown();
    	}
    }
}
