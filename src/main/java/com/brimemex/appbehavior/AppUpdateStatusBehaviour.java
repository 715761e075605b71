package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How the app looks for a newer version of itself, read from the "appUpdateStatus" object of the
 * other modules section: "checkAppUpdate", the interval in "durationDays" and "durationHours",
 * the status file's "fileServerPath" and the "appAlertUpdateMessage".
 */
public class AppUpdateStatusBehaviour {
    private static final String SECTION = "appUpdateStatus";
    private static AppUpdateStatusBehaviour instance;

    private final boolean checkAppUpdate;
    private final int durationDays;
    private final int durationHours;
    private final String fileServerPath;
    private final String appAlertUpdateMessge;

    private AppUpdateStatusBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject status = Constants.BehaviouralAppModuleOtherObject.getJSONObject(SECTION);
            checkAppUpdate = status.getBoolean("checkAppUpdate");
            durationDays = status.optInt("durationDays");
            durationHours = status.optInt("durationHours");
            fileServerPath = status.getString("fileServerPath");
            appAlertUpdateMessge = status.getString("appAlertUpdateMessage");
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use; a missing or corrupt section is rethrown unchecked.
     */
    public static AppUpdateStatusBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new AppUpdateStatusBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isCheckAppUpdate() {
        return checkAppUpdate;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public int getDurationHours() {
        return durationHours;
    }

    /**
     * URL of the status file on the server.
     */
    public String getFileServerPath() {
        return fileServerPath;
    }

    public String getAppAlertUpdateMessge() {
        return appAlertUpdateMessge;
    }
}
