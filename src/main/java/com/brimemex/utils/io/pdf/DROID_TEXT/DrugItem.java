package com.brimemex.utils.io.pdf.DROID_TEXT;

/**
 * One medication row of the report: name, dose, when to take it and since when.
 */
class DrugItem {

	private final String name;

	private final String dose;

	private final String when;

	private final String since;

	public DrugItem(String name, String dose, String when, String since) {
		this.name = name;
		this.dose = dose;
		this.when = when;
		this.since = since;
	}

	public String getName() {
		return name;
	}

	public String getDose() {
		return dose;
	}

	public String getWhen() {
		return when;
	}

	public String getSince() {
		return since;
	}
}
