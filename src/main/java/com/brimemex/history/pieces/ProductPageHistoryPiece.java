/*
 * Records which product page an entry of type 137 shows, saves it as one row after the base rows
 * and restores it in readDbValue.
 */
package com.brimemex.history.pieces;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.brimemex.history.HistoryBase;

import java.util.ArrayList;

/**
 * Product page entry (type 137) with the page shown.
 */
public class ProductPageHistoryPiece extends HistoryBase<HistoryDataNode> {

	private static final String PRODUCT_PAGE = "productPage";

	private String productPage;

	public ProductPageHistoryPiece(String productPage) {
		super(137);
		this.productPage = productPage;
	}

	@Override
	public ArrayList<ContentValues> getDbValues(String keyPrefix) {
		ArrayList<ContentValues> result = super.getDbValues(keyPrefix);
		result.add(HistoryDataNode.prepareDbValue(keyPrefix, PRODUCT_PAGE, productPage));
		return result;
	}

	@Override
	protected void readDbValue(String key, Cursor cursor) {
		if (PRODUCT_PAGE.equals(key))
			productPage = cursor.getString(2);
	}

	/**
	 * Product page entries are equal when they show the same page.
	 */
	@Override
	public boolean equals(Object o) {
		// TextUtils.equals treats two null pages as equal, so entries without a page match each
		// other when the base comparison passes.
		return super.equals(o) && TextUtils.equals(productPage, ((ProductPageHistoryPiece) o).productPage);
	}

	@Override
	public int hashCode() {
		// The hash uses the base fields only, so entries that differ only in page share a hash yet
		// compare unequal, and equal entries still get equal hashes.
		return super.hashCode();
	}

	public String getProductPage() {
		return productPage;
	}
}
