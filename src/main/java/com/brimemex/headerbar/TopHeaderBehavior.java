package com.brimemex.headerbar;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Header behaviour of a screen shown under a {@link TopHeaderBar}. Reads the screen's section of
 * the app modules; its "topHeaderBarItems" (each an "image", a "target" and "isLeft") become the
 * bar's buttons, around the title item.
 */
public class TopHeaderBehavior extends HeaderBehavior {

	private static final String TOP_HEADER_BAR_ITEMS = "topHeaderBarItems";
	private static final String IMAGE = "image";
	private static final String IS_LEFT = "isLeft";

	/**
	 * The screen's own section, for the keys the subclass reads.
	 */
	protected final JSONObject rootJsonObject;

	private final ArrayList<TopHeaderBarItem> topHeaderBarItemList = new ArrayList<TopHeaderBarItem>();

	protected TopHeaderBehavior(String viewConstant) throws JSONException, ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleObject, viewConstant);
		rootJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(viewConstant);
		ArrayList<TopHeaderBarItem> right = new ArrayList<TopHeaderBarItem>();
		JSONArray items = rootJsonObject.optJSONArray(TOP_HEADER_BAR_ITEMS);
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			TopHeaderBarItem barItem = new TopHeaderBarItem(item.optString(IMAGE), null, Target.init(item));
			if (item.optBoolean(IS_LEFT))
				topHeaderBarItemList.add(barItem);
			else
				right.add(barItem);
		}
		topHeaderBarItemList.add(new TopHeaderBarItem(null, getNavigationBarTitle(),
				new Target(TopHeaderBarItem.TITLE_TARGET_ID, "")));
		topHeaderBarItemList.addAll(right);
	}

	/**
	 * Left buttons, the title, then the right buttons.
	 */
	public ArrayList<TopHeaderBarItem> getTopHeaderBarItemList() {
		return topHeaderBarItemList;
	}

	/**
	 * One item of the bar: a button showing an image from the common images folder, or the title.
	 */
	public static class TopHeaderBarItem {

		/** Target id of the title item. */
		public static final int TITLE_TARGET_ID = 5005;

		private final String image;
		private final TextViewBehavior titleBehavior;
		private final Target target;

		TopHeaderBarItem(String image, TextViewBehavior titleBehavior, Target target) {
			this.image = image;
			this.titleBehavior = titleBehavior;
			this.target = target;
		}

		public String getImage() {
			return image;
		}

		/**
		 * The title's style, null for a button.
		 */
		public TextViewBehavior getTitleBehavior() {
			return titleBehavior;
		}

		public Target getTarget() {
			return target;
		}

		public boolean isTitle() {
			return target != null && target.getId() == TITLE_TARGET_ID;
		}
	}
}
