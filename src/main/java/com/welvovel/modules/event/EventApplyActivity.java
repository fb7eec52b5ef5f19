/*
 * Shows an event's apply screen and runs its join or pay flow. init reads the event id from the
 * launch intent, linkUiVar inflates the layout and binds views, and ensureUi requests apply info
 * for that id. The applyInfo reply goes to initView, which fills the bound views and picks the pay
 * button's label. That label later steers onPayClicked to either the free-join request or the
 * Alipay order request. The id and the isClick lock are shared by all callbacks, and each success
 * path ends with setResult(RESULT_OK) and finish so the detail screen reloads.
 */
package com.welvovel.modules.event;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.event.alipay.Alipay;
import com.welvovel.objects.AliPayInfo;
import com.welvovel.objects.Event;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

/**
 * 活动报名页
 */
public class EventApplyActivity extends FLActivity {

    @Bind(R.id.img_event_head)
    ImageView imgEventHead;
    @Bind(R.id.tv_event_name)
    TextView tvName;
    @Bind(R.id.tv_apply_fee)
    TextView tvFee;
    @Bind(R.id.tv_needed_fee)
    TextView tvNeededFee;
    @Bind(R.id.tv_fees_info)
    TextView tvFeeInfo;
    @Bind(R.id.btn_pay)
    Button btnPay;

    @Bind(R.id.title_fee)
    TextView title_fee;


    @Bind(R.id.tv_event_member_title)
    TextView tv_event_member_title;


    /**
     * Both labels double as the pay button's state. onPayClicked picks its request by comparing the
     * button text to these, so any other label makes taps send nothing.
     */
    private final String BUTTON_TEXT_PAY = "支付宝支付";
    private final String BUTTON_TEXT_APPLY = "立即报名";
    /**
     * Stays null when the intent has no "id" extra, and the null is still passed to every request
     * below.
     */
    private String id;
    /**
     * Set when a tap sends a request and cleared again by the callbacks. While it is true,
     * onPayClicked ignores taps.
     */
    boolean isClick = false;     //防止暴力点击

    @Override
    public void init() {
        super.init();
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    public void ensureUi() {
        super.ensureUi();

        new Api(applyInfo, mActivity).getApplyInfo(id);
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_event_apply);
        ButterKnife.bind(this);
    }

    private Event eventInfo;

