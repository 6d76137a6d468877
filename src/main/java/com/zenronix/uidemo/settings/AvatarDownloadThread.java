/*
 * Background thread that downloads the current user's avatar, saves it to the activity's
 * avatarPath and hands the bitmap to the UI thread. The request URL is the server base, then the
 * avatar path, then the current entity's id. Network access and decoding run off the main thread,
 * and the view is only changed by the posted AvatarSetRunnable.
 */
package com.zenronix.uidemo.settings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenronix.uidemo.base.EntityHolder;
import com.zenronix.uidemo.config.ApiUrls;
import com.zenronix.uidemo.util.AppConstants;
import com.zenronix.uidemo.util.FileHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

final class AvatarDownloadThread extends Thread {

	final UserInfoSettingActivity activity;
	
	AvatarDownloadThread(UserInfoSettingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			// 下载图片并存到files
			URL url = new URL(AppConstants.SERVER_URL
					+ ApiUrls.showHeadUrl
					+ EntityHolder.getCurrentEntity().getId());
			InputStream input = url.openStream();
			// 解码bitmap
			Bitmap bitmap = BitmapFactory.decodeStream(input);
			input.close();
			// 保存到文件
			FileHelper.saveBitmap(bitmap,this.activity.avatarPath);

			// Posted through the activity's handler because views may only be changed on the main
			// thread. A null bitmap from a failed decode is still posted.
			this.activity.handler.post(new AvatarSetRunnable(this, bitmap));

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
