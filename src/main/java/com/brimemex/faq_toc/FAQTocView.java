/*
 * Builds its layout in code: a row of two equal tab buttons above a ListView. The header
 * behavior's tab helper gets the row, a click listener for each tab, and the current selection.
 * showList loads a tab's tree and copies its top-level children into nodes and their names into
 * the adapter in the same order, so a row position indexes nodes. The protected hooks let a
 * subclass replace the header, the lists, the click target and the history entry, as
 * FachInfoTocView does. saveInHistory stores the tab and the first visible row.
 */
package com.brimemex.faq_toc;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.content_view.ContentNode;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.HistoryDataNode;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;

import java.util.ArrayList;

/**
 * The FAQ's two question lists under two tabs (0 pathogen, 1 general). A question opens in the
 * content view (view 60).
 */
public class FAQTocView extends BaseFragment {

	protected static final String LIST_TYPE = "listType";
	protected static final String SELECTED_ITEM = "selectedItem";

	/**
	 * Both are set from the host activity in onAttach, which throws ClassCastException if the
	 * activity lacks either interface.
	 */
	protected OnLoadFragment loadFragment;
	protected OnSaveHistoryListener historyListener;
	/**
	 * The tab last shown; subclasses pass it on when they open an entry.
	 */
	protected int listType;
	private ListView listView;
	/**
	 * Matches the adapter's rows; it is replaced on every showList so the click listener reads the
	 * entries of the current tab.
	 */
	private ArrayList<ContentNode> nodes = new ArrayList<ContentNode>();

	/**
	 * @param listType the list shown first; -1 for the first
	 * @param selectedItem the position shown first
	 */
	public static FAQTocView newInstance(int listType, int selectedItem) {
		FAQTocView view = new FAQTocView();
		view.setArguments(arguments(listType, selectedItem));
		return view;
	}

	protected static Bundle arguments(int listType, int selectedItem) {
		Bundle args = new Bundle();
		// Negative list types are stored as 0, so -1 opens the pathogen list.
		args.putInt(LIST_TYPE, Math.max(listType, 0));
		args.putInt(SELECTED_ITEM, selectedItem);
		return args;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabs = new LinearLayout(getActivity());
		layout.addView(tabs);
		listView = new ListView(getActivity());
		layout.addView(listView);
		for (int i = 0; i < 2; i++) {
			// Zero width with weight 1 splits the row evenly between the two buttons.
			tabs.addView(new Button(getActivity()), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		}
		getHeader().getTabBehavior().setTabContainer(tabs);
		for (int i = 0; i < 2; i++) {
			// Copied to a final local because the anonymous listener captures it.
			final int which = i;
			getHeader().getTabBehavior().setClickListeners(i, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Switching tabs starts the new list at its top.
					showList(which, 0);
				}
			});
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onNodeClick(nodes.get(position));
			}
		});
		showList(getArguments().getInt(LIST_TYPE), getArguments().getInt(SELECTED_ITEM));
		return layout;
	}

	private void showList(int which, int selectedItem) {
		// Updated before loading so that history and subclass clicks see the tab now shown.
		listType = which;
		getHeader().getTabBehavior().setSelection(which);
		nodes = new ArrayList<ContentNode>();
		TreeView<ContentNode> tree = loadList(which);
		ArrayList<String> names = new ArrayList<String>();
		// A missing file gives a null tree and so an empty list.
		if (tree != null && tree.getRootNode().getChildren() != null) {
			for (TreeViewNode node : tree.getRootNode().getChildren()) {
				nodes.add((ContentNode) node);
				names.add(node.getNameTree());
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		// Scrolls to the saved first visible row; a negative value is treated as 0.
		listView.setSelection(Math.max(selectedItem, 0));
	}

	/** The behaviour whose title and tabs the view shows. */
	protected HeaderBehavior getHeader() {
		return FAQTocBehavior.getInstance();
	}

	/** The list under the given tab. */
	protected TreeView<ContentNode> loadList(int which) {
		// Any value other than 1 selects the pathogen list.
		return which == 1 ? FAQTocBehavior.loadFAQGeneralToc() : FAQTocBehavior.loadFAQPathogenToc();
	}

	/** Opens a question. */
	protected void onNodeClick(ContentNode node) {
		loadFragment.onLoadFragment(60, FAQTocBehavior.FAQ_GUIDELINE_ID, node.getId());
	}

	/** The history entry of the view at the given list and position. */
	protected HistoryDataNode makeHistoryNode(int listType, int selectedItem) {
		return new FAQTocHistoryNode(listType, selectedItem);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void saveInHistory() {
		// Stores the first visible row, which showList later scrolls back to.
		HistoryDataNode node = makeHistoryNode(listType, listView.getFirstVisiblePosition());
		HistoryBase piece = new HistoryBase(getHistoryType());
		piece.setDataNode(node);
		historyListener.onSaveHistory(piece);
	}

	/** The type of the history entry. */
	protected int getHistoryType() {
		return 149;
	}
}
