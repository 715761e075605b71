/*
 * Shows a password screen whose entry is compared with a fixed value. On a match, the verified
 * flag is stored in AppInfoManager, the keyboard is hidden, the host activity's
 * ContinueButtonListener is notified and the fragment removes itself. On a mismatch, an alert is
 * shown whose callback clears the field. The listener comes from onAttach, which must run before
 * the button is used.
 */
package com.brimemex.national_multiple_sclerosis_society;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.FractionLinearLayout;

public class StarkLogin extends BaseFragment implements View.OnClickListener {

    private Context ctx;
    private ContinueButtonListener onContinueListener;
    private EditText edittext_stark;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the activity's inflater rather than the supplied one, and keeps the
        // activity as the context for the click handler and the alert.
        View view = getActivity().getLayoutInflater().inflate(R.layout.ll_starklogin, container, false);
        ctx = getActivity();
        initializedView(view);
        return view;
    }

    private void initializedView(View view) {
        FractionLinearLayout  llTag = (FractionLinearLayout) view.findViewById(R.id.llstark);

        DocCheckBehavior docCheckBehavior = DocCheckBehavior.getInstance();
        edittext_stark = (EditText) view.findViewById(R.id.edittext_stark);
        TextView textstark = (TextView) view.findViewById(R.id.textviewstark);
        // The stored message is rendered as HTML, and the button's styling is applied by the
        // DocCheckBehavior singleton.
        textstark.setText(Html.fromHtml(docCheckBehavior.getStarkViewMessage()));
        Button btnVarify = (Button) view.findViewById(R.id.stark_ok);
        docCheckBehavior.getBtnVarifyBehaviour().apply(btnVarify);
        // Verify the entered password on button click
        btnVarify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                String starkPass = "stark";

                // Exact, case-sensitive comparison with no trimming, so any surrounding space
                // makes the check fail.
                if (edittext_stark.getText().toString().equals(starkPass)) {

                    AppInfoManager.getInstance(ctx).setStarkLoginVarified(true);

                    hideKeyboard(edittext_stark);
                    // The listener runs before the fragment is removed, while getActivity is still
                    // non-null; the argument passed is this anonymous OnClickListener.
                    onContinueListener.onContinueButtonListener(this);
                    removeFragment();

                } else {
                    showOneButtonAlert(ctx, null, "Falsches Passwort", "Ok");

                }

            }
        });

    }

    @Override
    public void saveInHistory() {


    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager input_method_manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input_method_manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Both casts throw ClassCastException unless the host activity implements OnLoadFragment
        // and ContinueButtonListener.
        OnLoadFragment callback = (OnLoadFragment) activity;
        onContinueListener = (ContinueButtonListener) activity;
    }

    @Override
    public void onClick(View v) {

    }

    private void removeFragment() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    private void showOneButtonAlert(Context ctx, String title, String msg, String ok) {
        MessageAlertDialog anotherDialog = new MessageAlertDialog(msg, new Callback() {
            @Override
            public Object callback(Object... args) {
                // Dismissing the error alert empties the field so the next attempt starts blank.
                edittext_stark.setText("");
                return true;
            }
        });
        if (title != null) {
            anotherDialog.setTitle(title);
        }

        anotherDialog.setPositiveButtonText(ok);
        anotherDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
    }

}
