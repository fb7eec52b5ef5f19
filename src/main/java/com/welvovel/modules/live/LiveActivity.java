package com.welvovel.modules.live;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.lecloud.skin.recorder.MobileLiveRecorder;

/**
 * Mobile live: streams from this device to the push address typed into live_url, through the
 * LeCloud live SDK.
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
        button.setOnClickListener(new View.OnClickListener() {
            /**
             * Each click asks the owning activity to start mobile live streaming.
             */
            @Override public void onClick(View v) {
                startLeCloudMobileLive();
            }
        });
    }

    void startLeCloudMobileLive() {
        MobileLiveRecorder.start(mActivity, text.getText().toString().trim());
    }
}
