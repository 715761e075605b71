package com.brimemex.email_handler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.GeneralInformation;

/**
 * Builds and sends the app's mails (feedback, recommend, technical support, a content page's mail)
 * and opens the store page to rate the app. Addresses and texts come from the behaviour file.
 */
public class MailManager {

    private final Context context;

    public MailManager(Context context) {
        this.context = context;
    }

    /**
     * Feedback mail to the configured feedback address, with the OS, app version and device in
     * its body.
     */
    public void sendFeedbackMail() {
        GeneralInformation info = AppCommonUI.getInstance().getGeneralInformation();
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        String body = texts.getFeedbackText1() + Build.VERSION.RELEASE + texts.getFeedbackText2()
                + info.getAppVersion() + texts.getFeedbackText3() + Build.MANUFACTURER.toUpperCase()
                + " (" + Build.BRAND.toUpperCase() + " " + Build.MODEL + ")";
        Intent intent = mailIntent(new String[]{info.getFeedbackToMailId()}, addresses(info.getFeedbackCCMailId()),
                texts.getFeedbackSubject(), body);
        String[] bcc = addresses(info.getFeedbackBCCMailId());
        if (bcc != null) {
            intent.putExtra(Intent.EXTRA_BCC, bcc);
        }
        start(intent);
    }

    /**
     * Recommend mail with no recipient, so the user picks one.
     */
    public void sendRecommendMail() {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        start(mailIntent(new String[]{""}, null, texts.getRecommendSubject(), texts.getRecommendBody()));
    }

    /**
     * Technical support mail to the given address.
     */
    public void sendSupportEmail(String emailId) {
        CommonStringBehavior texts = CommonStringBehavior.getInstance();
        start(mailIntent(new String[]{emailId}, null, texts.getSupportFeedbackSubject(), texts.getFeedbackStandardBody()));
    }

    /**
     * Mail of a content page.
     *
     * @param attachment file URI of the attachment, or null for none
     */
    public void sendMail(String[] to, String[] cc, String subject, String body, String attachment) {
        Intent intent = mailIntent(to, cc, subject, body);
        if (attachment != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachment));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        start(intent);
    }

    /**
     * Opens this app's page in the store.
     */
    public void rateFunction() {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }

    private Intent mailIntent(String[] to, String[] cc, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        if (cc != null) {
            intent.putExtra(Intent.EXTRA_CC, cc);
        }
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body == null ? "" : body));
        return intent;
    }

    private static String[] addresses(String list) {
        return list == null || list.trim().isEmpty() ? null : list.split("\\s*[,;]\\s*");
    }

    private void start(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
