package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the app-wide general information and design information read from the
 * "generalInformation" and "theme" sections of the behavioural file.
 */
public class AppCommonUI {
    private static final String GENERAL_INFORMATION = "generalInformation";
    private static final String THEME = "theme";
    private static AppCommonUI instance;

    private final GeneralInformation generalInformation;
    private final DesignInformation designInformation;

    private AppCommonUI() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject behavior = Constants.BehavioralFileObject;
            generalInformation = new GeneralInformation(behavior.getJSONObject(GENERAL_INFORMATION));
            designInformation = new DesignInformation(behavior.getJSONObject(THEME));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use from Constants.BehavioralFileObject; a missing or corrupt section is
     * rethrown unchecked.
     */
    public static AppCommonUI getInstance() {
        if (instance == null) {
            try {
                instance = new AppCommonUI();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance() reads the behavioural file again.
     */
    public static void reset() {
        instance = null;
    }

    public GeneralInformation getGeneralInformation() {
        return generalInformation;
    }

    public DesignInformation getDesignInformation() {
        return designInformation;
    }
}
