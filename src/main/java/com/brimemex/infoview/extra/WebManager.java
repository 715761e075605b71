package com.brimemex.infoview.extra;

import android.content.Context;

/**
 * The connectivity check under the name the calendar, news and web dialog views use; the work is
 * done by NetworkManager.
 */
public class WebManager extends NetworkManager
{
	public WebManager(Context context)
	{
		super(context);
	}
}
