package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;

/**
 * Whether the app's data comes in a Play expansion file, from the "isExpansionEnable" flag of
 * multiLang.json.
 */
public class ExpansionBehaviour {
    private static final String IS_EXPANSION_ENABLE = "isExpansionEnable";

    private final boolean isexpansionEnable;

    public ExpansionBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            isexpansionEnable = Constants.MultiLangObject.getBoolean(IS_EXPANSION_ENABLE);
        } catch (JSONException | NullPointerException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public boolean isIsexpansionEnable() {
        return isexpansionEnable;
    }
}
