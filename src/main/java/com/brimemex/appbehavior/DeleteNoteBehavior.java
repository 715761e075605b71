package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the delete note dialog, read from the "deleteNoteDialog" object of
 * the other modules section: "title" and "message".
 */
public class DeleteNoteBehavior {
    private static final String SECTION = "deleteNoteDialog";
    private static DeleteNoteBehavior instance;

    /**
     * Checks that the dialog's texts are present; no screen reads them yet.
     */
    private DeleteNoteBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject dialog = Constants.BehaviouralAppModuleOtherObject.getJSONObject(SECTION);
            dialog.getString("title");
            dialog.getString("message");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static DeleteNoteBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DeleteNoteBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
