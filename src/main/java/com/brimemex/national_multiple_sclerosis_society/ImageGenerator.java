package com.brimemex.national_multiple_sclerosis_society;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes drawables from the images bundled in the app's assets.
 */
public final class ImageGenerator {

	private ImageGenerator() {
	}

	/**
	 * @param context the app's context
	 * @param image the image's path in the assets
	 * @return the image, or null when it is missing or unreadable
	 */
	public static Drawable generateImage(Context context, String image) {
		try {
			InputStream stream = context.getAssets().open(image);
			try {
				return Drawable.createFromStream(stream, image);
			} finally {
				stream.close();
			}
		} catch (IOException e) {
			LogCatManager.printLog(e);
			return null;
		}
	}
}
