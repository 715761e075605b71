/*
 * Holds the data for one slot on a guideline grid page. The full constructor accepts a drawable
 * and a home position but discards both. The two-argument form sets only the id and the bitmap, so
 * name, itemRealID and type stay null.
 */
package com.brimemex.home_screen_association.common;

public class Item {
	private long id;
	private String name;
	private String itemRealID;
	private String bitmap;
	private String type;

public Item(long id, String itemRealID, String name, int drawable, String bitmap, String type, int positionOnHome) {
	this.id = id;
	this.itemRealID = itemRealID;
	this.name = name;
	this.bitmap = bitmap;
	this.type = type;
}
public Item(long id, String bitmap) {
	this.id = id;
	this.bitmap = bitmap;
}

public long getId() {
	return id;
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
