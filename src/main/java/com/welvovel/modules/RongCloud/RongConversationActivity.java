package com.welvovel.modules.RongCloud;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/**
 * Chat screen for the IM kit's VIEW intents rong://com.welvovel/conversation/<type>?targetId=&title=
 * (private, chatroom, app_public_service). It hosts the kit's ConversationFragment in rong_content.
 * A chatroom opened from a talk (RongUtils.startChatroom) carries the talk id as targetId and the
 * chat room itself as targetId2, plus optionally the support account to ask (serviceId,
 * serviceTitle), reachable from the title bar.
 */
public class RongConversationActivity extends FLActivity {

    private String type;
    private String targetId;
    private String title;
    private String targetId2;
    private String serviceId;
    private String serviceTitle;

    @Override
    public void init() {
        super.init();
        Uri data = getIntent().getData();
        type = data.getLastPathSegment();
        targetId = data.getQueryParameter("targetId");
        title = data.getQueryParameter("title");
        targetId2 = data.getQueryParameter("targetId2");
        serviceId = data.getQueryParameter("serviceId");
        serviceTitle = data.getQueryParameter("serviceTitle");
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_rong_conversation);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button btnService = (Button) findViewById(R.id.btn_service);
        if (!TextUtils.isEmpty(serviceId)) {
            btnService.setVisibility(View.VISIBLE);
            btnService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongUtils.startPublicService(mActivity, serviceId, serviceTitle);
                }
            });
        }

        // The chat room to join: a talk's chat room, else the target itself.
        String roomId = targetId;
        if (Conversation.ConversationType.CHATROOM.getName().equals(type) && !TextUtils.isEmpty(targetId2)) {
            roomId = targetId2;
        }
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type)
                .appendQueryParameter("targetId", roomId)
                .appendQueryParameter("title", title)
                .build();

        // Only on first creation: after a restore the fragment manager brings the fragment back.
        if (getSupportFragmentManager().findFragmentById(R.id.rong_content) == null) {
            ConversationFragment fragment = new ConversationFragment();
            fragment.setUri(uri);
            getSupportFragmentManager().beginTransaction().replace(R.id.rong_content, fragment).commit();
        }
    }
}
