/*
 * Lists the members of one event. init reads the event id from the intent, and linkUiVar inflates
 * and binds the views. ensureUi needs both the id and the bound list view, and creates an
 * EventMemberList that loads and shows the members; the back view finishes the screen.
 */
package com.welvovel.modules.event;

import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class EventMemberActivity extends FLActivity {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.listView_event_member)
    PullToRefreshListView listview;

    private String eventId;
    @Override
    public void init() {
        super.init();
        if (getIntent().hasExtra("intent.event.id")) {
            eventId = getIntent().getStringExtra("intent.event.id");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_event_member);
        ButterKnife.bind(this);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        new EventMemberList(mActivity, listview,eventId);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
}
