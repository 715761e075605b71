package com.brimemex.content_view;

/**
 * Told each time the content view flips between a page and its PDF.
 */
public interface OnFlipPdfClickListener {

	void onFlipPdfClickListener();
}
