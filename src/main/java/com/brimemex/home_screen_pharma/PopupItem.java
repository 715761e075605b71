package com.brimemex.home_screen_pharma;

import com.brimemex.appbehavior.Target;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

/**
 * One row of the home screen's drop-down: its title, its background and the view it opens.
 */
public class PopupItem {

	private final TextViewBehavior titleBehavior;
	private final ViewBehavior bgBehavior;
	private final Target target;

	public PopupItem(TextViewBehavior titleBehavior, ViewBehavior bgBehavior, Target target) {
		this.titleBehavior = titleBehavior;
		this.bgBehavior = bgBehavior;
		this.target = target;
	}

	public TextViewBehavior getTitleBehavior() {
		return titleBehavior;
	}

	public ViewBehavior getBgBehavior() {
		return bgBehavior;
	}

	/** @return the view the row opens */
	public Target getTarget() {
		return target;
	}
}
