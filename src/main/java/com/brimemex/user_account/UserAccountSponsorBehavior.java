/*
 * Holds the sponsor info screen's view behaviours. They are built once from the sponsorInfoView
 * section of the user account behavioural file and shared through a lazily created singleton. The
 * constructor hands that section to UserAccountBaseBehavior, then reads the labels, switches and
 * next button from the inherited secondryView, and the dialog from the section itself. When the
 * secondary view is disabled, it copies styling from UserAccountCommonUI onto some of them. reset
 * drops the instance so that the next getInstance rebuilds it from the file.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountSponsorBehavior extends UserAccountBaseBehavior {

    /**
     * SPONSOR_INFO_VIEW names the section in the behavioural file. DOC_CHECK_LOGIN_DIALOG names an
     * entry of that section, and the other keys name entries read from secondryView.
     */
    private static final String USER_NAME_LABEL = "usernameLabel";
    private static final String SPONSOR_INFO_VIEW = "sponsorInfoView";
    private static final String SPONSOR_CONTENT_SUB_HEADING = "sponsorContentSubHeading";
    private static final String SPONSOR_TEXT_LABEL = "sponsorTextLabel";
    private static final String SPONSOR_CONTENT_SWITCH = "sponsorContentSwitch";
    private static final String DOC_CHECK_LOGIN_SWITCH = "docCheckLoginSwitch";
    private static final String NEXT_BUTTON = "nextButton";
    private static final String DOC_CHECK_LOGIN_DIALOG = "docCheckLoginDialog";

    /**
     * Set on the first getInstance call and cleared by reset.
     */
    private static UserAccountSponsorBehavior instance;
    private TextViewBehavior usernameLabel;
    private TextViewBehavior sponsorContentSubHeading;
    private TextViewBehavior sponsorTextLabel;
    private SwitchBehavior sponsroContentSwitch;
    private SwitchBehavior docCheckLoginSwitch;
    private ButtonBehavior nextButton;
    private MessageDialog docCheckDialog;

    private UserAccountSponsorBehavior() throws ResourceNotFoundOrCorruptException {
        super(UserAccountBehavioralFile.getInstance(), SPONSOR_INFO_VIEW);
        try {
            // The dialog is read from this section object itself, while the other entries come
            // from secondryView.
            JSONObject sponsorInfoView = UserAccountBehavioralFile.getInstance().getJSONObject(SPONSOR_INFO_VIEW);
            // A missing entry throws JSONException, which stops construction and surfaces as
            // ResourceNotFoundOrCorruptException with the same message.
            usernameLabel = new TextViewBehavior(secondryView.getJSONObject(USER_NAME_LABEL));
            sponsorContentSubHeading = new TextViewBehavior(secondryView.getJSONObject(SPONSOR_CONTENT_SUB_HEADING));
            sponsorTextLabel = new TextViewBehavior(secondryView.getJSONObject(SPONSOR_TEXT_LABEL));
            docCheckLoginSwitch = new SwitchBehavior(secondryView.getJSONObject(DOC_CHECK_LOGIN_SWITCH));
            sponsroContentSwitch = new SwitchBehavior(secondryView.getJSONObject(SPONSOR_CONTENT_SWITCH));
            nextButton = new ButtonBehavior(secondryView.getJSONObject(NEXT_BUTTON));
            docCheckDialog = MessageDialogBehavior.init(sponsorInfoView.getJSONObject(DOC_CHECK_LOGIN_DIALOG));
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }

        // Only when the secondary view is disabled do the three labels and the sponsor content
        // switch take the common text and switch styles. docCheckLoginSwitch, nextButton and the
        // dialog keep what the file gave them in both cases.
        if (!isSecondryViewEnable()) {
            UserAccountCommonUI ui = UserAccountCommonUI.getInstance();
            usernameLabel.copyStyle(ui.getTextView());
            sponsorContentSubHeading.copyStyle(ui.getTextView());
            sponsorTextLabel.copyStyle(ui.getTextView());
            sponsroContentSwitch.copyStyle(ui.getSwitchView());
        }
    }

    /**
     * Builds the instance on the first call and returns that same one until reset. A construction
     * failure becomes an unchecked RuntimeException holding the checked exception's toString. In
     * that case instance stays null, so the next call tries again.
     */
    public static UserAccountSponsorBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new UserAccountSponsorBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.toString());
            }
        }
        return instance;
    }

    /**
     * After this, the next getInstance reads the behavioural file again and builds new behaviours.
     * References that callers already hold are not touched.
     */
    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getUsernameLabel() {
        return usernameLabel;
    }

    public void setUsernameLabel(TextViewBehavior usernameLabel) {
        this.usernameLabel = usernameLabel;
    }

    public TextViewBehavior getSponsorContentSubHeading() {
        return sponsorContentSubHeading;
    }

    public void setSponsorContentSubHeading(TextViewBehavior sponsorContentSubHeading) {
        this.sponsorContentSubHeading = sponsorContentSubHeading;
    }

    public TextViewBehavior getSponsorTextLabel() {
        return sponsorTextLabel;
    }

    public void setSponsorTextLabel(TextViewBehavior sponsorTextLabel) {
        this.sponsorTextLabel = sponsorTextLabel;
    }

    /**
     * The setters replace a behaviour on the shared instance, so every later getInstance caller
     * sees the replacement.
     */
    public SwitchBehavior getSponsroContentSwitch() {
        return sponsroContentSwitch;
    }

    public void setSponsroContentSwitch(SwitchBehavior sponsroContentSwitch) {
        this.sponsroContentSwitch = sponsroContentSwitch;
    }

    public SwitchBehavior getDocCheckLoginSwitch() {
        return docCheckLoginSwitch;
    }

    public void setDocCheckLoginSwitch(SwitchBehavior docCheckLoginSwitch) {
        this.docCheckLoginSwitch = docCheckLoginSwitch;
    }

    public ButtonBehavior getNextButton() {
        return nextButton;
    }

    public void setNextButton(ButtonBehavior nextButton) {
        this.nextButton = nextButton;
    }

    public MessageDialog getDocCheckDialog() {
        return docCheckDialog;
    }

    public void setDocCheckDialog(MessageDialog docCheckDialog) {
        this.docCheckDialog = docCheckDialog;
    }
}
