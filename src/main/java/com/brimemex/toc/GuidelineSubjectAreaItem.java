/*
 * Tree node for the guideline table of contents. It adds the name, id, icon path and status flags
 * that GuidelineTocAdapter reads to draw each row and to decide whether the row is dimmed.
 */
package com.brimemex.toc;

import com.brimemex.toc_list_lib.TocListNode;

public class GuidelineSubjectAreaItem extends TocListNode {

	public String name;
	public String id;
	public String glIconPath;
	public boolean download;
	public boolean blocked;
	public boolean deleted;
	public boolean isSubjectArea;

	/**
	 * Sets only the label; name stays null and every flag false, so the adapter draws such a node
	 * at half opacity.
	 */
	public GuidelineSubjectAreaItem(String label) {
		super(label);
	}

	public GuidelineSubjectAreaItem(String label, String name, String id,
			String glIconPath, boolean download, boolean blocked,
			boolean deleted, boolean isSubjectArea) {
		super(label);
		this.name = name;
		this.id = id;
		this.glIconPath = glIconPath;
		this.download = download;
		this.blocked = blocked;
		this.deleted = deleted;
		this.isSubjectArea = isSubjectArea;
	}

}
