/* Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask: no payment service is reached, and
   every payment answers unpaid (resultStatus 6001, cancelled by the user). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Blocking, like the SDK's: call it off the UI thread. Always answers "not paid".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={操作已经取消。};result={}";
    }
}