    /**
     * Status 1 parses the reply into an Event and fills the screen. Status 0 shows a toast and
     * closes the page. Any other status or a network failure leaves the views unfilled.
     */
    private CallBack applyInfo = new CallBack() {

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            if (status == 1) {
                eventInfo = JSONUtils.fromJson(data, Event.class);
                initView(eventInfo);
            } else if (status == 0) {
                ToastUtil.ToastBottomMsg(mActivity, "获取数据失败");
                finish();
            }
        }
    };

    /**
     * Fills the views from one Event. It is only reached from the status-1 branch of applyInfo,
     * after linkUiVar has bound the fields it writes to.
     */
    private void initView(Event eventInfo) {


        UrlImageViewHelper.setUrlDrawable(imgEventHead, eventInfo.eHead);
        tvName.setText(eventInfo.eName);

        //费用信息拼接
        StringBuilder feeSb = new StringBuilder();
        if (eventInfo != null && eventInfo.eFee != null) {
            // Each fee tier becomes one line. For example, a tier with from 1, to 10 and price 50
            // becomes "1至10，费用为50元" plus a newline. A null or empty eFee list leaves the fee text
            // empty.
            for (int i = 0; i < eventInfo.eFee.size(); i++) {
                feeSb.append(eventInfo.eFee.get(i).from).append("至").append(eventInfo.eFee.get(i).to).append("，费用为").append(eventInfo.eFee.get(i).price).append("元").append("\n");
            }
        }
        tvFeeInfo.setText(feeSb.toString());


        //报名费拼接富文本
        ForegroundColorSpan redSpan = new ForegroundColorSpan(
                mActivity.getResources().getColor(R.color.bg_red));
        String fee = "￥" + eventInfo.applyFee;
        SpannableStringBuilder builderFee = new SpannableStringBuilder("报名费：" + fee);
        // Only the amount is coloured red. For applyFee 30 the text is "报名费：￥30", so the span runs
        // from 4 (the prefix length) to 7. Because the span is EXCLUSIVE_EXCLUSIVE, text inserted
        // at either edge is not coloured.
        builderFee.setSpan(redSpan, ("报名费：").length(),
                ("报名费：").length() + fee.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tvFee.setText(builderFee);

        //合计金额
        tvNeededFee.setText("￥" + eventInfo.currentPrice);

        //判断是支付宝支付或立即报名
        if (eventInfo != null && eventInfo.currentPrice <= 0) {
            // A total of zero or less, for example 0, shows the free-join label, so a tap sends
            // applyEvent. A positive total, for example 5, shows the pay label, so a tap sends
            // getApplyOrder.
            btnPay.setText(BUTTON_TEXT_APPLY);
        } else {
            btnPay.setText(BUTTON_TEXT_PAY);
        }
    }

    @OnClick(R.id.btn_pay)
    public void onPayClicked() {
        // The lock is taken before the label check. If the label matches neither constant, for
        // example after a server message or "报名已满" replaced it, the tap sends nothing and leaves
        // isClick true.
        if (!isClick) {
            isClick = true;
            if (btnPay.getText().toString().equals(BUTTON_TEXT_PAY)) {    //支付宝支付
                new Api(callBack, mActivity).getApplyOrder(id);
            } else if (btnPay.getText().toString().equals(BUTTON_TEXT_APPLY)) {    //立即报名
                new Api(applyCallback, mActivity).applyEvent(id);
            }
        }
    }

    /**
     * Handles the free-join reply. Status 0 writes a non-empty server message onto the button and
     * keeps isClick true, so later taps are ignored. Any status other than 0 or 1 also leaves the
     * lock held. A network failure releases it.
     */
    private CallBack applyCallback = new CallBack() {

        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);

            if (status == 1) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
                isClick = false;
                Intent intent = new Intent(mActivity, EventDetailActivity.class);
                intent.putExtra("id", id);
                // The returned "id" extra is what EventDetailActivity.onActivityResult reads to
                // reload this event's detail.
                setResult(RESULT_OK, intent);
                finish();
            } else if (status == 0) {
                isClick = true;
                if (!TextUtils.isEmpty(msg)) {
                    btnPay.setText(msg);
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            isClick = false;
        }
    };

    /**
     * Handles the Alipay order reply. Status 1 with isPay 1 starts payment. With isPay 0 the event
     * is full: the button turns grey and reads "报名已满", and that label matches no pay path. Status
     * 0 and network failures release the lock and show the server message or a fallback toast.
     */
    private CallBack callBack = new CallBack() {

        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);


            if (status == 1) {
                AliPayInfo tail = JSONUtils.fromJson(data, AliPayInfo.class);
                if (tail.isPay == 1) {
                    aliPay(tail);
                } else if (tail.isPay == 0) {
                    isClick = false;
                    btnPay.setTextColor(getResources().getColor(R.color.text_grey));
                    btnPay.setBackgroundResource(R.drawable.bg_oval_grey);
                    btnPay.setText("报名已满");

                }
            } else if (status == 0) {
                isClick = false;
                if (TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, "支付请求失败");
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }
            }


        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            isClick = false;
            ToastUtil.ToastBottomMsg(mActivity, "支付请求失败");
        }
    };

    /**
     * Hands the server's alipay_info to Alipay. On success the result carries no data, so the
     * detail screen reloads with the id it already holds. On failure only the lock is released and
     * the pay label is kept, so a new tap asks for a new order.
     */
    private void aliPay(AliPayInfo info) {
        Alipay payment = new Alipay(mActivity);

        payment.payForInfo(info.alipay_info, new Alipay.AliPayResultListener() {

            @Override
            public void onPaySucceed() {
                isClick = false;

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPayFailed() {
                isClick = false;
            }
        });
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        // Closes without calling setResult, so the caller receives RESULT_CANCELED and does not
        // reload.
        finish();
    }

}
