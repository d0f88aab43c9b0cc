/*
 * Resets a password through phone verification. One button requests a verification code for the
 * entered phone number; the other sends the phone, code and new password. After the server
 * confirms a code was sent, a 60-second CountDownTimer keeps the code button disabled and shows
 * the seconds left. The timer is cancelled in onDestroy. A successful reset closes the page.
 */
package com.obvotix.sinorelic.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.StringUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.common.CodeRequest;
import com.obvotix.sinorelic.entity.resquest.common.ResetPasswordRequest;
import com.obvotix.sinorelic.http.impl.CommApi;

/**
 * 忘记密码：手机号收到的验证码加新密码，重置后回到登录页。
 */
public class UIForgetPassword extends MyBaseActivity {

    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_code)
    EditText mEditCode;
    @BindView(R.id.btn_getCode)
    TextView btnGetCode;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.edit_confirm)
    EditText mEditConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Kept so onDestroy can cancel it; each successful code request replaces it with a new timer.
     */
    private CountDownTimer timer;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_forget_password);
        ButterKnife.bind(this);
        initTitle("忘记密码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick({R.id.btn_getCode, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Taps that come too quickly after the previous one are ignored for both buttons.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_getCode:
                // A code cannot be requested without a phone number.
                if (StringUtils.isEmpty(mEditName.getText().toString().trim())) {
                    showToast("手机号不能为空");
                    return;
                }
                getCode();
                // Disabled while the request runs; both callbacks enable it again.
                btnGetCode.setEnabled(false);
                break;
            case R.id.tv_confirm:
                String phone = mEditName.getText().toString().trim();
                String code = mEditCode.getText().toString().trim();
                String pwd = mEditPwd.getText().toString().trim();
                String pwdConfirm = mEditConfirm.getText().toString().trim();
                // Checked in order and the first failure stops the flow, so only one message shows
                // at a time; the passwords are compared after trimming.
                if (StringUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                    return;
                }
                if (StringUtils.isEmpty(pwdConfirm)) {
                    showToast("确认密码不能为空");
                    return;
                }
                if (!TextUtils.equals(pwd, pwdConfirm)) {
                    showToast("两次输入的密码不一致，请重新输入");
                    return;
                }
                // Disabled until the reset request returns, so the request is not sent twice.
                mTvConfirm.setEnabled(false);
                resetPassword(phone, code, pwd);
                break;
        }
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        CodeRequest codeRequest = new CodeRequest();
        // The phone number serves as both the username and the number the code is sent to; the
        // captcha type marks this as a reset.
        codeRequest.setUsername(mEditName.getText().toString().trim());
        codeRequest.setCaptchaType("RESET_PASSWORD");
        codeRequest.setTargetNumber(mEditName.getText().toString().trim());
        CommApi.getCode(codeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIForgetPassword.this, "发送中");
            }

            @Override
            protected void error(int errorCode) {
                btnGetCode.setEnabled(true);
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                // The server's message is shown whether or not the request succeeded.
                showToast(successResponse.getErrorMsg());
                dissMissLoadingDialog();
                btnGetCode.setEnabled(true);
                // The countdown starts only when the server reports success.
                if (TextUtils.equals(successResponse.getState(), Common.SUCCESS)) {
                    startCountDownTime(60);
                }
            }
        });
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phone, String code, String pwd) {
        ResetPasswordRequest request = new ResetPasswordRequest();
        // The account is identified by the phone number.
        request.setUsername(phone);
        request.setCaptcha(code);
        request.setPassword(pwd);
        CommApi.resetPassword(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIForgetPassword.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                // A failed request shows a network hint and re-enables the button.
                showToast("请检查网络！");
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                showToast(successResponse.getErrorMsg());
                // Otherwise the page stays open so the user can correct the input.
                if (TextUtils.equals(successResponse.getState(), Common.SUCCESS)) {
                    finish();
                }
            }
        });
    }

    private void startCountDownTime(long time) {
        // The grey background marks the button as counting down.
        btnGetCode.setBackgroundResource(R.drawable.shape_radius_gray_bg);
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        // Runs time * 1000 ms with one tick per second, e.g. 60 gives 60000 ms; the integer
        // division shows 59500 ms as 59.
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                btnGetCode.setText("倒计时：" + millisUntilFinished / 1000 + "秒");
                // Disabling on each tick keeps the button off, even though onSuccess enabled it
                // just before the countdown started.
                btnGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the label, background and enabled state for the next request.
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
        // Cancelling stops ticks from updating views after the activity is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
