/*
 * Lets the user choose a feedback type for one relic point and opens the matching detail screen,
 * passing along the point id and the type. Types come from four fixed layout rows and from a list
 * built from the enum JSON cached in SettingPre. Content-error feedback opens UIFeedBackDetail2
 * with the point's detail string, and every other type opens UIFeedBackDetail. When a detail
 * screen returns RESULT_OK, this screen also sets RESULT_OK and closes, so the success reaches its
 * own caller.
 */
package com.obvotix.sinorelic.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.mine.FeedbackStatusListAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.EnumListResponse;
import com.obvotix.sinorelic.util.SettingPre;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈问题
 */

public class UIFeedBack extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.tv_relic_point)
    TextView tvRelicPoint;

    private String relicPointId;
    private FeedbackStatusListAdapter feedbackStatusListAdapter;
    private String relicPointName;
    /**
     * Starts empty and stays empty when no cached enum list is read, in which case the list shows
     * no rows.
     */
    private List<EnumListResponse.DataBean.FeedbackTypeBean> feedbackTypeBeans;
    @BindView(R.id.rv_feedBack)
    RecyclerView rvFeedBack;
    /**
     * Taken unchanged from the intent and forwarded only to UIFeedBackDetail2.
     */
    private String aroundMapDetailResponse;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uifeed_back);
        ButterKnife.bind(this);
        initTitle("反馈问题");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        relicPointId = getIntent().getStringExtra("relicPointId");
        relicPointName = getIntent().getStringExtra("relicPointName");
        aroundMapDetailResponse = getIntent().getStringExtra("aroundMapDetailResponse");
        // The "" prefix shows the text "null" when the extra is missing, instead of an empty
        // label.
        tvRelicPoint.setText("" + relicPointName);
        feedbackTypeBeans = new ArrayList<>();
        // The cached enum JSON is read only while SettingPre holds an entity type.
        if (SettingPre.getEntType() != null) {
            String feedbackTypeBeanList = SettingPre.getEnumList();
            Gson gson = new Gson();
            // Gson returns null for null or empty input, which the check below covers.
            EnumListResponse.DataBean enumResponse = gson.fromJson(feedbackTypeBeanList, EnumListResponse.DataBean.class);
            if (enumResponse != null) {
                if (enumResponse.getFeedbackType() != null) {
                    feedbackTypeBeans.addAll(enumResponse.getFeedbackType());
                }
            }
        }
        feedbackStatusListAdapter = new FeedbackStatusListAdapter(feedbackTypeBeans);
        rvFeedBack.setLayoutManager(new LinearLayoutManager(this));
        rvFeedBack.setAdapter(feedbackStatusListAdapter);
        feedbackStatusListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The fixed rows send a Chinese label as "type", while list items send the enum value. The
     * content-error row sends no typeName.
     */
    @OnClick({R.id.ll_damage, R.id.ll_error, R.id.ll_no_point, R.id.ll_other})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", relicPointId);
        switch (view.getId()) {
            case R.id.ll_damage:
                bundle.putString("type", "文保受损");
                bundle.putString("typeName", "文保受损");
                startActivityForResult(this, UIFeedBackDetail.class, REQUEST_DETAIL, bundle);
                break;
            case R.id.ll_error:
                bundle.putString("type", "信息内容错误");
                // Only the content-error path forwards the point details, which UIFeedBackDetail2
                // receives in place of a typeName.
                bundle.putString("aroundMapDetailResponse", aroundMapDetailResponse);
                startActivityForResult(this, UIFeedBackDetail2.class, REQUEST_DETAIL, bundle);
                break;
            case R.id.ll_no_point:
                bundle.putString("type", "此点不存在");
                bundle.putString("typeName", "此点不存在");
                startActivityForResult(this, UIFeedBackDetail.class, REQUEST_DETAIL, bundle);
                break;
            case R.id.ll_other:
                bundle.putString("type", "其他问题");
                bundle.putString("typeName", "其他问题");
                startActivityForResult(this, UIFeedBackDetail.class, REQUEST_DETAIL, bundle);
                break;
        }
    }

    /**
     * One request code serves every detail screen. onActivityResult does not compare it, so any
     * RESULT_OK return closes this screen.
     */
    private static final int REQUEST_DETAIL = 369;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled detail screen leaves the user here to pick another type.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("relicPointId", relicPointId);
        // Each item gives its display name as typeName and its value as type. For example, an item
        // with value "relicPointContentWrong" goes to UIFeedBackDetail2 along with the point
        // details.
        bundle.putString("typeName", feedbackStatusListAdapter.getItem(position).getName());
        bundle.putString("type", feedbackStatusListAdapter.getItem(position).getValue());
        // A null item value would make this switch throw.
        switch (feedbackStatusListAdapter.getItem(position).getValue()) {
            case "relicPointContentWrong":
                bundle.putString("aroundMapDetailResponse", aroundMapDetailResponse);
                startActivityForResult(this, UIFeedBackDetail2.class, REQUEST_DETAIL, bundle);
                break;
            default:
                startActivityForResult(this, UIFeedBackDetail.class, REQUEST_DETAIL, bundle);
                break;
        }
    }
}
