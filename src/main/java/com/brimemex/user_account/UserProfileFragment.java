package com.brimemex.user_account;

import android.support.v4.app.Fragment;

import com.brimemex.dialog.Callback;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.utils.network.OnSoapResponse;

/**
 * The profile part of the user-account settings: saves the user's profile with the user-account
 * service.
 */
public class UserProfileFragment extends Fragment {
    private final UserDetails userDetails = new UserDetails();

    /**
     * Sends the profile of the user (argument "userName") to the service; callback gets the
     * service's answer.
     */
    public void saveDetails(final Callback callback) {
        String userName = getArguments().getString("userName");
        userDetails.setUsername(userName);
        new UserAccountManager().saveProfileInfo(userName, LoginPrefrencesHandler.getInstance(getActivity()).getPassword(),
                userDetails, new OnSoapResponse() {
                    @Override
                    public void onResponse(Object response) {
                        callback.callback(response);
                    }
                });
    }
}
