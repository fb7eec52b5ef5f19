package com.welvovel.modules.live;

import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.lecloud.skin.recorder.MobileLiveRecorder;

/**
 * Mobile live: streams from this device to the push address typed into live_url, through the
 * LeCloud live SDK.
 * No anonymous classes here: LiveActivity$1 is the button's listener, written as its own class,
 * and an anonymous class would be compiled under that same name.
 */
public class LiveActivity extends FLActivity {

    EditText text;
    Button button;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
    }

    @Override
    public void bindListener() {
        button.setOnClickListener(new LiveActivity$1(this));
    }

    void startLeCloudMobileLive() {
        MobileLiveRecorder.start(mActivity, text.getText().toString().trim());
    }
}
