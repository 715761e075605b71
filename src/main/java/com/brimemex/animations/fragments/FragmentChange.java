package com.brimemex.animations.fragments;

/**
 * Implemented by the host activity: told when a fragment has laid out its view.
 */
public interface FragmentChange {

	/**
	 * Called once the new fragment's view is ready.
	 */
	public void onFragmentChange();
}
