/*
 * Runs the first step of password reset. It shows the mobile number passed in through an intent
 * extra, asks the server to text a verification code with Api.getVerificationCode, and verifies
 * the typed code with checkForgetMobile. A verified code is forwarded with the number to
 * RetrievePwdActivity. While a code request is in progress or recently sent, the send button is
 * disabled and shows a seconds countdown, driven by a background Timer whose ticks are posted to
 * the main thread. onDestroy stops that Timer.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.utils.RegularExpressionUtil;
import com.zalritor.utils.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重设密码(第一步, 输入验证码)
 */
public class RetrievePwdMobileActivity extends FLActivity {

    @Bind(R.id.img_retrieve_pwd_mobile_bg)
    ImageView imgMobileBg;

    @Bind(R.id.img_retrieve_back)
    ImageView imgBack;

    @Bind(R.id.tv_retrieve_mobile)
    TextView tvMobile;

    @Bind(R.id.btn_retrieve_send_code)
    Button btnSendCode;

    @Bind(R.id.edt_retrieve_code)
    EditText edtCode;

    @Bind(R.id.btn_retrieve_next)
    Button btnNext;

    /**
     * Set only from the intent in init. It is never edited on this screen.
     */
    private String mobile;

    /**
     * Countdown length in seconds. It is also the first label shown, "60s".
     */
    private final int TIME_COUNT_DOWN = 60;

    /**
     * Holds the single countdown task currently scheduled, or the last one, so it can be cancelled
     * before a new one starts.
     */
    private TimerTask timerTask = null;

    /**
     * One Timer thread serves every countdown for the activity's lifetime.
     */
    private final Timer timer = new Timer();

    /** The code sent with the pending checkForgetMobile. */
    private String checkedCode;

    /**
     * onNextClicked disables btnNext, and both paths here re-enable it so the user can retry. On
     * success the code that was sent and verified is forwarded, whatever the field holds now.
     */
    private CallBack verifyCallback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);

            btnNext.setEnabled(true);
            dismissProgress();
            if(status == 1) {
                Intent intent = new Intent();
                intent.putExtra("intent.extra.mobile", mobile);
                intent.putExtra("intent.extra.code", checkedCode);
                intent.setClass(RetrievePwdMobileActivity.this, RetrievePwdActivity.class);
                startActivity(intent);
            }

            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            dismissProgress();
            btnNext.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "验证失败");
        }
    };

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_retrieve_pwd_mobile);
        ButterKnife.bind(this);

        imgMobileBg.setBackgroundResource(R.mipmap.bg_login_new_4);
    }

    @OnClick(R.id.btn_retrieve_next)
    public void onNextClicked() {
        // Only emptiness is checked here. Any non-empty text, even spaces, is sent as it is.
        if (TextUtils.isEmpty(edtCode.getText().toString())) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入验证码");
            return;
        }
        btnNext.setEnabled(false);
        showProgress();
        // The code is stored before the request so verifyCallback forwards exactly what was
        // verified.
        checkedCode = edtCode.getText().toString();
        new Api(verifyCallback, mActivity).checkForgetMobile(mobile, checkedCode);
    }

    @OnClick(R.id.img_retrieve_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_retrieve_send_code)
    public void onSendCode() {
        // A null or empty number stops here, before isMobileNO is called.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.ToastBottomMsg(mActivity, "手机号不能为空");
            return;
        }
        if (!RegularExpressionUtil.isMobileNO(mobile)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入正确的手机号码");
            return;
        }
        if (mobile.contains(" ")) {
            ToastUtil.ToastBottomMsg(mActivity, "手机号码不能包含空格");
            return;
        }
        // The button is disabled and the countdown starts before the request goes out, so it
        // counts down even while the server is still answering.
        setVerificationCodeButtonEnable(false);
        CallBack callback = new CallBack() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                super.onSuccess(status, msg, data);
                // Only status 0 restores the button at once. Any other status leaves the countdown
                // running until it ends.
                if (status == 0) {
                    setVerificationCodeButtonEnable(true);
                }
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }

            }

            @Override
            public void onFailure(String message) {
                // The button is re-enabled here, and no progress was shown for this request, so
                // none needs dismissing.
                Toast.makeText(mActivity, "发送失败请重试。", Toast.LENGTH_SHORT).show();
                setVerificationCodeButtonEnable(true);
            }
        };
        // The second argument 1 is passed to getVerificationCode as it is.
        new Api(callback, mActivity).getVerificationCode(mobile, 1);
    }

    /**
     * true restores the label and colour, enables the button and stops the countdown. false
     * disables the button and starts a fresh countdown, cancelling any running one first so two
     * tasks never update the label together. The null check covers the field being cleared on
     * unbind.
     */
    private void setVerificationCodeButtonEnable(boolean enable) {
        if (btnSendCode != null) {
            btnSendCode.setEnabled(enable);
            if (enable) {
                btnSendCode.setTextColor(getResources().getColor(R.color.text_red)
                );
                btnSendCode.setText("发送验证码");
                if (timerTask != null) {
                    timerTask.cancel();
                }
            } else {
                btnSendCode.setTextColor(getResources().getColor(
                        R.color.trans30_black_hint));
                btnSendCode.setText(TIME_COUNT_DOWN + "s");
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
                timerTask = new TimerTask() {
                    // Each new task starts its own counter, so a restarted countdown begins again
                    // at 60.
                    int time = TIME_COUNT_DOWN;

                    @Override
                    public void run() {
                        // Trace of the countdown. The label starts at "60s". Each run lowers time
                        // by one, so after about 60 seconds the label reads "0s". The next run
                        // sees 0, restores the button and stops.
                        if (time > 0) {
                            time--;
                            if (btnSendCode != null) {
                                // Timer runs tasks on its own thread, and views may only be
                                // changed on the main thread, so the update is posted to the main
                                // looper.
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This reads time when the Runnable runs, not when
                                                // it was posted.
                                                btnSendCode.setText(time + "s");
                                            }
                                        });
                            }
                        } else {
                            if (btnSendCode != null) {
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // This call also cancels the current timerTask,
                                                // which is this task.
                                                setVerificationCodeButtonEnable(true);
                                            }
                                        });
                            }
                            // Cancelling stops further runs of this task. The Timer itself keeps
                            // running for later countdowns.
                            cancel();
                        }
                    }

                };
                // The first tick comes one second after scheduling, then one every second.
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    @Override
    public void init() {
        super.init();
        mobile = getIntent().getStringExtra("intent.extra.mobile");
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        // The resource is treated as a format string, and the number read in init fills its
        // placeholder.
        tvMobile.setText(String.format(getString(R.string.register_mobile), mobile));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled Timer cannot schedule again, so no countdown may start after this point.
        timer.cancel();
    }
}
