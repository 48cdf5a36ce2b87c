/*
 * Inflates fragment_login and turns its two taps into SwitchFragmentMessage events on the default
 * EventBus: the login button posts "login" and the privacy link posts "privacy". The fragment
 * never switches screens itself; switching is left to whichever EventBus subscriber handles
 * SwitchFragmentMessage, so the two strings must match what that subscriber expects.
 */
package com.sdk.leoapplication.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sdk.leoapplication.R;
import com.sdk.leoapplication.bean.event.SwitchFragmentMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * 引导登录页：登录按钮和隐私政策链接
 */
public class LoginFragment extends Fragment {

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment system adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        view.findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchFragmentMessage("login"));
            }
        });
        view.findViewById(R.id.privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchFragmentMessage("privacy"));
            }
        });
        return view;
    }
}
