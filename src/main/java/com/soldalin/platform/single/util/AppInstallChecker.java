package com.soldalin.platform.single.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.soldalin.platform.single.stats.StatsManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * The SDK's disk cache, install checks, sizes and counts for display, and the system downloads of
 * games.
 *
 * The cache folders itemPath (item images), logoPath (logo) and dataPath (recommendation data) get
 * the app id appended by PlatformImpl; a "type" (itemType, logoType, goodGameType) names one of
 * them as it is at the time of the call, any other dir is taken as a path.
 */
public class AppInstallChecker {

	/**
	 * Evaluated once when the class loads, so the storage root stays fixed for the process.
	 */
	public static final String ROOT = Environment.getExternalStorageDirectory() + "/singleSDK/cache/";
	/**
	 * These are not final. dir() reads them on every call, so a change affects only later calls.
	 */
	public static String itemPath = ROOT + "item/";
	public static String logoPath = ROOT + "logo/";
	public static String dataPath = ROOT + "data/";

	public static final String itemType = "itemType";
	public static final String logoType = "logoType";
	public static final String goodGameType = "goodGameType";

	/** The recommendation data (a GoodGameResponse) in dataPath. */
	public static final String cacheFile = "recommend.dat";
	public static final String goodGameKey = cacheFile;
	/** The LogoInfo in logoPath. */
	public static final String logoInfoKey = "logo.dat";

	private static final Random random = new Random();

	private static String dir(String type) {
		if (itemType.equals(type)) {
			return itemPath;
		} else if (logoType.equals(type)) {
			return logoPath;
		} else if (goodGameType.equals(type)) {
			return dataPath;
		}
		return type;
	}

	private static String fileOf(String url) {
		// Images are filed under a digest of the URL bytes, so one URL always maps to one file
		// name, whatever characters it holds.
		return HexDigestHelper.md5Hex(url.getBytes(), false);
	}

	/** The cache's date stamp: cached data of another day is stale. */
	public static String currentLimit() {
		// Eight digits, year then month then day, in the default time zone. Two stamps are equal
		// exactly when they fall on the same day.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	public static void clearCache(String dir, String file) {
		// Deleting a missing file does nothing. The result is ignored.
		new File(dir(dir), file).delete();
	}

	public static void writeCache(String dir, String file, Object object) {
		try {
			new File(dir(dir)).mkdirs();
			// Any failure, including an object that is not Serializable, is only printed, and the
			// caller gets no sign of it.
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir(dir), file)));
			out.writeObject(object);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The object written under dir and file, or null. */
	public static Object loadCachedObject(String dir, String file) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(dir(dir), file)));
			try {
				// A missing file, a changed class or corrupt bytes all end in null, so callers
				// treat them alike.
				return in.readObject();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveBitmap(String type, String url, Bitmap bitmap) {
		try {
			new File(dir(type)).mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir(type), fileOf(url)));
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The image saved for url, or null. */
	public static Bitmap loadCachedBitmap(String type, String url, BitmapFactory.Options options) {
		// decodeFile returns null for a missing or undecodable file. options may be null.
		return BitmapFactory.decodeFile(new File(dir(type), fileOf(url)).getPath(), options);
	}

	public static void removeCached(String type, String url) {
		new File(dir(type), fileOf(url)).delete();
	}

	/** A size in bytes as megabytes, e.g. "12.35". */
	public static String formatSize(long size) {
		// 1048576 is 1024 × 1024. Example: 12,950,000 bytes gives "12.35". The default locale may
		// use a comma as the separator.
		return String.format("%.2f", size / 1048576.0);
	}

	/** A download count to show for a game whose real count is missing or small. */
	public static int getRandomDownloadNum() {
		// nextInt(90000) gives 0 to 89999, so the result lies between 10000 and 99999 inclusive.
		return 10000 + random.nextInt(90000);
	}

	public static String getAppName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	public static boolean isInstalled(Context context, String packageName) {
		return isInstalled(context, packageName, 0);
	}

	/** True when the package is installed at versionCode or later. */
	public static boolean isInstalled(Context context, String packageName, int versionCode) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
			// A versionCode of 0 accepts any installed version. NameNotFoundException means the
			// package is not installed.
			return info.versionCode >= versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The DownloadManager.STATUS_* of a system download, 0 when it is not known. */
	public static int getDownloadStatus(Context context, long downloadId) {
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(downloadId));
		try {
			// An id with no row gives 0, which matches no STATUS_* value.
			return cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Starts a system download of the game's APK and keeps its id under the package name, which
	 * XLSingleAppReceiver reads when the package is installed.
	 */
	public static void startDownload(Context context, String fileName, String title, String url, String packageName) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title != null ? title : packageName);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The enqueue id is stored under the package name. A later download of the same package
		// replaces it.
		ConfigUtil.getInstance(context).putLong(packageName, dm.enqueue(request));
	}

	/** Reports an install from the SDK's downloads when the platform is not set up. */
	public static void reportInstall(String action) {
		StatsManager.getInstance().sendRecommend(action, "", "", 1);
	}
}
