/*
 * Implements a login screen that signs the user in with a phone number plus either a password or
 * an SMS code, or through WeChat authorization. Tapping login stores the trimmed inputs in fields,
 * fetches a fresh RSA public key, encrypts the secret and passes it to doLogin, which chains the
 * login and user-info requests with flatMap. On success the token and profile are written to
 * UserPre and SettingPre, push alias and tags are set, and the screen either opens UIMain or
 * returns a result to its caller. For WeChat, registerToWx sends an auth request, the response
 * comes back over EventBus to registerToWXResp, and partyThirdLogin exchanges the code for a token
 * before loading the same profile. The activity is registered with EventBus in initView and
 * unregistered in onDestroy, which also cancels the SMS resend countdown.
 */
package com.obvotix.sinorelic.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.ui.BaseActivity;
import com.obvotix.baseProject.util.LogUtil;

import com.obvotix.baseProject.util.StringUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.util.isWeixinAvilibleUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventFind;
import com.obvotix.sinorelic.busEvent.EventLogin;
import com.obvotix.sinorelic.entity.response.common.StatisticsDataResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.other.RsaResponse;
import com.obvotix.sinorelic.entity.response.user.EntTypeResponse;
import com.obvotix.sinorelic.entity.response.user.EnumListResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.common.CodeRequest;
import com.obvotix.sinorelic.entity.resquest.user.BindCodeRequest;
import com.obvotix.sinorelic.entity.resquest.user.LoginRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.util.Base64Utils;
import com.obvotix.sinorelic.util.RsaUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

/**
 * Views are bound by ButterKnife and stay null until bind runs. The plain fields hold state for
 * the current login attempt, shared between the click handler and the network callbacks.
 */
