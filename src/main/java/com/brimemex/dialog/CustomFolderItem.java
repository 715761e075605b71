/*
 * Holds one folder entry read from JSON: an image base name and the Target that the entry opens.
 */
package com.brimemex.dialog;

import com.brimemex.appbehavior.Target;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFolderItem {
	private static final String IMAGE = "image";
	private Target target;
	private String image;

	private CustomFolderItem(String image, Target target) {
		this.image = image;
		this.target = target;
	}

	public static CustomFolderItem init(JSONObject jsonObject)
			throws JSONException {

		// getString throws JSONException when the "image" key is missing.
		final String image = jsonObject.getString(IMAGE);
		// Target reads its own fields from the same JSON object.
		final Target target = Target.init(jsonObject);

		return new CustomFolderItem(image, target);

	}

	public String getImage() {
		// The stored name has no extension; ".png" is appended on read.
		return image + ".png";
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

}
