package com.brimemex.utils.io;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

/**
 * Decodes the app's image files from storage, scaled down to the size they are shown at.
 */
public final class BitmapsManager {

	private BitmapsManager() {
	}

	/**
	 * Decodes an image file at full size.
	 *
	 * @param res  the resources the drawable is made for
	 * @param path path of the image file
	 * @return the drawable, or null if the file can't be decoded
	 */
	public static Drawable decodeBitmapDrawable(Resources res, String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		return bitmap == null ? null : new BitmapDrawable(res, bitmap);
	}

	/**
	 * Decodes an image file sampled down to about the given height in dp.
	 *
	 * @param res      the resources the drawable is made for
	 * @param path     path of the image file
	 * @param heightDp the height it is shown at, in dp
	 * @return the drawable, or null if the file can't be decoded
	 */
	public static Drawable decodeSampledBitmapDrawableInDp(Resources res, String path, int heightDp) {
		int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, res.getDisplayMetrics()));
		Bitmap bitmap = decodeSampledBitmap(path, px, px);
		return bitmap == null ? null : new BitmapDrawable(res, bitmap);
	}

	/**
	 * Decodes an image file sampled down by a power of two while it stays at least the given size.
	 *
	 * @param path      path of the image file
	 * @param reqWidth  the width it is shown at, in pixels
	 * @param reqHeight the height it is shown at, in pixels
	 * @return the bitmap, or null if the file can't be decoded
	 */
	public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		while (options.outHeight / (sampleSize * 2) >= reqHeight && options.outWidth / (sampleSize * 2) >= reqWidth) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
