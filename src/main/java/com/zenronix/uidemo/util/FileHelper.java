/*
 * Static file utilities built on plain java.io streams that copy through small buffers. Most
 * methods catch their own exceptions and log or print them, so callers learn of a failure only
 * through the return value (an empty map or a null array) or not at all; saveBitmap and createFile
 * are the ones that throw. copyFolder and copyFileWithRename pick a free name by appending _1, _2
 * and so on until no file by that name exists.
 */
package com.zenronix.uidemo.util;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件操作类
 *
 */
public final class FileHelper {
	
	private static String TAG = "FileHelper";

	/**
	 * 复制文件夹
	 * @param source 源目录
	 * @param target 复制到的目标文件夹
	 * @return
	 */
	public static String copyFolder(String source, String target) {
		String newName = "";
		File f = new File(target);
		// If target exists, the method tries target_1, target_2 and so on, and creates the first
		// one that is free. For example, with proj and proj_1 present, the copy goes to proj_2 and
		// "proj_2" is returned.
		if(f.exists()) {
			int copyCount = 1;
			while(true) {
				String newTarget = target + "_" + (copyCount++);
				f = new File(newTarget);
				if(!f.exists()) {
					f.mkdirs();
					newName = f.getName();
					target = newTarget;
					break;
				}
			}
		}else {
			f.mkdirs();
			newName = f.getName();
		}
		f = new File(source);
		if (f.exists()) {
			try {
				InputStream input;
				FileOutputStream output;
				// Copies the entries directly inside source, one level deep, each under its own
				// name. The target folder is created before this step, even when source is
				// missing.
				for (File file : f.listFiles()) {
					input = new FileInputStream(file);
					output = new FileOutputStream(target + "/"
							+ file.getName());
					byte[] b = new byte[1024];
					int count;
					while ((count = input.read(b)) != -1) {
						output.write(b, 0, count);
					}
					input.close();
					output.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return newName;
	}
	
	/**
	 * 将asset静态资源文件复制到sd卡
	 */
	public static void copyAsset(AssetManager assets, String fileName, String targetFolder){
		FileOutputStream fos = null;
		InputStream is = null;
		try{
			File f = new File(targetFolder);
			if(!f.exists()){
				f.mkdirs();
			}
			f = new File(targetFolder + "/" + fileName);
			// createNewFile does nothing when the file exists, and opening the FileOutputStream
			// truncates it, so each copy replaces the previous content.
			f.createNewFile();
			fos = new FileOutputStream(f);
			is = assets.open(fileName);
			byte[] b = new byte[4096];
			int len = 0;
			while((len = is.read(b)) != -1){
				fos.write(b, 0, len);
			}
		}catch (IOException ioe){
			Log.e(TAG, ioe.toString(), ioe);
		}finally{
			try{
				if(is != null){
					is.close();
				}
			}catch (IOException e){
				Log.e(TAG, e.toString(), e);
			}
			try{
				if(fos != null) {
					fos.close();
				}
			}catch (IOException e){
				Log.e(TAG, e.toString(), e);
			}
		}
	}
	
	/**
	 * 保存bitmap图片到指定路径
	 * @param bmp 
	 * @param path
	 */
	public static void saveBitmap(Bitmap bmp, String path) throws IOException{
		if(bmp != null) {
			File f = new File(path);
			if(!f.exists()){
				f.createNewFile();
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
			// Always encodes as JPEG at quality 100, the highest, whatever extension path has. A
			// null bitmap writes nothing and creates no file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
	}
	
	/**
	 * 移动或者复制文件
	 * @param sourceFile
	 * @param targetFile
	 * @param isMove 为true时表示移动文件
	 */
	public static void moveOrCopyFile(String sourceFile, String targetFile, Boolean isMove){
		InputStream inputStream;
		FileOutputStream fileOutputStream;
		try{
			File f = new File(sourceFile);
			// A missing source is skipped without notice. For a move, the source is deleted only
			// after the copy finishes and both streams are closed, so a copy that throws leaves
			// the source in place.
			if(f.exists()){
				inputStream = new FileInputStream(sourceFile);
				fileOutputStream = new FileOutputStream(targetFile);
				int byteCount = 0;
				byte[] bytes = new byte[1024];

				while ((byteCount = inputStream.read(bytes)) != -1){
					fileOutputStream.write(bytes, 0, byteCount);
				}
				
				inputStream.close();
				fileOutputStream.close();
				// 如果是移动文件
				if(isMove){
					f.delete();
				}
			}
		}catch (Exception e){
			Log.e(TAG, e.toString(), e);
		}
	}
	
	/**
	 * 删除文件
	 * @param fileName
	 * @return
	 */
	public static boolean deleteFile(String fileName){
		File f = new File(fileName);
		if(f.exists()){
			// Returns false both when the file is absent and when the delete fails.
			return f.delete();
		}
		return false;
	}
	
	/**
	 * 读取文件字节
	 * @param f
	 * @return
	 */
	public static byte[] readBytes(File f){
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		// Stays null if anything fails, so callers get null instead of an exception.
		byte[] returnBytes = null;
		try{
			InputStream inputStream = new FileInputStream(f);
			int byteCount = 0;
			byte[] bytes = new byte[1024];

			while ((byteCount = inputStream.read(bytes)) != -1){
				byteArrayOutputStream.write(bytes, 0, byteCount);
			}

			returnBytes = byteArrayOutputStream.toByteArray();
			inputStream.close();
			byteArrayOutputStream.close();
			
			return returnBytes;
		}catch (Exception e){
		}
		
		return returnBytes;
	}
	
	/**
	 * 拷贝文件，如果目标文件已经存在则重命名
	 * @param sourceFileName
	 * @param targetPath
	 * @param overwrite
	 * @return
	 */
	public static Map copyFileWithRename(String sourceFileName, String targetPath, Boolean overwrite){
		InputStream inputStream;
		FileOutputStream fileOutputStream;
		String newFileName;
		String newName1;
		String newName2;
		Map returnMap = new HashMap();
		try{
			File f = new File(sourceFileName);
			if(f.exists()){
				inputStream = new FileInputStream(sourceFileName);
				newName2 = f.getName();
				// The source's name is appended to targetPath as it stands, so targetPath has to
				// end with a separator. For example, "dir/" + "a.png" gives "dir/a.png".
				targetPath += newName2;
				newFileName = targetPath;
				// In a name without a dot, lastIndexOf returns -1 and substring throws, which the
				// catch turns into an empty map.
				newName1 = newName2.substring(0, newName2.lastIndexOf("."));
				File targetFile = new File(targetPath);
				// Unless overwrite is set, an existing a.png becomes a_1.png, then a_2.png, taking
				// the first free name. The map then holds newPathName dir/a_1.png, newName a_1 and
				// newName2 a_1.png.
				if(!overwrite && targetFile.exists()){
					
					int copyCount = 1;
					String oldName = targetFile.getName();
					String oldPath = targetFile.getParent() + "/";
					String oldType = oldName.substring(oldName.lastIndexOf("."));
					String oldName1 = oldName.substring(0, oldName.lastIndexOf("."));
					while(true){
						newName1 = oldName1 + "_" + (copyCount++);
						newFileName = oldPath + newName1 + oldType;
						f = new File(newFileName);
						if(!f.exists()){
							newName2 = newName1 + oldType;
							break;
						}
					}
				}
				
				fileOutputStream = new FileOutputStream(newFileName);
				int byteCount = 0;
				byte[] bytes = new byte[1024];
				while((byteCount = inputStream.read(bytes)) != -1){
					fileOutputStream.write(bytes, 0, byteCount);
				}
				inputStream.close();
				fileOutputStream.close();
				returnMap.put("newPathName", newFileName);
				returnMap.put("newName", newName1);
				returnMap.put("newName2", newName2);
			}
		}catch (Exception e){
			Log.e(TAG, e.toString(), e);
		}
		
		// The map is empty when the source is missing or the copy failed.
		return returnMap;
	}
	
	/**
	 * 删除文件或文件夹
	 * @param fileOrDirectory
	 */
	public static void deleteRecursively(File fileOrDirectory){
		if(fileOrDirectory.isFile()){
			fileOrDirectory.delete();
		}
		// Children are deleted before their directory, because a directory can only be removed
		// once it is empty.
		if (fileOrDirectory.isDirectory()){
			File[] files = fileOrDirectory.listFiles();
			if(files == null || files.length == 0){
				fileOrDirectory.delete();
			}
			for (File file : files){
				deleteRecursively(file);
			}
			fileOrDirectory.delete();
		}
	}
	
	/**
	 * 创建文件夹和文件
	 * @param fileName
	 */
	public static void createFile(String fileName) throws IOException{
		File file = new File(fileName);
		File parentFile = file.getParentFile();
		// Missing parent folders are created first, because createNewFile fails when the parent
		// doesn't exist.
		if(!parentFile.exists()){
			parentFile.mkdirs();
		}
		file.createNewFile();
	}
	
	/**
	 * 获取文件名
	 * @param fileName
	 * @return
	 */
	public static String getFileName(String fileName){
		String fileName2 = "";
		File f = new File(fileName);
		// Returns "" for a path that doesn't exist, otherwise the path's last segment.
		if(f.exists()){
			fileName2 = f.getName();
		}
		return fileName2;
	}
}
