/*
 * Signs a newly registered user in with the account and password passed from registration, then
 * lets them set a nickname and introduction. doLogin chains three requests: fetch an RSA key, log
 * in with the encrypted password, and on success store the token and load the user profile. The
 * profile is cached in UserPre and SettingPre. editInformation sends the cached profile back with
 * the new nickname and description, so the other fields come from whatever that login stored. A
 * successful save opens the registration-success page and closes this one.
 */
package com.obvotix.sinorelic.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.StringUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.EditUserResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.user.EditUserRequest;
import com.obvotix.sinorelic.entity.resquest.user.LoginRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.Base64Utils;
import com.obvotix.sinorelic.util.RsaUtils;
import com.obvotix.sinorelic.util.SettingPre;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * 完善资料：注册成功后用注册时的账号（userName）和密码（pwd）登录，填写昵称和个人简介，
 * 保存后进入注册成功页。
 */
public class UIEditInformation extends MyBaseActivity {

    @BindView(R.id.edit_nicename)
    EditText mEditNickname;
    @BindView(R.id.edit_introduction)
    EditText mEditIntroduction;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;

    /**
     * Both come from the registration extras; the password is only used for the login below.
     */
    private String userName;
    private String pwd;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_edit_information);
        ButterKnife.bind(this);
        initTitle("完善资料");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userName = getIntent().getStringExtra("userName");
        pwd = getIntent().getStringExtra("pwd");
        // The login starts as soon as the page opens, so the profile can be filled in before the
        // user saves.
        doLogin();
    }

    /**
     * 登录：与登录页相同，密码用服务器的 RSA 公钥加密（GBK）后 Base64 发送。
     */
    public void doLogin() {
        CommApi.getRsaKey()
                .flatMap(rsa -> {
                    byte[] encryptPassword = null;
                    try {
                        // The password's GBK bytes are encrypted with the server key and then
                        // Base64-encoded for the request.
                        encryptPassword = RsaUtils.encryptData(pwd.getBytes("GBK"),
                                RsaUtils.generatePublicKey(rsa.getData().getPublickey()));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    LoginRequest loginRequest = new LoginRequest();
                    loginRequest.setLoginType("password");
                    loginRequest.setEnPassword(Base64Utils.encode(encryptPassword));
                    loginRequest.setKeyPairId(rsa.getData().getKeyPairId());
                    // The login request always carries these two entity types and the platform
                    // type "app".
                    List<String> list = new ArrayList<>();
                    list.add("deviceManager");
                    list.add("deviceUser");
                    loginRequest.setEntTypeOptionList(list);
                    loginRequest.setUsername(userName);
                    loginRequest.setPlatformType("app");
                    return UserApi.login(loginRequest);
                })
                .flatMap(m -> {
                    // The token is stored before getUserInfo is issued, so the profile request
                    // follows the stored session.
                    if (TextUtils.equals(m.getState(), Common.SUCCESS)) {
                        UserPre.setToken(m.getData());
                        return UserApi.getUserInfo();
                    } else {
                        showToast(m.getErrorMsg());
                        // Turns a refused login into a stream error, so getUserInfo is skipped and
                        // the subscriber's error path closes the dialog.
                        return Observable.error(new Exception(m.getErrorMsg()));
                    }
                })
                .subscribe(new MySubscriber<UserInfoResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Shown once when the chain is subscribed and covers all three requests.
                        showLoadingDialog(UIEditInformation.this, "请稍后");
                    }

                    @Override
                    protected void error(int errorCode) {
                        dissMissLoadingDialog();
                    }

                    @Override
                    protected void onSuccess(UserInfoResponse m) {
                        dissMissLoadingDialog();
                        UserPre.saveUserId(m.getData().getId());
                        UserPre.saveUserName(m.getData().getUsername());
                        // Null or empty text fields are cached as ""; gender, phone and email are
                        // cached exactly as received.
                        SettingPre.setRealName(TextUtils.isEmpty(m.getData().getRealName()) ? "" : m.getData().getRealName());
                        SettingPre.setUserDesc(TextUtils.isEmpty(m.getData().getDescription()) ? "" : m.getData().getDescription());
                        SettingPre.setUserLogo(TextUtils.isEmpty(m.getData().getLogo()) ? "" : m.getData().getLogo());
                        SettingPre.setNickName(TextUtils.isEmpty(m.getData().getNickname()) ? "" : m.getData().getNickname());
                        SettingPre.setGenderType(m.getData().getGenderType());
                        SettingPre.setUserPhone(m.getData().getPhone());
                        SettingPre.setEmail(m.getData().getEmail());
                        // Prefills the nickname from the cached profile and puts the cursor at its
                        // end.
                        mEditNickname.setText(SettingPre.getNickName());
                        mEditNickname.setSelection(mEditNickname.length());
                    }
                });
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        String nickname = mEditNickname.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            showToast("昵称不能为空");
            return;
        }
        // Disabled until the save returns; both callbacks enable it again.
        mTvConfirm.setEnabled(false);
        editInformation(nickname, mEditIntroduction.getText().toString().trim());
    }

    /**
     * 保存昵称和简介，其余资料按登录时取得的原样发送。
     */
    public void editInformation(final String nickname, final String description) {
        EditUserRequest editUserRequest = new EditUserRequest();
        // Fields other than nickname and description are taken from the profile cached at login.
        editUserRequest.setRealName(SettingPre.getRealName());
        editUserRequest.setDescription(description);
        editUserRequest.setGenderType(SettingPre.getGenderType());
        editUserRequest.setLogo(SettingPre.getUserLogo());
        editUserRequest.setNickname(nickname);
        editUserRequest.setPhone(SettingPre.getUserPhone());
        editUserRequest.setEmail(SettingPre.getEmail());
        UserApi.editUser(editUserRequest).subscribe(new MySubscriber<EditUserResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIEditInformation.this, "保存中");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                showToast("保存失败");
            }

            @Override
            protected void onSuccess(EditUserResponse response) {
                dissMissLoadingDialog();
                mTvConfirm.setEnabled(true);
                // A reply whose state is not success shows the server's message and leaves the
                // user on this page to retry.
                if (!TextUtils.equals(response.getState(), Common.SUCCESS)) {
                    showToast(response.getErrorMsg());
                    return;
                }
                // The cache is updated only after the server accepts the change.
                SettingPre.setNickName(nickname);
                SettingPre.setUserDesc(description);
                startActivity(UIEditInformation.this, UIRegisterSuccess.class);
                finish();
            }
        });
    }
}
