package com.welvovel.modules.event.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

/**
 * Pays through the Alipay SDK. PayTask.pay blocks, so it runs on its own thread; the result
 * ("resultStatus={9000};memo={...};result={...}") comes back to the listener on the UI thread.
 * Status 9000 means paid.
 */
public class Alipay {

    private static final int SDK_PAY_FLAG = 1;

    private Activity mActivity;

    public interface AliPayResultListener {
        void onPaySucceed();

        void onPayFailed();
    }

    public interface AliPayResultCodeListener {
        void onPayResultCode(String code);
    }

    public Alipay(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Pays with an order string the server has already built and signed.
     */
    public void payForInfo(String orderInfo, final AliPayResultListener listener) {
        pay(orderInfo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != SDK_PAY_FLAG) {
                    return;
                }
                if ("9000".equals(getResultStatus((String) msg.obj))) {
                    listener.onPaySucceed();
                } else {
                    listener.onPayFailed();
                }
            }
        });
    }

    /**
     * Pays for an order the web page describes and hands back the raw result status (9000 paid,
     * 8000 in progress, 4000 failed, 6001 cancelled, 6002 network error).
     */
    public void payForJs(String tradeNumber, String timeOut, String notifyUrl, String subject,
                         String body, String price, final AliPayResultCodeListener listener) {
        String orderInfo = getOrderInfo(tradeNumber, timeOut, notifyUrl, subject, body, price);
        pay(orderInfo, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != SDK_PAY_FLAG) {
                    return;
                }
                listener.onPayResultCode(getResultStatus((String) msg.obj));
            }
        });
    }

    private void pay(final String payInfo, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(mActivity);
                String result = payTask.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Order string in the mobile.securitypay.pay form the SDK reads.
     */
    private String getOrderInfo(String tradeNumber, String timeOut, String notifyUrl, String subject,
                                String body, String price) {
        String orderInfo = "out_trade_no=" + "\"" + tradeNumber + "\"";
        orderInfo += "&subject=" + "\"" + subject + "\"";
        orderInfo += "&body=" + "\"" + body + "\"";
        orderInfo += "&total_fee=" + "\"" + price + "\"";
        orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
        orderInfo += "&service=\"mobile.securitypay.pay\"";
        orderInfo += "&payment_type=\"1\"";
        orderInfo += "&_input_charset=\"utf-8\"";
        orderInfo += "&it_b_pay=" + "\"" + timeOut + "\"";
        return orderInfo;
    }

    /**
     * Reads the value of resultStatus={...} from the SDK's answer; empty when it is missing.
     */
    private static String getResultStatus(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        for (String item : result.split(";")) {
            if (item.startsWith("resultStatus=")) {
                int start = item.indexOf("{");
                int end = item.lastIndexOf("}");
                if (start >= 0 && end > start) {
                    return item.substring(start + 1, end);
                }
            }
        }
        return "";
    }
}
