package com.brimemex.new_content_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.content_view.ContentNode;
import com.brimemex.dialog.Callback;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the nodes of a tree (guideline pages, the classic view, or the Ratgeber, FAQ and
 * FachInfo lists) with one WebView a page, or shows a single HTML page. The tree comes from the
 * host activity through {@link PopulateTreeView}. A single tap shows or hides the page tree.
 */
public class ContentView extends BaseFragment {

	/** Tree of the Ratgeber, FAQ and FachInfo lists. */
	public static final int RAW_TREE = 1;
	/** Tree of a guideline or of the classic view. */
	public static final int GUIDELINE_TREE = 2;

	/** Sub types: a raw list page, a guideline page, a single page, the classic view. */
	public static final int SUB_TYPE_RAW = 1;
	public static final int SUB_TYPE_GUIDELINE = 2;
	public static final int SUB_TYPE_SINGLE_PAGE = 3;
	public static final int SUB_TYPE_CLASSIC = 4;

	private static final String ID = "id";
	private static final String GUIDELINE_ID = "guidelineId";
	private static final String VIEW_LOADING_INDICATOR = "viewLoadingIndicator";
	private static final String SUB_TYPE = "subType";
	private static final String TITLE = "title";
	private static final String SHOW_NAVIGATION_BAR = "showNavigationBar";
	private static final String SPECIFIC_HTML_PAGE = "specificHtmlPage";
	private static final String LOAD_HTML_DATA = "loadHtmlData";
	private static final String WHERE_TO = "whereTo";
	private static final String REQUEST_FROM = "requestFrom";
	private static final String WEBSERVICE = "webservice";
	private static final String EMAIL = "email";
	private static final String VACCINATION_RESULT = "vaccinationResult";

	/** Y position of the last touch on a page. */
	public static int yTouch;

	/**
	 * Implemented by the host activity: builds the tree that the view pages through.
	 */
	public interface PopulateTreeView<T extends TreeViewNode> {
		TreeView<T> populateTreeView(int viewLoadingIndicator, String treeViewType, Object... extraParam);
	}

	/**
	 * Gives the HTML to show for a node when the view loads data instead of page files.
	 */
	public interface LoadHtmlDataListener<T> {
		String getHtmlDataToLoadInWebView(T model);
	}

	private PopulateTreeView<ContentNode> populateTreeView;
	private OnSaveHistoryListener historyListener;
	private LoadHtmlDataListener<ContentNode> loadHtmlDataListener;
	private ArrayList<ContentNode> nodes = new ArrayList<ContentNode>();
	private ViewPager viewPager;
	private ListView treeListView;
	private TextView titleView;

	/**
	 * Guideline pages: the node given by its id, numtree or page name, with the guideline's tree.
	 */
	public static ContentView newInstance(String id, String guidelineId, int viewLoadingIndicator, int subType,
			String title, boolean showNavigationBar) {
		Bundle args = new Bundle();
		args.putString(ID, id);
		args.putString(GUIDELINE_ID, guidelineId);
		args.putInt(VIEW_LOADING_INDICATOR, viewLoadingIndicator);
		args.putInt(SUB_TYPE, subType);
		args.putString(TITLE, title);
		args.putBoolean(SHOW_NAVIGATION_BAR, showNavigationBar);
		args.putInt(WHERE_TO, -1);
		return withArguments(args);
	}

	/**
	 * A guideline opened on the given page.
	 */
	public static ContentView newInstance(String guidelineId, String htmlPage, int requestFrom) {
		ContentView view = newInstance(htmlPage, guidelineId, GUIDELINE_TREE, SUB_TYPE_GUIDELINE, null, true);
		view.getArguments().putInt(REQUEST_FROM, requestFrom);
		return view;
	}

