package com.brimemex.google_analytics;

import android.app.Activity;

import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.utils.io.TemporaryDataManager;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

/**
 * Wraps the shared EasyTracker for one activity. The on/off flag lives in TemporaryDataManager
 * under ACTIVE_STATUS in "SettingPreference", apart from this instance.
 */
public class GoogleAnalyticsTracker {
	
	private static final String ACTIVE_STATUS = "GoogleAnalyticsActive";
	
	private final TemporaryDataManager temporaryDataManager;
	
	/**
	 * A reference to the current activity.
	 */
	private final Activity activity;
	
	/**
	 * an instance of google analytic tracker
	 */
	private EasyTracker easyTracker = null;

	public GoogleAnalyticsTracker(final Activity activity) {

		this.activity = activity;

		final SettingBehaviour settingBehaviour = SettingBehaviour.getInstance(activity);

		easyTracker = EasyTracker.getInstance(activity);
		// "&tid" is the tracking-id field, so every hit from this tracker goes to the id held by
		// SettingBehaviour.
		easyTracker.set("&tid", settingBehaviour.getAnalyticsTrackingId());
		
		temporaryDataManager = new TemporaryDataManager(activity, "SettingPreference");
		
	}
	
	/**
	 * Saves the flag, then opts the app back in and starts activity tracking, so the flag and the
	 * opt-out state change together.
	 */
	public void On() {
		temporaryDataManager.setBoolean(ACTIVE_STATUS, true);
		temporaryDataManager.commit();
		catchOnstart();
	}
	
	public void On(final boolean value) {
		if(value){
			On();
		} else {
			off();
		}
	}
	
	/**
	 * Reverse of On(): clears the flag, opts the whole app out and stops activity tracking.
	 */
	private void off() {
		temporaryDataManager.setBoolean(ACTIVE_STATUS, false);
		temporaryDataManager.commit();
		catchOnStop();
	}
	
	public boolean isOn() {
		return temporaryDataManager.getBoolean(ACTIVE_STATUS);
	}
	
	/**
	 * Method to catch onStart activity event
	 */
	public void catchOnstart() {
		final GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
		// Must come before activityStart. Otherwise an opt-out left by catchOnStop keeps blocking
		// every hit.
		analytics.setAppOptOut(false);
		EasyTracker.getInstance(activity).activityStart(activity);
	}
	
	/**
	 * Method to catch onStop activity event
	 */
	public void catchOnStop() {
		final GoogleAnalytics analytics = GoogleAnalytics.getInstance(activity);
		// The opt-out is app-wide, so no tracker sends again until catchOnstart clears it.
		analytics.setAppOptOut(true);
		EasyTracker.getInstance(activity).activityStop(activity);
	}
	
	/**
	 * Method to catch onPause activity event
	 */
	public void catchOnPause() {
		// Unlike catchOnStop, this leaves the opt-out setting as it is.
		EasyTracker.getInstance(activity).activityStop(activity);
	}
	
	/**
	 * Method to catch onResume activity event
	 */
	public void catchOnResume() {
		EasyTracker.getInstance(activity).activityStart(activity);
	}
	/**
	 * Method to get click event and the screen access
	 * 
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 * @param screen
	 */
	public void catchOnClickScreenAndClickEvent(final String category, final String action, final String label, final Long value, final String screen) {
		System.out.println("Current Click: \n category : " + category + "\n action: " + action + "\nlabel: " + label);
		// With a null screen, the "&cd" set by an earlier call stays on the tracker and tags the
		// hits below.
		if (screen != null) {
			this.catchOnLoadedViewScreen(screen);
		} else {
			this.easyTracker.send(MapBuilder.createAppView().build());
		}
		easyTracker.send(new MapBuilder().createEvent(category, action, label, value).build());
	}
	
	/**
	 * Method to get click event without the screen access
	 * 
	 * @param category
	 * @param action
	 * @param label
	 * @param value
	 */
	public void catchOnClickEvent(final String category, final String action, final String label, final Long value) {
		// A null action or label becomes "". A label with a null action is dropped. Category is
		// passed as given.
		if (label != null && action != null) {
			easyTracker.send(new MapBuilder().createEvent(category, action, label, value).build());
		} else if (action != null) {
			easyTracker.send(new MapBuilder().createEvent(category, action, "", value).build());
		} else {
			easyTracker.send(new MapBuilder().createEvent(category, "", "", value).build());
		}
		System.out.println("Current Click: \n category : " + category + "\n action: " + action + "\nlabel: " + label);
	}

	/**
	 * "&cd" is set first so the screen view and the exception hit both carry this screen name. The
	 * exception is sent as non-fatal.
	 */
	public void catchOnExceptionEvent(final Exception exception, final String currentUiName) {
		// Set screen name.
		// Where path is a String representing the screen name.
		easyTracker.set("&cd", currentUiName);

		// Send a screen view.
		easyTracker.send(MapBuilder.createAppView().build());

		// The thread name goes into the description that StandardExceptionParser builds.
		final String threadName = Thread.currentThread().getName();

		easyTracker.send(MapBuilder.createException(new StandardExceptionParser(activity, null) // Context and optional
																										// collection of package
																										// names to be used in
																										// reporting the
																										// exception.
						.getDescription(threadName, exception), // The context (e.g., thread name) of the exception, and
																// an exception.
				false) // false indicates a non-fatal exception.
				.build());
		System.out.println("Exception " + exception.getMessage() + " sent to Analytics");
	}

	public void catchOnLoadedContentPageReport(final String currentCotent) {
		
		// "&cd" stays set on the tracker, so later hits without their own screen name are tagged
		// with this value.
		easyTracker.set("&cd", currentCotent);				
		easyTracker.send(MapBuilder.createAppView().build());
		
		System.out.println("Current tool screen  " + currentCotent);
	}
	
	public void catchOnLoadedViewScreen(final String currentUiName) {
		// Set screen name.
		// Where path is a String representing the screen name.
		easyTracker.set("&cd", currentUiName);

		// Send a screen view.
		easyTracker.send(MapBuilder.createAppView().build());
		System.out.println("Current screen: " + currentUiName);
	}	

}
