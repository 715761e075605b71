package com.brimemex.utils.io;

import android.content.Context;

import java.io.FileInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies app files (such as a page's PDF) to external storage, where other apps can attach them.
 */
public class SdCardManager {

	/**
	 * @param context any context of the app
	 */
	public SdCardManager(Context context) {
	}

	/**
	 * Copies a file, creating the target's folders.
	 *
	 * @param sourcePath path of the file to copy
	 * @param targetPath path of the copy
	 * @throws IOException when the file can't be read or written
	 */
	public void writeOnSdCard(String sourcePath, String targetPath) throws IOException {
		File target = new File(targetPath);
		target.getParentFile().mkdirs();
		InputStream in = new FileInputStream(sourcePath);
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
