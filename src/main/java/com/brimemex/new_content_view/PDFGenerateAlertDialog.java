/*
 * Builds a modal dialog that takes free text and offers four buttons: send PDF, send text email,
 * print PDF and cancel. The dialog is a MessageAlertDialog with an empty message and a custom
 * vertical layout built once in the constructor. The message, input box and button labels and
 * styling all come from the ImpfcheckModuleBehavior singleton's PDF generation settings. Callers
 * configure it with either setCallbacks, which uses the dialog's own positive and negative
 * callbacks, or setButtonCallbacks, which wires the four custom buttons by tag. They then call
 * show and read getInputText from a callback.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ImpfcheckModuleBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;

class PDFGenerateAlertDialog {
    private final MessageAlertDialog dialog;
    private final AppCompatActivity activity;
    /**
     * The PDF generation settings must provide at least four buttons, because createCustomView
     * reads indexes 0 to 3.
     */
    private final ImpfcheckModuleBehavior beh;
    /**
     * Created inside createCustomView during construction, so getInputText can be called at any
     * time after the constructor.
     */
    private EditText editText;

    public PDFGenerateAlertDialog(Activity activity) {
        // The activity must really be an AppCompatActivity; any other Activity throws
        // ClassCastException here. show needs its support fragment manager.
        this.activity = (AppCompatActivity) activity;
        this.beh = ImpfcheckModuleBehavior.getInstance();

        // The message is empty because all visible content comes from the custom view.
        this.dialog = new MessageAlertDialog("");

        this.dialog.setCustomView(createCustomView());

    }

    public void setCallbacks(Callback positiveCallback, Callback negativeCallback){

        this.dialog.setPositiveCallback(positiveCallback);
        this.dialog.setNegativeCallback(negativeCallback);

        // The labels reuse the texts of buttons 0 and 1, the same labels shown on the send-PDF and
        // send-text-email buttons.
        this.dialog.setPositiveButtonText(this.beh.getPdfGenerationDialog().getButtons()[0].getText());
        this.dialog.setNegativeButtonText(this.beh.getPdfGenerationDialog().getButtons()[1].getText());
    }

    public void setButtonCallbacks(final Callback sendPdfButtonCallback, final Callback sendTextEmailButtonCallback, final Callback printPdfButtonCallback, final Callback cancelButtonCallback){

        this.dialog.setPositiveButton(false);
        this.dialog.setNegativeButton(false);

        // Tags 1 to 4 are the Integer tags set in createCustomView. findViewWithTag compares with
        // equals, so the boxed int matches. A null callback throws when its button is clicked.
        this.dialog.getCustomView().findViewWithTag(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendPdfButtonCallback.callback();
            }
        });

        this.dialog.getCustomView().findViewWithTag(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTextEmailButtonCallback.callback();
            }
        });

        this.dialog.getCustomView().findViewWithTag(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printPdfButtonCallback.callback();
            }
        });

        this.dialog.getCustomView().findViewWithTag(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelButtonCallback.callback();
            }
        });
    }

    public void show(){
        this.dialog.show(this.activity.getSupportFragmentManager().beginTransaction(), "", true);
    }

    public void dismiss(){
        this.dialog.dismiss();
    }

    private View createCustomView(){

        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Padding is 10 dp, converted to pixels so it scales with screen density.
        int padding = Constants.dpToPx(10.0f);
        linearLayout.setPadding(padding, padding, padding, padding);

        TextView messageTextView = new TextView(this.activity);
        messageTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.beh.getPdfGenerationDialog().getMessage().apply(messageTextView);

        this.editText = new EditText(this.activity);
        // At least five lines are shown. The size of 15 is in sp, the default unit of
        // TextView.setTextSize.
        this.editText.setMinLines(5);
        this.editText.setTextSize(15.0f);
        this.editText.setSelection(0);
        // This single LayoutParams object is shared by the input box and all four buttons, so
        // changing it changes them all.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.editText.setLayoutParams(itemLayoutParams);
        this.beh.getPdfGenerationDialog().getInputBoxBehavior().apply(this.editText);

        linearLayout.addView(messageTextView);
        linearLayout.addView(this.editText);

        // The spacer height of 15 is in raw pixels, unlike the padding, so it does not scale with
        // density.
        LinearLayout.LayoutParams emptyLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 15);
        View emptyView = new View(this.activity);
        emptyView.setLayoutParams(emptyLayoutParam);

        linearLayout.addView(emptyView);

        Button sendPdfButton = new Button(this.activity);
        // The tag values 1 to 4 are what setButtonCallbacks looks up. Changing a tag here detaches
        // its click handler.
        sendPdfButton.setTag(1);
        sendPdfButton.setAllCaps(false);
        sendPdfButton.setLayoutParams(itemLayoutParams);
        sendPdfButton.setText(this.beh.getPdfGenerationDialog().getButtons()[0].getText());
        this.beh.getPdfGenerationDialog().getButtons()[0].apply(sendPdfButton);

        Button sendTextEmailButton = new Button(this.activity);
        sendTextEmailButton.setTag(2);
        sendTextEmailButton.setAllCaps(false);
        sendTextEmailButton.setLayoutParams(itemLayoutParams);
        sendTextEmailButton.setText(this.beh.getPdfGenerationDialog().getButtons()[1].getText());
        this.beh.getPdfGenerationDialog().getButtons()[1].apply(sendTextEmailButton);

        Button printPdfButton = new Button(this.activity);
        printPdfButton.setTag(3);
        printPdfButton.setAllCaps(false);
        printPdfButton.setLayoutParams(itemLayoutParams);
        printPdfButton.setText(this.beh.getPdfGenerationDialog().getButtons()[2].getText());
        this.beh.getPdfGenerationDialog().getButtons()[2].apply(printPdfButton);

        Button cancelButton = new Button(this.activity);
        cancelButton.setTag(4);
        cancelButton.setAllCaps(false);
        cancelButton.setLayoutParams(itemLayoutParams);
        cancelButton.setText(this.beh.getPdfGenerationDialog().getButtons()[3].getText());
        this.beh.getPdfGenerationDialog().getButtons()[3].apply(cancelButton);

        // The buttons stack below the spacer in this order, which matches their button index and
        // tag.
        linearLayout.addView(sendPdfButton);
        linearLayout.addView(sendTextEmailButton);
        linearLayout.addView(printPdfButton);
        linearLayout.addView(cancelButton);

        return linearLayout;
    }

    public String getInputText(){
        // Reads the live EditText, so it returns whatever the user has typed at the moment of the
        // call, or "" if nothing was entered.
        return this.editText.getText().toString();
    }
}
