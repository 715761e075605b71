package com.brimemex.library;

import com.brimemex.mvp.presenter.Presenter;

/**
 * Presenter of the LibraryFragment, whose data comes from LibraryBehavior.
 */
public class LibraryPresenter extends Presenter {
}
