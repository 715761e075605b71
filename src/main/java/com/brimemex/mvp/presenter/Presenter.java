package com.brimemex.mvp.presenter;

/**
 * Base of the presenters that hold the data logic of an MVPFragment.
 */
public abstract class Presenter {
}
