/*
 * Shown after registration: displays the avatar, nickname and description saved in SettingPre, and
 * lets the user continue to UIMain or bind a WeChat account. Binding goes through a confirm dialog
 * and UILogin.registerToWx. The authorization reply then arrives over EventBus in
 * registerToWXResp, and a successful reply's code is sent by bindCode, whose success also opens
 * UIMain. Registering with EventBus in initView is paired with unregistering in onDestroy.
 * setLocalBaidu and LocalServiceListener share mLocClient: the client requests locations, and the
 * listener stores the first accepted fix in SettingPre and then stops the client.
 */
package com.obvotix.sinorelic.ui.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.obvotix.sinorelic.util.map.LocalUtil;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.isWeixinAvilibleUtil;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.user.BindCodeRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.util.SettingPre;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册成功
 */
public class UIRegisterSuccess extends MyBaseActivity {
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_intro)
    TextView tvIntro;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;

    private boolean isFirstLocal;
    /**
     * Created by setLocalBaidu and stopped by the listener after the first accepted fix.
     */
    private LocationClient mLocClient;
    /**
     * An inner-class instance, so its callback can reach mLocClient.
     */
    private UIRegisterSuccess.LocalServiceListener localServiceListener = new UIRegisterSuccess.LocalServiceListener();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiregister_success);
        ButterKnife.bind(this);
        initTitle("注册成功");
        // Registering here is what lets registerToWXResp receive the WeChat reply. onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // 超过该时间点后才显示微信绑定入口
        if (System.currentTimeMillis() > 1612195200000l){
            llWechat.setVisibility(View.VISIBLE);
        }else {
            llWechat.setVisibility(View.GONE);
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(SettingPre.getUserLogo())) {
            // The query string asks the image server for a version 100 pixels wide instead of the
            // full image.
            Glide.with(this).load(SettingPre.getUserLogo() + "?x-oss-process=image/resize,w_100,limit_0").into(ivUserIcon);
        } else {
            ivUserIcon.setImageResource(R.drawable.my_default);
        }
        // Prefixing "" turns the value into a String, so a null nickname shows as the text "null".
        tvNickname.setText("" + SettingPre.getNickName());
        tvIntro.setText(SettingPre.getUserDesc());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setLocalBaidu() {

        mLocClient = new LocationClient(getApplicationContext());
        mLocClient.registerLocationListener(localServiceListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);
        option.setCoorType("GCJ02");//返回GCJ02坐标
        int span = 10000;
        // Requests repeat every 10,000 ms until the listener accepts a fix and stops the client.
        option.setScanSpan(span);//设置发起定位请求的间隔时间为10秒
        option.disableCache(false);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @OnClick({R.id.tv_confirm, R.id.ll_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:

                startActivity(this, UIMain.class);
                finish();
                break;
            case R.id.ll_wechat:
                MessageDialog messageDialog = new MessageDialog(this);
                messageDialog.getDialog("提示", "是否绑定微信，绑定微信后可使用微信直接登录");
                messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void sure() {
                        // When WeChat is missing, the dialog stays open so the user sees the toast
                        // and can still cancel.
                        if (!isWeixinAvilibleUtil.isWeixinAvilible(UIRegisterSuccess.this)) {
                            showToast("请先安装微信！");
                            return;
                        }
                        messageDialog.dismiss();
                        // The result arrives later as an EventBus event handled by
                        // registerToWXResp.
                        UILogin.registerToWx(UIRegisterSuccess.this);
                    }

                    @Override
                    public void cancel() {
                        messageDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * MAIN delivery runs this handler on the UI thread, whichever thread posts the event, so the
     * toasts and bindCode's screen changes can run here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerToWXResp(BaseResp resp) {
        // 1: 微信授权登录的返回
        if (resp.getType() == 1) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // The cast relies on replies of type 1 being SendAuth.Resp objects.
                SendAuth.Resp re = (SendAuth.Resp) resp;
                // 用微信返回的code绑定账号
                String code = re.code;
                bindCode(code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
                Toast.makeText(this, "抱歉，授权失败", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "您已取消授权", Toast.LENGTH_SHORT).show();
            } else {
                // Every other error code ends up here.
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void bindCode(String code) {
        BindCodeRequest bindCodeRequest = new BindCodeRequest();
        bindCodeRequest.setCode(code);
        CommApi.bindCode(bindCodeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            // A bind failure shows a toast. The user stays on this screen and can retry or tap
            // confirm.
            @Override
            protected void error(int errorCode) {
                Toast.makeText(UIRegisterSuccess.this, "抱歉，绑定微信失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                // On success the user goes to UIMain, the same destination as the confirm button.
                startActivity(UIRegisterSuccess.this, UIMain.class);
                finish();
            }
        });
    }


    /**
     * 定位
     */
    public class LocalServiceListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null results and those that LocalUtil.isFix rejects are ignored, so the client keeps
            // requesting every 10 s until one passes.
            if (bdLocation == null) {
                return;
            }
            if (!LocalUtil.isFix(bdLocation)) {
                return;
            }
            String lat = String.valueOf(bdLocation.getLatitude());
            String lon = String.valueOf(bdLocation.getLongitude());
            // Coordinates are stored as decimal strings from String.valueOf, so a latitude of 31.5
            // becomes "31.5".
            SettingPre.setLat(lat);
            SettingPre.setLon(lon);
            // Stopping after the first stored fix ends the periodic requests set by setScanSpan.
            mLocClient.stop();
            mLocClient.disableLocInForeground(false);
        }
    }

}
