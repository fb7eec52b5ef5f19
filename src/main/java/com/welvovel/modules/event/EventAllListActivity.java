/*
 * Hosts the event list: linkUiVar inflates the layout, binds the back click, and places
 * EventAllFragment.getInstance into fl_fragment_container with replace. Back finishes the screen.
 */
package com.welvovel.modules.event;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class EventAllListActivity extends FLActivity {

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_all_event);
        ButterKnife.bind(this);
        EventAllFragment eventAllFragment = EventAllFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment_container, eventAllFragment).commit();
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

}
