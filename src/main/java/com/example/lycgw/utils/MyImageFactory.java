/*
 * Shrinks an image file before upload. It first reads only the image bounds, then picks a
 * power-of-two sample size so that neither side exceeds 1280 pixels. It decodes at that size,
 * writes a JPEG at quality 80 into the app cache directory and returns the file's absolute path.
 */
package com.example.lycgw.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.lycgw.app.app.ApengApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片
 */
public class MyImageFactory {

	private static final int MAX_SIZE = 1280;

	/** 把图片缩到 MAX_SIZE 以内，压成 JPEG 存到缓存目录，返回文件路径 */
	public String compressBmpToFile(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample size until both sides fit; e.g. 4000x3000 needs 4 (1000x750), because
		// 2 still leaves a width of 2000.
		while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
			sample *= 2;
		}
		// Must be reset, or the second decode would again fill in only the bounds and return no
		// bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		File file = new File(ApengApplication.getContext().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.close();
		bitmap.recycle();
		return file.getAbsolutePath();
	}
}
