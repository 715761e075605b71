package com.brimemex.content_view;

/**
 * Told by the content view after it has moved to another page.
 */
public interface OnUpdateContentListener {

	void onUpdateContentListener();
}
