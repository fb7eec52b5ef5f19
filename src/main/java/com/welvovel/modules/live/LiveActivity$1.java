package com.welvovel.modules.live;

import android.view.View;

class LiveActivity$1 implements View.OnClickListener {
  final LiveActivity activity;

  LiveActivity$1(LiveActivity activity) {
    this.activity = activity;
  }

  /**
   * Each click asks the owning activity to start mobile live streaming.
   */
  @Override public void onClick(View v) {
    activity.startLeCloudMobileLive();
  }
}
