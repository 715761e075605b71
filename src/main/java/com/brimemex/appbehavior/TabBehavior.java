/*
 * Styles a row of two or three tab buttons. For each of three slots it keeps a selected and a
 * deselected ButtonBehavior, plus a background ViewBehavior coloured with the design information's
 * sub header bar colour. Either constructor fills the slots and copies each tab's title and target
 * onto both styles of its slot. setTabContainer must then bind the layout's Button children. Only
 * after that can setSelection apply the styles, and setClickListeners or performClick reach the
 * buttons. In split mode, slot 0 uses the left style, slot 1 the right style and slot 2 the simple
 * style.
 */
package com.brimemex.appbehavior;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBehavior {

	private boolean simpleTab;
	private ArrayList<String> tabTextList;
	private int selection;

	/**
	 * Null until setTabContainer runs. Its length is the container's child count, and that count
	 * decides how setSelection styles the tabs.
	 */
	private Button[] button;

	private final ViewBehavior tabBackgroundView;
	/**
	 * Both arrays always have three entries, indexed by tab position. With only two buttons bound,
	 * slot 2 is never applied.
	 */
	private final ButtonBehavior[] selectedButton;
	private final ButtonBehavior[] deSelectedButton;

	/**
	 * This will help to dynamically display total number of tabs in one screen.
	 * Tab styles are taken from the common design information; titles and
	 * targets come from the given array.
	 * 
	 * @see ButtonBehavior
	 * @param simpleTab
	 * @param tabInfo
	 */
	public TabBehavior(boolean simpleTab, JSONArray tabInfo) throws JSONException {

		AppCommonUI appBehavior = AppCommonUI.getInstance();
		this.simpleTab = simpleTab;
		this.tabBackgroundView = new ViewBehavior(appBehavior.getDesignInformation().getSubHeaderBarColor());

		this.selectedButton = new ButtonBehavior[3];
		this.deSelectedButton = new ButtonBehavior[3];

		if (this.simpleTab) {
			// Each slot takes its own clone() of the shared design style, and text and targets are
			// then set on that clone below.
			selectedButton[0] = appBehavior.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[0] = appBehavior.getDesignInformation().getSimpleDeSelectedTab().clone();
			selectedButton[1] = appBehavior.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[1] = appBehavior.getDesignInformation().getSimpleDeSelectedTab().clone();
			selectedButton[2] = appBehavior.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[2] = appBehavior.getDesignInformation().getSimpleDeSelectedTab().clone();
		}
		else {
			selectedButton[0] = appBehavior.getDesignInformation().getLeftSelectedTab().clone();
			deSelectedButton[0] = appBehavior.getDesignInformation().getLeftDeSelectedTab().clone();
			selectedButton[1] = appBehavior.getDesignInformation().getRightSelectedTab().clone();
			deSelectedButton[1] = appBehavior.getDesignInformation().getRightDeSelectedTab().clone();
			selectedButton[2] = appBehavior.getDesignInformation().getSimpleSelectedTab().clone();
			deSelectedButton[2] = appBehavior.getDesignInformation().getSimpleDeSelectedTab().clone();
		}

		if (tabInfo != null) {
			// A non-null array needs at least one element, or getJSONObject(0) throws
			// JSONException. Entries past index 2 are ignored, and slots without an entry keep the
			// style's own text.
			selectedButton[0].setText(tabInfo.getJSONObject(0).getString("title"));
			// Target.init looks for a further target key inside the object it is given, so each
			// entry has the shape {title, target:{target:{id, extra}}}. Without that inner key,
			// the tab's target is null.
			selectedButton[0].setTarget(Target.init(tabInfo.getJSONObject(0).getJSONObject("target")));
			deSelectedButton[0].setText(tabInfo.getJSONObject(0).getString("title"));
			deSelectedButton[0].setTarget(Target.init(tabInfo.getJSONObject(0).getJSONObject("target")));
			if (tabInfo.length() > 1) {
				selectedButton[1].setText(tabInfo.getJSONObject(1).getString("title"));
				selectedButton[1].setTarget(Target.init(tabInfo.getJSONObject(1).getJSONObject("target")));
				deSelectedButton[1].setText(tabInfo.getJSONObject(1).getString("title"));
				deSelectedButton[1].setTarget(Target.init(tabInfo.getJSONObject(1).getJSONObject("target")));
			}
			if (tabInfo.length() > 2) {
				selectedButton[2].setText(tabInfo.getJSONObject(2).getString("title"));
				selectedButton[2].setTarget(Target.init(tabInfo.getJSONObject(2).getJSONObject("target")));
				deSelectedButton[2].setText(tabInfo.getJSONObject(2).getString("title"));
				deSelectedButton[2].setTarget(Target.init(tabInfo.getJSONObject(2).getJSONObject("target")));
			}
		}
	}

	/**
	 * This will help to dynamically display total number of tabs in one screen.
	 * Tab styles are read from tabInfo; titles and targets come from tabDetails.
	 * 
	 * @see ButtonBehavior
	 * @param simpleTab
	 * @param tabInfo
	 * @param tabDetails
	 */
	public TabBehavior(boolean simpleTab, JSONObject tabInfo, JSONArray tabDetails) throws JSONException {

		AppCommonUI appBehavior = AppCommonUI.getInstance();
		this.simpleTab = simpleTab;
		this.selectedButton = new ButtonBehavior[3];
		this.deSelectedButton = new ButtonBehavior[3];

		this.tabBackgroundView = new ViewBehavior(appBehavior.getDesignInformation().getSubHeaderBarColor());

		if (this.simpleTab) {
			// tabInfo must hold a simpleTab object with selected and deSelected children. Each
			// slot is built by its own ButtonBehavior constructor call.
			JSONObject simple = tabInfo.getJSONObject("simpleTab");
			selectedButton[0] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[0] = new ButtonBehavior(simple.getJSONObject("deSelected"));
			selectedButton[1] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[1] = new ButtonBehavior(simple.getJSONObject("deSelected"));
			selectedButton[2] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[2] = new ButtonBehavior(simple.getJSONObject("deSelected"));
		}
		else {
			// Split mode needs leftTab, rightTab and simpleTab, each with selected and deSelected
			// children, or JSONException is thrown.
			JSONObject left = tabInfo.getJSONObject("leftTab");
			selectedButton[0] = new ButtonBehavior(left.getJSONObject("selected"));
			deSelectedButton[0] = new ButtonBehavior(left.getJSONObject("deSelected"));
			JSONObject right = tabInfo.getJSONObject("rightTab");
			selectedButton[1] = new ButtonBehavior(right.getJSONObject("selected"));
			deSelectedButton[1] = new ButtonBehavior(right.getJSONObject("deSelected"));
			JSONObject simple = tabInfo.getJSONObject("simpleTab");
			selectedButton[2] = new ButtonBehavior(simple.getJSONObject("selected"));
			deSelectedButton[2] = new ButtonBehavior(simple.getJSONObject("deSelected"));
		}

		// The same title and target rules apply as in the array-only constructor.
		if (tabDetails != null) {
			selectedButton[0].setText(tabDetails.getJSONObject(0).getString("title"));
			selectedButton[0].setTarget(Target.init(tabDetails.getJSONObject(0).getJSONObject("target")));
			deSelectedButton[0].setText(tabDetails.getJSONObject(0).getString("title"));
			deSelectedButton[0].setTarget(Target.init(tabDetails.getJSONObject(0).getJSONObject("target")));
			if (tabDetails.length() > 1) {
				selectedButton[1].setText(tabDetails.getJSONObject(1).getString("title"));
				selectedButton[1].setTarget(Target.init(tabDetails.getJSONObject(1).getJSONObject("target")));
				deSelectedButton[1].setText(tabDetails.getJSONObject(1).getString("title"));
				deSelectedButton[1].setTarget(Target.init(tabDetails.getJSONObject(1).getJSONObject("target")));
			}
			if (tabDetails.length() > 2) {
				selectedButton[2].setText(tabDetails.getJSONObject(2).getString("title"));
				selectedButton[2].setTarget(Target.init(tabDetails.getJSONObject(2).getJSONObject("target")));
				deSelectedButton[2].setText(tabDetails.getJSONObject(2).getString("title"));
				deSelectedButton[2].setTarget(Target.init(tabDetails.getJSONObject(2).getJSONObject("target")));
			}
		}
	}

	public boolean isSimpleTab() {
		return simpleTab;
	}

	public void setSimpleTab(boolean simpleTab) {
		this.simpleTab = simpleTab;
	}

	public int getSelection() {
		return selection;
	}

	/**
	 * Applies the selected style to the tab at the selection index and the
	 * deselected style to the others.
	 * 
	 * @param selection
	 *            min index 0 and selection should not be more than button
	 *            length
	 */
	public void setSelection(int selection) {
		// The index is stored before the checks, so getSelection reports it even when an exception
		// follows or nothing gets styled.
		this.selection = selection;
		if (button == null)
			throw new RuntimeException("Tabs are not initialised. @" + getClass().toString());
		else if (this.button.length < 2)
			throw new RuntimeException("Tab container must have two child buttons.");
		else if (this.button.length == 2) {
			if (this.selection == 0) {
				// setVisible receives whether the button is currently GONE before apply runs, so
				// the style is applied with the button's present visibility.
				this.selectedButton[0].setVisible(this.button[0].getVisibility() != View.GONE);
				this.selectedButton[0].apply(this.button[0]);
				this.deSelectedButton[1].setVisible(this.button[1].getVisibility() != View.GONE);
				this.deSelectedButton[1].apply(this.button[1]);
			}
			else if (this.selection == 1) {
				this.deSelectedButton[0].setVisible(this.button[0].getVisibility() != View.GONE);
				this.deSelectedButton[0].apply(this.button[0]);
				this.selectedButton[1].setVisible(this.button[1].getVisibility() != View.GONE);
				this.selectedButton[1].apply(this.button[1]);
			}
		}
		else if (this.button.length == 3) {
			// All three buttons get the deselected style first, and then the chosen one is
			// restyled as selected. An index outside 0..2 throws ArrayIndexOutOfBoundsException
			// after that reset. Containers with four or more buttons match no branch and get no
			// styling.
			for (int i = 0; i < this.button.length; i++) {
				deSelectedButton[i].setVisible(this.button[i].getVisibility() != View.GONE);
				deSelectedButton[i].apply(this.button[i]);
			}
			selectedButton[this.selection].setVisible(this.button[this.selection].getVisibility() != View.GONE);
			selectedButton[this.selection].apply(this.button[this.selection]);
		}
	}

	public void setTabContainer(ViewGroup tabButtonsContainer, ArrayList<String> tabTextList) {
		// TableLayout is a subclass of LinearLayout, so it must be tested first. Its first child,
		// a row, becomes the actual container.
		if (tabButtonsContainer instanceof TableLayout) {
			tabButtonsContainer = (ViewGroup) tabButtonsContainer.getChildAt(0);
		}
		else if (tabButtonsContainer instanceof LinearLayout) {
			// DO NOTHING
		}
		else
			throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());
		this.button = new Button[tabButtonsContainer.getChildCount()];
		this.tabBackgroundView.setVisible(tabButtonsContainer.getVisibility() != View.GONE);
		this.tabBackgroundView.apply(tabButtonsContainer);
		this.tabTextList = tabTextList;
		for (int i = 0; i < tabButtonsContainer.getChildCount(); i++) {
			// Every child must be a Button, or the cast throws ClassCastException. tabTextList
			// needs at least as many entries as there are children, or get(i) throws.
			this.button[i] = (Button) tabButtonsContainer.getChildAt(i);
			this.button[i].setText(tabTextList.get(i));
		}
	}

	public void setTabContainer(ViewGroup tabButtonsContainer) {
		if (tabButtonsContainer instanceof TableLayout) {
			// Unwraps the container the same way as the other overload, but binds the buttons
			// without changing their text.
			tabButtonsContainer = (ViewGroup) tabButtonsContainer.getChildAt(0);
		}
		else if (tabButtonsContainer instanceof LinearLayout) {
			// DO NOTHING
		}
		else
			throw new RuntimeException("Tab container must be LinearLayout or Tablelayout. @" + getClass().toString());
		this.button = new Button[tabButtonsContainer.getChildCount()];
		this.tabBackgroundView.setVisible(tabButtonsContainer.getVisibility() != View.GONE);
		this.tabBackgroundView.apply(tabButtonsContainer);
		this.tabBackgroundView.setVisible(tabButtonsContainer.getVisibility() != View.GONE);
		this.tabBackgroundView.apply(tabButtonsContainer);

		for (int i = 0; i < tabButtonsContainer.getChildCount(); i++) {
			this.button[i] = (Button) tabButtonsContainer.getChildAt(i);
		}
	}

	public void setClickListeners(int index, View.OnClickListener clickListener) {
		// Needs setTabContainer to have run first. index must be below the child count, for
		// example 0 or 1 in a two-button row.
		this.button[index].setOnClickListener(clickListener);
	}

	public void performClick(int index) {
		// Fires the listener set through setClickListeners for that index, with the same bounds as
		// there.
		this.button[index].performClick();
	}

}
