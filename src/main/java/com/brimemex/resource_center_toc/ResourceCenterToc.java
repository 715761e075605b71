package com.brimemex.resource_center_toc;

import com.brimemex.library.LibraryFragment;
import com.brimemex.library.LibraryPresenter;
import com.brimemex.mvp.annotation.RequiresPresenter;

/**
 * The resource centre's table of contents: the library screen, which shows the resource centre
 * list when the behaviour file marks the library as resource centre.
 */
@RequiresPresenter(LibraryPresenter.class)
public class ResourceCenterToc extends LibraryFragment {

	public static ResourceCenterToc newInstance() {
		return new ResourceCenterToc();
	}
}
