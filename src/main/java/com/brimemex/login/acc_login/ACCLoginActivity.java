package com.brimemex.login.acc_login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.national_multiple_sclerosis_society.ContinueButtonListener;

/**
 * The login that a content update asks for (request 6666): shows the app login (AppLogin) and
 * answers RESULT_OK once the user has logged in; leaving it answers RESULT_CANCELED.
 */
public class ACCLoginActivity extends AppCompatActivity implements OnLoadFragment, ContinueButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new AppLogin()).commit();
        }
    }

    /**
     * AppLogin calls this after a successful login.
     */
    @Override
    public void onLoadFragment(int current_view, Object... object) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onContinueButtonListener(Object... data) {
    }
}
