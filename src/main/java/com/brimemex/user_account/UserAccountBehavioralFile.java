package com.brimemex.user_account;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user-account behaviour file (Constants.getUABehavioralFilePath()), read once; each
 * user-account screen's behaviour reads its own object from it.
 */
public class UserAccountBehavioralFile {
    private static JSONObject instance;

    private UserAccountBehavioralFile() {
    }

    /**
     * Reads the file on first use; a missing or corrupt file is reported as
     * ResourceNotFoundOrCorruptException.
     */
    public static JSONObject getInstance() throws ResourceNotFoundOrCorruptException {
        if (instance == null) {
            try {
                instance = JSONReader.readJsonFileToObject(Constants.getUABehavioralFilePath());
            } catch (IOException | JSONException e) {
                LogCatManager.printLog(e);
                throw new ResourceNotFoundOrCorruptException(e.getMessage());
            }
        }
        return instance;
    }
}
