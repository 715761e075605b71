package com.brimemex.user_account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The sponsor part of the user-account settings: the user name (argument "userName") under the
 * label of the sponsor behaviour (UserAccountSponsorBehavior).
 */
public class SponsorInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView userName = new TextView(getActivity());
        UserAccountSponsorBehavior.getInstance().getUsernameLabel().apply(userName);
        userName.append(" " + getArguments().getString("userName"));
        return userName;
    }
}
