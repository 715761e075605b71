/*
 * Holds one search result: a display name, a target address, a product icon path, and product and
 * subject-area identifiers, with plain getters and setters.
 */
package com.brimemex.search;

public class SearchItem {
	/**
	 * Public so list adapters can read it directly; SearchDBList renders it as HTML.
	 */
	public String search_entry_name;
	private String search_entry_target_address;
	private String product_icon_path;
	private String product_id;
	private String subject_area_id;


	/**
	 * Argument order differs from field order: the product id comes third and the icon path
	 * (imageURL) last, so a call must pass them in that order.
	 */
	public SearchItem(String title,String entryAddress,String productId, String subjectArea, String imageURL) {

		this.search_entry_name=title;
		this.search_entry_target_address=entryAddress;
		this.product_icon_path = imageURL;
		this.subject_area_id = subjectArea;
		this.product_id = productId;
	}



	public String getSearch_entry_name() {
		return search_entry_name;
	}

	public void setSearch_entry_name(String search_entry_name) {
		this.search_entry_name = search_entry_name;
	}

	public String getSearch_entry_target_address() {
		return search_entry_target_address;
	}

	public void setSearch_entry_target_address(String search_entry_target_address) {
		this.search_entry_target_address = search_entry_target_address;
	}

	public String getProduct_icon_path() {
		return product_icon_path;
	}

	public void setProduct_icon_path(String product_icon_path) {
		this.product_icon_path = product_icon_path;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getSubject_area_id() {
		return subject_area_id;
	}

	public void setSubject_area_id(String subject_area_id) {
		this.subject_area_id = subject_area_id;
	}
}
