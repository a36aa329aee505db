/*
 * Downloads files in two ways and reacts when they finish. DownloadFile hands a URL to the system
 * DownloadManager, and a single static receiver opens, reports or announces the result by file
 * extension. downLoadApk streams an APK on a background thread, updating a progress notification.
 * It then checks that the package name and signatures match the running app before starting the
 * installer. The static fields are shared by every call: the handler must be set through the
 * constructor before an image download completes, and manager and notification must be set up by
 * downLoadApk before either getFileFromServer variant runs.
 */
package com.example.lycgw.utils;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.example.lycgw.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Arrays;

public class DownloadApkUtils {
	/**
	 * Absolute path of the most recently enqueued DownloadManager file; written by DownloadFile
	 * and read by the completion receiver.
	 */
	static String FilePath;
	/**
	 * Non-null while registered on the application context; unregisterReceiver resets it so the
	 * next DownloadFile registers again.
	 */
	static BroadcastReceiver receiver;
	private static Handler handler = null;
	private static Notification notification;
	private static NotificationManager manager;
	/**
	 * Content length of the current HTTP download, overwritten by each getFileFromServer call and
	 * used as the divisor for progress.
	 */
	private static double zcount = 0;

	/**
	 * The constructor's only effect is to replace the shared static handler, so the last instance
	 * created decides where image-completion messages go.
	 */
	public DownloadApkUtils(Handler hand) {
		handler = hand;
	}

