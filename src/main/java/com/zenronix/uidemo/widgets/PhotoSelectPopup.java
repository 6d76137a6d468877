/*
 * Bottom popup that lets the user take a photo or pick one from the gallery, cropped to 130 by 130
 * while cropEnabled is set, and hands the resulting bitmap to the host. PhotoOptionClickListener
 * starts the camera with request code 2 or the picker with code 3. The host activity has to pass
 * its results to handleActivityResult. That method chains a crop after the camera and, on code 3,
 * saves the returned bitmap to imagePath through FileHelper and reports it to the BitmapCallback.
 */
package com.zenronix.uidemo.widgets;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;

import com.zenronix.uidemo.util.FileHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 照片选择框
 */
public final class PhotoSelectPopup extends BasePopupWindow {

    /**
     * Width and height serve as both the crop aspect ratio and the output size, so the default
     * result is a square 130 by 130 px bitmap.
     */
    int cropWidth = 130;

    int cropHeight = 130;

    boolean cropEnabled = true;

    /**
     * File the camera writes to, the crop reads from and writes back to, and the selected bitmap
     * is saved to.
     */
    String imagePath;

    /**
     * Taken from the activity when it implements BitmapCallback; otherwise it stays null and
     * nothing is notified.
     */
    private BitmapCallback callback;

    public PhotoSelectPopup(Activity activity, String imagePath) {
        // The base constructor inflates the photo-select layout with a null item listener; the
        // real one is attached just below.
        super(activity);
        this.imagePath = imagePath;

        setItemClickListener(new PhotoOptionClickListener(this));

        if (activity instanceof BitmapCallback) {
            callback = (BitmapCallback) activity;
        }
    }

    public final void showAtBottom() {
        // Anchors to the decor view at bottom center, going through the overridden showAtLocation
        // so the overlay fades in.
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private SelectionMarker marker;

    /**
     * The host has to forward every result from its onActivityResult here; request codes other
     * than 2 and 3 are ignored.
     */
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // 调用相机后返回
        if (requestCode == 2) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // 启动动作为裁切图片
                    if (cropEnabled) {
                        // Crops the captured file in place, because input and output are both
                        // imagePath. The result comes back under code 3 and is handled by the
                        // branch below. With cropEnabled false, a capture gets no further handling
                        // here.
                        Intent cropIntent = new Intent("com.android.camera.action.CROP");
                        cropIntent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                        cropIntent.putExtra("aspectX", cropWidth);
                        cropIntent.putExtra("aspectY", cropHeight);
                        cropIntent.putExtra("outputX", cropWidth);
                        cropIntent.putExtra("outputY", cropHeight);
                        cropIntent.putExtra("output", Uri.fromFile(new File(imagePath)));
                        cropIntent.putExtra("outputFormat", "JPEG");
                        cropIntent.putExtra("return-data", true);

                        // The chooser lets the user pick which installed app handles the crop
                        // action.
                        activity.startActivityForResult(Intent.createChooser(cropIntent, "选择图片"), 3);
                    }
                    break;
                default:
                    break;
            }
        }

        // 调用裁切API返回数据后
        if (requestCode == 3) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // A canceled result or a null intent leaves imagePath and the callback
                    // untouched.
                    if (data != null) {
                        // 裁切后的图片通过Extras返回
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            try {
                                // The bitmap returned through return-data is written to imagePath
                                // before the callback. If saving throws, the callback is skipped.
                                Bitmap bitmap = extras.getParcelable("data");
                                if (bitmap != null) {
                                    FileHelper.saveBitmap(bitmap, this.imagePath);

                                    if (callback != null) {
                                        callback.onBitmapSelected(bitmap);
                                    }
                                }
                            } catch (FileNotFoundException e) {
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // 没有Extras时只记录图片地址
                            Uri uri = data.getData();
                            String pickedPath = "";
                            Log.d("SelectPicPhoto", "uri :\u3000" + uri);
                            // The media-store DATA column lookup runs only when marker is
                            // non-null.
                            if (marker != null) {
                                String[] proj = {MediaStore.Images.Media.DATA};
                                Cursor pickedCursor = activity.getContentResolver().query(
                                        uri, proj, null, null, null);
                                int dataColumn = pickedCursor
                                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                pickedCursor.moveToFirst();
                                pickedPath = pickedCursor.getString(dataColumn);
                                Log.d("SelectPicPhoto", "img_path : " + pickedPath);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
