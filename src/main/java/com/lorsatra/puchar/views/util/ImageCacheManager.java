package com.lorsatra.puchar.views.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Decodes picture files scaled down to about the size they are shown at, and keeps the decoded
 * bitmaps (keyed by path and asked size) so the same picture is not decoded again.
 */
public class ImageCacheManager {

	/**
	 * One cache for the whole process, so every screen shares the same heap budget.
	 */
	private static final ImageCacheManager self = new ImageCacheManager();

	private final LruCache<String, Bitmap> cache;

	private ImageCacheManager() {
		// An eighth of the heap, counted in kilobytes.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// Sizes are in kilobytes to match maxKb, and never below 1, so even a tiny bitmap
				// counts against the limit.
				return Math.max(1, bitmap.getByteCount() / 1024);
			}
		};
	}

	public static ImageCacheManager getCacheManager() {
		return self;
	}

	/**
	 * Returns null when there is no file at path or it is not a picture. The result is at least
	 * the asked size where the picture is large enough, shrunk by a power of two.
	 */
	public Bitmap decodeSampledBitmapFromPath(String path, int reqWidth, int reqHeight) {
		File file = path == null ? null : new File(path);
		if (file == null || !file.isFile()) {
			return null;
		}
		// The file's length and time are part of the key, so a file written again is decoded again.
		String key = path + ":" + file.length() + ":" + file.lastModified() + ":" + reqWidth + "x" + reqHeight;
		Bitmap bitmap = cache.get(key);
		if (bitmap != null) {
			return bitmap;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first pass reads only the picture's size and decodes no pixels.
		options.inJustDecodeBounds = true;
		decode(path, options);
		// If the bounds pass fails, outWidth and outHeight are -1, so the loop never runs and the
		// sample size stays 1.
		options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		bitmap = decode(path, options);
		// A failed decode is not cached, so the next call tries again.
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	private static Bitmap decode(String path, BitmapFactory.Options options) {
		try (FileInputStream in = new FileInputStream(path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			// A file removed or unreadable since the isFile check gives null rather than an
			// exception.
			return null;
		}
	}

	private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		// A zero or negative asked size means no shrinking.
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// Largest power of two that keeps both sides at least the asked size, e.g. 2000x1000 asked
		// at 400x200 gives 4 (500x250).
		while ((width / (inSampleSize * 2)) >= reqWidth && (height / (inSampleSize * 2)) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}
}
