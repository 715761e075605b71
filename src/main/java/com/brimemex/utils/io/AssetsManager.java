package com.brimemex.utils.io;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's bundled asset folders into storage.
 */
public class AssetsManager {

	private final AssetManager assets;

	/**
	 * @param context any context of the app
	 */
	public AssetsManager(Context context) {
		this.assets = context.getAssets();
	}

	/**
	 * Copies the named entries of an asset folder, sub-folders included, into a folder in storage.
	 *
	 * @param assetFolder the asset folder that holds the entries, e.g. "resource"
	 * @param names       the entries of that folder to copy
	 * @param destination the folder to copy them into
	 * @param overwrite   whether files that already exist are replaced
	 * @throws IOException if an entry can't be read or written
	 */
	public void copyfilesFromAssets(String assetFolder, String[] names, String destination, boolean overwrite)
			throws IOException {
		new File(destination).mkdirs();
		for (String name : names) {
			String assetPath = assetFolder + "/" + name;
			File target = new File(destination, name);
			String[] children = assets.list(assetPath);
			if (children != null && children.length > 0) {
				copyfilesFromAssets(assetPath, children, target.getPath(), overwrite);
			} else if (overwrite || !target.exists()) {
				InputStream in = assets.open(assetPath);
				target.getParentFile().mkdirs();
				OutputStream out;
				try {
					out = new FileOutputStream(target);
				} catch (IOException e) {
					in.close();
					throw e;
				}
				try {
					byte[] buffer = new byte[8192];
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
					}
				} finally {
					in.close();
					out.close();
				}
			}
		}
	}
}
