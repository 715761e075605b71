package com.brimemex.infoview.how_to_use;

/**
 * One tile of the how-to-use grid, read from a "howToUseProfile" item.
 */
public class HowToUseProfile {

	private final int id;

	/** Image name, without ".png", in the info screen images folder. */
	public final String image;

	public HowToUseProfile(int id, String image) {
		this.id = id;
		this.image = image;
	}

	public int getId() {
		return id;
	}
}
