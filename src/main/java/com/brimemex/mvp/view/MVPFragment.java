package com.brimemex.mvp.view;

import android.view.View;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.presenter.Presenter;
import com.brimemex.utils.io.LogCatManager;

/**
 * Fragment whose presenter is named by its {@link RequiresPresenter} annotation. A subclass
 * inflates its layout and hands it to {@link #onCreateView(View)}, which runs the steps below in
 * order.
 *
 * @param <P> the presenter type
 */
public abstract class MVPFragment<P extends Presenter> extends BaseFragment {

    private P presenter;

    /**
     * Looks up the views, loads the data, draws the header and tabs, fills the list and sets the
     * listeners.
     *
     * @param view the inflated layout
     * @return the same view
     */
    public View onCreateView(View view) {
        init(view);
        initializeData();
        setDrawConfig();
        setInitConfig();
        setEvents();
        return view;
    }

    /**
     * Reloads the data and refills the list, for example after a tab change.
     */
    public void initData() {
        initializeData();
        setInitConfig();
    }

    /**
     * Returns the presenter, created on first use from the class's annotation.
     */
    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            try {
                presenter = (P) getClass().getAnnotation(RequiresPresenter.class).value().newInstance();
            } catch (java.lang.InstantiationException | IllegalAccessException e) {
                LogCatManager.printLog(e);
            }
        }
        return presenter;
    }

    /** Finds the views of the layout. */
    public abstract void init(View view);

    /** Loads the data to show. */
    public abstract void initializeData();

    /** Draws the header bar and tabs. */
    public abstract void setDrawConfig();

    /** Fills the views with the loaded data. */
    public abstract void setInitConfig();

    /** Sets the listeners of the views. */
    public abstract void setEvents();
}
