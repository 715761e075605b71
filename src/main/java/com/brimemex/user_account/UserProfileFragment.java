package com.brimemex.user_account;

import android.support.v4.app.Fragment;

import com.brimemex.dialog.Callback;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The profile part of the user-account settings: saves the user's profile with the user-account
 * service.
 */
public class UserProfileFragment extends Fragment {

    /**
     * Sends the profile of the user (argument "userName") to the service, off the UI thread;
     * callback gets the service's answer. The service stores the profile whole, so the stored one
     * is fetched first and sent back; when it can't be read nothing is sent and callback gets null.
     */
    public void saveDetails(final Callback callback) {
        final String userName = getArguments().getString("userName");
        final String password = LoginPrefrencesHandler.getInstance(getActivity()).getPassword();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UserAccountManager manager = new UserAccountManager();
                manager.fetchProfileInfo(userName, new OnSoapResponse() {
                    @Override
                    public void onResponse(Object response) {
                        UserDetails userDetails;
                        try {
                            userDetails = manager.decodeProfileInfo(new JSONObject(String.valueOf(response)));
                        } catch (JSONException e) {
                            callback.callback((Object) null);
                            return;
                        }
                        userDetails.setUsername(userName);
                        manager.saveProfileInfo(userName, password, userDetails, new OnSoapResponse() {
                            @Override
                            public void onResponse(Object response) {
                                callback.callback(response);
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
