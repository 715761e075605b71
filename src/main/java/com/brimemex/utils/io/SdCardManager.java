package com.brimemex.utils.io;

import android.content.Context;

import java.io.File;
import java.io.IOException;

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
		FileManager.copy(new File(sourcePath), target);
	}
}
