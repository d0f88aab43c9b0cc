/*
 * Registration screen that collects a phone number, a password with its confirmation and an
 * optional SMS code. It checks them locally, sends a register request, and on success opens
 * UIEditInformation with the credentials and closes. On load it fetches account settings and shows
 * the code row only when "accountPhoneNumberSmsValid" is "true". Requesting a code starts a
 * 60-second countdown that keeps the code button disabled. The timer field is shared by that
 * countdown, the register success path and onDestroy, and the latter two both cancel it. The phone
 * field also serves as the username in every request.
 */
package com.obvotix.sinorelic.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.StringUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.user.RegisterResponse;
import com.obvotix.sinorelic.entity.resquest.common.CodeRequest;
import com.obvotix.sinorelic.entity.resquest.user.RegisterRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;

/**
 * 用户注册
 */
public class UIRegister extends MyBaseActivity {

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.iv_hide_password)
    ImageView ivHidePassword;

    @BindView(R.id.edit_confirm)
    EditText mEditConfirm;
    @BindView(R.id.iv_hide_sure)
    ImageView ivHideSure;
    @BindView(R.id.edit_introduction)
    EditText mEditIntroduction;
    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.edit_code)
    EditText editCode;
    @BindView(R.id.btn_getCode)
    TextView btnGetCode;

    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.view_code)
    View mViewCode;

    /**
     * True while the password field shows plain text. It starts false, so the first tap passes
     * false to setHide, which reveals the text, and the flag then flips to true.
     */
    private boolean isHidePassword;
    private boolean isHideSure;
    /**
     * Holds the most recently started countdown, or null if no code has been sent yet.
     */
    private CountDownTimer timer;

    public static boolean isMobileNumber(String mobiles) {
        // Requires the whole string to be exactly 11 digits with a leading 1. "13800000000"
        // passes, while "23800000000" and the 10-digit "1380000000" fail.
        String telRegex = "^(1)\\d{10}$";
        // Returns false for both null and empty input before any matching happens.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_register);
        ButterKnife.bind(this);
        initTitle("用户注册");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        tvRegister.setBackgroundResource(R.drawable.shape_main_bg);
        mEditName.setHint(getResources().getString(R.string.phone_number) + "(必填)");
        // The code row keeps its layout visibility until this reply arrives. Only a "true" value
        // makes it visible, and nothing in this class hides it again.
        getAccountSetting();
    }

    public void getAccountSetting() {
        CommApi.getAccountSetting().subscribe(new MySubscriber<VersionResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("获取配置信息失败");

            }

            @Override
            protected void onSuccess(VersionResponse versionResponse) {
                for (VersionResponse.DataBean dataBean : versionResponse.getData()) {
                    // Both field and value must match exactly, so a value of "TRUE" or "1" leaves
                    // the row as it was.
                    if (TextUtils.equals(dataBean.getField(), "accountPhoneNumberSmsValid") && TextUtils.equals(dataBean.getValue(), "true")) {
                        mLlCode.setVisibility(View.VISIBLE);
                        mViewCode.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取验证码
     */
    public void getCode() {

        CodeRequest codeRequest = new CodeRequest();
        // The phone field supplies both the username and the number the code is sent to.
        codeRequest.setUsername(mEditName.getText().toString().trim());
        codeRequest.setCaptchaType("REGISTER");
        codeRequest.setTargetNumber(mEditName.getText().toString().trim());
        CommApi.getCode(codeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRegister.this, "发送中");
            }

            @Override
            protected void error(int errorCode) {
                // Re-enables the button that the click handler disabled, so the user can retry
                // after a failure.
                btnGetCode.setEnabled(true);
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {

                // The server's message is shown to the user even on success.
                showToast(successResponse.getErrorMsg());
                dissMissLoadingDialog();
                btnGetCode.setEnabled(true);
                // The button was just re-enabled, but the countdown's first onTick disables it
                // again, and onFinish enables it after 60 s (60 × 1000 ms).
                startCountDownTime(60);

            }
        });

    }

    @OnClick({R.id.tv_register, R.id.tv_privacy, R.id.tv_service, R.id.btn_getCode, R.id.iv_hide_password, R.id.iv_hide_sure})
    public void onViewClicked(View view) {
        // All six buttons pass through this guard. When isFastDoubleClick reports a rapid repeat,
        // the tap does nothing.
        if (!UIUtils.isFastDoubleClick()) {
            switch (view.getId()) {
                case R.id.tv_register: //注册

                    String phone = mEditName.getText().toString().trim();//手机号
                    String pwd = editPwd.getText().toString().trim();//密码
                    String pwsConfirm = mEditConfirm.getText().toString().trim();//重复密码
                    String name = mEditName.getText().toString().trim();
                    // The code is not trimmed and may be empty. doUserRegist attaches it only when
                    // it is non-empty.
                    String code = editCode.getText().toString();

                    // Checks run in order and stop at the first failure: empty number, invalid
                    // number, empty password, empty confirmation, mismatch. Trimming removes only
                    // outer spaces, so "138 0000 0000" still fails the number check.
                    if (StringUtils.isEmpty(name)) {
                        showToast(getResources().getString(R.string.phone_number) + "不能为空");
                        return;
                    }
                    if (!isMobileNumber(name)) {
                        showToast(getResources().getString(R.string.phone_number) + "不合法");
                        return;
                    }
                    if (StringUtils.isEmpty(pwd)) {
                        showToast("密码不能为空");
                        return;
                    }
                    if (StringUtils.isEmpty(pwsConfirm)) {
                        showToast("确认密码不能为空");
                        return;
                    }
                    // Both values were trimmed, so "abc " and "abc" count as equal.
                    if (!TextUtils.equals(pwd, pwsConfirm)) {
                        showToast("两次输入的密码不一致，请重新输入");
                        return;
                    }
                    if (StringUtils.isEmpty(phone)) {
                        showToast("手机号不能为空");
                        return;
                    } else {
                        doUserRegist(name, phone, pwd, code);
                    }
                    break;
                case R.id.tv_privacy:
                    startActivity(this, UIPrivacy.class);
                    break;

                case R.id.tv_service:
                    startActivity(this, UIService.class);
                    break;
                case R.id.btn_getCode: //获取验证码

                    if (StringUtils.isEmpty(mEditName.getText().toString().trim())) {
                        showToast("手机号不能为空");
                        return;
                    }
                    getCode();
                    // The button stays disabled while the request is pending. getCode's error and
                    // success callbacks re-enable it.
                    btnGetCode.setEnabled(false);
                    break;
                case R.id.iv_hide_password: //显示/隐藏密码
                    // The current flag is passed before it is flipped, so setHide always receives
                    // the state from before this tap.
                    setHide(isHidePassword, ivHidePassword, editPwd);
                    isHidePassword = !isHidePassword;
                    break;
                case R.id.iv_hide_sure: //显示/隐藏密码
                    setHide(isHideSure, ivHideSure, mEditConfirm);
                    isHideSure = !isHideSure;
                    break;
            }
        }
    }

    /**
     * 用户注册
     *
     * @param name
     * @param phone
     * @param password
     */
    public void doUserRegist(final String name, final String phone, final String password, String code) {

        // Builds the request from the values already checked. An empty code field sends no
        // captcha.
        RegisterRequest registerRequest = new RegisterRequest();
        registerRequest.setUsername(name);
        registerRequest.setPhone(phone);
        registerRequest.setPassword(password);
        if (!TextUtils.isEmpty(code)) {
            registerRequest.setCaptcha(code);
        }
        // onStart shows the dialog, and both outcomes dismiss it.
        UserApi.register(registerRequest).subscribe(new MySubscriber<RegisterResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIRegister.this, "注册中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                tvRegister.setEnabled(true);
                tvRegister.setBackgroundResource(R.drawable.shape_main_bg);
            }

            @Override
            protected void onSuccess(RegisterResponse registerResponse) {
                dissMissLoadingDialog();
                showToast("注册成功！");

                Intent intent = new Intent();
                // These extras are read again from the fields rather than from the parameters, so
                // they hold whatever the fields show at the moment of success.
                intent.putExtra("userName", mEditName.getText().toString().trim());
                intent.putExtra("pwd", editPwd.getText().toString().trim());
                intent.putExtra("phone", mEditName.getText().toString().trim());
                intent.setClass(UIRegister.this, UIEditInformation.class);
                startActivity(intent);
                finish();
                // Cancels the countdown as soon as registration succeeds instead of waiting for
                // onDestroy.
                if (timer != null) {
                    timer.cancel();
                }

                tvRegister.setEnabled(true);
                tvRegister.setBackgroundResource(R.drawable.shape_main_bg);
            }
        });
    }


    /**
     * 隐藏密码和显示密码
     *
     * @param isHide
     */
    public void setHide(boolean isHide, ImageView imageView, EditText editText) {
        if (isHide) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.icon_7_see_gray);
        } else {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            imageView.setImageResource(R.drawable.icon_7_see_blue);
        }
        // Puts the cursor back at the end of the text after the transformation changes.
        editText.setSelection(editText.length());
    }

    private void startCountDownTime(long time) {
        btnGetCode.setBackgroundResource(R.drawable.shape_radius_gray_bg);
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        // time is in seconds. 60 becomes 60,000 ms with one tick every 1,000 ms, and each label
        // shows whole seconds left, so 45,300 ms remaining shows 45.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText("倒计时：" + millisUntilFinished / 1000 + "秒");
                // Disabling on every tick keeps the button off even though the send callback
                // enabled it.
                btnGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                btnGetCode.setBackgroundResource(R.drawable.shape_main_bg);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating the views of an activity that is being destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

}
