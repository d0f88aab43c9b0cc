/*
 * Shows the app's version name at once, then fetches a list of field and value pairs and routes
 * each known field to its TextView. initData relies on the views bound in initView. A failed fetch
 * is ignored, so the views keep whatever the layout holds.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.http.impl.CommApi;

/**
 * 关于我们: the app name, version and the server's about text and contacts.
 */
public class UIAboutUs extends MyBaseActivity {

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_email)
    TextView mTvEmail;
    @BindView(R.id.tv_website)
    TextView mTvWebsite;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiabout_us);
        initTitle("关于我们");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // Reading the version name is wrapped so that a thrown exception is only printed and
            // the server text still loads.
            mTvVersion.setText("当前版本    " + UIUtils.getAppVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        getAboutUs();
    }

    public void getAboutUs() {
        CommApi.getAboutUs().subscribe(new MySubscriber<VersionResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(VersionResponse response) {
                // A reply without data changes nothing on screen.
                if (response.getData() == null) {
                    return;
                }
                // Fields are matched by exact name and unknown ones are skipped; if a field
                // appears twice, the later value wins because each match overwrites the view.
                // Phone, email and website get a label prefix, while the name and about text are
                // shown as they come.
                for (VersionResponse.DataBean model : response.getData()) {
                    if (TextUtils.equals("appName", model.getField()))
                        mTvName.setText(model.getValue());
                    if (TextUtils.equals("aboutUs", model.getField()))
                        mTvContent.setText(model.getValue());
                    if (TextUtils.equals("servicePhone", model.getField()))
                        mTvPhone.setText("客服电话：" + model.getValue());
                    if (TextUtils.equals("serviceEmail", model.getField()))
                        mTvEmail.setText("客服邮箱：" + model.getValue());
                    if (TextUtils.equals("website", model.getField()))
                        mTvWebsite.setText("官方网站：" + model.getValue());
                }
            }
        });
    }
}
