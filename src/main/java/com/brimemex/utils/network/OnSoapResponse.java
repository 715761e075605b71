package com.brimemex.utils.network;

/**
 * Receives the answer of a SOAP web service call.
 */
public interface OnSoapResponse {

	/**
	 * @param response the call's result: the response body's first value, or null when it has none
	 */
	void onResponse(Object response);
}
