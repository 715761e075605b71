/*
 * Shows the library table of contents as an expandable list, with Professional and Patient tabs
 * when the configuration has more than one tab title and is not the resource centre. It runs
 * through MVPFragment's hooks: init finds the views, initializeData builds a LibraryBehavior and
 * loads the tree and per-level colours for the chosen type, setDrawConfig sets up the header bar
 * and tabs, setInitConfig attaches the adapter and setEvents adds the click listeners. setEvents
 * reads tabsHandler, which only prepareTabs in setDrawConfig assigns. Each later hook returns at
 * once when the behaviour could not be built. Leaf taps open either a web link or a local page
 * through the host activity.
 */
package com.brimemex.library;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.headerbar.TopHeaderBar;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.mvp.annotation.RequiresPresenter;
import com.brimemex.mvp.view.MVPFragment;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocListItemColorConfig;
import com.brimemex.toc_list_lib.MultilevelListView;
import com.brimemex.toc_list_lib.MultilevelTreeView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Library feature related fragment.
 */

@RequiresPresenter(LibraryPresenter.class)
public class LibraryFragment extends MVPFragment<LibraryPresenter> {

	private static final String ARG_TOC_TYPE = "tocType";
	public static final String TOC_TYPE_PATIENT = "Patient";
	public static final String TOC_TYPE_PROFESSIONAL = "Professional";
	
	private MultilevelListView listView;

