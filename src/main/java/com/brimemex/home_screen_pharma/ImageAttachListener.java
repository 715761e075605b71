package com.brimemex.home_screen_pharma;

import android.widget.ImageView;

import com.brimemex.viewBehavior.ImageViewBehavior;

/**
 * Told when a {@link CustomButton} has made its image view, so the image can be loaded into it.
 */
public interface ImageAttachListener {

	/**
	 * @param imageView     the button's image view
	 * @param imageBehavior how the image is to be shown
	 */
	void onImageAttach(ImageView imageView, ImageViewBehavior imageBehavior);
}
