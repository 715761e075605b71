package com.brimemex.fach_info_toc;

import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.content_view.ContentNode;
import com.brimemex.faq_toc.FAQTocView;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.HistoryDataNode;
import com.brimemex.toclib.TreeView;

/**
 * The FachInfo lists under two tabs (0 trade names, 1 pathogens). An entry opens its PDF page in
 * the content view (view 61).
 */
public class FachInfoTocView extends FAQTocView {

	/**
	 * @param listType the list shown first; -1 for the first
	 * @param selectedItem the position shown first
	 */
	public static FachInfoTocView newInstance(int listType, int selectedItem) {
		FachInfoTocView view = new FachInfoTocView();
		view.setArguments(arguments(listType, selectedItem));
		return view;
	}

	@Override
	protected HeaderBehavior getHeader() {
		return FachInfoTocBehavior.getInstance();
	}

	@Override
	protected TreeView<ContentNode> loadList(int which) {
		return which == 1 ? FachInfoTocBehavior.loadPathogenFachInfoTocTree()
				: FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
	}

	@Override
	protected void onNodeClick(ContentNode node) {
		loadFragment.onLoadFragment(61, "2", node.getId(), listType);
	}

	@Override
	protected HistoryDataNode makeHistoryNode(int listType, int selectedItem) {
		return new FachInfoTocHistoryNode(listType, selectedItem);
	}

	@Override
	protected int getHistoryType() {
		return 151;
	}
}
