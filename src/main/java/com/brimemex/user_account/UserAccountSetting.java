/*
 * Fragment for the account settings screen. onCreateView inflates the layout, then runs init,
 * setInitConfig and setDrawConfig in that order. init finds the separators and bar container and
 * takes the settings behaviour and account info. setInitConfig reads the stored email address, and
 * setDrawConfig embeds three child fragments and builds the header bar. A header bar click either
 * saves the profile or passes to the host activity through OnLoadFragment.
 */
package com.brimemex.user_account;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.Target;
import com.brimemex.dialog.Callback;
import com.brimemex.login.LoginFragment;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.R;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.view.HeaderBarEventListener;
import com.brimemex.user_account.view.HeaderBarHandler;

import java.util.Arrays;

public class UserAccountSetting extends Fragment {

    private OnLoadFragment loadFragment;
    private UserAccountSettingBehavior behavior;
    private View linearSeparate1;
    private View linearSeparate2;
    private ViewGroup navigationContainer;
    private UserAccountInfoManager uaInfo;
    private String usrename;
    private UserProfileFragment userProfileFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_user_acc_setting, container, false);
        // Order matters. setInitConfig needs uaInfo, which init creates, and must run before
        // setDrawConfig, whose addFragments puts usrename into the child arguments. If the order
        // changed, the children would get a null user name.
        init(v);
        setInitConfig();
        setDrawConfig();
        return v;
    }

    private void init(View container) {
        linearSeparate1 = container.findViewById(R.id.linearSaperater1);
        linearSeparate2 = container.findViewById(R.id.linearSaperater2);
        navigationContainer = (ViewGroup) container.findViewById(R.id.layoutNavigationBar);
        behavior = UserAccountSettingBehavior.getInstance();
        uaInfo = new UserAccountInfoManager(getActivity());
    }

    private void setInitConfig(){
        linearSeparate1.setBackgroundColor(Color.GRAY);
        linearSeparate2.setBackgroundColor(Color.GRAY);
        usrename = uaInfo.getEmailAddress();
    }

    private void setDrawConfig(){
        // This runs before the listener is attached, so userProfileFragment is already set by the
        // time a save click can arrive.
        addFragments();
        HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
        headerBarHandler.generateViews(navigationContainer,behavior.getTitle());
        headerBarHandler.setEventListener(new HeaderBarEventListener() {
            @Override
            public void onItemClickListener(Target view) {
                // A click counts as save when the target's extras, viewed as an Object array,
                // contain the string "save". A null target or null extras skip that test and fall
                // to the else branch.
                if (view != null && view.getExtras() != null && Arrays.asList((Object[]) view.getExtras()).contains("save")) {
                    // The callback does nothing and returns null, so this fragment takes no
                    // further action when saving completes.
                    userProfileFragment.saveDetails(new Callback() {
                        @Override
                        public Object callback(Object... params) {
                            //Do nothing.
                            return null;
                        }
                    });

                } else {
                    // Any other target goes to the host activity with its id and its extras cast
                    // to Object[].
                    loadFragment.onLoadFragment(view.getId(), (Object[]) view.getExtras());
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Constants.hideKeyboard();
    }

    private void addFragments() {
        SponsorInfoFragment sponsorInfoFragment = new SponsorInfoFragment();
        // One Bundle object serves all three child fragments, so they share the same userName and
        // mode 1.
        Bundle bundle = new Bundle();
        bundle.putString("userName", usrename);
        bundle.putInt("mode", 1);
        sponsorInfoFragment.setArguments(bundle);
        userProfileFragment = new UserProfileFragment();
        userProfileFragment.setArguments(bundle);
        LoginFragment loginFragment = new LoginFragment();
        loginFragment.setArguments(bundle);
        // Each child goes into its own container in this layout: sponsor info first, then the user
        // profile, then the login credentials.
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearSponsorContainer, sponsorInfoFragment);
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearUserProfileContainer, userProfileFragment);
        Constants.loadFragment((AppCompatActivity) getActivity(), R.id.linearLoginCredentials, loginFragment);
    }

    @Override
    public void onAttach(Context context) {
        // The host activity must implement OnLoadFragment; otherwise this cast throws
        // ClassCastException when the fragment attaches. The reference is kept for forwarding
        // header bar clicks.
        loadFragment = (OnLoadFragment) context;
        super.onAttach(context);
    }
}
