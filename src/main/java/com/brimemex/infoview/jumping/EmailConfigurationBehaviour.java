/*
 * The constructor reads the section once into a list of EmailContentDataNode, and getInstance
 * caches the result. Callers pick a mail by its position in that list.
 */
package com.brimemex.infoview.jumping;

import com.brimemex.appbehavior.Constants;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Singleton holding the mails that view 1014 sends by number, read from the "EmailConfiguration"
 * array of the Extra section. Entry n (1-based) of the array is mail "n".
 */
public class EmailConfigurationBehaviour {

    private static final String EMAIL_CONFIGURATION = "EmailConfiguration";
    private static EmailConfigurationBehaviour instance;
    private final ArrayList<EmailContentDataNode> emailConfigurationList = new ArrayList<EmailContentDataNode>();

    private EmailConfigurationBehaviour() throws JSONException {
        // A missing array leaves the list empty rather than failing.
        JSONArray mails = Constants.BehaviouralAppModuleExtraObject.optJSONArray(EMAIL_CONFIGURATION);
        for (int i = 0; mails != null && i < mails.length(); i++) {
            // A non-object entry throws here and aborts the whole read, so no mail is available
            // until a later getInstance call succeeds.
            JSONObject mail = mails.getJSONObject(i);
            // Missing text keys become "" and missing flags become false. Absent "to" or "cc"
            // arrays become null through toArray.
            emailConfigurationList.add(new EmailContentDataNode(mail.optString("pdfFilePath"), mail.optString("subject"),
                    mail.optString("body"), toArray(mail.optJSONArray("to")), toArray(mail.optJSONArray("cc")),
                    mail.optBoolean("isDynamicPDF"), mail.optBoolean("showAlertFirst"),
                    mail.optBoolean("getEmailTextFromHtml")));
        }
    }

    /**
     * A corrupt section is rethrown unchecked and leaves the instance null.
     */
    public static EmailConfigurationBehaviour getInstance() {
        // A failed construction leaves instance null, so each later call reads the section again.
        if (instance == null) {
            try {
                instance = new EmailConfigurationBehaviour();
            } catch (JSONException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    private static String[] toArray(JSONArray array) throws JSONException {
        if (array == null) {
            return null;
        }
        // Elements are copied in order. One element that getString cannot read throws and ends the
        // whole configuration read.
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    public ArrayList<EmailContentDataNode> getEmailConfigurationList() {
        return emailConfigurationList;
    }
}