	private MultilevelTreeView<TocDataItemNode> tocTree;
	private ArrayList<TocListItemColorConfig> tocListItemColorConfigs;
	private String tocType;
	/**
	 * Used in place of the tab types whenever the configuration marks the library as the resource
	 * centre.
	 */
	private static String TOC_TYPE_RESOURCE_CENTER = "ResourceCenter";
	private LibraryAdapter adapter;
	private OnLoadFragment loadFragment;
	private ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;
	private LibraryBehavior behavior;
	private ViewGroup tabsContainer;
	private TabBehavior tabsHandler;
	private Toolbar toolbar;
	private TopHeaderBar topHeaderBar;
	private NetworkManager networkManager;
	/**
	 * Create a new instance of LibraryFragment with an empty argument bundle.
	 */
	public static LibraryFragment newInstance() {
		LibraryFragment fragment = new LibraryFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public LibraryFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_library, container,false);
		view = super.onCreateView(view);
		return view;
	}

	@Override
	public void init(View v) {
		listView = (MultilevelListView)v.findViewById(R.id.listLibraryToc);
		toolbar = (Toolbar) v.findViewById(R.id.main_toolbar);
		tabsContainer = (ViewGroup) v.findViewById(R.id.layout_tab_container);
	}


	@Override
	public void initializeData() {
		try {
			behavior = new LibraryBehavior();
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		// Without its behaviour the library cannot be built: the steps below are skipped and the
		// app handles it as any missing or corrupt resource.
		if (behavior == null) {
			resourceNotFoundOrCorruptListener.onResourceNotFoundOrCorrupt();
			return;
		}

		// Traced cases: resource centre gives ResourceCenter whatever was set; otherwise a null
		// tocType becomes Professional, and the TOC_TYPE_PATIENT value set by the Patient tab is
		// kept.
		if(!behavior.isResourceCenter()){
			if(tocType != TOC_TYPE_PATIENT){
				tocType = TOC_TYPE_PROFESSIONAL;
			}
		}else{
			tocType = TOC_TYPE_RESOURCE_CENTER;
		}

		// Checked at click time before a web link is opened.
		networkManager = new NetworkManager(getActivity());

		// Tree and colour configs are loaded for the same type, so the adapter's level lookup
		// matches this tree's file.
		tocTree = behavior.loadDataToc(tocType);
		tocListItemColorConfigs = behavior.loadTocInfo(tocType);
	}

	@Override
	public void setDrawConfig() {
		if (behavior == null)
			return;
		topHeaderBar = new TopHeaderBar((AppCompatActivity)getActivity(),behavior.getTopHeaderBarItemList());
		// Header items come from the behaviour; a click forwards the target's id and extras to the
		// host activity.
		topHeaderBar.initHeaderBar(toolbar, new TopHeaderBar.TopHeaderBarItemClickListener() {
			@Override
			public void onHeaderBarItemClick(View view, Target target) {
				loadFragment.onLoadFragment(target.getId(), target.getExtras());
			}
		});

		// Runs after initializeData because it reads tocType for the selected tab and assigns the
		// tabsHandler used in setEvents.
		prepareTabs();

		listView.setDividerHeight(0);
	}

	@Override
	public void setInitConfig() {
		if (behavior == null)
			return;
		setUpToc();
	}

	@Override
	public void setEvents() {
		if (behavior == null)
			return;

		//Setting Listeners only if tabs are visible.
		if(behavior.tabsTitle.length > 1 && !behavior.isResourceCenter()) {
			//Adding listeners to change tabs selection.
			tabsHandler.setClickListeners(0, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// initializeData reads this field, so the new type decides which tree and
					// colours it loads.
					tocType = TOC_TYPE_PROFESSIONAL;
					initData();

				}
			});

			tabsHandler.setClickListeners(1, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tocType = TOC_TYPE_PATIENT;
					initData();
				}
			});
		}

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				TocDataItemNode tocDataItemNode = (TocDataItemNode) adapter.getItem(i);

				// Only leaves act on a tap; a branch tap does nothing in this listener.
				if (tocDataItemNode.isLeafNode()) {

					if(tocDataItemNode.getHtmlPage().startsWith("http") ||
							tocDataItemNode.getHtmlPage().startsWith("www.")){

						if(networkManager.isConnected()){
							loadFragment.onLoadFragment(1006,tocDataItemNode.getHtmlPage());
						}else{
							showNoInternetPopUp();
						}

					}else {
						// Local pages get a path built from the type, e.g. type Patient and page
						// "intro.html" give "GLPatient/intro.html".
						loadFragment.onLoadFragment(1009, "GL" + tocType + "/" + tocDataItemNode.getHtmlPage());
					}

				}
			}
		});
	}

	private void prepareTabs(){

		//Preparing list data for tabs.
		ArrayList<String> tabString = new ArrayList<String>();
		for(int i=0;i<behavior.tabsTitle.length;i++){
			tabString.add(behavior.tabsTitle[i]);
		}

		//Setting tab container.
		if(tabString.size() > 1 && !behavior.isResourceCenter()){
			tabsHandler = behavior.getTabBehavior();
			tabsHandler.setTabContainer(tabsContainer, tabString);
			// Index 0 for Professional, 1 for any other type.
			tabsHandler.setSelection(tocType.equals(TOC_TYPE_PROFESSIONAL) ? 0 : 1);
		}else{
			// With a single title or in the resource centre the tab bar is hidden and no listeners
			// are added.
			tabsContainer.setVisibility(View.GONE);
		}
	}
	

	@Override
	public void saveInHistory() {
		
	}

	private void setUpToc() {
		// A new adapter is built on each call from the current tree and configs, so these must be
		// loaded first.
		adapter = new LibraryAdapter(getActivity(), tocTree, tocListItemColorConfigs);
		listView.setAdapter(adapter);

	}

	/**
	 * Registering interface as soon as fragment attach to activity.
	 */
	@Override
	public void onAttach(Activity activity) {
		// The host activity must implement OnLoadFragment and ResourceNotFoundOrCorruptListener;
		// otherwise the casts below throw ClassCastException.
		super.onAttach(activity);
		//Short code to register callback of load fragment.
		loadFragment = (OnLoadFragment)activity;
		resourceNotFoundOrCorruptListener = (ResourceNotFoundOrCorruptListener) activity;
	}

	/**
	 * Shows no internet connection pop up
	 */
	private void showNoInternetPopUp(){
		// Message and button text come from the shared CommonStringBehavior; the dialog is shown
		// with the tag "popUp".
		CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
		MessageAlertDialog dialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg());

		dialog.setPositiveButton(true);
		dialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());

		dialog.show(getActivity().getSupportFragmentManager(),"popUp");
	}
}
