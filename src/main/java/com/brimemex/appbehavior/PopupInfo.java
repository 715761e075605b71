/*
 * Creating one builds a TemporaryDataManager for the given context under the name popupInfo.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

class PopupInfo {
 
	public PopupInfo(Context context) {
		new TemporaryDataManager(context, "popupInfo");
	 
	}
}
