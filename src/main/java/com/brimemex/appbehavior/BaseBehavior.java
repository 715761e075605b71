package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language-independent settings of multiLang.json (Constants.MultiLangObject): the offered
 * languages with their names, package links and language dialogs, the default language, and the
 * start-up flags.
 */
public class BaseBehavior {
    private static final String IS_MULTILINGUAL = "isMultilingual";
    private static final String DEFAULT_LANGUAGE = "defaultLanguage";
    private static final String IS_PAID_APP = "isPaidApp";
    private static final String IS_SPLASH_SCREEN = "isSplashScreen";
    private static final String IS_CONTINUE_BUTTON = "isContinueButton";
    private static final String IS_DOC_CHECK_VISITED = "isDocCheckVisited";
    private static final String LANGUAGES = "languages";
    private static final String CODE = "code";
    private static final String NAMES = "names";
    private static final String PACKAGE_LINK = "packageLink";
    private static final String LANGUAGE_DIALOG = "languageDialog";

    private static BaseBehavior instance;

    private final boolean multilingual;
    private final String defaultLanguage;
    private final boolean paidApp;
    private final boolean splashScreen;
    private final boolean continueButton;
    private final boolean docCheckVisited;
    private final JSONArray languages;
    private final String[] languageCodes;

    private BaseBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject base = Constants.MultiLangObject;
            multilingual = base.getBoolean(IS_MULTILINGUAL);
            defaultLanguage = base.getString(DEFAULT_LANGUAGE);
            paidApp = base.getBoolean(IS_PAID_APP);
            splashScreen = base.optBoolean(IS_SPLASH_SCREEN);
            continueButton = base.optBoolean(IS_CONTINUE_BUTTON);
            docCheckVisited = base.optBoolean(IS_DOC_CHECK_VISITED);
            languages = base.getJSONArray(LANGUAGES);
            languageCodes = new String[languages.length()];
            for (int i = 0; i < languageCodes.length; i++) {
                languageCodes[i] = languages.getJSONObject(i).getString(CODE);
            }
        } catch (JSONException | NullPointerException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use from Constants.MultiLangObject; a missing or corrupt file is rethrown
     * unchecked.
     */
    public static BaseBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new BaseBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isMultilingual() {
        return multilingual;
    }

    /**
     * Upper case, e.g. "EN".
     */
    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /**
     * Whether the app offers the language; the code's case does not matter ("de" and "DE").
     */
    public boolean isLanguageAvailable(String languageCode) {
        return getPositinoOfLanguageCode(languageCode) >= 0;
    }

    /**
     * Index of the language in the offered list, or -1; the code's case does not matter.
     */
    public int getPositinoOfLanguageCode(String languageCode) {
        for (int i = 0; i < languageCodes.length; i++) {
            if (languageCodes[i].equalsIgnoreCase(languageCode)) {
                return i;
            }
        }
        return -1;
    }

    public String[] getAvailableLanguageCode() {
        return languageCodes.clone();
    }

    /**
     * The names of the offered languages as written in the given language, in list order. A
     * language without a name in it keeps its own name, e.g. "Deutsch".
     */
    public String[] getLanguageNameList(String inLanguage) {
        String[] names = new String[languageCodes.length];
        for (int i = 0; i < names.length; i++) {
            JSONObject languageNames = languages.optJSONObject(i).optJSONObject(NAMES);
            names[i] = languageNames.optString(inLanguage.toUpperCase(),
                    languageNames.optString(languageCodes[i]));
        }
        return names;
    }

    /**
     * URL of the language's data package; null for a language the app does not offer.
     */
    public String getPackageLinkFromLanguageCode(String languageCode) {
        int position = getPositinoOfLanguageCode(languageCode);
        return position < 0 ? null : languages.optJSONObject(position).optString(PACKAGE_LINK);
    }

    /**
     * The dialog that offers switching to the language; null for a language the app does not
     * offer.
     */
    public MessageDialog getLanguageDialogBehaviorFromLanguageCode(String languageCode)
            throws ResourceNotFoundOrCorruptException {
        int position = getPositinoOfLanguageCode(languageCode);
        if (position < 0) {
            return null;
        }
        try {
            return MessageDialogBehavior.init(languages.getJSONObject(position).getJSONObject(LANGUAGE_DIALOG));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * True for a paid app, whose start runs the licence check.
     */
    public boolean isPaidApp() {
        return paidApp;
    }

    public boolean isSplashScreen() {
        return splashScreen;
    }

    public boolean isContinueButton() {
        return continueButton;
    }

    public boolean isDocCheckVisited() {
        return docCheckVisited;
    }
}
