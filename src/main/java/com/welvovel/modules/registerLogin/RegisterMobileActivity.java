/*
 * Collects a mobile number and a verification code, asks the server to send the code and then to
 * check the pair, and on success opens RegisterUserInfoActivity with the checked number and code
 * as extras. linkUiVar sets the layout and binds the views, and ensureUi relies on that binding to
 * add a watcher that caps the number field. The send-code button and its countdown share timer and
 * timerTask; ticks run on the Timer's thread and post label changes to the main looper, and
 * onDestroy cancels the timer. The next button stays disabled from checkRegMobile until callback
 * answers, and checkedMobile and checkedCode carry the sent values into that callback.
 */
package com.welvovel.modules.registerLogin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class RegisterMobileActivity extends FLActivity {

    @Bind(R.id.img_register_bg)
    ImageView imgRegisterBg;
    @Bind(R.id.img_register_back)
    ImageView imgBack;
    @Bind(R.id.edt_register_mobile)
    EditText edtRegisterMobile;
    @Bind(R.id.edt_register_code)
    EditText edtRegisterCode;
    @Bind(R.id.btn_register_send_code)
    Button btnRegisterCode;
    @Bind(R.id.btn_register_next)
    Button btnRegisterNext;

    // 定义右侧验证码
    private final int TIME_COUNT_DOWN = 60;
    /**
     * One Timer thread per activity, shared by every countdown; after onDestroy cancels it,
     * scheduling another task on it throws IllegalStateException.
     */
    private final Timer timer = new Timer();
    /**
     * Null until the first countdown starts; after a reset it still holds the cancelled task.
     */
    private TimerTask timerTask = null;
    /** The mobile number and code sent with the pending checkRegMobile. */
    private String checkedMobile;
    private String checkedCode;

    @Override
    public void linkUiVar() {
        // setContentView must come before ButterKnife.bind, which looks the views up in the layout
        // just set.
        setContentView(R.layout.activity_register_mobile);
        ButterKnife.bind(this);
        imgRegisterBg.setBackgroundResource(R.mipmap.bg_login_new_4);
    }

    @OnClick(R.id.img_register_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.btn_register_send_code)
    public void onSendCodeClicked() {
        // The trimmed text is the number that is sent, and the space check runs on it, so only
        // inner spaces trigger that message; the format check below reads the field untrimmed.
        String mobile = edtRegisterMobile.getText().toString().trim();
        if (!RegularExpressionUtil.isMobileNO(edtRegisterMobile.getText().toString())) {
            ToastUtil.ToastBottomMsg(this, "请输入手机号码");
        } else if (mobile.contains(" ")) {
            ToastUtil.ToastBottomMsg(this, "手机号码不能包含空格");
        } else {
            // Starts the countdown before the request goes out. Every failure path calls back with
            // true, which restores the button and cancels the countdown.
            setVerificationCodeButtonEnable(false);
            // getVerificationCode gets the trimmed number and 0. With status 1 only the message is
            // shown, and the countdown keeps running until it ends on its own.
            new Api(new CallBack() {
                @Override
                public void onSuccess(int status, String msg, String data) {
                    super.onSuccess(status, msg, data);
                    if (status == 1) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.ToastBottomMsg(mActivity, msg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtil.ToastBottomMsg(mActivity, msg);
                        }
                        setVerificationCodeButtonEnable(true);
                    }
                }

                @Override
                public void onFailure(String message) {
                    ToastUtil.ToastBottomMsg(mActivity, "发送失败请重试");
                    setVerificationCodeButtonEnable(true);
                }
            }, mActivity).getVerificationCode(mobile, 0);
        }
    }

    @OnClick(R.id.btn_register_next)
    public void onRegisterNextClicked() {
        // Here the number is checked and sent untrimmed, and checks run in order: empty, format,
        // space. Only the first failing one shows a message.
        String szPhone = edtRegisterMobile.getText().toString();
        if (TextUtils.isEmpty(szPhone)) {
            ToastUtil.ToastBottomMsg(this, "手机号不能为空");
        } else if (!RegularExpressionUtil.isMobileNO(szPhone)) {
            ToastUtil.ToastBottomMsg(this, "请输入正确的手机号码");
        } else if (szPhone.contains(" ")) {
            ToastUtil.ToastBottomMsg(mActivity, "手机号码不能包含空格");
        } else {
            String code = edtRegisterCode.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.ToastBottomMsg(this, "请输入验证码");
            } else {
                // Disabling the button keeps a second check from going out before callback enables
                // it again.
                btnRegisterNext.setEnabled(false);
                btnRegisterNext.setText("验证中...");
                checkedMobile = szPhone;
                checkedCode = code;
                new Api(callback, mActivity).checkRegMobile(szPhone, code);
            }
        }
    }

    @Override
    public void init() {
        super.init();
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        // Needs edtRegisterMobile, which is bound in linkUiVar, so linkUiVar must run first.
        edtRegisterMobile.addTextChangedListener(mobileTextWatcher);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards any scheduled countdown and ends its thread, so no further
        // ticks run after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Handles the checkRegMobile reply. The next button is restored on every outcome and any
     * server message is shown; only status 1 goes on to the next screen.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            btnRegisterNext.setEnabled(true);
            btnRegisterNext.setText("下一步");
            if (!TextUtils.isEmpty(msg)) {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            }
            if (status == 1) {
                Intent intent = new Intent();
                // The extras are the values that were sent and verified, whatever the fields hold
                // now.
                intent.putExtra("intent.extra.mobile", checkedMobile);
                intent.putExtra("intent.extra.code", checkedCode);
                intent.setClass(RegisterMobileActivity.this, RegisterUserInfoActivity.class);
                startActivity(intent);
            }
        }

        @Override
        public void onFailure(String message) {
            Toast.makeText(mActivity, "网络异常，请稍后重试！", Toast.LENGTH_SHORT).show();
            btnRegisterNext.setEnabled(true);
            btnRegisterNext.setText("下一步");
        }
    };

    /**
     * Switches the send-code button between its idle look and a countdown look. The button is
     * disabled while the countdown runs, so no second code is requested.
     */
    private void setVerificationCodeButtonEnable(boolean enable) {
        // Does nothing while the button field is null, which also guards the calls posted from the
        // timer.
        if (btnRegisterCode != null) {
            btnRegisterCode.setEnabled(enable);
            // In the enable branch the running task is cancelled but left in timerTask; cancelling
            // it again later in the other branch has no effect.
            if (enable) {
                btnRegisterCode.setTextColor(getResources().getColor(R.color.text_red));
                btnRegisterCode.setText("发送验证码");
                if (timerTask != null) {// 销毁计时器
                    timerTask.cancel();
                }
            } else {
                btnRegisterCode.setTextColor(getResources().getColor(R.color.trans30_black_hint));
                // The label starts at the full count. The first tick comes one second later and
                // shows one less.
                btnRegisterCode.setText(TIME_COUNT_DOWN + "s");
                if (timerTask != null) {// 销毁计时器
                    timerTask.cancel();
                    timerTask = null;
                }
                timerTask = new TimerTask() {
                    // Each task keeps its own counter, so a restarted countdown always begins
                    // again from the full count.
                    int time = TIME_COUNT_DOWN;

                    public void run() {
                        // With a count of 60, the ticks at 1 through 60 seconds show 59s down to
                        // 0s. The tick at 61 seconds finds time at 0, posts the reset and cancels
                        // the task, so the button comes back after about 61 seconds.
                        if (time > 0) {
                            time--;
                            if (btnRegisterCode != null) {
                                // Timer tasks run off the main thread, so every view change is
                                // posted to the main looper.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnRegisterCode.setText(time + "s");
                                    }
                                });
                            }

                        } else {
                            if (btnRegisterCode != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The reset goes through the same method, which also
                                        // restores the idle label and colour.
                                        setVerificationCodeButtonEnable(true);
                                    }
                                });
                            }
                            // Cancels here as well, because the reset is only posted while the
                            // button field is non-null.
                            cancel();

                        }
                    }
                };
                // The first run comes after 1000 ms and then repeats every 1000 ms.
                timer.schedule(timerTask, 1000, 1000);
            }
        }
    }

    /**
     * Watches the number field: onTextChanged stores the new text in temp and warns about spaces,
     * and afterTextChanged uses temp to enforce the length cap.
     */
    private TextWatcher mobileTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            // The warning repeats on every change while any space remains, not only when a space
            // is typed.
            if (s.toString().contains(" ")) {
                ToastUtil.ToastBottomMsg(RegisterMobileActivity.this, "手机号码不能包含空格");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = edtRegisterMobile.getSelectionStart();
            editEnd = edtRegisterMobile.getSelectionEnd();
            // Past 11 characters, removes the character just before the cursor, which is the one
            // just typed when typing at the end, then puts the cursor back. The delete runs this
            // watcher again, which sets editStart to the cursor after the delete; it is kept
            // before setText, whose own run moves editStart to the start.
            if (temp.length() > 11) {
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                edtRegisterMobile.setText(s);
                edtRegisterMobile.setSelection(tempSelection);
                ToastUtil.ToastBottomMsg(RegisterMobileActivity.this, "手机号码不能超过11位");
            }
        }
    };
}
