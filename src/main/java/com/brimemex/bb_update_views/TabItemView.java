package com.brimemex.bb_update_views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

/**
 * Container class for the all the view information of tab containers
 * 
 */
class TabItemView {

	private final ArrayList<TabItem> tabItemsList;
	private ViewBehavior tabBackgroundView;
	private final ButtonBehavior[] selectedButton = new ButtonBehavior[3];
	private final ButtonBehavior[] deSelectedButton = new ButtonBehavior[3];
	private Button button[];

	/**
	 * Items 0 and 1 are always read here, and item 2 when present. tabItemsList needs at least two entries, each with
	 * non-empty selected and deselected text colour arrays; only the first text colour of each is
	 * used, while the whole background colour arrays are passed on.
	 */
	public TabItemView(ArrayList<TabItem> tabItemsList) {

		AppCommonUI appcommonUI = AppCommonUI.getInstance();

		tabBackgroundView = new ViewBehavior(appcommonUI.getDesignInformation().getSubHeaderBarColor());

		this.tabItemsList = tabItemsList;

		tabBackgroundView = new ViewBehavior(appcommonUI.getDesignInformation().getSubHeaderBarColor());

		TabItem tabItem = null;

		tabItem = tabItemsList.get(0);

		this.selectedButton[0] = new ButtonBehavior(tabItem.getTitle(), tabItem.getSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getSelectedBGColor());
		this.selectedButton[0].setGravity(Gravity.CENTER);

		this.deSelectedButton[0] = new ButtonBehavior(tabItem.getTitle(), tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getDeSelectedBGColor());

		this.deSelectedButton[0].setGravity(Gravity.CENTER);

		tabItem = tabItemsList.get(1);

		this.selectedButton[1] = new ButtonBehavior(tabItem.getTitle(), tabItem.getSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getSelectedBGColor());

		selectedButton[1].setGravity(Gravity.CENTER);

		this.deSelectedButton[1] = new ButtonBehavior(tabItem.getTitle(), tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getDeSelectedBGColor());

		this.deSelectedButton[1].setGravity(Gravity.CENTER);

		if (tabItemsList.size() > 2) {
			tabItem = tabItemsList.get(2);

			this.selectedButton[2] = new ButtonBehavior(tabItem.getTitle(), tabItem.getSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getSelectedBGColor());
			this.selectedButton[2].setGravity(Gravity.CENTER);

			this.deSelectedButton[2] = new ButtonBehavior(tabItem.getTitle(), tabItem.getDeSelectedTextColor()[0], tabItem.getFontSize(), tabItem.getDeSelectedBGColor());
			this.deSelectedButton[2].setGravity(Gravity.CENTER);
		}

	}

	/**
	 * Applies selection to the Tab Bar items: the button at {@code tabIndex} gets the selected format, the others the deselected one.
	 * 
	 * @param tabIndex
	 */
	public void setSelection(int tabIndex) {
		// setTabContainer must run first, because it creates the button array used here.
		System.out.print("tabIndex= " + tabIndex);
		if (button.length < 2)
			throw new RuntimeException("Tab container must have two child buttons.");
		if (button == null)
			throw new RuntimeException("Tabs are not initialised. @" + getClass().toString());

		// With two buttons, index 0 or 1 selects one and deselects the other. Any other index
		// leaves both unchanged.
		if (button.length == 2) {
			if (tabIndex == 0) {
				// Each format is given the button's current visibility (visible unless GONE)
				// before it is applied to that button.
				selectedButton[0].setVisible(button[0].getVisibility() != View.GONE);
				selectedButton[0].apply(button[0]);

				deSelectedButton[1].setVisible(button[1].getVisibility() != View.GONE);
				deSelectedButton[1].apply(button[1]);

			} else if (tabIndex == 1) {
				deSelectedButton[0].setVisible(button[0].getVisibility() != View.GONE);
				deSelectedButton[0].apply(button[0]);

				selectedButton[1].setVisible(button[1].getVisibility() != View.GONE);
				selectedButton[1].apply(button[1]);

			}
		} else if (button.length == 3) {
			// With three buttons, all are first reset to the deselected format and then the chosen
			// one is restyled. That order lets the selected format win.
			for (int index = 0; index < button.length; index++) {
				deSelectedButton[index].setVisible(button[index].getVisibility() != View.GONE);
				deSelectedButton[index].apply(button[index]);
			}
			selectedButton[tabIndex].setVisible(button[tabIndex].getVisibility() != View.GONE);
			selectedButton[tabIndex].apply(button[tabIndex]);

		}

	}

	/**
	 * Binds the tab buttons of the given container (a LinearLayout, or a TableLayout whose first child holds the buttons) and sets their titles.
	 * 
	 * @param tabsUI
	 * @param tabItemsList
	 */
	public void setTabContainer(ViewGroup tabsUI, ArrayList<TabItem> tabItemsList) {

		// A TableLayout is unwrapped to its first child, and the children of that view must all be
		// Buttons.
		if (tabsUI instanceof TableLayout) {
			tabsUI = (ViewGroup) tabsUI.getChildAt(0);
		} else if (!(tabsUI instanceof LinearLayout)) {
			throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());
		}

		// There is one Button per child. Titles are assigned by index, so tabItemsList needs at
		// least as many items as there are children.
		button = new Button[tabsUI.getChildCount()];
		tabBackgroundView.setVisible(tabsUI.getVisibility() != View.GONE);
		tabBackgroundView.apply(tabsUI);

		for (int index = 0; index < tabsUI.getChildCount(); index++) {
			button[index] = (Button) tabsUI.getChildAt(index);
			button[index].setText(tabItemsList.get(index).getTitle());

		}

	}

	/**
	 * Selects the tab at {@code tabIndex} and applies an {@code OnClickListener} to its button.
	 * 
	 * @param tabIndex
	 * @param listener
	 */
	public void setClickListeners(int tabIndex, View.OnClickListener listener) {
		// The selection is applied before the listener is attached. Both steps depend on
		// setTabContainer having run.
		setSelection(tabIndex);
		button[tabIndex].setOnClickListener(listener);

	}

	/**
	 * Retrieves the selected tab button title format.
	 * 
	 * @return
	 */
	public ButtonBehavior[] getSelectedButton() {
		return selectedButton;
	}

	/**
	 * Retrieves the deselected tab button title format.
	 * 
	 * @return
	 */
	public ButtonBehavior[] getDeSelectedButton() {
		return deSelectedButton;
	}

	/**
	 * Retrieves the view behavior of Tab Bar View.
	 * 
	 * @return
	 */
	public ViewBehavior getTabBackgroundView() {
		return tabBackgroundView;
	}

	/**
	 * Retrieves the tab Buttons of the connected tab container.
	 * 
	 * @return
	 */
	public Button[] getButton() {
		return button;
	}

	public ArrayList<TabItem> getTabItemsList() {
		return tabItemsList;
	}
}
