package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the empty history dialog, read from the "historyDialog" object of the other
 * modules section: "title" and "message".
 */
public class HistoryDialogBehavior {
    private static final String SECTION = "historyDialog";
    private static HistoryDialogBehavior instance;

    private final String title;
    private final String message;

    private HistoryDialogBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject dialog = Constants.BehaviouralAppModuleOtherObject.getJSONObject(SECTION);
            title = dialog.getString("title");
            message = dialog.getString("message");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static HistoryDialogBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new HistoryDialogBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
