/*
 * Stand-in for the Play licensing library's (LVL) AESObfuscator, which the real policy uses to
 * store its cached answer. Here it only keeps what it is given; this stand-in stores nothing.
 */
package com.google.android.vending.licensing;

/**
 * Obfuscates the policy's stored values for one app on one device.
 */
public class AESObfuscator {

    /**
     * @param salt random bytes for the app
     * @param applicationId the package name
     * @param deviceId the device's id
     */
    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
    }
}
