/*
 * Splash screen that shows the installed version name, waits 500 ms, then asks the server for a
 * list of field/value settings. If those settings carry a download URL, the collected values go to
 * VersionUtil.getVersion; otherwise the login screen opens and this activity finishes. A failed
 * request shows a dialog whose confirm button retries only for error code 1 and closes the screen
 * for any other code. The shared Handler carries the delayed request and is emptied in onDestroy.
 */
package com.obvotix.sinorelic.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.githang.statusbar.StatusBarCompat;
import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.version.VersionUtil;

import org.greenrobot.eventbus.EventBus;

public class UISplash extends MyBaseActivity {
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    /**
     * These four fields are filled from the settings response. They are instance fields, so a
     * retry whose response lacks a field keeps the value from an earlier response.
     */
    private String localVersion;
    private String updateVersion;
    private String FileUrl;
    private String appUpdateMessage;
    private Handler mHandler;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_splash);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, UIUtils.getColor(R.color.white));
        AppContext.getPreUtils().remove("pre_search_data");
        // Any failure reading the version name is only logged, so the splash still goes on to the
        // version request.
        try {
            mTvVersion.setText(UIUtils.getAppVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            public void run() {
                getVersion(UISplash.this);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback, so the delayed version request cannot
            // run after the activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        SettingPre.setChangeEnt(true);
        EventBus.getDefault().unregister(this);
    }

    public void setDialog(String text, final int errorCode) {
        final MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", text);
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                // Code 1 is the network-check case from getVersion, so confirming retries the
                // request; any other code closes the screen. Cancel only dismisses the dialog.
                if (errorCode == 1) {
                    getVersion(UISplash.this);
                } else {
                    finish();
                }
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    public void getVersion(final Activity activity) {
        CommApi.getVersion().subscribe(new MySubscriber<VersionResponse>() {

            @Override
            protected void error(int errorCode) {
                if (errorCode == 1) {
                    setDialog("请检查网络是否连接",errorCode);
                } else {
                    setDialog("服务器连接失败，请稍后重试",errorCode);
                }
            }

            @Override
            protected void onSuccess(VersionResponse data) {
                // Each matching field overwrites its value, so if a field appears twice the last
                // one in the list wins.
                for (VersionResponse.DataBean dataBean : data.getData()) {
                    if (TextUtils.equals("androidProgramMinVersion", dataBean.getField())) {
                        updateVersion = dataBean.getValue();
                    }
                    if (TextUtils.equals("androidProgramFileUrl", dataBean.getField())) {
                        FileUrl = dataBean.getValue();
                    }
                    if (TextUtils.equals("androidProgramFileDescription", dataBean.getField())) {
                        appUpdateMessage = dataBean.getValue();
                    }
                    if (TextUtils.equals("androidProgramCurrentVersion", dataBean.getField())) {
                        localVersion = dataBean.getValue();
                    }
                }
                // A null or empty URL counts as no update; for example, a response without
                // androidProgramFileUrl goes straight to login.
                if (!TextUtils.isEmpty(FileUrl)) {
                    VersionUtil.getVersion(activity, appUpdateMessage, updateVersion, FileUrl, localVersion, true);
                } else {
                    startActivity(activity, UILogin.class);
                    finish();
                }
            }
        });
    }
}
