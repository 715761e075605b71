package com.brimemex.national_multiple_sclerosis_society;

/**
 * Values the licence check is set up with.
 */
public class LicensingConstants {

	/**
	 * Salt with which the licence policy obfuscates the answers it caches on the device.
	 */
	public static final byte[] SALT = new byte[] {
			-46, 65, 30, -128, -103, -57, 74, -64, 51, 88,
			-95, -45, 77, -117, -36, -113, -11, 32, -64, 89 };
}
