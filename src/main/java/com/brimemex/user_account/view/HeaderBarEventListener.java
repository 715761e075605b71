package com.brimemex.user_account.view;

import com.brimemex.appbehavior.Target;

/**
 * Receives the target of the header bar button that was tapped.
 */
public interface HeaderBarEventListener {

	void onItemClickListener(Target view);
}