public class UILogin extends MyBaseActivity {
    @BindView(R.id.cb_login)
    CheckBox mCbLogin;
    @BindView(R.id.edit_name)
    EditText mEditName;
    @BindView(R.id.edit_pwd)
    EditText mEditPwd;
    @BindView(R.id.iv_hide)
    ImageView mIvHide;
    @BindView(R.id.tv_forget_password)
    TextView mTvForgetPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.btn_getCode)
    TextView btnGetCode;
    @BindView(R.id.tv_change_login_type)
    TextView tvChangeLoginType;
    @BindView(R.id.view_code)
    View viewCode;
    @BindView(R.id.edit_pwd2)
    EditText editPwd2;
    @BindView(R.id.ll_check)
    LinearLayout mLlCheck;
    @BindView(R.id.tv_privacy)
    TextView mTvPrivacy;

    /**
     * Phone number trimmed from mEditName when login is tapped; the getRsaKey success callback
     * forwards it to doLogin.
     */
    private String userName;

    /**
     * Holds the password or the SMS code, depending on isPasswordLogin when login was tapped;
     * getRsaKey encrypts it, and in SMS mode doLogin also sends it unencrypted as the captcha.
     */
    private String pwd;

    /**
     * Resend countdown for the code button; onDestroy cancels it so it stops updating btnGetCode
     * after the screen is gone.
     */
    private CountDownTimer timer;
    /**
     * RSA ciphertext of pwd from the latest successful getRsaKey; it is Base64-encoded before
     * being sent.
     */
    public byte[] encryptPassword;
    /**
     * Id of the key pair the ciphertext was made with, sent in the login request alongside it.
     */
    public String keyPairId;
    public String publickey;
    /**
     * True while the password is displayed as plain text; toggled by the iv_hide branch.
     */
    private boolean isHide;
    /**
     * Chooses which input field supplies pwd and which loginType doLogin sends; the
     * tv_change_login_type branch flips it.
     */
    private boolean isPasswordLogin = true;
    /**
     * Read from the launching intent; when non-empty, a successful password or SMS login returns
     * it to the caller instead of opening UIMain.
     */
    private String relicPointId;
    /**
     * Launching intent extra; the value "find" makes a successful login post EventFind after
     * finish.
     */
    private String status;
    private String entType;
    private boolean bind;
    @BindView(R.id.tv_service)
    TextView tvService;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_login);
        ButterKnife.bind(this);
        // Registering here lets registerToWXResp receive WeChat auth responses; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The WeChat entry is shown only once the device clock passes a fixed epoch-millisecond
        // threshold, and is hidden before that.
        if (System.currentTimeMillis() > 1612195200000L) {
            tvWechat.setVisibility(View.VISIBLE);
        } else {
            tvWechat.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relicPointId = getIntent().getStringExtra("relicPointId");
        // The prefill is gated on a stored user name but writes the stored phone number, then
        // moves the cursor to the end.
        if (!TextUtils.isEmpty(UserPre.getUserName())) {
            mEditName.setText(SettingPre.getUserPhone());
            mEditName.setSelection(mEditName.length());
        }
        // The enum list is fetched only when no cached copy exists, while the enterprise type list
        // below is refetched every time.
        if (TextUtils.isEmpty(SettingPre.getEnumList())) {
            getEnumList();
        }
        getEntTypeList();
        isKeepUserLogined();
        Intent intent = getIntent();
        if (intent != null) {
            // For a deep-link launch, the URI is split into scheme, host, port, path, query and
            // two named query parameters, and all of them are logged.
            if (intent.getData() != null) {
                Uri uri = intent.getData();
                Log.e("UIMAIN", "uri=" + uri);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                int port = uri.getPort();
                String path = uri.getPath();
                String query = uri.getQuery();
                String key1 = uri.getQueryParameter("key1");
                String key2 = uri.getQueryParameter("key2");
                Log.e("UIMAIN", "scheme=" + scheme + ",host=" + host + ",port=" + port + ",path=" +
                        path + ",query=" + query + ",key1=" + key1 + "，key2=" + key2);
            }
        }
        status = getIntent().getStringExtra("status");
    }


    /**
     * Mirrors the checkbox into UserPre's login flag on each change; nothing is written until the
     * user toggles it.
     */
    public void isKeepUserLogined() {
        mCbLogin.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                UserPre.setLogin(true);
            } else {
                UserPre.setLogin(false);
            }
        });
    }

    /**
     * Caches the server's enum list as JSON in SettingPre. Errors are ignored, so the cache stays
     * empty and the next initData tries again.
     */
    public void getEnumList() {
        UserApi.getEnumList().subscribe(new MySubscriber<EnumListResponse>() {
            @Override
            protected void onSuccess(EnumListResponse m) {
                SettingPre.setEnumList(new Gson().toJson(m.getData()));
            }

            @Override
            protected void error(int code) {

            }

        });
    }

    /**
     * Replaces the cached enterprise types: the "pre_ent" key is removed and then the fresh JSON
     * is stored. On error nothing is removed or written.
     */
    public void getEntTypeList() {
        CommApi.getEnumEntType().subscribe(new MySubscriber<EntTypeResponse>() {
            @Override
            protected void onSuccess(EntTypeResponse m) {
                AppContext.getPreUtils().remove("pre_ent");
                SettingPre.setEntType(new Gson().toJson(m.getData()));
            }

            @Override
            protected void error(int code) {

            }

        });
    }

    /**
     * Stores three counts as strings by appending an empty string; on error the earlier values
     * stay.
     */
    public void getStatisticsData() {
        CommApi.getStatisticsData().subscribe(new MySubscriber<StatisticsDataResponse>() {
            @Override
            protected void onSuccess(StatisticsDataResponse m) {
                SettingPre.setRelicPointCount(m.getData().getRelicPointCount() + "");
                SettingPre.setRelicPointPhotoCount(m.getData().getRelicPointPhotoCount() + "");
                SettingPre.setFootPrintCount(m.getData().getFootprintCount() + "");
            }

            @Override
            protected void error(int code) {

            }

        });
    }

    /**
     * register jpush
     */
    public void registerJpush() {
        // The alias is the user id, which doLogin's success handler saves just before calling
        // this, so saveUserId must come first.
        JPushInterface.setAlias(UILogin.this, 1, UserPre.getUserId());
        Set<String> set = new HashSet<>();
        set.add("1");
        // The second call passes a null alias with the one-element tag set {"1"}; the callback's
        // result code decides between logging and a retry.
        JPushInterface.setAliasAndTags(UILogin.this, null, set, new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                switch (i) {
                    case 0:
                        String logs = "Set tag and alias success";
                        Log.i("1", logs);
                        break;
                    // Code 6002 is treated as a timeout, as its log text says; only the alias is
                    // sent again, immediately, and the tags are not retried.
                    case 6002:
                        logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                        Log.i("2", logs);
                        JPushInterface.setAlias(getApplicationContext(), 1, UserPre.getUserId());
                        break;
                    // For any other nonzero code a message is built but not logged.
                    default:
                        logs = "Failed with errorCode = " + i;

                        break;
                }
            }
        });
    }

    /**
     * 获取公钥
     */
    public void getRsaKey() {
        // Each login attempt fetches a new key, so keyPairId and encryptPassword come from the
        // same response.
        CommApi.getRsaKey().subscribe(new MySubscriber<RsaResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // The button is greyed out while the request runs. onViewClicked has already
                // disabled it, and only the error paths enable it again.
                mTvLogin.setBackgroundResource(R.drawable.shape_main_gray_bg);
                showLoadingDialog(UILogin.this, "请稍后");
            }

            @Override
            protected void error(int code) {
                dissMissLoadingDialog();
                mTvLogin.setEnabled(true);
                mTvLogin.setBackgroundResource(R.drawable.shape_main_bg);
                // Code 3 gets a network toast; other codes only restore the button.
                if (code == 3) {
                    showToast("请检查网络！");
                }
            }

            @Override
            protected void onSuccess(RsaResponse response) {
                keyPairId = response.getData().getKeyPairId();
                publickey = response.getData().getPublickey();
                PublicKey publicKey = RsaUtils.generatePublicKey(publickey);
                try {
                    // The secret is encoded as GBK bytes before RSA. If GBK is unsupported, the
                    // exception is printed and encryptPassword keeps its previous value.
                    encryptPassword = RsaUtils.encryptData(pwd.getBytes("GBK"), publicKey);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The Base64 text of the ciphertext is what doLogin sends as enPassword.
                String pass = Base64Utils.encode(encryptPassword);
                doLogin(userName, pass);
            }
        });
    }


    /**
     * Builds one request for both modes. The flatMap turns a non-success login state into an
     * Observable error after showing the server message, so a single subscriber handles both the
     * login and the user-info step.
     */
    public void doLogin(String userName, String pass) {
        LoginRequest loginRequest = new LoginRequest();
        if (isPasswordLogin) {
            loginRequest.setLoginType("password");
        } else {
            // In SMS mode the code goes as captcha in plain form, while its encrypted copy is
            // still set as enPassword below.
            loginRequest.setCaptcha(pwd);
            loginRequest.setLoginType("smsCode");
        }
        loginRequest.setEnPassword(pass);
        loginRequest.setKeyPairId(keyPairId);
        if (TextUtils.isEmpty(entType)) {
            entType = "defaults";
        }
        // The entity type option list is fixed to these two values.
        List<String> list = new ArrayList<>();
        list.add("deviceManager");
        list.add("deviceUser");
        loginRequest.setEntTypeOptionList(list);
        loginRequest.setUsername(userName);
        loginRequest.setPlatformType("app");
        UserApi.login(loginRequest)
                .flatMap(m -> {
                    if (m.getState().equals(Common.SUCCESS)) {
                        // The token is saved before the user-info request is issued.
                        UserPre.setToken(m.getData());
                        return UserApi.getUserInfo();
                    } else {
                        showToast(m.getErrorMsg());
                        return Observable.error(new Exception(m.getErrorMsg()));
                    }
                })
                .subscribe(new MySubscriber<UserInfoResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UILogin.this, "请稍后");
                    }

                    @Override
                    protected void error(int code) {
                        dissMissLoadingDialog();
                        mTvLogin.setEnabled(true);
                        mTvLogin.setBackgroundResource(R.drawable.shape_main_bg);
                        // In SMS mode any failure is shown as a wrong-code toast. In password mode
                        // no toast is added here.
                        if (!isPasswordLogin) {
                            showToast("验证码错误");
                        }
                    }

                    @Override
                    protected void onSuccess(UserInfoResponse m) {
                        // The user id must be saved before registerJpush, which reads it as the
                        // push alias.
                        UserPre.saveUserId(m.getData().getId());
                        registerJpush();
                        UserPre.saveUserName(m.getData().getUsername());
                        // Empty optional profile fields are stored as "", so values left by an
                        // earlier account are overwritten.
                        if (!TextUtils.isEmpty(m.getData().getRealName())) {
                            SettingPre.setRealName(m.getData().getRealName());
                        } else {
                            SettingPre.setRealName("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getDescription())) {
                            SettingPre.setUserDesc(m.getData().getDescription());
                        } else {
                            SettingPre.setUserDesc("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getLogo())) {
                            SettingPre.setUserLogo(m.getData().getLogo());
                        } else {
                            SettingPre.setUserLogo("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getNickname())) {
                            SettingPre.setNickName(m.getData().getNickname());
                        } else {
                            SettingPre.setNickName("");
                        }
                        // EventLogin is posted only when SettingPre's map flag is set.
                        if (SettingPre.getMap()) {
                            EventBus.getDefault().post(new EventLogin());
                        }
                        SettingPre.setGenderType(m.getData().getGenderType());
                        SettingPre.setUserPhone(m.getData().getPhone());
                        SettingPre.setEmail(m.getData().getEmail());

                        // Without relicPointId the main screen opens. With it, the caller gets
                        // RESULT_OK and the id back.
                        if (TextUtils.isEmpty(relicPointId)) {
                            startActivity(UILogin.this, UIMain.class);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("relicPointId", relicPointId);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        // finish is called before the EventFind post and the button reset; both
                        // still run in this callback.
                        finish();

                        if (TextUtils.equals(status, "find")) {
                            EventBus.getDefault().post(new EventFind());
                        }
                        mTvLogin.setBackgroundResource(R.drawable.shape_main_bg);
                        SettingPre.setChangeEnt(true);

                    }
                });
    }

    @OnClick({2131296590, 2131296372, 2131296717, 2131297240, 2131297218, 2131297312, 2131297299, 2131297341,
            2131297171, 2131296338, 2131297382})
    public void onViewClicked(View view) {
        // Taps within the fast double-click window are dropped before any branch runs.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_forget_password:
                startActivity(this, UIForgetPassword.class);
                break;
            // Switches between masked and plain display and swaps the eye icon. The cursor is put
            // back at the end after the display changes.
            case R.id.iv_hide:
                if (isHide) {
                    mEditPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mIvHide.setImageResource(R.drawable.icon_7_see_gray);
                    isHide = false;
                } else {
                    mEditPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mIvHide.setImageResource(R.drawable.icon_7_see_blue);
                    isHide = true;
                }
                mEditPwd.setSelection(mEditPwd.length());
                break;
            case R.id.tv_login:
                // Reads the field that matches the current mode, so pwd is either a password or an
                // SMS code.
                userName = mEditName.getText().toString().trim();
                if (isPasswordLogin) {
                    pwd = mEditPwd.getText().toString().trim();
                } else {
                    pwd = editPwd2.getText().toString().trim();
                }
                if (StringUtils.isEmpty(userName)) {
                    showToast("手机号不能为空");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("密码不能为空");
                } else {
                    // Disabling the button blocks repeat submissions until an error handler
                    // enables it again.
                    mTvLogin.setEnabled(false);
                    getRsaKey();
                }
                break;
            // The button stays disabled while the code request runs. getCode enables it again, and
            // the countdown then disables it.
            case R.id.btn_getCode:
                if (StringUtils.isEmpty(mEditName.getText().toString().trim())) {
                    showToast("手机号不能为空");
                } else {
                    getCode();
                    btnGetCode.setEnabled(false);
                }
                break;
            // Swaps the password field for a separate code field, or back, resets the hint and
            // label, then flips the mode flag.
            case R.id.tv_change_login_type:
                if (isPasswordLogin) {
                    tvChangeLoginType.setText("密码登录");
                    mIvHide.setVisibility(View.GONE);
                    btnGetCode.setVisibility(View.VISIBLE);
                    viewCode.setVisibility(View.VISIBLE);
                    editPwd2.setHint("验证码");
                    mEditPwd.setVisibility(View.GONE);
                    editPwd2.setVisibility(View.VISIBLE);
                } else {
                    mIvHide.setVisibility(View.VISIBLE);
                    btnGetCode.setVisibility(View.GONE);
                    viewCode.setVisibility(View.GONE);
                    tvChangeLoginType.setText("验证码登录");
                    mEditPwd.setHint("密码");
                    mEditPwd.setVisibility(View.VISIBLE);
                    editPwd2.setVisibility(View.GONE);
                }
                isPasswordLogin = !isPasswordLogin;
                break;
            case R.id.tv_register:
                startActivity(this, UIRegister.class);
                break;
            case R.id.tv_privacy:
                startActivity(this, UIPrivacy.class);
                break;
            // Checks that WeChat is installed before starting authorization; the result arrives
            // later through registerToWXResp.
            case R.id.tv_wechat:
                if (!isWeixinAvilibleUtil.isWeixinAvilible(this)) {
                    showToast("请先安装微信！");
                } else {
                    registerToWx(this);
                }
                break;
            case R.id.tv_service:
                startActivity(this, UIService.class);
                break;
        }
    }

    /**
     * Last WeChat authorization code received by registerToWXResp.
     */
    private String code;

    /**
     * Creates the API client and registers the app id. If WeChat is installed, it sends an auth
     * request with the user-info scope. Any exception is printed and swallowed.
     */
    public static void registerToWx(BaseActivity context) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
            api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
            if (api != null && api.isWXAppInstalled()) {
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);
            } else {
                LogUtil.d("注冊失敗");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus delivers this on the main thread. Only responses of type 1 are handled, and the
     * code casts them to SendAuth.Resp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerToWXResp(BaseResp resp) {//判断请求是否成功
        if (resp.getType() == 1) {
            // errCode 0 passes the returned code on. The other branches map the error code to one
            // of three toasts.
            if (resp.errCode == 0) {
                SendAuth.Resp re = (SendAuth.Resp) resp;
                code = re.code;
                partyThirdLogin(code);//将code发送到后台
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {//授权出错
                Toast.makeText(this, "抱歉，授权失败", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {//用户取消
                Toast.makeText(this, "您已取消授权", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exchanges the WeChat code for a token, then loads user info in a nested subscription rather
     * than through flatMap. A failure of the first request shows nothing.
     */
    public void partyThirdLogin(String code) {
        BindCodeRequest bindCodeRequest = new BindCodeRequest();
        bindCodeRequest.setCode(code);
        CommApi.partyThirdLogin(bindCodeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int code) {
            }

            @Override
            protected void onSuccess(SuccessResponse m) {
                // A null or empty data field ends the flow with no message. Otherwise the data is
                // turned into a string and stored as the token.
                if (m.getData() == null || TextUtils.isEmpty(m.getData() + "")) {
                    return;
                }
                UserPre.setToken(m.getData() + "");
                UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog(UILogin.this, "请稍后");
                    }

                    // Same handling as doLogin's error step, including the mode-dependent
                    // wrong-code toast.
                    @Override
                    protected void error(int code) {
                        dissMissLoadingDialog();
                        mTvLogin.setEnabled(true);
                        mTvLogin.setBackgroundResource(R.drawable.shape_main_bg);
                        if (!isPasswordLogin) {
                            showToast("验证码错误");
                        }
                    }

                    @Override
                    protected void onSuccess(UserInfoResponse m) {
                        UserPre.saveUserId(m.getData().getId());
                        UserPre.saveUserName(m.getData().getUsername());
                        if (!TextUtils.isEmpty(m.getData().getRealName())) {
                            SettingPre.setRealName(m.getData().getRealName());
                        } else {
                            SettingPre.setRealName("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getDescription())) {
                            SettingPre.setUserDesc(m.getData().getDescription());
                        } else {
                            SettingPre.setUserDesc("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getLogo())) {
                            SettingPre.setUserLogo(m.getData().getLogo());
                        } else {
                            SettingPre.setUserLogo("");
                        }
                        if (!TextUtils.isEmpty(m.getData().getNickname())) {
                            SettingPre.setNickName(m.getData().getNickname());
                        } else {
                            SettingPre.setNickName("");
                        }
                        if (SettingPre.getMap()) {
                            EventBus.getDefault().post(new EventLogin());
                        }
                        // Unlike doLogin, this path also stores the VIP flag, does not call
                        // registerJpush, and opens UIMain whatever relicPointId holds.
                        SettingPre.setVip(m.getData().isIsVip());
                        SettingPre.setGenderType(m.getData().getGenderType());
                        SettingPre.setUserPhone(m.getData().getPhone());
                        SettingPre.setEmail(m.getData().getEmail());
                        startActivity(UILogin.this, UIMain.class);
                        finish();

                        if (TextUtils.equals(status, "find")) {
                            EventBus.getDefault().post(new EventFind());
                        }
                        mTvLogin.setBackgroundResource(R.drawable.shape_main_bg);
                        SettingPre.setChangeEnt(true);
                    }
                });
            }

        });
    }

    /**
     * Requests a LOGIN-type SMS code for the trimmed phone number in mEditName.
     */
    public void getCode() {
        CodeRequest codeRequest = new CodeRequest();
        codeRequest.setUsername(mEditName.getText().toString().trim());
        codeRequest.setCaptchaType("LOGIN");
        CommApi.getCode(codeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UILogin.this, "发送中");
            }

            @Override
            protected void error(int code) {
                btnGetCode.setEnabled(true);
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(SuccessResponse m) {
                showToast(m.getErrorMsg());
                dissMissLoadingDialog();
                btnGetCode.setEnabled(true);
                // The button is enabled just before this, but the countdown's first tick disables
                // it again for the 60 seconds.
                startCountDownTime(60);
            }

        });
    }

    /**
     * time is in seconds and is converted to milliseconds; for example, 60 gives a 60000 ms timer
     * that ticks every 1000 ms.
     */
    private void startCountDownTime(long time) {
        btnGetCode.setBackgroundResource(R.drawable.shape_radius_gray_bg);
        btnGetCode.setTextColor(getResources().getColor(R.color.white));
        //Millis 毫秒  ，总时间，countDownInterval,间隔时间
        timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left shows 59 seconds. Each tick also
                // keeps the button disabled.
                btnGetCode.setText("倒计时：" + millisUntilFinished / 1000 + "秒");
                btnGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // On finish the button is enabled again and gets back its label and main
                // background.
                btnGetCode.setEnabled(true);
                btnGetCode.setText("获取验证码");
                btnGetCode.setBackgroundResource(R.drawable.shape_main_bg);
            }
        };
        timer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Sets the keep-logged-in flag to true whatever the checkbox shows, then runs the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        UserPre.setLogin(true);
        super.onBackPressed();
    }

    /**
     * Cancels the countdown if one was started and unregisters from EventBus, matching the
     * registration in initView, before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
