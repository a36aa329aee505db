/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory, walking each tree recursively. getTotalCacheSize sums the file
 * lengths and formats the total with a unit. clearAllCache deletes the files but leaves every
 * directory in place.
 */
package com.example.lycgw.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存大小与清理：应用的缓存目录和外部缓存目录
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) {
		long size = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			size += getFolderSize(context.getExternalCacheDir());
		}
		return getFormatSize(size);
	}

	public static void clearAllCache(Context context) {
		deleteFiles(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteFiles(context.getExternalCacheDir());
		}
	}

	/** 删除目录下的文件，目录本身保留（图片和网络库还在使用它们） */
	private static void deleteFiles(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				deleteFiles(file);
			} else {
				file.delete();
			}
		}
	}

	private static long getFolderSize(File dir) {
		long size = 0;
		if (dir == null || !dir.isDirectory()) {
			return size;
		}
		for (File file : dir.listFiles()) {
			size += file.isDirectory() ? getFolderSize(file) : file.length();
		}
		return size;
	}

	private static String getFormatSize(double size) {
		if (size < 1024) {
			// Below 1024 the double is printed as it is, so 500 bytes gives "500.0Byte".
			return size + "Byte";
		}
		String[] units = { "KB", "MB", "GB" };
		// i starts at -1 so the first division selects KB; the loop stops at GB, so any larger
		// total stays expressed in GB.
		int i = -1;
		while (size >= 1024 && i < units.length - 1) {
			size = size / 1024;
			i++;
		}
		// Double.toString feeds BigDecimal the short decimal form before rounding to one place,
		// e.g. 1536 bytes becomes 1.5 and then "1.5KB".
		return new BigDecimal(Double.toString(size)).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
