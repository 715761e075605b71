package com.brimemex.home_screen_association.common;

import android.support.v4.view.ViewPager;

import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;

import java.util.List;

/**
 * Implemented by the host of the paged home grids: it stores the order of the items after a drop
 * in edit mode.
 */
public interface PagerAdapterData {

	/**
	 * @return the pager at pos, if the host keeps one
	 */
	ViewPager getPagerAdapter(int pos);

	/**
	 * Told that the pager's content changed at pos.
	 */
	void setPagerAdapter(int pos);

	/**
	 * Stores the home positions of the guidelines in the order the grid pages show them.
	 */
	void editPagerGrid(List<GuidelineGridViewFragment> gridViewFragmentList);

	/**
	 * Stores the home positions of the subject areas in the order the grid pages show them.
	 */
	void editPagerSAGrid(List<SubjectAreaGridViewFragment> grids);

	/**
	 * Stores the order of the interactive tools' landing page.
	 */
	void editAllInteractiveLandingPagePagerGrid(String sectionName, List<AllInteractiveLandingPageGridAdapter> gridFragmentList);

	/**
	 * Stores the home positions of a landing page's folder items in the order the pages show them.
	 */
	void editLandingPagePagerGrid(String sectionName, List<LandingPageGridFragment> gridFragmentList);
}
