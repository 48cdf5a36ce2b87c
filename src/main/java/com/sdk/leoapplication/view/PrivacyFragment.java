/*
 * Inflates fragment_privacy and loads the fixed privacy page into the WebView from
 * com.tencent.smtt.sdk. On agree, it posts the same "login" SwitchFragmentMessage that
 * LoginFragment's login button posts, so agreeing continues exactly as pressing login does.
 */
package com.sdk.leoapplication.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sdk.leoapplication.R;
import com.sdk.leoapplication.bean.event.SwitchFragmentMessage;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私政策页：显示隐私政策，同意后登录
 */
public class PrivacyFragment extends Fragment {

    public static PrivacyFragment newInstance() {
        return new PrivacyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        WebView webView = view.findViewById(R.id.privacy_content);
        // The page address is fixed in code and loaded again each time this fragment's view is
        // created.
        webView.loadUrl("https://static.sdk-provider.example/pages/privacy.html");
        view.findViewById(R.id.agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchFragmentMessage("login"));
            }
        });
        return view;
    }
}
