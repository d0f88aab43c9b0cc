/*
 * Displays the outcome of a submitted sign-in and offers share, detail and back actions. initData
 * parses the JSON reply passed in under "result", picks success or failure text and colour, fills
 * the points, relic, area and streak views, and loads three images. showUserTotalPoint then
 * fetches the user's totals and appends them to the experience line. Sharing takes two requests:
 * addShare creates a share record, then getShareDetail fetches it and opens the share popup. Each
 * exit path sets RESULT_OK with an empty Intent, finishes, and posts EventSign, which lets UISign
 * close too.
 */
package com.obvotix.sinorelic.ui.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventSign;
import com.obvotix.sinorelic.entity.response.around.ShareDetailResponse;
import com.obvotix.sinorelic.entity.response.around.ShareSuccessResponse;
import com.obvotix.sinorelic.entity.response.home.SignSuccessResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.home.AddRelicFavouriteRequest;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;
import com.obvotix.sinorelic.util.PopUpUtil;
import com.obvotix.sinorelic.util.SettingPre;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class UISignResult extends MyBaseActivity {

    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.iv_relic_point_photo)
    ImageView mIvRelicPointPhoto;
    @BindView(R.id.tv_relic_name)
    TextView mTvRelicName;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.img_action_left)
    AutoImageView mImgActionLeft;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_area_name)
    TextView tvAreaName;
    @BindView(R.id.iv_user_icon)
    CircleImageView ivUserIcon;
    @BindView(R.id.iv_relic_name)
    ImageView ivRelicName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_point)
    TextView tvPoint;
    /**
     * Parsed once in initData and read again by the click handlers for the answer id and sign-in
     * id.
     */
    private SignSuccessResponse signSuccessResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, with the Activity passed in so the popup has a host. The error callback is empty, so
     * a failed request does nothing visible. On success the new share id goes to getShareDetail.
     */
    public static void addShare(AddRelicFavouriteRequest request, Activity activity, String desc) {
        AroundApi.addShare(request).subscribe(new MySubscriber<ShareSuccessResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(ShareSuccessResponse shareSuccessResponse) {
                getShareDetail(shareSuccessResponse.getData().getId(), activity);
            }
        });
    }

    public static void getShareDetail(String id, Activity activity) {
        AroundApi.getShareDetail(id).subscribe(new MySubscriber<ShareDetailResponse>() {
            @Override
            protected void error(int errorCode) {
            }

            @Override
            protected void onSuccess(ShareDetailResponse shareDetailResponse) {
                // The shared text is the server's content for this share; its id and icon are also
                // passed to the popup.
                String desc = shareDetailResponse.getData().getContent();
                PopUpUtil.shareWeChat(shareDetailResponse.getData().getId(),
                        shareDetailResponse.getData().getIcon(),
                        activity, desc, false);
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_sign_result);
        ButterKnife.bind(this);
        // Builds the title from characters 0–4, 5–7 and 8–10 of the formatted current time. This
        // relies on the text starting in yyyy-MM-dd layout; any other format would slice the wrong
        // digits.
        initTitle(TimeUtils.millis2String(System.currentTimeMillis()).substring(0, 4) + "年" + TimeUtils.millis2String(System.currentTimeMillis()).substring(5, 7) + "月" + TimeUtils.millis2String(System.currentTimeMillis()).substring(8, 10) + "日 签到 ");
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initData(Bundle savedInstanceState) {
        String result = getIntent().getStringExtra("result");
        String photo = getIntent().getStringExtra("photo");
        // Turns the JSON written by UISign.postSign back into the reply object.
        signSuccessResponse = new Gson().fromJson(result, SignSuccessResponse.class);
        // The result flag picks both the message and its colour: green when correct, red2 when
        // wrong.
        if (signSuccessResponse.getData().isResult()) {
            mTvResult.setText(SettingPre.getNickName() + " 真棒，完全正确");
            mTvResult.setTextColor(getResources().getColor(R.color.green));
        } else {
            mTvResult.setText(SettingPre.getNickName() + " 回答错误，继续努力");
            mTvResult.setTextColor(getResources().getColor(R.color.red2));
        }
        // Set before showUserTotalPoint so the later append extends it; for example, gains of 5
        // points and 10 exp show first, and a total of 120 exp is appended once the user info
        // arrives.
        mTvExp.setText("积分 + " + signSuccessResponse.getData().getReceivePoint() + " 经验 + " + signSuccessResponse.getData().getReceiveExp());
        showUserTotalPoint();

        // Each image URL gets a resize query matched to its view: width 50 for the category icon,
        // 100 for the avatar, 600 for the photo.
        Glide.with(this).load(signSuccessResponse.getData().getAnswer().getRelic().getRelicCategory().getIcon() + "?x-oss-process=image/resize,w_50,limit_0").into(ivRelicName);
        // Without a stored logo, the default avatar drawable is shown and nothing is loaded.
        if (!TextUtils.isEmpty(SettingPre.getUserLogo())) {
            Glide.with(this).load(SettingPre.getUserLogo() + "?x-oss-process=image/resize,w_100,limit_0").into(ivUserIcon);
        } else {
            ivUserIcon.setImageResource(R.drawable.my_default);
        }
        // The photo URL arrives from UISign unchanged; the empty_logo drawable covers both loading
        // and failure.
        Glide.with(this).load(photo + "?x-oss-process=image/resize,w_600,limit_0").error(R.drawable.empty_logo).placeholder(R.drawable.empty_logo).into(mIvRelicPointPhoto);
        // The area name is set only when non-empty; otherwise the view keeps the layout's own
        // text.
        if (!TextUtils.isEmpty(signSuccessResponse.getData().getAnswer().getArea().getName())) {
            tvAreaName.setText(signSuccessResponse.getData().getAnswer().getArea().getName());
        }
        mTvRelicName.setText(signSuccessResponse.getData().getAnswer().getComplexName());
        tvDay.setText("已连续签到" + signSuccessResponse.getData().getContinuousDays() + "天");

        // Same exit as the back button and onBackPressed: an empty Intent with RESULT_OK makes
        // UISign's onActivityResult finish that screen, and EventSign is posted after finishing.
        mImgActionLeft.setOnClickListener(view -> {
            //设置返回数据
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            EventBus.getDefault().post(new EventSign());
        });
    }

    public void showUserTotalPoint() {

        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {
            @Override
            protected void error(int errorCode) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) {
                // Appends to whatever mTvExp shows at that moment, so it depends on initData
                // having set the gains first; a failed request leaves both views unchanged.
                mTvExp.setText(mTvExp.getText() + " 总经验 " + userInfoResponse.getData().getExp());
                tvPoint.setText("目前积分：" + userInfoResponse.getData().getPoint());
            }
        });

    }


    @OnClick(R.id.rl_relic)
    public void onViewClicked() {
    }


    @OnClick({R.id.rl_relic, R.id.tv_share, R.id.tv_viewdetail,R.id.tv_back})
    public void onViewClicked(View view) {
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // The relic row and the detail link both open UIRelicPointDetail for the answered
            // relic point, with position 0.
            case R.id.rl_relic:
            case R.id.tv_viewdetail:
                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putString("relicPointId", signSuccessResponse.getData().getAnswer().getId());
                startActivity(UISignResult.this, UIRelicPointDetail.class, bundle);
                break;
            case R.id.tv_share:
                String desc = "我在华夏古迹图手机客户端进行了签到操作，你也试试";
                AddRelicFavouriteRequest request = new AddRelicFavouriteRequest();
                // A share request of type "sign" that ties the relic point to this sign-in record
                // by its id.
                request.setType("sign");
                request.setRelicPoint(signSuccessResponse.getData().getAnswer().getId());
                request.setRelationId(signSuccessResponse.getData().getSignInId());
                addShare(request, UISignResult.this, desc);
                break;
            case R.id.tv_back:
                //设置返回数据
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                EventBus.getDefault().post(new EventSign());
                break;
            default:
                break;
        }
    }

    /**
     * Replaces the default back handling so the system back key takes the same exit as the
     * on-screen back controls.
     */
    @Override
    public void onBackPressed() {
        //设置返回数据
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
        EventBus.getDefault().post(new EventSign());
    }
}
