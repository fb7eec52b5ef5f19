/*
 * Acts as an entry screen that, on every onResume, hides its login and register buttons and starts
 * either the intro slides or the main screen. If a stored session token carries a rongyun token,
 * it also connects through RongUtils, and then it finishes itself.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.objects.Token;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyAppIntro;
import com.welvovel.start.SlidingMainActivity;

public class StartActivity extends FLActivity{

    @Bind(R.id.btn_start_login)
    Button btnStartLogin;

    @Bind(R.id.btn_start_register)
    Button btnStartRegister;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_start);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_start_login)
    public void onLoginClicked() {
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_start_register)
    public void onRegisterClicked() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterMobileActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden on each resume, so the button handlers can't be reached through this screen's
        // normal flow.
        btnStartLogin.setVisibility(View.GONE);
        btnStartRegister.setVisibility(View.GONE);
        Intent intent = new Intent();

        // FIRST defaults to true when it has never been written, so a fresh install goes to
        // MyAppIntro. Mode 0 is MODE_PRIVATE.
        boolean isFirst = getSharedPreferences("INTRO", 0).getBoolean("FIRST", true);
        if (isFirst){
            intent.setClass(mActivity, MyAppIntro.class);
        } else{
            intent.setClass(mActivity, SlidingMainActivity.class);
        }
        startActivity(intent);
        Token token = WelvoVelSession.getUserTokenSession();
        // The token must be non-null and its rongyun token non-empty before connecting.
        if(token != null && !TextUtils.isEmpty(token.rongyunToken)){
            RongUtils.connect(token.rongyunToken, token.uname, token.face);
        }
        // This activity finishes after starting the next one, so back does not return to it.
        finish();
    }
}
