/*
 * Resolves an icon name to a PNG file path under one of two storage roots, fixed by the value
 * given at construction. For home icons it also loads the bitmap from that path through a bitmap
 * holder tied to the activity. For social media icons it returns only the path. A value of 0 uses
 * the internal image paths from Constants. A value of 1 builds a path under external storage from
 * the backup folder, the language name and "HomeIcons". A null or empty name returns null without
 * touching storage.
 */
package com.brimemex.home_screen_pharma;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.national_multiple_sclerosis_society.R;

import java.io.File;

public class DrawableManager {
	
	private final Context context;
	private final BitmapsHolder bitmapsHolder;
	/**
	 * Storage selector set once by the constructor: 0 picks the internal paths and 1 picks the
	 * external backup folder.
	 */
	private int filestorage=0;	
	
	public DrawableManager(Activity activity,int filestorage) {
		this.filestorage=filestorage;
		this.context = activity;
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
	}

	public Bitmap setIconImage(String urlString) {
		return createIconBitmap(context, urlString);

	}

	/**
	 * Example: with filestorage 0 and the name "home", the path is the pharma home images path, a
	 * separator, then "home.png".
	 */
	private Bitmap createIconBitmap(Context context, String urlString) {
		if (urlString == null) {
			return null;
		} else if (urlString.equals("")) {
			return null;
		}
		String filePath = null;
		switch (filestorage) {
		case 0 : // internal storage
			filePath = Constants.getPharmaHomeViewImagesPath() +File.separator+urlString + ".png";
			break;
		case 1 : // external storage
			filePath =  Environment.getExternalStorageDirectory() +File.separator+
			context.getString(R.string.backup_folder_name)+File.separator+Constants.LANGUAGE_NAME+File.separator+
			"HomeIcons"+File.separator+urlString
			+ ".png";
			break;
		default:
			break;
		}
		// Loading happens synchronously on the calling thread, and the holder's result is
		// unwrapped to a plain Bitmap.
		return bitmapsHolder.loadBitmapSynch(filePath).getBitmap();
	}
	
	/**
	 * Uses the same path rules as createIconBitmap, except that the internal case uses the social
	 * media images path and nothing is loaded.
	 */
	public String createSocialMediaIconBitmap(Context context, String urlString) {
		if (urlString == null) {
			return null;
		} else if (urlString.equals("")) {
			return null;
		}
		String filePath = null;
		switch (filestorage) {
		case 0 : // internal storage
			filePath = Constants.getSocialMediaPopViewImagesPath() +File.separator+urlString + ".png";
			break;
		case 1 : // external storage
			filePath =  Environment.getExternalStorageDirectory() +File.separator+
			context.getString(R.string.backup_folder_name)+File.separator+Constants.LANGUAGE_NAME+File.separator+
			"HomeIcons"+File.separator+urlString
			+ ".png";
			break;
		default:
			break;
		}
		return filePath;
	}
	
}