	/**
	 * A Ratgeber or FachInfo entry; specificHtmlPage is the page every entry shows, whereTo picks
	 * the list (-1 for none).
	 */
	public static ContentView newInstanceForRaw(String guidelineId, String id, String title, String specificHtmlPage,
			int whereTo, boolean showNavigationBar) {
		ContentView view = newInstance(id, guidelineId, RAW_TREE, SUB_TYPE_RAW, title, showNavigationBar);
		view.getArguments().putString(SPECIFIC_HTML_PAGE, specificHtmlPage);
		view.getArguments().putInt(WHERE_TO, whereTo);
		return view;
	}

	/**
	 * A FAQ entry, whose HTML comes from the {@link LoadHtmlDataListener} when loadHtmlData is set.
	 */
	public static ContentView newInstanceForRaw(String guidelineId, String id, String title, boolean loadHtmlData,
			boolean showNavigationBar) {
		ContentView view = newInstance(id, guidelineId, RAW_TREE, SUB_TYPE_RAW, title, showNavigationBar);
		view.getArguments().putBoolean(LOAD_HTML_DATA, loadHtmlData);
		return view;
	}

	/**
	 * One page of the Html folder, without a tree.
	 */
	public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, boolean showNavigationBar) {
		ContentView view = newInstance(null, null, 0, SUB_TYPE_SINGLE_PAGE, title, showNavigationBar);
		view.getArguments().putString(SPECIFIC_HTML_PAGE, htmlPage);
		return view;
	}

	/**
	 * One tool page whose result can be evaluated by the webservice and sent by e-mail.
	 */
	public static ContentView newInstanceForIlandHtmlPage(String title, String htmlPage, String webservice,
			boolean email, String vaccinationResult, boolean showNavigationBar) {
		ContentView view = newInstanceForIlandHtmlPage(title, htmlPage, showNavigationBar);
		view.getArguments().putString(WEBSERVICE, webservice);
		view.getArguments().putBoolean(EMAIL, email);
		view.getArguments().putString(VACCINATION_RESULT, vaccinationResult);
		return view;
	}

	/**
	 * The view a history entry describes.
	 */
	public static ContentView newInstanceFromHistory(NewContentViewHistoryDataNode node) {
		return withArguments(argumentsFromHistory(node));
	}

	private static ContentView withArguments(Bundle args) {
		ContentView view = new ContentView();
		view.setArguments(args);
		return view;
	}

	private static Bundle argumentsFromHistory(NewContentViewHistoryDataNode node) {
		Bundle args = new Bundle();
		args.putString(ID, node.getId());
		args.putString(GUIDELINE_ID, node.getGuidelineId());
		args.putInt(SUB_TYPE, node.getSubType());
		args.putInt(VIEW_LOADING_INDICATOR, node.getSubType() == SUB_TYPE_RAW ? RAW_TREE
				: node.getSubType() == SUB_TYPE_SINGLE_PAGE ? 0 : GUIDELINE_TREE);
		args.putString(TITLE, node.getTitle());
		args.putBoolean(SHOW_NAVIGATION_BAR, node.isShowNavigationBar());
		args.putString(SPECIFIC_HTML_PAGE, node.getSpecificHtmlPage());
		args.putBoolean(LOAD_HTML_DATA, node.isLoadHtmlData());
		args.putInt(REQUEST_FROM, node.getRequestFrom());
		args.putString(WEBSERVICE, node.getWebservice());
		args.putBoolean(EMAIL, node.isEmail());
		args.putString(VACCINATION_RESULT, node.getVaccinationResult());
		args.putInt(WHERE_TO, -1);
		return args;
	}

	public void setLoadHtmlDataListener(LoadHtmlDataListener<ContentNode> loadHtmlDataListener) {
		this.loadHtmlDataListener = loadHtmlDataListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		populateTreeView = (PopulateTreeView<ContentNode>) activity;
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = getActivity();
		FrameLayout frame = new FrameLayout(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		titleView = new TextView(context);
		titleView.setTextSize(18.0f);
		int padding = Constants.dpToPx(10.0f);
		titleView.setPadding(padding, padding, padding, padding);
		column.addView(titleView);
		viewPager = new ViewPager(context);
		viewPager.setId(View.generateViewId());
		column.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
		frame.addView(column);
		treeListView = new ListView(context);
		treeListView.setBackgroundColor(0xF0FFFFFF);
		treeListView.setVisibility(View.GONE);
		frame.addView(treeListView);
		treeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				treeListView.setVisibility(View.GONE);
				viewPager.setCurrentItem(position, false);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showTitle(position);
			}
		});
		show(getArguments());
		return frame;
	}

	/**
	 * Builds the pages for the arguments and opens the one they name.
	 */
	private void show(Bundle args) {
		String guidelineId = args.getString(GUIDELINE_ID);
		int subType = args.getInt(SUB_TYPE);
		nodes = loadNodes(args);
		int start = 0;
		String id = args.getString(ID);
		for (int i = 0; i < nodes.size(); i++) {
			ContentNode node = nodes.get(i);
			if (id != null && (id.equals(node.getId()) || id.equals(node.getNumTree()) || id.equals(node.getHtmlPage()))) {
				start = i;
				break;
			}
		}
		titleView.setVisibility(args.getBoolean(SHOW_NAVIGATION_BAR) ? View.VISIBLE : View.GONE);
		String[] names = new String[nodes.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = nodes.get(i).getNameTree();
		}
		treeListView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		ContentWebviewPager pager = new ContentWebviewPager(getActivity(), nodes, new CustomWebviewClient(),
				subType == SUB_TYPE_SINGLE_PAGE ? null : guidelineId, args.getString(SPECIFIC_HTML_PAGE),
				args.getBoolean(LOAD_HTML_DATA), loadHtmlDataListener, new JSInterface(), subType);
		pager.setGestureEventsNotifyInerface(new ContentWebviewPager.GestureEventsNotifyInerface() {
			@Override
			public void onSingleTap(boolean singleTap) {
				if (nodes.size() > 1)
					treeListView.setVisibility(treeListView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onDoubleTap(boolean doubleTap) {
			}
		});
		viewPager.setAdapter(pager);
		viewPager.setCurrentItem(start, false);
		showTitle(start);
	}

	/**
	 * The tree's nodes in reading order, or one page for a single page view. The raw lists try
	 * the given list, or else each list until one holds the id.
	 */
	private ArrayList<ContentNode> loadNodes(Bundle args) {
		ArrayList<ContentNode> list = new ArrayList<ContentNode>();
		int indicator = args.getInt(VIEW_LOADING_INDICATOR);
		String guidelineId = args.getString(GUIDELINE_ID);
		if (indicator == GUIDELINE_TREE) {
			addNodes(populateTreeView.populateTreeView(indicator, guidelineId, args.getInt(SUB_TYPE)), list);
		} else if (indicator == RAW_TREE) {
			int whereTo = args.getInt(WHERE_TO, -1);
			int[] lists = whereTo >= 0 ? new int[] { whereTo } : new int[] { 0, 1 };
			for (int which : lists) {
				list.clear();
				addNodes(populateTreeView.populateTreeView(indicator, guidelineId, which), list);
				for (ContentNode node : list) {
					if (node.getId() != null && node.getId().equals(args.getString(ID)))
						return list;
				}
			}
		}
		if (list.isEmpty()) {
			list.add(new ContentNode("1.0.0.0", args.getString(TITLE), args.getString(SPECIFIC_HTML_PAGE),
					args.getString(ID), false, guidelineId));
		}
		return list;
	}

	private static void addNodes(TreeView<ContentNode> tree, ArrayList<ContentNode> list) {
		if (tree != null)
			addChildren(tree.getRootNode(), list);
	}

	private static void addChildren(TreeViewNode parent, ArrayList<ContentNode> list) {
		if (parent.getChildren() == null)
			return;
		for (TreeViewNode child : parent.getChildren()) {
			list.add((ContentNode) child);
			addChildren(child, list);
		}
	}

	private void showTitle(int position) {
		String title = getArguments().getString(TITLE);
		titleView.setText(title != null ? title : nodes.get(position).getNameTree());
	}

	/**
	 * The node of the page on screen.
	 */
	private ContentNode currentNode() {
		return nodes.get(viewPager.getCurrentItem());
	}

	/**
	 * Shows the view a history entry describes.
	 */
	public void loadFromHistory(NewContentViewHistoryDataNode node) {
		Bundle args = argumentsFromHistory(node);
		setArguments(args);
		if (viewPager != null)
			show(args);
	}

	@Override
	public void saveInHistory() {
		Bundle args = getArguments();
		NewContentViewHistoryDataNode node = new NewContentViewHistoryDataNode(
				nodes.isEmpty() ? args.getString(ID) : currentNode().getId(), args.getString(GUIDELINE_ID),
				args.getInt(SUB_TYPE), args.getBoolean(SHOW_NAVIGATION_BAR));
		node.setTitle(args.getString(TITLE));
		node.setSpecificHtmlPage(args.getString(SPECIFIC_HTML_PAGE));
		node.setLoadHtmlData(args.getBoolean(LOAD_HTML_DATA));
		node.setRequestFrom(args.getInt(REQUEST_FROM));
		node.setWebservice(args.getString(WEBSERVICE));
		node.setEmail(args.getBoolean(EMAIL));
		node.setVaccinationResult(args.getString(VACCINATION_RESULT));
		HistoryBase<NewContentViewHistoryDataNode> piece = new HistoryBase<NewContentViewHistoryDataNode>(155);
		piece.setDataNode(node);
		historyListener.onSaveHistory(piece);
	}

	/**
	 * Opens links to other pages of the Html folder inside the page; other links go to the
	 * system.
	 */
	class CustomWebviewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("file:"))
				return false;
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		}
	}

	/**
	 * Called from the pages' scripts as "Android".
	 */
	class JSInterface {

		/** The address that evaluates the tool page's input. */
		@JavascriptInterface
		public String getWebservice() {
			return getArguments().getString(WEBSERVICE);
		}

		/**
		 * Offers the tool's result (report JSON) as PDF, as e-mail text or as print, where the tool
		 * allows e-mail.
		 */
		@JavascriptInterface
		public void sendResult(final String reportJson) {
			if (!getArguments().getBoolean(EMAIL))
				return;
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSendDialog(reportJson);
				}
			});
		}
	}

	private void showSendDialog(final String reportJson) {
		final PDFGenerateAlertDialog dialog = new PDFGenerateAlertDialog(getActivity());
		final String title = getArguments().getString(TITLE);
		dialog.setButtonCallbacks(new Callback() {
			@Override
			public Object callback(Object... args) {
				String name = getArguments().getString(VACCINATION_RESULT) + ".pdf";
				new PDFGenerator(getActivity(), name, reportJson);
				File pdf = new File(Constants.getBackupPath() + "/pdfs", name);
				sendMail(title, dialog.getInputText(), Uri.fromFile(pdf));
				dialog.dismiss();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... args) {
				sendMail(title, dialog.getInputText(), null);
				dialog.dismiss();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... args) {
				WebView page = (WebView) viewPager.getChildAt(0);
				PrintManager printManager = (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
				printManager.print(title, page.createPrintDocumentAdapter(title), new PrintAttributes.Builder().build());
				dialog.dismiss();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... args) {
				dialog.dismiss();
				return null;
			}
		});
		dialog.show();
	}

	private void sendMail(String subject, String text, Uri attachment) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(attachment == null ? "text/plain" : "application/pdf");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		if (attachment != null)
			intent.putExtra(Intent.EXTRA_STREAM, attachment);
		startActivity(Intent.createChooser(intent, subject));
	}
}
