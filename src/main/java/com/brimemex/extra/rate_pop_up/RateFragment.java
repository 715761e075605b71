/*
 * Shows a rate-the-app dialog whose title, message, background and three buttons are styled from
 * the shared RatePopupBehavior config, and records the user's choice through AppInfoManager.
 * onCreateView runs init, setDrawConfig, setInitConfig and setEvents in that order. init must come
 * first because it finds the views and fetches the behavior. setDrawConfig must precede setEvents
 * because it assigns appInfo, which the click handlers use. The hosting activity has to implement
 * OnLoadFragment, which the Yes button calls.
 */
package com.brimemex.extra.rate_pop_up;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.viewBehavior.ButtonBehavior;

public class RateFragment extends DialogFragment implements InitMathodsInterface {
    public static final String TAG = "ratePopup";
    private RatePopupBehavior behavior;
    private AppInfoManager appInfo;
    private TextView textTitle;
    private TextView textMessage;
    private Button btnYes, btnRemindMeLater, btnNothanks;
    private OnLoadFragment loadFragment;

    /**
     * Attaches an empty arguments bundle, so getArguments() returns a bundle rather than null.
     */
    public static RateFragment newInstance(){
        RateFragment f = new RateFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the dialog framework adds the returned view to its own
        // window.
        View view = inflater.inflate(R.layout.fragment_rate, container, false);
        init(view);
        this.setDrawConfig();
        this.setInitConfig();
        this.setEvents();

        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Drops the dialog window's title bar so only the inflated layout is shown.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the hosting activity does not implement OnLoadFragment.
        loadFragment = (OnLoadFragment)activity;
    }

    @Override
    public void init(View view) {
        // Returns the cached singleton, building it from the JSON config on first use.
        behavior = RatePopupBehavior.getInstance();
        textTitle = (TextView) view.findViewById(R.id.textRatePopupTitle);
        textMessage = (TextView) view.findViewById(R.id.textRatePopupDesc);
        btnYes = (Button) view.findViewById(R.id.btnRate);
        btnRemindMeLater = (Button) view.findViewById(R.id.btnRemindMeLater);
        btnNothanks = (Button) view.findViewById(R.id.btnNoThanks);
        // The configured background is applied to the root view, so it covers the whole dialog.
        behavior.getBackgroundBehavior().apply(view);
    }

    @Override
    public void setInitConfig() {

    }

    @Override
    public void setDrawConfig() {
        // Assigned here rather than in init; the button listeners set up later in setEvents depend
        // on it being non-null.
        appInfo = AppInfoManager.getInstance(getActivity());

        behavior.getDialog().getTitle().apply(textTitle);
        behavior.getDialog().getMessage().apply(textMessage);

        // The configured buttons are bound by position: index 0 to Yes, 1 to Remind Me Later, 2 to
        // No Thanks. An array with fewer than three entries throws ArrayIndexOutOfBoundsException
        // here.
        ButtonBehavior[] btnBehaviour = behavior.getDialog().getButtons();
        btnBehaviour[0].apply(btnYes);
        btnBehaviour[1].apply(btnRemindMeLater);
        btnBehaviour[2].apply(btnNothanks);
    }

    @Override
    public void setEvents() {
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the rated flag, then asks the host to load screen 1002, then closes the
                // dialog.
                appInfo.setHasUserRatedApp(true);
                loadFragment.onLoadFragment(1002);
                dismiss();
            }
        });
        btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog and stores no flag, so a later check is free to show it
                // again.
                dismiss();
            }
        });

        btnNothanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Remembers the refusal before closing the dialog.
                appInfo.setRateNoThanks(true);
                dismiss();
            }
        });
    }
}
