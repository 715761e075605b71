package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The vaccination check tool, read from the "impfcheck" object of the content section: the
 * page's "title" and "htmlPage", the "webservice" that evaluates it, whether its result can be
 * sent by "email", the "vaccinationResult" page and the "pdfGenerationDialog".
 */
public class ImpfcheckModuleBehavior {
    private static final String SECTION = "impfcheck";
    private static ImpfcheckModuleBehavior instance;

    private final String title;
    private final String htmlPage;
    private final String webservice;
    private final boolean email;
    private final String vaccinationResult;
    private final MessageDialog pdfGenerationDialog;

    private ImpfcheckModuleBehavior(JSONObject tool) throws JSONException {
        title = tool.getString("title");
        htmlPage = tool.getString("htmlPage");
        webservice = tool.getString("webservice");
        email = tool.optBoolean("email");
        vaccinationResult = tool.optString("vaccinationResult");
        pdfGenerationDialog = MessageDialogBehavior.init(tool.optJSONObject("pdfGenerationDialog"));
    }

    /**
     * Null when the app has no vaccination check or its section is corrupt.
     */
    public static ImpfcheckModuleBehavior getInstance() {
        if (instance == null) {
            JSONObject tool = Constants.BehaviouralAppModuleContentObject.optJSONObject(SECTION);
            if (tool != null) {
                try {
                    instance = new ImpfcheckModuleBehavior(tool);
                } catch (JSONException e) {
                    LogCatManager.printLog(e);
                }
            }
        }
        return instance;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public String getWebservice() {
        return webservice;
    }

    public boolean isEmail() {
        return email;
    }

    public String getVaccinationResult() {
        return vaccinationResult;
    }

    public MessageDialog getPdfGenerationDialog() {
        return pdfGenerationDialog;
    }
}
