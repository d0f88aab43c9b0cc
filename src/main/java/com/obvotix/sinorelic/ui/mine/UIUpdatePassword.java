/*
 * Changes the signed-in user's password from a three-field form. A confirm tap runs its checks in
 * order: old, new and confirm must not be empty, then new must equal confirm. It stops at the
 * first failure with a toast. When all pass, it disables the confirm button and sends the old and
 * new passwords in an UpdatePasswordRequest. The subscriber shows a loading dialog while the
 * request runs, re-enables the button when it ends, and closes the screen only when the server's
 * state equals Common.SUCCESS.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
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
import com.obvotix.sinorelic.entity.resquest.user.UpdatePasswordRequest;
import com.obvotix.sinorelic.http.impl.CommApi;

/**
 * 修改密码：原密码加两次新密码。
 */
public class UIUpdatePassword extends MyBaseActivity {

    @BindView(R.id.edit_pwd)
    EditText mEditOldPwd;
    @BindView(R.id.edit_pwd2)
    EditText mEditNewPwd;
    @BindView(R.id.edit_confirm)
    EditText mEditConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_update_password);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout set just above.
        ButterKnife.bind(this);
        initTitle("修改密码");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        // All three fields are trimmed, so a field of only spaces counts as empty, and spaces at
        // either end never reach the match check or the server.
        String oldPwd = mEditOldPwd.getText().toString().trim();
        String newPwd = mEditNewPwd.getText().toString().trim();
        String pwdConfirm = mEditConfirm.getText().toString().trim();
        if (StringUtils.isEmpty(oldPwd)) {
            showToast("原密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(newPwd)) {
            showToast("新密码不能为空");
            return;
        }
        if (StringUtils.isEmpty(pwdConfirm)) {
            showToast("确认密码不能为空");
            return;
        }
        if (!TextUtils.equals(newPwd, pwdConfirm)) {
            showToast("两次输入的密码不一致，请重新输入");
            return;
        }
        // The button stays disabled until the request ends, so a second tap cannot send a second
        // request meanwhile; both callbacks turn it back on.
        mTvConfirm.setEnabled(false);
        updatePassword(oldPwd, newPwd);
    }

    public void updatePassword(String oldPwd, String newPwd) {
        UpdatePasswordRequest request = new UpdatePasswordRequest();
        request.setOldPassword(oldPwd);
        request.setNewPassword(newPwd);
        CommApi.updatePassword(request).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIUpdatePassword.this, "请稍后");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                showToast("修改失败，请检查网络！");
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                // The server's message is shown for success and refusal alike; on a refusal the
                // screen stays open with the fields filled for another try.
                showToast(successResponse.getErrorMsg());
                if (TextUtils.equals(successResponse.getState(), Common.SUCCESS)) {
                    finish();
                }
            }
        });
    }
}
