/*
 * Packs files into a flat zip stream, and extracts the archive at zipPath into a folder in
 * parallel. unzip walks the entries on the calling thread, making folders itself and handing each
 * file entry to TaskExecutor. It then blocks on a CountDownLatch sized to the entry count, so
 * every entry must count it down exactly once: folder entries do it here, file entries in
 * ZipEntryExtractTask.
 */
package com.zenronix.uidemo.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipOutputStream;

import com.zenronix.uidemo.util.task.TaskExecutor;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public final class ZipHelper {
	private String zipPath;
	public ZipHelper(String zipPath) {
		this.zipPath = zipPath;		
	}

	/**
	 * Entries are named by file name only, so folder structure is not kept; any exception makes it
	 * return false, and closing zipOut also closes out.
	 */
	public static boolean zipFiles(OutputStream out, File[] files) {
		boolean result = true;
	ZipOutputStream zipOut = new ZipOutputStream(out);
	try {
		byte[] buffer = new byte[1024];
	
		for (File file : files) {
			zipOut.putNextEntry(new ZipEntry(file.getName()));
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file));
			int len;
			while ((len = in.read(buffer)) != -1) {
				zipOut.write(buffer, 0, len);
			}
			in.close();
			zipOut.flush();
		}
		}
	catch (Exception e) {	
			result = false;
			}finally {
			try {
				zipOut.close();
			}
			catch (IOException e) {	 }
			}	
		
		return result;
		
	}
	

	/**
	 * Canonical paths resolve '..' and links: target /data/out with entry ../x gives /data/x and
	 * throws. The trailing separator in prefix stops /data/outside from passing as inside
	 * /data/out.
	 */
	private static void checkEntryPath(String targetPath, String entryName) throws IOException {
		String basePath = new File(targetPath + File.separator).getCanonicalPath();
		String entryPath = new File(targetPath + File.separator + entryName).getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
			throw new IOException("Zip entry outside target directory: " + entryName);
		}
	}

	public final boolean unzip(String targetPath) {		
		boolean result;
		try {
			File zipTarget = new File(targetPath);
			
			if (!zipTarget.exists()) {
				zipTarget.mkdir();
			}
			
			ZipFile zf = new ZipFile(zipPath);
			Enumeration entries = zf.getEntries();
			
			// A second enumeration counts the entries because the loop consumes the first; an
			// empty archive gives 0, and await returns at once.
			int count = Collections.list(zf.getEntries()).size();
			CountDownLatch latch = new CountDownLatch(count);
			
			while (entries.hasMoreElements()) {				
				ZipEntry ze = (ZipEntry) entries.nextElement();
                String filePath = ze.getName();
                // An entry that escapes targetPath throws, which ends the loop and makes unzip
                // return false.
                checkEntryPath(targetPath, filePath);

                if (ze.isDirectory()) {// 目录条目：直接创建对应文件夹
                    // Folder names end in a slash, so img/ becomes img.
                    String dirstr = filePath.substring(0, filePath.length() - 1);
                    dirstr = targetPath + File.separator + dirstr;
                    File f = new File(dirstr);
                    f.mkdir();
                    latch.countDown();
                    continue;
                }
                if (filePath.indexOf("/") != -1) {// 文件位于子目录中时，先创建其所在的各级文件夹
                    // mkdirs makes every missing level of the file's folder.
                    String filestr = filePath.substring(0, filePath.lastIndexOf("/"));
                    filestr = targetPath + File.separator + filestr;
                    File f = new File(filestr);
                    if (!f.exists()) {
                        f.mkdirs();
                    }
                }  
                // These keys must match the ones ZipEntryExtractTask reads, and every task shares
                // the one ZipFile.
                Map<String, Object> params = new HashMap<String, Object>();
				params.put("filePath", targetPath + File.separator + ze.getName() );
				params.put("zipFile", zf);
				params.put("entry", ze);
				
				// When the pool's queue is full, the task runs right here on this thread.
				TaskExecutor.submit(params, latch);														
			}
			
			latch.await();
			result = true;
		} catch (Exception e) {
			Log.d("zip", e.getMessage(), e);
			result = false;
		}
		
		Log.d("zip", "完成");
		return result;							
	}
}
