package com.brimemex.national_multiple_sclerosis_society;

/**
 * Implemented by the host activity: told when a bundled resource is missing or can't be read.
 */
public interface ResourceNotFoundOrCorruptListener {

	/**
	 * Reports a missing or corrupt resource.
	 *
	 * @param messages what was missing, possibly none
	 */
	public void onResourceNotFoundOrCorrupt(String... messages);
}
