/*
 * Loads one relic point's detail, fills the intro views and keeps the two favourite buttons in
 * step with favouriteType. initData reads the "id" argument and calls getDetail. Its success
 * handler sets the texts, the cover and favouriteType, then redraws both buttons through
 * setFavourite and setChosen. A button tap sends an add, delete or edit request chosen from
 * favouriteType. On success it calls getDetail again, so the buttons change only once the server's
 * state has been reloaded.
 */
package com.obvotix.sinorelic.ui.relicpoint.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.fragment.BaseFragment;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.entity.response.around.RelicPointDetailResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.login.LoginUtils;

import rx.Observable;

/**
 * The "intro" page of a relic point's detail: cover, title, era, address and description, and
 * the user's favourite of the point in one of the two categories 我想去 (want) / 我去过 (already).
 * Tapping a category adds the point to it, moves it there from the other one, or, when it is
 * already there, removes the favourite.
 */
public class RelicPointIntroDetailFragment extends BaseFragment {

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_era)
    TextView tvEra;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_want)
    TextView tvWant;
    @BindView(R.id.tv_already)
    TextView tvAlready;

    /**
     * Taken from the "id" argument; used both to load the detail and as the target of every
     * favourite request.
     */
    private String relicPointId;
    /**
     * The favourite category of the point ("want" / "already"), null when it is no favourite.
     */
    private String favouriteType;

    @Override
    protected void onFragmentCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_relic_point_detail_intro);
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            relicPointId = getArguments().getString("id");
        }
        getDetail(relicPointId);
    }

    public void getDetail(String id) {
        // The same detail request runs on first load and after each successful favourite change.
        AroundApi.getMapNearByDetail(id).subscribe(new MySubscriber<RelicPointDetailResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(RelicPointDetailResponse response) {
                // A gated point has no data; the detail screen shows the gate instead.
                if (response.getData() == null || tvTitle == null) {
                    return;
                }
                RelicPointDetailResponse.DataBean data = response.getData();
                // When the title is empty, the name is shown instead.
                tvTitle.setText(TextUtils.isEmpty(data.getTitle()) ? data.getName() : data.getTitle());
                // Era and address show 不详 ("unknown") when empty; the description falls back to
                // 暂无简介 ("no intro yet").
                tvEra.setText("年代：" + (TextUtils.isEmpty(data.getEra()) ? "不详" : data.getEra()));
                tvAddress.setText("地址：" + (TextUtils.isEmpty(data.getAddress()) ? "不详" : data.getAddress()));
                tvDescription.setText(TextUtils.isEmpty(data.getDescription()) ? "暂无简介" : data.getDescription());
                // The cover is loaded only when there is both a cover object and a non-empty url;
                // otherwise the placeholder empty_logo is set directly.
                if (data.getCover() != null && !TextUtils.isEmpty(data.getCover().getUrl())) {
                    PhotoSettingUtil.photoSetting(getActivity(), 600, ivCover, data.getCover().getUrl(), R.drawable.empty_logo, true);
                } else {
                    ivCover.setImageResource(R.drawable.empty_logo);
                }
                // Replaced on every load, so after each change it mirrors the server; a missing
                // favourite object gives null.
                favouriteType = data.getRelicPointFavourite() == null ? null : data.getRelicPointFavourite().getType();
                setFavourite();
            }
        });
    }

    /**
     * The chosen category is shown filled.
     */
    private void setFavourite() {
        // Each button is compared on its own, so at most one is chosen, and a type other than
        // "want" or "already" leaves both unchosen.
        setChosen(tvWant, TextUtils.equals("want", favouriteType));
        setChosen(tvAlready, TextUtils.equals("already", favouriteType));
    }

    private void setChosen(TextView textView, boolean chosen) {
        // Selected state, background and text colour change together: chosen is white text on
        // shape_main_bg, unchosen is mainColor text on shape_main_bg2.
        textView.setSelected(chosen);
        textView.setBackgroundResource(chosen ? R.drawable.shape_main_bg : R.drawable.shape_main_bg2);
        textView.setTextColor(UIUtils.getResources().getColor(chosen ? R.color.white : R.color.mainColor));
    }

    @OnClick({R.id.tv_want, R.id.tv_already})
    public void onViewClicked(View view) {
        // Without a stored token, the login flow opens and no request is sent.
        if (TextUtils.isEmpty(UserPre.getToken())) {
            LoginUtils.Login(getActivity());
            return;
        }
        // Any view other than tv_already counts as "want".
        String type = view.getId() == R.id.tv_already ? "already" : "want";
        Observable<SuccessResponse> call;
        // No favourite adds one in the tapped category, tapping the current category deletes it,
        // and tapping the other one edits its type. Example: with "want" stored, tapping
        // tv_already edits it to "already", and a second tap on tv_already deletes it.
        if (favouriteType == null) {
            AddRelicFavouriteRequest request = new AddRelicFavouriteRequest();
            request.setType(type);
            // Only the add request carries the point id in its body; edit and delete pass it only
            // as the call's argument.
            request.setRelicPoint(relicPointId);
            call = AroundApi.addCollect(relicPointId, request);
        } else if (TextUtils.equals(type, favouriteType)) {
            call = AroundApi.deleteCollect(relicPointId);
        } else {
            AddRelicFavouriteRequest request = new AddRelicFavouriteRequest();
            request.setType(type);
            call = AroundApi.editCollect(relicPointId, request);
        }
        call.subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(SuccessResponse response) {
                showToast(response.getErrorMsg());
                // Reloading the detail is what updates favouriteType and the buttons; nothing here
                // changes them directly.
                getDetail(relicPointId);
            }
        });
    }
}
