/*
 * Shows an alert dialog whose body is rebuilt on each show(). Callers set flags and content
 * through the setters first; show() then builds the view tree and hands it to AlertDialog.setView
 * before the base show. In HTML mode the body is a WebView, an optional checkbox and a hidden
 * "continue" label in a reused LinearLayout. In text mode it is a single styled TextView. An
 * optional extra view can be swapped into the live container at any time, and it is detached again
 * on dismiss.
 */
package com.brimemex.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

public class CustomDialog extends AlertDialog implements View.OnClickListener {

    private final Context context;
    private String htmlPage;
    private TextViewBehavior messageBehaviour;
    private boolean contentAsHtml, contentAsText;

    private boolean checkBox;
    private CheckBox checkBoxView;
    private CheckBoxBehavior checkBoxBehavior;
    private CompoundButton.OnCheckedChangeListener checkedChangedListener;
    private TextView textView;
    private int[] bgColor;
    private int[] dialogRadius;
    private LinearLayout container;
    private View additionalView;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
        // Touching outside never closes the dialog, so it ends only through dismiss(), back or its
        // own buttons.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void show() {
        // HTML mode is checked first, so it wins when both content flags are set.
        if (contentAsHtml) {
            // Clears any plain message so it does not show alongside the custom view.
            setMessage(null);

            // The container is kept across calls and only emptied on re-show, so calling show() or
            // update() repeatedly never stacks duplicate children.
            if (container == null) {
                container = new LinearLayout(context);
                LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                container.setGravity(Gravity.CENTER);
                container.setLayoutParams(containerParams);
                container.setOrientation(LinearLayout.VERTICAL);
            } else {
                container.removeAllViews();
            }

            if (contentAsHtml) {
                // Height 0 with weight 5 lets the WebView take the space left over after the
                // checkbox and label.
                LinearLayout.LayoutParams paramsWeigth = new LinearLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, 0, 5.0f);
                WebView web = new WebView(context);
                web.setLayoutParams(paramsWeigth);
                // htmlPage is treated as a URL and reloaded on every show.
                web.loadUrl(htmlPage);
                container.addView(web);

                if (checkBox) {
                    paramsWeigth = new LinearLayout.LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    // A new CheckBox is made each show, replacing any view given through
                    // setCheckBoxView, so the behavior and listener must be set before show().
                    checkBoxView = new CheckBox(context);
                    checkBoxView.setLayoutParams(paramsWeigth);

                    if (checkBoxBehavior != null) {
                        checkBoxBehavior.apply(checkBoxView);
                    }

                    if (checkedChangedListener != null) {
                        checkBoxView.setOnCheckedChangeListener(checkedChangedListener);
                    }
                    container.addView(checkBoxView);
                }

                textView = new TextView(context);
                // Reuses paramsWeigth: wrap-content when a checkbox was added, otherwise the
                // weighted WebView params.
                textView.setLayoutParams(paramsWeigth);
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTypeface(null, Typeface.BOLD);
                textView.setPadding(13, 0, 0, 0);
                textView.setText(DisclaimerBehavior.getInstance().getContinueText());
                // Starts hidden; callers reach it through getContinueTextView() to reveal it.
                textView.setVisibility(View.GONE);

                container.addView(textView);
                container.setGravity(Gravity.LEFT);
            }

            if (additionalView != null) {
                container.addView(additionalView);
                // Color 0 is fully transparent, so the dialog background shows through behind the
                // extra view.
                container.setBackgroundColor(0);
            }
            setView(container);
        } else if (contentAsText) {
            LinearLayout container = new LinearLayout(context);
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
            ));

            TextView txtMessage = new TextView(context);

            // messageBehaviour must be set before show() in text mode, since it is called without
            // a null check.
            messageBehaviour.apply(txtMessage);
            container.addView(txtMessage);
            setView(container);

        }
        super.show();
    }

    public void update() {
        // Re-running show() rebuilds the body from the current fields and shows the dialog again.
        show();
    }

    @Override
    public void onClick(View view) {

    }

    public boolean isContentAsHtml() {
        return contentAsHtml;
    }

    public void setContentAsHtml(boolean contentAsHtml) {
        this.contentAsHtml = contentAsHtml;
    }

    public int[] getBgColor() {
        return bgColor;
    }

    public void setBgColor(int[] bgColor) {
        this.bgColor = bgColor;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;

    }

    public CheckBoxBehavior getCheckBoxBehavior() {
        return checkBoxBehavior;
    }

    public void setCheckBoxBehavior(CheckBoxBehavior checkBoxBehavior) {
        // The checkbox is added in HTML mode exactly when a behavior is set; passing null turns it
        // off.
        this.checkBox = checkBoxBehavior != null;
        this.checkBoxBehavior = checkBoxBehavior;
    }

    public CheckBox getCheckBoxView() {
        return checkBoxView;
    }

    public void setCheckBoxView(CheckBox checkBoxView) {
        this.checkBoxView = checkBoxView;
    }

    public CompoundButton.OnCheckedChangeListener getCheckedChangedListener() {
        return checkedChangedListener;
    }

    public void setCheckedChangedListener(CompoundButton.OnCheckedChangeListener checkedChangedListener) {
        this.checkedChangedListener = checkedChangedListener;
    }

    public void setDialogStroke(int[] bgColor) {

    }

    public View getAdditionalView() {
        return additionalView;
    }

    public void setAdditionalView(View additionalView) {
        // Before the first HTML show there is no container, so the view is only stored and show()
        // adds it later.
        if (container != null) {
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Horizontal margins come from Constants.getDpValue(5); the vertical ones are 5 raw
            // pixels.
            containerParams.setMargins(Constants.getDpValue(5), 5, Constants.getDpValue(5), 5);
            if (this.additionalView != null) {
                // The old extra view is removed first so only one is attached at a time.
                container.removeView(this.additionalView);
            }
            container.addView(additionalView, containerParams);
        }
        this.additionalView = additionalView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Detaching the extra view lets it be added to a parent again later; an Android view can
        // have only one parent.
        if (additionalView != null && container != null)
            container.removeView(additionalView);
    }

    public void setMessageBehaviour(TextViewBehavior messageBehaviour) {
        this.messageBehaviour = messageBehaviour;
    }

    public void setContentAsText(boolean contentAsText) {
        this.contentAsText = contentAsText;
    }

    public TextView getContinueTextView() {
        return textView;
    }
}
