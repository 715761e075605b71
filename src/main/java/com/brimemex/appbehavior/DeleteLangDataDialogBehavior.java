package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The texts of the delete other language data dialog, read from the "deleteLanguageDataDialog"
 * object of the other modules section: "title", "message", "positiveButtonText" and
 * "negativeButtonText". DownloadNewPackageDialogBehavior reads its own section the same way.
 */
public class DeleteLangDataDialogBehavior {
    private static final String SECTION = "deleteLanguageDataDialog";
    private static DeleteLangDataDialogBehavior instance;

    private final String title;
    private final String message;
    private final String positiveButtonText;
    private final String negativeButtonText;

    protected DeleteLangDataDialogBehavior(String section) throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject dialog = Constants.BehaviouralAppModuleOtherObject.getJSONObject(section);
            title = dialog.getString("title");
            message = dialog.getString("message");
            positiveButtonText = dialog.optString("positiveButtonText");
            negativeButtonText = dialog.optString("negativeButtonText");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static DeleteLangDataDialogBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DeleteLangDataDialogBehavior(SECTION);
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

    public String getPositiveButtonText() {
        return positiveButtonText;
    }

    public String getNegativeButtonText() {
        return negativeButtonText;
    }
}
