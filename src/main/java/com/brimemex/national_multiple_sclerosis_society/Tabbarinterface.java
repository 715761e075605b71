package com.brimemex.national_multiple_sclerosis_society;

interface Tabbarinterface {

	/**
	 * Tabbaritemclicked.
	 * 
	 * @param tabitem
	 *            the tabitem
	 */
	public void tabbaritemclicked(String tabitem);
}
