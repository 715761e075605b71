/*
 * Stand-in for the Play licensing library's (LVL) Policy: the response codes that a
 * LicenseCheckerCallback receives. Written from the app's callers.
 */
package com.google.android.vending.licensing;

/**
 * Decides whether the app may run; here only its response codes are used.
 */
public interface Policy {

    /** The licence server says the user holds a licence. */
    int LICENSED = 0x0100;

    /** The licence server says the user holds no licence. */
    int NOT_LICENSED = 0x0231;

    /** The licence server could not be reached; the check may be retried. */
    int RETRY = 0x0123;
}
