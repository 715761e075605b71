package com.brimemex.social_media;

/**
 * One icon of the social media popup, read from a "Row_n" item of its behaviour section.
 */
public class SocialMediaItem {

	/** View id that a tap on the icon opens. */
	public final int id;
	/** Icon file name in the social media popup images folder. */
	public final String image;
	/** Argument passed on with the id, e.g. a link. */
	public final String extra;
	/** Name logged to analytics when the icon is tapped. */
	public final String googleLogTitle;

	public SocialMediaItem(int id, String image, String extra, String googleLogTitle) {
		this.id = id;
		this.image = image;
		this.extra = extra;
		this.googleLogTitle = googleLogTitle;
	}

	public String getGoogleAnalyticsLog() {
		return googleLogTitle;
	}
}
