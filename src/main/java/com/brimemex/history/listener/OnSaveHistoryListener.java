package com.brimemex.history.listener;

import com.brimemex.history.HistoryBase;

/**
 * Implemented by the activity that keeps the history; the screens hand it the entry that reopens them.
 */
public interface OnSaveHistoryListener {

	/**
	 * Saves the given entry in the history.
	 */
	void onSaveHistory(HistoryBase history);
}
