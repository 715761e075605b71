/*
 * Builds a pager of guideline grid pages. onCreateView first constructs several behaviour objects
 * and reports any resource failure to the host. It then asks getGridFragments for the pages and
 * hands them to a FragmentStatePagerAdapter. getGridFragments loads guidelines from the home
 * screen database, either for one subject area or all downloaded ones. It turns each downloaded
 * guideline into a GridItem and splits them into GuidelineGridViewFragment pages of
 * Constants.itemsinSGLPage items.
 */
package com.brimemex.home_screen_association.guideline;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.get_more_view.AvailableGuidelineViewBehaviour;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.MainActivity;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.List;

public class GuidelineGridViewPagerDialogFragment extends Fragment implements View.OnClickListener 
	{	
	/**
	 * Application context taken in onAttach and used for the database handler, so onAttach must
	 * run before onCreateView.
	 */
	private Context context;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();	
		this.resourceNotFoundListener = (ResourceNotFoundOrCorruptListener) activity;
		// The cast makes the host also implement OnLoadFragment, or it throws ClassCastException;
		// the reference itself is not kept.
		OnLoadFragment onLoadFragment = (OnLoadFragment) activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.tablet_grid_dialog_page_pager, container, false);
		
		try {
			// A ResourceNotFoundOrCorruptException from these constructors is logged and reported
			// to the host, and the view is still built.
			GuidelineHomeViewBehaviour.getInstance();
			CommonStringBehavior.getInstance();
			new NoGuidelineDownloadedViewBehaviour();
			new AvailableGuidelineViewBehaviour();
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
		}
		
		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		/**
		 * Find the {@link ViewPager} from very first.
		 */
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);

		List<GuidelineGridViewFragment> fragments = getGridFragments();
		
		/**
		 * Adapter that will serve the View(s) of {@link ViewPager}.
		 */
		PagerAdapter pagerAdapter = new PagerAdapter(getActivity().getFragmentManager(), fragments);
		pager.setAdapter(pagerAdapter);
		
		return view;
	}

	@Override
	public void onClick(View v) 
		{
		}
	
	private List<GuidelineGridViewFragment> getGridFragments() {
		List<GuidelineGridViewFragment> fragments = new ArrayList<GuidelineGridViewFragment>();
		
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		// Arguments must be set, or b.getString throws before the try block; a missing
		// subjectAreaID selects all downloaded guidelines.
		Bundle b = getArguments();
		ArrayList<GuidelineItem> guidelinesItemList = null;
		String subjectAreaID = b.getString("subjectAreaID");
		if (subjectAreaID != null) {

			guidelinesItemList = homeScreenDatabaseHandler.getGuidelinesFromSA(subjectAreaID);

		} else {
			guidelinesItemList = homeScreenDatabaseHandler.getAllDownloadedGuidelines();

		}

		ArrayList<GridItem> gridItems = new ArrayList<GridItem>();
		GridItem gridItem = null;
		GuidelineItem guideline = null;

		// Any exception in here, such as a null list from the handler, is printed and the pages
		// built so far are returned, possibly without the last one.
		try {
			// Items that are not downloaded are skipped and do not count towards a page.
			for (int i = 0; i < guidelinesItemList.size(); i++) {
				guideline = guidelinesItemList.get(i);

				if (guideline.isDownloaded()) {

					String productName = guideline.getProductName();
					String iconName = guideline.getIconName();
					// The raw index i is stored, so skipped items leave gaps in these numbers.
					gridItem = new GridItem(i, guideline.getGuidelineID(), productName, 0, DrawableManager.getGuidelineFolderDrawableBitmapPath(guideline.getGuidelineID(), iconName, Constants.getDensityFolderName(), new MainActivity()), guideline.itemType,guideline.getPositionOnHomeScreen()

					);
					// With a page size of 3 and 7 downloaded guidelines, pages close at i 2 and 5
					// and the last item forms a third page; with 6, at i 5 no entry follows, so
					// those 3 items wait for the final page below.
					gridItems.add(gridItem);
					// start a new page once the current one is full and more items follow
					if (gridItems.size() == Constants.itemsinSGLPage & (guidelinesItemList.size() - i) > 1) {
						Bundle bunble = new Bundle();
						bunble.putSerializable("arrayList", gridItems);
						GuidelineGridViewFragment fragment = new GuidelineGridViewFragment();
						fragment.setArguments(bunble);
						fragments.add(fragment);
						gridItems = new ArrayList<GridItem>();
						gridItems.clear();
					}

				}
				
			}
			
			// The remaining list always becomes the last page, even when empty, so with no
			// downloaded guideline the pager still shows one empty grid.
			Bundle bunble = new Bundle();
			bunble.putSerializable("arrayList", gridItems);
			GuidelineGridViewFragment fragment = new GuidelineGridViewFragment();
			fragment.setArguments(bunble);
			fragments.add(fragment);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return fragments;
	}
	
	/**
	 * <p>
	 * This pager adapter provides fragments to {@link ViewPager}.
	 */
	private class PagerAdapter  extends FragmentStatePagerAdapter {

		/**
		 * List of {@link Fragment} to be swiped using {@link ViewPager}.
		 */
		private final List<GuidelineGridViewFragment> fragments;

		/**
		 * The list is kept as given; its size is the page count and each position returns the
		 * fragment at that index.
		 */
		public PagerAdapter(FragmentManager fm, List<GuidelineGridViewFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		/**
		 * Return the {@link Fragment} to be displayed at specified
		 * position.
		 */
		@Override
		public android.app.Fragment getItem(int arg0) {
			return fragments.get(arg0);
		}

		/**
		 * Return the number of views available.
		 */
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
