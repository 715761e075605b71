/*
 * Holds the data for one grid entry and can be serialized. Only the name, type, bitmap and real id
 * can be read back. The id, drawable and home position are stored but have no getters.
 */
package com.brimemex.home_screen_association.common;

import java.io.Serializable;

/**
 * Item definition for which is used to put in grid.
 */
public class GridItem implements Serializable{
	private long id;
    private String name;
    private int drawable;
    private String itemRealID;
	private String bitmap;
	private String type;
	private int positionOnHome;
    
    /**
     * The image argument is kept in the bitmap field, which getBitmap returns. itemPositionOnHome
     * goes into positionOnHome.
     */
    public GridItem(long id, String itemRealID, String name, int drawable, String image, String type, int itemPositionOnHome) {
        this.id = id;
        this.itemRealID = itemRealID;
        this.name = name;
        this.drawable = drawable;
        this.bitmap = image;
        this.type = type;
        positionOnHome = itemPositionOnHome;
    }

	public String getName() {
        return name;
    }

	public String getType() {
		return type;
	}
	/**
	 * @return the bitmap
	 */
	public String getBitmap() {
		return bitmap;
	}
	
	/**
	 * @return the itemRealID
	 */
	public String getItemRealID() {
		return itemRealID;
	}
}
