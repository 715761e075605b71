package com.brimemex.dataholders;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.utils.io.LogCatManager;

/**
 * Loads the app's images from files and keeps them in a memory cache, so that lists and screens
 * that show the same icon again don't read it again. An ImageView gets the image as its content;
 * any other view as its background. A bounded image is decoded no larger than the screen (or a
 * given size); an image "without bound" at its full size. A missing or unreadable file leaves the
 * view unchanged.
 */
public class BitmapsHolder {

	private static BitmapsHolder instance;

	private final Context context;
	private final LruCache<String, Bitmap> cache;

	private BitmapsHolder(Context context) {
		this.context = context;
		// An eighth of the heap, counted in kilobytes.
		int size = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		this.cache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount() / 1024;
			}
		};
	}

	/**
	 * Returns the app's holder, creating it on first use.
	 *
	 * @param context any context of the app
	 */
	public static BitmapsHolder findOrCreateBitmapHolder(Context context) {
		if (instance == null) {
			instance = new BitmapsHolder(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Drops the holder and its cached images, as when the data's paths change with the language.
	 */
	public static void reset() {
		if (instance != null) {
			instance.cache.evictAll();
		}
		instance = null;
	}

	/**
	 * Shows the image, no larger than the screen.
	 */
	public void setBitmap(View view, String path) {
		apply(view, loadBitmapSynch(path));
	}

	/**
	 * Shows the image scaled to a height.
	 *
	 * @param height the height in dp; the width keeps the image's proportions
	 */
	public void setBitmap(View view, String path, int height) {
		apply(view, loadBitmapSynch(path, height));
	}

	/**
	 * Shows the image at its full size.
	 */
	public void setBitmapWithoutBound(View view, String path) {
		apply(view, loadBitmapSynchWithoutBound(path));
	}

	/**
	 * Reads an image into the cache in the background, ahead of showing it.
	 */
	public void loadBitmap(final String path) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadBitmapSynchWithoutBound(path);
			}
		}).start();
	}

	/**
	 * Loads an image no larger than the screen.
	 *
	 * @return the image, or null when the file is missing or unreadable
	 */
	public BitmapDrawable loadBitmapSynch(String path) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return loadBitmapSynch(path, metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Loads an image scaled to a height in dp, keeping its proportions.
	 *
	 * @return the image, or null when the file is missing or unreadable
	 */
	public BitmapDrawable loadBitmapSynch(String path, int height) {
		String key = path + "#h" + height;
		Bitmap scaled = cache.get(key);
		if (scaled == null) {
			BitmapDrawable full = loadBitmapSynchWithoutBound(path);
			if (full == null) {
				return null;
			}
			Bitmap bitmap = full.getBitmap();
			int heightPx = Math.max(1, Math.round(height * context.getResources().getDisplayMetrics().density));
			int widthPx = Math.max(1, bitmap.getWidth() * heightPx / Math.max(1, bitmap.getHeight()));
			scaled = put(key, Bitmap.createScaledBitmap(bitmap, widthPx, heightPx, true));
		}
		return drawable(scaled);
	}

	/**
	 * Loads an image decoded no larger than about width by height pixels.
	 *
	 * @return the image, or null when the file is missing or unreadable
	 */
	public BitmapDrawable loadBitmapSynch(String path, int width, int height) {
		String key = path + "#" + width + "x" + height;
		Bitmap bitmap = cache.get(key);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// Halve the size while the image is still larger than the bound.
			int sample = 1;
			while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			bitmap = put(key, decode(path, options));
		}
		return drawable(bitmap);
	}

	/**
	 * Loads an image at its full size.
	 *
	 * @return the image, or null when the file is missing or unreadable
	 */
	public BitmapDrawable loadBitmapSynchWithoutBound(String path) {
		Bitmap bitmap = cache.get(path);
		if (bitmap == null) {
			bitmap = put(path, decode(path, null));
		}
		return drawable(bitmap);
	}

	private Bitmap decode(String path, BitmapFactory.Options options) {
		if (path == null) {
			return null;
		}
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				LogCatManager.printLog("Image not found or unreadable: " + path);
			}
			return bitmap;
		} catch (OutOfMemoryError e) {
			LogCatManager.printLog(e);
			return null;
		}
	}

	private Bitmap put(String key, Bitmap bitmap) {
		if (bitmap != null) {
			cache.put(key, bitmap);
		}
		return bitmap;
	}

	/**
	 * A new drawable each time, since one drawable can't sit in two views at once.
	 */
	private BitmapDrawable drawable(Bitmap bitmap) {
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	private static void apply(View view, BitmapDrawable drawable) {
		if (view == null || drawable == null) {
			return;
		}
		if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		} else {
			view.setBackground(drawable);
		}
	}
}
