/*
 * Shows the signed-in user's profile page. On creation it fills the local version label, starts a
 * server version check and shows the cached avatar. Each time the fragment resumes or is shown
 * again it refetches the profile, the experience rank, the area rank and the unread-notification
 * count, and writes profile fields back into SettingPre. Every request goes through a MySubscriber
 * whose error hook is empty except during logout, so a failed refresh leaves the previous values
 * on screen. One click handler routes the bound rows to other screens or dialogs, and offline-map
 * download callbacks drive a label and a progress dialog.
 */
package com.obvotix.sinorelic.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventDuihuanVip;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.entity.response.user.ExitResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsRelicPointResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.home.UIRank;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.ui.mine.MyNotification;
import com.obvotix.sinorelic.ui.mine.UIAboutUs;
import com.obvotix.sinorelic.ui.mine.UIBlackList;
import com.obvotix.sinorelic.ui.mine.UIFeedbackList;
import com.obvotix.sinorelic.ui.mine.UIFoot;
import com.obvotix.sinorelic.ui.mine.UIGuide;
import com.obvotix.sinorelic.ui.mine.UIHomePage;
import com.obvotix.sinorelic.ui.mine.UILogExp;
import com.obvotix.sinorelic.ui.mine.UIMyAdmire;
import com.obvotix.sinorelic.ui.mine.UIMyCollectPhoto;
import com.obvotix.sinorelic.ui.mine.UIMyCollectRelicPoint;
import com.obvotix.sinorelic.ui.mine.UIMyComment;
import com.obvotix.sinorelic.ui.mine.UIMyFindList;
import com.obvotix.sinorelic.ui.mine.UIMyHuodongzhongxin;
import com.obvotix.sinorelic.ui.mine.UIPersonInfo;
import com.obvotix.sinorelic.ui.mine.UISetting;
import com.obvotix.sinorelic.ui.order.MyLichengbei;
import com.obvotix.sinorelic.ui.order.MyOrderAddress;
import com.obvotix.sinorelic.ui.order.UIMyOrder;
import com.obvotix.sinorelic.util.NoFastClickUtil;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.version.VersionUtil;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MyFragment extends BaseFragment implements MKOfflineMapListener {


    /**
     * Binding made in initView; onDestroyView releases it.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.iv_user_header)
    CircleImageView mIvUserHeader;
    @BindView(R.id.tv_realName)
    TextView mTvRealName;
    @BindView(R.id.tv_point)
    TextView mTvPoint;
    @BindView(R.id.ll_user_head)
    LinearLayout mLlUserHead;
    @BindView(R.id.tv_local_version)
    TextView mTvLocalVersion;
    @BindView(R.id.tv_mine_foot)
    TextView mTvMineFoot;
    @BindView(R.id.tv_mine_sign)
    TextView mTvMineSign;
    @BindView(R.id.tv_mine_photo)
    TextView mTvMinePhoto;

    @BindView(R.id.iv_unread)
    ImageView ivUnread;

    /**
     * Filled from the server's field/value version list in getLastetVersion and passed unchanged
     * to VersionUtil when the update row is tapped; all four stay null until that request
     * succeeds.
     */
    private String updateVersion, FileUrl, localVersion, appUpdateMessage;
    /**
     * Read only by the offline-map callback, which sets its progress and dismisses it when a
     * download reaches 100.
     */
    private ProgressDialog progressDialog;

    // 百度离线地图
    private MKOfflineMap mOffline = null;
    /**
     * Shows offline download progress as "city : percent" while downloading, and is reset to its
     * fixed label when the download completes.
     */
    @BindView(R.id.tv_offline)
    TextView mTvOffline;
    @BindView(R.id.ll_huodongzhonxin)
    LinearLayout llHuodongzhonxin;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.my_fragment);
    }

    @Override
    protected void initView(View view) {
        // Binds every @BindView field and the @OnClick handler to this view; all later view access
        // depends on this having run.
        unbinder = ButterKnife.bind(this, view);
        initTitle("我的", false);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any exception from the version-name lookup is printed and swallowed, so the label keeps
        // its layout text.
        try {
            mTvLocalVersion.setText("当前版本    " + UIUtils.getAppVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 获取线上最新的版本号
        getLastetVersion();

        // Shows the logo URL stored by an earlier getUserInfo run, so the header has an image
        // before the fresh profile arrives; R.drawable.my_default is passed as the fallback image.
        PhotoSettingUtil.photoSetting(getActivity(), 100, mIvUserHeader, SettingPre.getUserLogo(), R.drawable.my_default, false);

        // 活动中心只在该时间点之后显示
        if (System.currentTimeMillis() > 1612195200000L) {
            // The cutoff is a fixed epoch-millisecond value compared with the device clock, so the
            // result depends on the device time. The check runs only in initData, so it is not
            // re-evaluated on resume.
            llHuodongzhonxin.setVisibility(View.VISIBLE);
        } else {
            llHuodongzhonxin.setVisibility(View.GONE);
        }
    }

    /**
     * When the fragment becomes visible again it repeats onResume's four refreshes. The full
     * profile is fetched only when a token is stored and the network is connected, while the other
     * three requests are sent regardless.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!TextUtils.isEmpty(UserPre.getToken())) {
                if (NetworkUtils.isConnected())
                    getUserInfo();
            }
            getDataPersonSomeone(UserPre.getUserId());
            getUserInfoStatisticsRelicPoint();
            getNotificationNum();
        }
    }

    //是否有未读通知
    private void getNotificationNum() {
        // The response data is cast to double, so it must arrive as a number. A count above zero
        // shows the unread dot and zero or less hides it; for example 2.0 shows it and 0.0 hides
        // it.
        AroundApi.getNotificationNum().subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                double num = (double) response.getData();
                if (num > 0) {
                    ivUnread.setVisibility(View.VISIBLE);
                } else {
                    ivUnread.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Runs on every resume, the first one included. Unlike onHiddenChanged, it calls getUserInfo
     * without checking for a token or a connection.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        getDataPersonSomeone(UserPre.getUserId());
        getUserInfoStatisticsRelicPoint();
        getNotificationNum();
    }

    /**
     * VIP expiry from the last successful profile response, passed to TimeUtils.millis2String by
     * showDialogVip; it is 0 until getUserInfo succeeds.
     */
    private long vipData;

    /**
     * Fetches the current user's profile, updates the header views, and stores phone, gender and
     * email unconditionally. Nickname, logo and real name are stored only when non-empty. The name
     * label is read back from SettingPre, so an empty nickname keeps the previously stored one.
     */
    public void getUserInfo() {
        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoResponse response) {
                if (!TextUtils.isEmpty(response.getData().getLogo())) {
                    String oldLogo = response.getData().getLogo();
                    // Adds an image-processing query asking for a width-100 copy; for example
                    // "a.jpg" becomes "a.jpg?x-oss-process=image/resize,w_100,limit_0".
                    String newLogo = oldLogo + "?x-oss-process=image/resize,w_100,limit_0";

                    // Loads into a SimpleTarget and sets the drawable only in onResourceReady, so
                    // the header keeps its current image until the download finishes.
                    Glide.with(getActivity())
                            .load(newLogo)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    mIvUserHeader.setImageDrawable(resource);
                                }
                            });

                } else {
                    mIvUserHeader.setImageResource(R.drawable.icon_10_empty_people);
                }

                // The VIP icon is also a click target; tapping it shows the expiry held in
                // vipData.
                if (response.getData().isIsVip()) {
                    vip.setVisibility(View.VISIBLE);
                } else {
                    vip.setVisibility(View.GONE);
                }
                vipData = response.getData().getVipExpireDate();
                tvTitle.setText(response.getData().getTitle());
                tvExp.setText("经验值: " + response.getData().getExp());
                mTvPoint.setText("积分: " + response.getData().getPoint());
                SettingPre.setUserPhone(response.getData().getPhone());
                SettingPre.setGenderType(response.getData().getGenderType());
                if (!TextUtils.isEmpty(response.getData().getNickname())) {
                    SettingPre.setNickName(response.getData().getNickname());
                }
                if (!TextUtils.isEmpty(response.getData().getLogo())) {
                    SettingPre.setUserLogo(response.getData().getLogo());
                }


                if (!TextUtils.isEmpty(response.getData().getRealName())) {
                    SettingPre.setRealName(response.getData().getRealName());
                }
                SettingPre.setEmail(response.getData().getEmail());

                // An empty server description falls back to the stored one, so the label is not
                // blanked. A non-empty description is stored as received but shown trimmed.
                if (TextUtils.isEmpty(response.getData().getDescription())) {
                    mTvIntroduction.setText(SettingPre.getUserDesc());
                } else {
                    SettingPre.setUserDesc(response.getData().getDescription());
                    mTvIntroduction.setText(response.getData().getDescription().trim());
                }
                mTvRealName.setText(SettingPre.getNickName());

            }

        });
    }

    /**
     * Builds a single-button dialog whose message holds the expiry formatted by TimeUtils; both
     * listener callbacks only dismiss it.
     */
    private void showDialogVip(long vipData) {
        MessageSingleDialog messageDialog = new MessageSingleDialog(getActivity());
        messageDialog.getDialog("vip到期提醒", "VIP有效期至" + TimeUtils.millis2String(vipData));
        messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
            @Override
            public void sure() {
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * The country pair is filled by getDataPersonSomeone and the area pair by
     * getUserInfoStatisticsRelicPoint.
     */
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_country_num)
    TextView tvCountryNum;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.tv_area_rank)
    TextView tvAreaRank;

    /**
     * Requests a profile by user id; this class passes the current user's id. The experience rank
     * is converted to text with + "" and written into the country number view.
     */
    public void getDataPersonSomeone(String userId) {
        UserApi.getUserInfoSomeone(userId).subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoResponse response) {
                if (!TextUtils.isEmpty(response.getData().getUserExpRank() + "")) {

                    tvCountryNum.setText(response.getData().getUserExpRank() + "");
                } else {
                    tvCountryName.setText("暂无排名");
                    tvCountryNum.setText("");
                }
            }

        });
    }

    /**
     * Requests relic-point statistics for the current user and the stored area id, and shows only
     * the first entry. For example, an area named X with rank 5 shows "XNo." and "5". A null or
     * empty list shows the no-ranking text and clears the rank number.
     */
    public void getUserInfoStatisticsRelicPoint() {
        UserApi.getUserInfoStatisticsRelicPoint(UserPre.getUserId(), SettingPre.getAreaId()).subscribe(new MySubscriber<UserInfoStatisticsRelicPointResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoStatisticsRelicPointResponse response) {
                if (response.getData() == null || response.getData().isEmpty()) {
                    tvAreaName.setText("暂无排名");
                    tvAreaRank.setText("");
                } else {
                    tvAreaName.setText(response.getData().get(0).getArea().getName() + "No.");
                    tvAreaRank.setText(response.getData().get(0).getRank() + "");
                }
            }
        });
    }

    /**
     * Holds the binding made in onCreateView on the view returned by the base class.
     */
    Unbinder rootUnbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The VIP badge, shown only for VIP users; clicks on it open the expiry dialog.
     */
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_exp)
    TextView tvExp;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.ll_expLog)
    LinearLayout llExpLog;

    /**
     * The id list is matched against R.id constants in the switch below. A new Bundle is created
     * for every click, but only some cases fill it. The fast-double-click check drops a click
     * before any case runs.
     */
    @OnClick({2131296730, 2131296744, 2131296722, 2131296725, 2131296703, 2131297207, 2131296802, 2131296801,
            2131296726, 2131296747, 2131296770, 2131296766, 2131296713, 2131296741, 2131296790, 2131296739, 2131296765,
            2131296727, 2131297423, 2131296707, 2131296776, 2131296767, 2131296746, 2131296745, 2131296805, 2131296752})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_vip:
                // Posts an EventDuihuanVip on the default EventBus; whatever subscriber is
                // registered for that event handles the action.
                EventBus.getDefault().post(new EventDuihuanVip());
                break;
            case R.id.ll_expLog:
                // The target screen receives the current user id under the key "userId".
                bundle.putString("userId", UserPre.getUserId());
                startActivity(getActivity(), UILogExp.class, bundle);//exp log
                break;
            case R.id.ll_collection:
                startActivity(getActivity(), UIMyCollectRelicPoint.class);//collection
                break;
            case R.id.ll_photo:
                // Opens the same screen as ll_collection_photo, but with "clazz" set to "llPhoto"
                // so the target can tell the entry points apart.
                bundle.putString("clazz", "llPhoto");
                startActivity(getActivity(), UIMyCollectPhoto.class, bundle);//photo
                break;
            case R.id.ll_data:
                startActivity(getActivity(), UIPersonInfo.class);
                break;
            case R.id.ll_about_us:
                startActivity(getActivity(), UIAboutUs.class);
                break;
            case R.id.tv_exit:
                // A second debounce on top of isFastDoubleClick, so the logout dialog is not
                // opened twice.
                if (!NoFastClickUtil.isFastClick()) {
                    exit();
                }
                break;
            case R.id.ll_order:
                startActivity(getActivity(), UIMyOrder.class);
                break;
            case R.id.ll_find:
                startActivity(getActivity(), UIMyFindList.class);
                break;
            case R.id.ll_huodongzhonxin:
                startActivity(getActivity(), UIMyHuodongzhongxin.class);
                break;
            case R.id.ll_collection_photo:
                startActivity(getActivity(), UIMyCollectPhoto.class);
                break;
            case R.id.ll_blackList://blacklist
                startActivity(getActivity(), UIBlackList.class);
                break;
            case R.id.ll_goods_address://address
                startActivity(getActivity(), MyOrderAddress.class);
                break;
            case R.id.ll_footprint:
                startActivity(getActivity(), UIFoot.class);
                break;
            case R.id.ll_clue:
                startActivity(getActivity(), UIFeedbackList.class);
                break;
            case R.id.ll_notifi:
                startActivity(getActivity(), MyNotification.class);
                break;
            case R.id.ll_admire:
                startActivity(getActivity(), UIMyAdmire.class);
                break;
            case R.id.ll_setting://setting
                startActivity(getActivity(), UISetting.class);
                break;
            case R.id.ll_update_version://update_version:
                // Relies on mTvSign, which getLastetVersion fills only when a newer version code
                // exists. An empty label shows a no-update toast; otherwise the stored version
                // fields go to VersionUtil.
                if (TextUtils.isEmpty(mTvSign.getText().toString().trim())) {
                    showToast("暂时还没有新版本。");
                } else {
                    VersionUtil.getVersion(getActivity(), appUpdateMessage, updateVersion, FileUrl, localVersion, false);
                }
                break;
            case R.id.ll_guide://user guide
                // Tags the guide with its caller name under "clazz".
                bundle.putString("clazz", "MyFragment");
                startActivity(getActivity(), UIGuide.class, bundle);
                break;
            case R.id.ll_rank://rank
                // The bundle is passed empty here.
                startActivity(getActivity(), UIRank.class, bundle);
                break;
            case R.id.ll_user_head://user head
                bundle.putString("userId", UserPre.getUserId());
                startActivity(getActivity(), UIHomePage.class, bundle);
                break;
            case R.id.ll_comment://评论列表
                startActivity(getActivity(), UIMyComment.class);
                break;

            case R.id.vip:
                showDialogVip(vipData);
                break;

            case R.id.ll_gerenlichengbei:
                startActivity(getActivity(), MyLichengbei.class);
                break;
        }
    }


    // get last version
    public void getLastetVersion() {
        // Scans the server's field/value list for four known field names. If a field repeats, the
        // last value wins, and an absent field leaves its variable unchanged.
        CommApi.getVersion()
                .subscribe(new MySubscriber<VersionResponse>() {
                    @Override
                    protected void error(int errorCode) {
                    }

                    @Override
                    protected void onSuccess(VersionResponse response) {
                        for (VersionResponse.DataBean model : response.getData()) {
                            if (TextUtils.equals("androidProgramMinVersion", model.getField()))
                                updateVersion = model.getValue();
                            if (TextUtils.equals("androidProgramFileUrl", model.getField()))
                                FileUrl = model.getValue();
                            if (TextUtils.equals("androidProgramFileDescription", model.getField()))
                                appUpdateMessage = model.getValue();
                            if (TextUtils.equals("androidProgramCurrentVersion", model.getField())) {
                                localVersion = model.getValue();
                            }
                        }
                        try {
                            // Compares the installed version code with
                            // androidProgramCurrentVersion parsed as an integer; for example code
                            // 12 against "13" shows the label. A null or non-numeric value makes
                            // Integer.valueOf throw, which the catch absorbs, so the label stays
                            // as it was.
                            if (UIUtils.getVersionCode(getActivity()) < Integer.valueOf(localVersion)) {
                                mTvSign.setText("新版本");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    // 退出确认
    public void exit() {
        // Confirming clears the local login flag before the server logout request, so that flag is
        // already false if exitLogin then fails. Cancelling only dismisses the dialog.
        MessageDialog messageDialog = new MessageDialog(getActivity());
        messageDialog.getDialog("退出提醒", "是否需要注销？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Set before exitLogin so the local state changes even when the request later
                // errors.
                UserPre.setLogin(false);
                exitLogin();
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    public void exitLogin() {
        // On failure only a toast is shown, and the stored name and token keys stay in place.
        UserApi.Exit().subscribe(new MySubscriber<ExitResponse>() {
            @Override
            protected void error(int errorCode) {
                showToast("注销失败，请检查网络！");
            }

            @Override
            protected void onSuccess(ExitResponse response) {
                // On success it shows the server message, opens the login screen and finishes the
                // host activity, then resets the ignore-GPS flag and removes the stored user name
                // and token keys.
                showToast(response.getErrorMsg());
                startActivity(getActivity(), UILogin.class);
                getActivity().finish();
                SettingPre.setIngoreGps(false);
                AppContext.getPreUtils().remove("pre_user_name");
                AppContext.getPreUtils().remove("pre_user_token");
            }
        });
    }

    /**
     * Offline-map listener callback. Only TYPE_DOWNLOAD_UPDATE changes state; the new-map type
     * only logs and the version-update type does nothing.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void onGetOfflineMapState(int type, int state) {
        Logger.e("type：" + type + "state:" + state);
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE:
                // 处理下载进度更新提示

                MKOLUpdateElement temp = mOffline.getUpdateInfo(state);
                // The doubled %% prints a literal percent sign; for example city X at ratio 45
                // gives "X : 45%".
                mTvOffline.setText(String.format("%s : %d%%", temp.cityName, temp.ratio));
                // 有更新
                if (temp != null) {
                    progressDialog.setProgress(temp.ratio);
                }
                // 下载完成取消弹窗
                if (temp.ratio == 100) {
                    // A ratio of 100 marks the offline map as available in SettingPre, resets the
                    // label, destroys mOffline and closes the progress dialog.
                    SettingPre.setOffline(true);
                    mTvOffline.setText("离线地图");
                    mOffline.destroy();
                    showToast("下载成功！");
                    progressDialog.dismiss();
                }


                break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                Logger.e("新地图：");
                // 有新离线地图安装
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
            case MKOfflineMap.TYPE_VER_UPDATE:
                Logger.e("不知道：");
                // 版本更新提示

                break;
            default:
                break;
        }
    }


}
