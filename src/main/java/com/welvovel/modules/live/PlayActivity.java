package com.welvovel.modules.live;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.lecloud.skin.videoview.live.UILiveVideoView;

/**
 * Plays a live stream with the LeCloud player. Extras: "title" (room title) and "data", a Bundle
 * with the player's "playMode" and the stream "path" (pull URL).
 */
public class PlayActivity extends FLActivity {

    private ImageView imgBack;
    private TextView txvTitle;
    private FrameLayout flPlayer;

    private String title;
    private Bundle mBundle;
    private UILiveVideoView videoView;

    @Override
    public void init() {
        title = getIntent().getStringExtra("title");
        mBundle = getIntent().getBundleExtra("data");
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_play);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txvTitle = (TextView) findViewById(R.id.txvTitle);
        flPlayer = (FrameLayout) findViewById(R.id.fl_player);
    }

    @Override
    public void bindListener() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void ensureUi() {
        txvTitle.setText(title);
        videoView = new UILiveVideoView(mActivity);
        flPlayer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The player reads playMode and path from the bundle and starts the stream.
        videoView.setDataSource(mBundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.onDestroy();
    }
}
