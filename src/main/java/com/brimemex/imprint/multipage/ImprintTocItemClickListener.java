package com.brimemex.imprint.multipage;

import com.brimemex.appbehavior.Target;

/**
 * Implemented by the host activity: opens the view that a multipage imprint TOC item targets.
 */
public interface ImprintTocItemClickListener {

	/**
	 * @param target the view id and extras of the clicked item
	 */
	void onImprintTocItemClick(Target target);
}
