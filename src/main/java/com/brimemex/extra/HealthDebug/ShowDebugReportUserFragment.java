package com.brimemex.extra.HealthDebug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.national_multiple_sclerosis_society.R;

/**
 * The health-check report as the user sees it (report type other than 0): the same checks and the
 * same e-mail of the report PDF as the production report, under a health-check title.
 */
public class ShowDebugReportUserFragment extends ShowDebugReportFragment {

    public ShowDebugReportUserFragment(DebugFragment debugFragment) {
        super(debugFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ((TextView) rootView.findViewById(R.id.txtHeader)).setText("Health Check Report");
        return rootView;
    }
}
