/*
 * Shows the apply details for one expert, chosen by the "id" intent extra, and lets the user apply
 * or pay. init reads the id, ensureUi requests the details, and expertCallback fills the views
 * through initViewForExpert, which also sets the pay button text from the current price.
 * onPayClicked then chooses a request by comparing that text with BUTTON_TEXT_PAY or
 * BUTTON_TEXT_APPLY. callBack either starts an Alipay payment or marks the button as full, and
 * applyCallback closes with RESULT_OK on success. The isClick flag is shared by all these paths
 * and blocks new taps until a handler clears it.
 */
package com.welvovel.modules.information;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.zalritor.utils.VolleyLog;

public class ExpertApplyActivity extends FLActivity {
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
	@Bind(R.id.tv_event_member_title)
	TextView tv_event_member_title;
	@Bind(R.id.title_fee)
	TextView title_fee;
	/**
	 * Holds the last parsed details and is replaced on each successful fetch.
	 */
	private Event eventInfo;
	/**
	 * Stays null when the intent has no "id" extra, and is passed unchanged to every Api request.
	 */
	private String id;

	/**
	 * onPayClicked compares the button text with these values, so the texts set in initView and
	 * initViewForExpert must match them exactly.
	 */
	private final String BUTTON_TEXT_PAY = "支付宝支付";
	private final String BUTTON_TEXT_APPLY = "立即报名";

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
		// Uses the id read in init, and the reply arrives in expertCallback.
		new Api(expertCallback, mActivity).getApplyInfoForExpert(id);
	}

	private CallBack expertCallback = new CallBack() {
		@Override
		public void onSuccess(int status, String msg, String data) {
			super.onSuccess(status, msg, data);
			VolleyLog.d(data);
			// Status 1 means data holds an Event. Status 0 shows a toast and closes the screen,
			// and any other status leaves the screen unchanged.
			if (status == 1) {
				eventInfo = JSONUtils.fromJson(data, Event.class);
				initViewForExpert(eventInfo);
			} else if (status == 0) {
				ToastUtil.ToastBottomMsg(mActivity, "获取数据失败");
				finish();
			}
		}
	};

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
	 * Fills the views for an event: head image, name, a fee table, the application fee with the
	 * amount in red, and the current price. The button text is then chosen from currentPrice.
	 */
	private void initView(Event eventInfo) {
		UrlImageViewHelper.setUrlDrawable(imgEventHead, eventInfo.eHead);
		tvName.setText(eventInfo.eName);

		// Each fee tier becomes one line that joins from, to and price with fixed words and ends
		// in a newline, so two tiers give two lines. A null eFee leaves the table empty.
		StringBuilder feeSb = new StringBuilder();
		if (eventInfo != null && eventInfo.eFee != null) {
			for (int i = 0; i < eventInfo.eFee.size(); i++) {
				feeSb.append(eventInfo.eFee.get(i).from)
						.append("至")
						.append(eventInfo.eFee.get(i).to)
						.append("，费用为")
						.append(eventInfo.eFee.get(i).price)
						.append("元")
						.append("\n");
			}
		}

		tvFeeInfo.setText(feeSb.toString());

		ForegroundColorSpan redSpan = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.bg_red));
		String fee = "￥" + eventInfo.applyFee;
		SpannableStringBuilder builderFee = new SpannableStringBuilder("报名费：" + fee);
		// The span starts after the 4-character label, so only the amount with its currency sign
		// turns red; for applyFee 30 it covers "￥30", characters 4 to 7.
		builderFee.setSpan(redSpan, "报名费：".length(), "报名费：".length() + fee.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		tvFee.setText(builderFee);

		tvNeededFee.setText("￥" + String.valueOf(eventInfo.currentPrice));

		if (eventInfo != null && eventInfo.currentPrice <= 0) {
			btnPay.setText("立即报名");
		} else {
			btnPay.setText("支付宝支付");
		}
	}

	private void initViewForExpert(Event eventInfo) {
		UrlImageViewHelper.setUrlDrawable(imgEventHead, eventInfo.eHead);
		tvName.setText(eventInfo.eName);

		tv_event_member_title.setText("预约费用支付");
		// Here applyFee is shown as it is, without the currency sign and red span that initView
		// adds.
		tvFee.setText(eventInfo.applyFee);

		// Builds the same one-line-per-tier table as initView.
		StringBuilder feeSb = new StringBuilder();
		if (eventInfo != null && eventInfo.eFee != null) {
			for (int i = 0; i < eventInfo.eFee.size(); i++) {
				feeSb.append(eventInfo.eFee.get(i).from)
						.append("至")
						.append(eventInfo.eFee.get(i).to)
						.append("，费用为")
						.append(eventInfo.eFee.get(i).price)
						.append("元")
						.append("\n");
			}
		}

		tvFeeInfo.setText(feeSb.toString());

		title_fee.setText("预约时间");
		tvNeededFee.setText("￥" + String.valueOf(eventInfo.currentPrice));

		// A price of zero or less means no payment is due, so the button offers a direct
		// application. These literals must equal BUTTON_TEXT_APPLY and BUTTON_TEXT_PAY, because
		// onPayClicked dispatches on the button text.
		if (eventInfo != null && eventInfo.currentPrice <= 0) {
			btnPay.setText("立即报名");
		} else {
			btnPay.setText("支付宝支付");
		}
	}

	@OnClick(R.id.btn_pay)
	public void onPayClicked() {
		// isClick is set before any request is sent, so repeated taps are ignored until a callback
		// clears the flag.
		if (!isClick) {
			isClick = true;
			// Button text that matches neither constant sends no request.
			if (btnPay.getText().toString().equals(BUTTON_TEXT_PAY)) {
				new Api(callBack, mActivity).getApplyOrderForExpert(id);
			} else if (btnPay.getText().toString().equals(BUTTON_TEXT_APPLY)) {
				new Api(applyCallback, mActivity).applyExpert(id);
			}
		}
	}

	/**
	 * Handles the order reply. isPay 1 starts payment and keeps isClick set until Alipay reports
	 * back. isPay 0 clears isClick but greys the button and shows a full notice in place of the
	 * pay text.
	 */
	private CallBack callBack = new CallBack() {
		@Override
		public void onSuccess(int status, String msg, String data) {
			super.onSuccess(status, msg, data);
			if (status == 1) {
				AliPayInfo info = JSONUtils.fromJson(data, AliPayInfo.class);
				if (info.isPay == 1) {
					aliPay(info);
				} else if (info.isPay == 0) {
					isClick = false;
					btnPay.setTextColor(getResources().getColor(R.color.text_grey));
					btnPay.setBackgroundResource(R.drawable.bg_oval_grey);
					btnPay.setText("报名已满");
				}
			} else if (status == 0) {
				isClick = false;
				// A fixed failure toast replaces an empty server message.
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
			// A network failure unlocks the button so the user can tap again.
			isClick = false;
			ToastUtil.ToastBottomMsg(mActivity, "支付请求失败");
		}
	};

	boolean isClick = false;

	/**
	 * Passes alipay_info to Alipay. On success the opening screen receives RESULT_OK and this one
	 * closes; on failure the button is only unlocked for another try.
	 */
	private void aliPay(AliPayInfo info) {
		new Alipay(mActivity).payForInfo(info.alipay_info, new Alipay.AliPayResultListener() {
			@Override
			public void onPaySucceed() {
				isClick = false;
				setResult(Activity.RESULT_OK);
				finish();
			}

			@Override
			public void onPayFailed() {
				isClick = false;
			}
		});
	}

	private CallBack applyCallback = new CallBack() {
		@Override
		public void onSuccess(int status, String msg, String data) {
			super.onSuccess(status, msg, data);
			// On success the server message is shown as a toast, and RESULT_OK is returned to the
			// opening screen before this one closes.
			if (status == 1) {
				ToastUtil.ToastBottomMsg(mActivity, msg);
				isClick = false;
				setResult(Activity.RESULT_OK);
				finish();
			} else if (status == 0) {
				// After a refused application isClick stays true, so later taps do nothing. A
				// non-empty server message replaces the button text.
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
			// A failed apply request unlocks the button without showing any toast.
			isClick = false;
		}
	};

	@OnClick(R.id.img_back)
	public void onBackClicked() {
		finish();
	}

	@Override
	public void linkUiVar() {
		// The layout has to be set before binding, because ButterKnife.bind looks views up in the
		// content that is already in place; until this runs, the bound fields are null.
		setContentView(R.layout.activity_event_apply);
		ButterKnife.bind(this);
	}
}
