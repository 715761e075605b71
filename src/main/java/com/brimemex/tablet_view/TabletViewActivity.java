package com.brimemex.tablet_view;

import com.brimemex.national_multiple_sclerosis_society.MainActivity;

/**
 * The main screen in tablet mode (AppViewType): the same activity as MainActivity, whose state it
 * shares, such as the manual-update flag.
 */
public class TabletViewActivity extends MainActivity {
}
