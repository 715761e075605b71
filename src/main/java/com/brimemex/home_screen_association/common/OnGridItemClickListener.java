package com.brimemex.home_screen_association.common;

/**
 * Told when an item of a home grid or a home folder is clicked; the host activity implements it.
 */
public interface OnGridItemClickListener {

	/**
	 * An item of a home grid page was clicked.
	 *
	 * @param itemType the item's type ("GuidelineFolder", "Guideline", "Tool", "Extra", "SubjectArea")
	 * @param itemID   the item's id
	 */
	void onHomeItemClick(String itemType, String itemID);

	/**
	 * A guideline of a folder was clicked: opens it.
	 *
	 * @param guidelineID the guideline's id
	 */
	void handleHomeFolderIconsClick(String guidelineID);

	/**
	 * A subject area was clicked: opens its view.
	 *
	 * @param subjectAreaID the subject area's id
	 */
	void handleSubjectAreaFolderIconsClick(String subjectAreaID);
}
