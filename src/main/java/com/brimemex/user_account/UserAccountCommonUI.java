package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the common look of the user-account screens, the "commonUI" object of the
 * user-account behaviour file: the navigation bar components ("mainBar", "title" and image
 * buttons under their names), the text view and the switch.
 */
public class UserAccountCommonUI {
    private static final String COMMON_UI = "commonUI";
    private static UserAccountCommonUI instance;
    private final HashMap<String, ViewBehavior> navigationBarComponents = new HashMap<String, ViewBehavior>();
    private final TextViewBehavior textView;
    private final SwitchBehavior switchView;

    private UserAccountCommonUI() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject commonUI = UserAccountBehavioralFile.getInstance().getJSONObject(COMMON_UI);
            JSONObject components = commonUI.getJSONObject("NavigationBarComponents");
            Iterator<String> names = components.keys();
            while (names.hasNext()) {
                String name = names.next();
                JSONObject component = components.getJSONObject(name);
                if (name.equals("mainBar")) {
                    navigationBarComponents.put(name, new ViewBehavior(component));
                } else if (name.equals("title")) {
                    navigationBarComponents.put(name, new TextViewBehavior(component));
                } else {
                    navigationBarComponents.put(name, new ImageButtonBehavior(component));
                }
            }
            textView = new TextViewBehavior(commonUI.getJSONObject("textView"));
            switchView = new SwitchBehavior(commonUI.getJSONObject("switchView"));
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Builds the instance on first use from the user-account behaviour file.
     */
    public static UserAccountCommonUI getInstance() throws ResourceNotFoundOrCorruptException {
        if (instance == null) {
            instance = new UserAccountCommonUI();
        }
        return instance;
    }

    /**
     * Null for a name the file does not configure.
     */
    public ViewBehavior getNavigationBarComponent(String name) {
        return navigationBarComponents.get(name);
    }

    public TextViewBehavior getTextView() {
        return textView;
    }

    public SwitchBehavior getSwitchView() {
        return switchView;
    }
}
