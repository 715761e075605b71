/*
 * Builds file-system paths for icon images. Each path is made from a base directory given by
 * Constants, a guideline or subject folder, a resolution folder and an image name. Each path
 * method first stores the listener it is given in a shared static field, replacing the one from
 * any earlier call. Folder type 0 and folder type 1 give the same path wherever both are handled,
 * and any folder type a method does not handle returns null.
 */
package com.brimemex.toc_module;

import android.app.Activity;

import com.brimemex.appbehavior.Constants;
import com.brimemex.national_multiple_sclerosis_society.ResourceNotFoundOrCorruptListener;

import java.io.File;

public class DrawableManager {
	private static ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener;

	/**
	 * The constructor ignores its argument and sets no state.
	 */
	public DrawableManager(Activity homeActivity) {
	}

	public static String getGuidelineCheckedDrawableBitmap(int folderType,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		switch (folderType) {
		case 0:
			return Constants.getDownloadViewImagesPath() + File.separator
					+ "check.png";
		case 1:
			return Constants.getDownloadViewImagesPath() + File.separator
					+ "check.png";
		default:
			return null;
		}
	}
	/**
	 * For example, guideline "5", resolution "hdpi" and name "a" give <GL icon
	 * path>/GL5/hdpi/a.png. A null or empty name falls back to guideline_icon.png in the same
	 * folder.
	 */
	public static String getGuidelineDrawableBitmapPath(int folderType,
			String guidelineNumber, String name, String resolution,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		switch (folderType) {
		case 0:
			if (name != null && name.length() > 0) {
				return Constants.getGLIconImagesPath() + File.separator + "GL"
						+ guidelineNumber + File.separator + resolution
						+ File.separator + name + ".png";
			} else {
				return Constants.getGLIconImagesPath() + File.separator + "GL"
						+ guidelineNumber + File.separator + resolution
						+ File.separator + "guideline_icon.png";
			}
		case 1:
			if (name != null && name.length() > 0) {
				return Constants.getGLIconImagesPath() + File.separator + "GL"
						+ guidelineNumber + File.separator + resolution
						+ File.separator + name + ".png";
			} else {
				return Constants.getGLIconImagesPath() + File.separator + "GL"
						+ guidelineNumber + File.separator + resolution
						+ File.separator + "guideline_icon.png";
			}
		// Type 2 ignores the name and always points to the external link icon in the interactives
		// folder.
		case 2:
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + "/" + resolution + File.separator
					+ "interactives" + File.separator
					+ "external_link_icon.png";
		default:
			return null;
		}
	}
	
	/**
	 * Returns 0 for any pixel count.
	 */
	public static int getGuidelineSticker(int pixels){
		return 0;
	}

	public static String getGuidelineFolderDrawableBitmapPath(
			String guidelineNumber, String imageIconName, String resolution,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		// Both a null name and an empty name select the default guideline_folder_icon.png.
		if (imageIconName != null && !imageIconName.equals("")) {
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + File.separator + resolution
					+ File.separator + imageIconName + ".png";
		} else {
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + File.separator + resolution
					+ File.separator + "guideline_folder_icon.png";
		}
	}

	/**
	 * folderType is not used here. The lowercase "interactives" folder is checked on disk first.
	 */
	public static String getToolDrawableBitmapPath(int folderType,
			String guidelineNumber, String name, String resolution,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		String path = Constants.getGLIconImagesPath() + File.separator + "GL"
				+ guidelineNumber + "/" + resolution + File.separator
				+ "interactives" + File.separator + name + ".png";
		File file = new File(path);
		if (file.exists()) {
			return path;
		} else {
			// This capitalised "Interactives" path is returned without checking that the file
			// exists.
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + "/" + resolution + File.separator
					+ "Interactives" + File.separator + name + ".png";
		}
	}

	/**
	 * Subject icons live under an "SA"-prefixed folder, for example SA3/hdpi/name.png for subject
	 * "3".
	 */
	public static String getSubjectDrawableBitmapPath(int folderType,
			String subjectNumber, String name, String resolution,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		switch (folderType) {
		case 0:
			return Constants.getSubjectAreaIconImagesPath() + File.separator
					+ "SA" + subjectNumber + File.separator + resolution
					+ File.separator + name + ".png";
		case 1:
			return Constants.getSubjectAreaIconImagesPath() + File.separator
					+ "SA" + subjectNumber + File.separator + resolution
					+ File.separator + name + ".png";
		default:
			return null;
		}
	}

	/**
	 * Extra-link icons sit in the extraLinks folder under the guideline and resolution folders.
	 */
	public static String getExtraFolderDrawableBitmapPath(int folderType,
			String guidelineNumber, String name, String resolution,
			ResourceNotFoundOrCorruptListener resourceNotFoundOrCorruptListener) {
		DrawableManager.resourceNotFoundOrCorruptListener = resourceNotFoundOrCorruptListener;
		switch (folderType) {
		case 0:
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + "/" + resolution + File.separator
					+ "extraLinks" + File.separator + name + ".png";
		case 1:
			return Constants.getGLIconImagesPath() + File.separator + "GL"
					+ guidelineNumber + "/" + resolution + File.separator
					+ "extraLinks" + File.separator + name + ".png";
		default:
			return null;
		}
	}
}
