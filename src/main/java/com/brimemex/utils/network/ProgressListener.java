package com.brimemex.utils.network;

/**
 * Receives the progress of a long copy, download or unzip.
 */
public interface ProgressListener {

	/**
	 * @param progress the amount done so far
	 * @param total    the whole amount
	 */
	void onProgress(long progress, long total);
}
