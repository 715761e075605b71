package com.brimemex.toc;

import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

/**
 * Look of one level of TOC rows: the row background, the label and the colour code that picks the
 * row's icons.
 */
public class TocListItemColorConfig {

	public ViewBehavior background;
	public TextViewBehavior labelBehavior;
	public String colorCode;

	public TocListItemColorConfig(ViewBehavior background, TextViewBehavior labelBehavior, String colorCode) {
		this.background = background;
		this.labelBehavior = labelBehavior;
		this.colorCode = colorCode;
	}
}
