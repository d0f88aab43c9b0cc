/*
 * Shows an introduction to the current area in two chained requests. Once the view is bound,
 * initData asks AntiqueApi for the area's creator using the stored area id. It fills in the
 * nickname, a resized logo and a greeting built from the area name and nickname. It then requests
 * the active entity's settings, whose "businessDescription" entry fills the description text. Both
 * success callbacks check the bound views first, because a response can arrive after the view has
 * been torn down.
 */
package com.obvotix.sinorelic.fragment.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.antique.CreateResponse;
import com.obvotix.sinorelic.entity.response.common.VersionResponse;
import com.obvotix.sinorelic.http.impl.AntiqueApi;
import com.obvotix.sinorelic.http.impl.HomeApi;
import com.obvotix.sinorelic.util.SettingPre;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeAreaIntroFragment extends BaseFragment {
    @BindView(R.id.iv_create_logo)
    CircleImageView ivCreateLogo;
    @BindView(R.id.tv_create_user)
    TextView tvCreateUser;
    @BindView(R.id.tv_create_user_intro)
    TextView tvCreateUserIntro;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    /**
     * Set in onCreateView and released in onDestroyView. ButterKnife's unbind nulls the bound
     * views, which is what the null checks in the callbacks rely on.
     */
    Unbinder unbinder;
    /**
     * Holds the latest creator response, assigned even when the view is gone and nothing is shown.
     */
    private CreateResponse createResponse;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home_area_intro);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRelicCreate();
    }

    public void getRelicCreate() {
        // The request is keyed by the area id saved in SettingPre. A failure only writes a log
        // line, so the header stays empty and the settings request is never made.
        AntiqueApi.getRelicCreate(SettingPre.getAreaId()).subscribe(new MySubscriber<CreateResponse>() {
            @Override
            protected void error(int errorCode) {
                LogUtil.e("getRelicCreate");
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(CreateResponse response) {
                createResponse = response;
                // After onDestroyView the views are null and getActivity() can be null, so a late
                // response is stored but not drawn.
                if (tvCreateUser == null || getActivity() == null) {
                    return;
                }
                // String concatenation turns a null nickname into the text "null" instead of
                // throwing.
                tvCreateUser.setText("" + createResponse.getData().getNickname());
                // A resize query asking for a width of 200 is appended to the logo URL before
                // Glide loads it into the circular view.
                Glide.with(getActivity()).load(createResponse.getData().getLogo() + "?x-oss-process=image/resize,w_200,limit_0").into(ivCreateLogo);
                tvCreateUserIntro.setText("您好，我是" + (SettingPre.getArea()) + "领主" + createResponse.getData().getNickname() + ",欢迎来到华古" + SettingPre.getArea() + "开启古迹之旅");
                // The description request starts only after the creator loaded, so a creator
                // failure also leaves the description blank.
                getEntSetting(SettingPre.getFrontActiveEntId());
            }
        });
    }

    /**
     * 获取企业的设置
     *
     * @param entId
     */
    public void getEntSetting(String entId) {
        HomeApi.getEntSetting(entId).subscribe(new MySubscriber<VersionResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            protected void error(int errorCode) {
                // A failure shows a short toast and closes the shared loading dialog.
                Toast.makeText(getActivity(), "未登录无法切换,请联系管理员", Toast.LENGTH_SHORT).show();
                DialogUtil.dissMissLoadingDialog();
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(VersionResponse versionResponse) {
                // The same late-response guard, since only tvDesc is written here.
                if (tvDesc == null) {
                    return;
                }
                // Every returned setting is scanned but only "businessDescription" is used; if it
                // appears twice, the later value wins.
                for (VersionResponse.DataBean dataBean : versionResponse.getData()) {
                    switch (dataBean.getField()) {
                        case "businessDescription":
                            tvDesc.setText(dataBean.getValue() + "");
                            break;
                    }

                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
