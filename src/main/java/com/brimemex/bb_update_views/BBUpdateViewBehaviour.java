/*
 * Lazily builds and caches a single set of settings for the bbUpdateViewController section: the
 * superclass's header settings plus left and right tab items parsed from its tabsAttribute object.
 * A missing section or tab object causes a JSONException, which becomes
 * ResourceNotFoundOrCorruptException and then a RuntimeException in getInstance. reset clears the
 * cache so the next getInstance parses again. The news and tools settings are not stored here but
 * fetched from their own shared instances on each call.
 */
package com.brimemex.bb_update_views;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;

import org.json.JSONException;
import org.json.JSONObject;

public class BBUpdateViewBehaviour extends HeaderBehavior {

	private static BBUpdateViewBehaviour instance = null;
	private static final String BBUPDATE_VIEW_CONTROLLER = "bbUpdateViewController";
	public static final String ENABLE = "enable";

	private final TabItem rightTabItem;
	private final TabItem leftTabItem;

	/**
	 * @throws ResourceNotFoundOrCorruptException
	 */
	private BBUpdateViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehavioralFileObject,
				BBUPDATE_VIEW_CONTROLLER);
		JSONObject tabJsonObject = null;
		try {
			// Both bbUpdateViewController and its tabsAttribute object must exist, or
			// getJSONObject throws before either tab is built.
			tabJsonObject = Constants.BehavioralFileObject.getJSONObject(
					BBUPDATE_VIEW_CONTROLLER).getJSONObject("tabsAttribute");
			leftTabItem = new TabItem(tabJsonObject,"leftTab");
			rightTabItem = new TabItem(tabJsonObject,"rightTab");
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

	}

	/**
	 * To get the instance of BBUpdatesViewBehaviour class
	 * 
	 * @return instance of BBUpdatesViewBehaviour
	 */
	public static BBUpdateViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new BBUpdateViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Wraps the whole exception as the cause, so the JSON error message remains in the
				// stack trace.
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	/**
	 * To Reset the instance to null
	 */
	public static void reset() {
		instance = null;
	}

	/**
	 * @return the rightTabItem
	 */
	public TabItem getRightTabItem() {
		return rightTabItem;
	}

	/**
	 * @return the leftTabItem
	 */
	public TabItem getLeftTabItem() {
		return leftTabItem;
	}

	/**
	 * @return the bbNewsBehavior
	 */
	public NewsToolBehaviour getNewsTOCBehaviour() {
		// Fetched on every call, so a reset of the news behaviour is seen here without resetting
		// this class.
		return NewsToolBehaviour.getInstance();
	}

	/**
	 * @return the bbToolsBehavior
	 */
	public BBAppsBehaviour getBBtoolsBehaviour() {
		return BBAppsBehaviour.getInstance();
	}
}
