/*
 * Screen where the user picks how many VIP months to redeem, sees the point cost the server
 * quotes, and confirms the redemption. initData binds the views, styles the avatar border and
 * loads the user's avatar, nickname and point total through getDataToken. The avatar and point
 * total are also cached in SettingPre. The plus and minus buttons change monthNumber and call
 * getVipCost, which updates the cost only when its reply still matches monthNumber. The confirm
 * button calls getVip. Its success dialog can close the screen and post EventRefreshVip, while any
 * failure opens a dialog that reports insufficient points.
 */
package com.obvotix.sinorelic.ui.vip;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefreshVip;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.user.VipCostRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.version.TjDialogShowUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class UIVip extends MyBaseActivity {

    @BindView(R.id.iv_user)
    CircleImageView ivUser;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_all_point)
    TextView tvAllPoint;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    @BindView(R.id.tv_success)
    Button tvSuccess;
    /**
     * Month count currently chosen; it starts at 0, the minus button never takes it below 0, and
     * getVipCost compares replies against it to drop stale ones.
     */
    private int monthNumber = 0;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uivip);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitle("VIP兑换");
        // Binding here makes ivUser non-null before its border is styled on the next lines.
        ButterKnife.bind(this);
        ivUser.setBorderColor(getResources().getColor(R.color.EBFCFF));
        ivUser.setBorderWidth(4);
        getDataToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @OnClick({R.id.iv_vip_jia, R.id.iv_vip_jian, R.id.tv_success})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Every press asks the server for the cost of the new count. tvPoint shows only the
            // reply for the count currently chosen.
            case R.id.iv_vip_jia:
                monthNumber++;
                tvNumber.setText("兑换" + monthNumber + "个月");
                getVipCost(monthNumber);
                break;
            case R.id.iv_vip_jian:
                if (monthNumber > 0) {
                    monthNumber--;
                } else {
                    // At 0 the count stays 0, yet the cost for 0 months is still requested below.
                    monthNumber = 0;
                }
                tvNumber.setText("兑换" + monthNumber + "个月");
                getVipCost(monthNumber);
                break;
            case R.id.tv_success:
                // Sends the current count as it stands, which may be 0; this screen does no check
                // before the request.
                getVip(monthNumber);
                break;
        }
    }

    @Override
    public void getDataToken() {
        // Errors are ignored, so the header keeps whatever it showed before the call.
        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int code) {
            }

            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) {
                //logo
                if (!TextUtils.isEmpty(userInfoResponse.getData().getLogo())) {
                    SettingPre.setUserLogo(userInfoResponse.getData().getLogo());
                    PhotoSettingUtil.photoSetting(UIVip.this, 100, ivUser, SettingPre.getUserLogo(), R.drawable.my_default, false);
                }
                //昵称
                tvUserName.setText(userInfoResponse.getData().getNickname());
                SettingPre.setSignedIn(userInfoResponse.getData().isIsTodaySignedIn());
                // The point total is stored as a string and read back from SettingPre, so the
                // header shows the cached value.
                SettingPre.setPoint("" + userInfoResponse.getData().getPoint());
                tvAllPoint.setText(SettingPre.getPoint());
            }
        });
    }

    /**
     * Shows the server's cost for vipNunber months as raw text, if that is still the chosen
     * count. On error the previous cost stays
     * on screen.
     */
    public void getVipCost(final int vipNunber) {
        VipCostRequest vipCostRequest = new VipCostRequest();
        vipCostRequest.setMonthNumber(vipNunber);
        UserApi.getVIpCost(vipCostRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int code) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                LogUtil.e("" + successResponse.getData());
                // Example: pressing plus twice quickly sends requests for 1 and 2 months; if the
                // reply for 1 arrives after monthNumber became 2, it is dropped.
                if (vipNunber == monthNumber) {
                    tvPoint.setText(successResponse.getData() + "");
                }
            }
        });
    }

    /**
     * Asks the server to redeem vipNunber months and reports the outcome in a dialog.
     */
    public void getVip(final int vipNunber) {
        VipCostRequest vipCostRequest = new VipCostRequest();
        vipCostRequest.setMonthNumber(vipNunber);
        UserApi.getVIp(vipCostRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int code) {
                // Every failure code gets the same insufficient-points message, and both of its
                // buttons do nothing beyond the dialog's own handling.
                TjDialogShowUtil.showCommonDialog3(UIVip.this, "兑换失败", "兑换所需积分不足", new TjDialogShowUtil.onCommonClickListener() {
                    @Override
                    public void clickPositive() {

                    }

                    @Override
                    public void clickNegative() {

                    }
                }, "确定", "取消");
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(SuccessResponse successResponse) {

                // Only the negative button acts: it closes this screen and then posts
                // EventRefreshVip so other listeners can reload VIP state; the positive button
                // does nothing.
                TjDialogShowUtil.showCommonDialog2(UIVip.this, "兑换成功", new TjDialogShowUtil.onCommonClickListener() {
                    @Override
                    public void clickPositive() {

                    }

                    @Override
                    public void clickNegative() {
                        UIVip.this.finish();
                        EventBus.getDefault().post(new EventRefreshVip());
                    }
                }, "确定", "取消");

            }
        });
    }
}
