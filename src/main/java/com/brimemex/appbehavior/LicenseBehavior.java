/*
 * Loads license.json into a singleton that is built on first use and holds the licence server's
 * public key and the dialog texts. The constructor reads the file through JSONReader, takes
 * "publicKey" as a string and passes the "licenseDialog" object to LicenseDialogBehavior, so
 * either both fields are set or the build fails. Read and JSON errors are logged and wrapped in
 * ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The licence check's settings from license.json: the app's "publicKey" for the licence server
 * and the texts of the "licenseDialog".
 */
public class LicenseBehavior {
    private static final String PUBLIC_KEY = "publicKey";
    private static final String LICENSE_DIALOG = "licenseDialog";
    private static LicenseBehavior instance;

    private final String publicKey;
    private final LicenseDialogBehavior dialogBehavior;

    private LicenseBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject license = JSONReader.readJsonFileToObject(Constants.getLicenseBehaviouralFilePath());
            publicKey = license.getString(PUBLIC_KEY);
            dialogBehavior = new LicenseDialogBehavior(license.getJSONObject(LICENSE_DIALOG));
        } catch (IOException | JSONException e) {
            LogCatManager.printLog(e);
            // Only the cause's message is carried on; the full exception was logged just above.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt license.json is rethrown unchecked.
     */
    public static LicenseBehavior getInstance() {
        // A failed build leaves instance null, so the next call reads the file again.
        if (instance == null) {
            try {
                instance = new LicenseBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public LicenseDialogBehavior getDialogBehavior() {
        return dialogBehavior;
    }
}