	/**
	 * 通过系统DownloadManager下载任意文件
	 * 
	 * @param mcontext
	 * @param downloadUrl
	 *            下载链接
	 * @param downloadPath
	 *            外部存储公共目录下的文件夹
	 * @param downloadFile
	 *            要保存的文件名字（URL编码）
	 */
	@SuppressLint("NewApi")
	public static void DownloadFile(Context mcontext, String downloadUrl,
			String downloadPath, String downloadFile) {
		// 注册下载完成广播（只注册一次，它读取的是最近一次的FilePath）
		if (receiver == null) {
			receiver = new DownloadCompleteReceiver();
			mcontext.getApplicationContext().registerReceiver(receiver,
					new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		Log.i("LL", "downloadFile=" + downloadPath);
		System.out.println("传过来的url" + downloadUrl);
		// Decodes percent escapes and '+' into the real name, e.g. "my%20file.pdf" becomes "my
		// file.pdf", so the saved name and FilePath agree.
		String fileName = URLDecoder.decode(downloadFile);// URL解码文件名
		DownloadManager dManager = (DownloadManager) mcontext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		System.out.println("DownloadFileUtil_url=" + downloadUrl);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

		request.setShowRunningNotification(true);

		request.setVisibleInDownloadsUi(true);

		// 文件夹名不带"/"：Android 10起只收标准目录名本身
		request.setDestinationInExternalPublicDir(downloadPath,
				fileName);

		// Rebuilds the same public-directory path that setDestinationInExternalPublicDir targets,
		// so the receiver can find the file by name.
		FilePath = new File(Environment.getExternalStoragePublicDirectory(downloadPath),
				fileName).getPath();
		System.out.println("111111111输出目录=" + FilePath);
		dManager.enqueue(request);
	}

	public static class DownloadCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				File file = new File(FilePath);// 下载文件所在路径
				Log.i("LL", "FilePath=" + FilePath);
				String fileName = file.getName();
				System.out.println("!!!!!!!保存的名字=="+fileName);
				String type = "*/*";// 读取文件类型
				// Takes the text after the last dot and lowercases it, e.g. "Report.PDF" gives
				// "pdf"; a name without a dot yields the whole name.
				String fileType = fileName.substring(
						fileName.lastIndexOf(".") + 1,
						fileName.length()).toLowerCase();
				// 判断文件是否是PDF文档
				if (fileType.equals("pdf")) {
					type = "application/pdf";
					startForView(context, file, type);
				} else if (fileType.equals("m4a") || fileType.equals("mp3")
						|| fileType.equals("mid") || fileType.equals("xmf")
						|| fileType.equals("ogg") || fileType.equals("wav")) {
					type = "audio/*";
					startForView(context, file, type);
				} else if (fileType.equals("3gp") || fileType.equals("mp4")) {
					type = "video/*";
					startForView(context, file, type);
				} else if (fileType.equals("jpg") || fileType.equals("gif")
						|| fileType.equals("png") || fileType.equals("jpeg")
						|| fileType.equals("bmp")) {
					// Images are not opened here; the handler set in the constructor is told
					// instead, so it must be non-null by this point.
					Message msg = handler.obtainMessage();
					msg.what = 5;// 通知图片已下载完成
					handler.sendMessage(msg);
				} else {
					Toast.makeText(context,
							"微度下载文件已保存在" + FilePath, Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	public static void unregisterReceiver(Context context) {
		context.getApplicationContext().unregisterReceiver(receiver);
		receiver = null;
	}

	/** 外部打开文件 */
	private static void startForView(Context context, File f,String type) {
		Uri uri = Uri.fromFile(f);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		context.startActivity(intent);
	}

	/**
	 * 开启下载线程
	 * 
	 * @param updateurl
	 * @param context
	 */
	public static void downLoadApk(final String updateurl, final Context context) {
		// manager and notification are assigned before the thread starts because getFileFromServer
		// and its fallback read them to post progress.
		manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification(context);
		new Thread() {
			public void run() {
				try {
					System.out.println("*************" + updateurl);
					// The external-storage branch writes to a fixed file name and ignores this
					// argument; only the private-storage fallback uses it.
					File file = getFileFromServer("laiyongche.apk", updateurl,
							notification, context);
					// Waits six seconds after the file is written before checking and installing
					// it.
					sleep(6000);
					installApk(file, context);
					// Uses id 0, the same id the download loops notify with, so the progress
					// notification is removed.
					manager.cancel(0);
				} catch (Exception e) {
					// If the fallback returned null, installApk throws on the null file and ends
					// here, so the failure toast is shown.
					manager.cancel(0);
					e.printStackTrace();
					// Toasts need a Looper thread, so the message is posted to the main looper
					// instead of being shown from this worker thread.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							Toast.makeText(context, "更新失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}.start();
	}

	/**
	 * 安装下载得到的apk
	 * 
	 * @param file
	 * @param context
	 */
	protected static void installApk(File file, Context context) {
		// A package whose name or signatures do not match is dropped without any message.
		if (!hasInstalledSignature(file, context)) {
			return;
		}
		Intent intent = getFileIntent(file);
		context.startActivity(intent);

	}

	/**
	 * 校验apk的包名和签名与当前应用一致
	 */
	private static boolean hasInstalledSignature(File apk, Context context) {
		PackageManager pm = context.getPackageManager();
		// Parses the APK file itself; the result is null when the file cannot be read as a
		// package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null
				|| !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			Signature[] own = installed.signatures;
			// Arrays.equals needs the same number of signatures in the same order, with each pair
			// equal; an empty installed set always fails.
			return own != null && own.length > 0
					&& Arrays.equals(own, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/*
	 * Android获取一个用于打开相关类型文件的意图
	 */
	public static Intent getFileIntent(File file) {
		Uri uri = Uri.fromFile(file);
		String type = getMIMEType(file);
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(uri, type);
		return intent;
	}

	/**
	 * 根据文件扩展名获取MIME类型
	 * 
	 * @param file
	 * @return
	 */
	private static String getMIMEType(File file) {
		String type = "*/*";
		String fName = file.getName();
		int dotIndex = fName.lastIndexOf(".");
		String end = fName.substring(dotIndex + 1, fName.length());
		if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*/*";
		}
		return type;
	}

	/**
	 * 初始化通知栏
	 * 
	 * @param context
	 */
	private static void Notification(Context context) {

		// Builds the notification through its public fields; the custom layout must contain the
		// R.id.pb progress bar that the download loops update.
		notification = new Notification();

		notification.icon = R.drawable.ic_launcher;

		notification.when = System.currentTimeMillis();

		notification.contentView = new RemoteViews(context.getPackageName(),
				R.layout.notification);

	}

	public static File getFileFromServer(String fileName, String path,
			Notification pd, Context context) {
		// 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			BufferedInputStream bis = null;
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection conn = null;
			try {
				URL url = new URL(path);
				conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(5000);
				// 获取到文件的大小
				zcount = conn.getContentLength();

				is = conn.getInputStream();
				// Always writes to the root of external storage under the same name, replacing any
				// earlier download there.
				File file = new File(Environment.getExternalStorageDirectory(),
						"/laiyongche.apk");
				fos = new FileOutputStream(file);
				bis = new BufferedInputStream(is);
				byte[] buffer = new byte[1024];
				int len;
				double count = 0;
				int temp = 0;
				while ((len = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					count += len;
					float num = (float) (count / 1024);
					float numzcount = (float) zcount / 1024;
					// Percent complete; the two divisions by 1024 cancel out, e.g. 512 KB of 1024
					// KB gives 512 / 1024 * 100 = 50.
					int su = (int) (num / numzcount * 100);
					if (su != temp) { // 这个必须是不相等的时候在发。不相等就是进度在增加才发。。不能每个都发。耗资源
						notification.contentView.setProgressBar(R.id.pb, 100,
								su, false);
						manager.notify(0, notification);// 发通知
						
						
					}
					
					temp = su;
				}
				return file;
			} catch (IOException e) {
				// Any I/O failure restarts the whole download into private storage; the fallback
				// runs to completion before the finally block closes this attempt's streams.
				return getFileFromServer1(fileName, path, pd, context);
			} finally {
				// Streams are closed before the connection is disconnected.
				try {
					if (fos != null) {
						fos.close();
					}
					if (bis != null) {
						bis.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		} else {
			return getFileFromServer1(fileName, path, pd, context);
		}
	}

	private static File getFileFromServer1(String fileName, String path,
			Notification pd, Context context) {

		BufferedInputStream bis = null;

		InputStream is = null;

		FileOutputStream ops = null;

		HttpURLConnection conn = null;

		try {

			URL url = new URL(path);

			conn = (HttpURLConnection) url.openConnection();

			conn.setConnectTimeout(5 * 1000);

			// 获取到文件的大小

			zcount = conn.getContentLength();

			is = conn.getInputStream();

			// MODE_PRIVATE writes into the app's own files directory, replacing any file with this
			// name.
			ops = context.openFileOutput(fileName, Context.MODE_PRIVATE);

			bis = new BufferedInputStream(is);

			byte[] buffer = new byte[1024];

			int len;

			double count = 0;

			int tempcount = 0;

			File file2 = context.getFileStreamPath(fileName);// 这里读取的是本应用files目录下刚写入的文件

			while ((len = bis.read(buffer)) != -1) {

				ops.write(buffer, 0, len);

				count += len;

				// Percent from raw byte counts, e.g. 256 of 1024 bytes gives 25.
				int ss = (int) ((count / zcount) * 100);

				// Notifies only on multiples of 5, and the same value can be sent again for
				// several consecutive 1 KB chunks.
				if (ss % 5 == 0) {

					notification.contentView.setProgressBar(R.id.pb, 100, ss, false);

					manager.notify(0, notification);// 发送通知

				}
			}

			return file2;

		} catch (MalformedURLException e) {

			e.printStackTrace();
			// Returns null on failure rather than throwing; downLoadApk's catch block handles what
			// follows.
			return null;

		} catch (IOException e) {

			e.printStackTrace();
			return null;
		} finally {
			try {
				if (ops != null) {
					ops.close();
				}
				if (bis != null) {
					bis.close();
				}
				if (is != null) {
					is.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
