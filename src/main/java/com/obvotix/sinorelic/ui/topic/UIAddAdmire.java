/*
 * Lets the user tip a relic point or topic with points. The amount grid and the message grid share
 * one click handler, which keeps at most one item selected per list and copies a picked message
 * into the editable text field. The launching intent supplies the cover image, the name, the
 * relation id and a status that picks the request type. Tapping the submit view reads the selected
 * amount and confirms the deduction in a dialog. addAdmire then builds and sends the request, and
 * on success a dialog closes the screen and posts a refresh event.
 */
package com.obvotix.sinorelic.ui.topic;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvotix.baseProject.constant.Common;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.around.UpFoot2Adapter;
import com.obvotix.sinorelic.adapter.around.UpFoot3Adapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventRefresh;
import com.obvotix.sinorelic.entity.response.around.UpFootResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.resquest.user.AddAdmireRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.version.TjDialogShowUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UIAddAdmire extends MyBaseActivity implements BaseQuickAdapter.OnItemClickListener {
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.iv_action_title)
    ImageView ivActionTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.img_right)
    AutoImageView imgRight;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.view_divide)
    View viewDivide;
    @BindView(R.id.lin_title)
    LinearLayout linTitle;
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.tv_admire)
    TextView tvAdmire;
    @BindView(R.id.rv_amount)
    RecyclerView rvAmount;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.tv_relicName)
    TextView tvRelicName;
    /**
     * Selectable amounts. Each item's mood string holds the number, which the submit click parses
     * with Integer.valueOf, so every entry must stay numeric.
     */
    private List<UpFootResponse> amoutList;
    /**
     * Preset messages. Picking one copies its mood text into etMessage.
     */
    private List<UpFootResponse> messageList;
    private UpFoot2Adapter popAdapter;
    private UpFoot3Adapter messageAdapter;
    /**
     * relationId and status both come from the launching intent and are only read by addAdmire.
     */
    private String relationId;
    /**
     * Only the exact value "relicPoint" selects that admire type. Any other value, including a
     * missing extra, sends "relicPointTopic".
     */
    private String status;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uiadd_admire);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Binds the views here, before any of them are touched below.
        ButterKnife.bind(this);
        initTitle("赞赏");
        amoutList = new ArrayList<>();
        amoutList.add(new UpFootResponse("50"));
        amoutList.add(new UpFootResponse("100"));
        amoutList.add(new UpFootResponse("200"));
        amoutList.add(new UpFootResponse("500"));
        amoutList.add(new UpFootResponse("1000"));
        amoutList.add(new UpFootResponse("2000"));
        messageList = new ArrayList<>();
        messageList.add(new UpFootResponse("加油！"));
        messageList.add(new UpFootResponse("多走访，做分享"));
        messageList.add(new UpFootResponse("景色优美"));
        popAdapter = new UpFoot2Adapter(amoutList);
        // Three columns, so the six amounts fill two rows and the three messages fill one row.
        rvAmount.setLayoutManager(new GridLayoutManager(this, 3));
        rvAmount.setAdapter(popAdapter);
        // Both adapters report to this activity, and onItemClick tells them apart by adapter type.
        popAdapter.setOnItemClickListener(this);
        messageAdapter = new UpFoot3Adapter(messageList);
        rvMessage.setLayoutManager(new GridLayoutManager(this, 3));
        rvMessage.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(this);
        // Without a cover extra the placeholder drawable is shown directly.
        if (getIntent().getStringExtra("cover") != null) {
            PhotoSettingUtil.photoSetting(mContext, 400, ivLogo, getIntent().getStringExtra("cover"), R.drawable.empty_logo, true);
        }else{
            ivLogo.setImageResource(R.drawable.empty_logo);
        }
        tvRelicName.setText(getIntent().getStringExtra("relicName"));
        relationId = getIntent().getStringExtra("relationId");
        status = getIntent().getStringExtra("status");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    /**
     * Clears every flag in the clicked list before setting the one at position, so each list holds
     * at most one selection and the other list keeps its choice. Both adapters are redrawn on
     * every click, whichever list changed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof UpFoot2Adapter) {
            for (UpFootResponse bean : amoutList) {
                bean.setSelect(false);
            }
            amoutList.get(position).setSelect(true);
        } else if (adapter instanceof UpFoot3Adapter) {
            for (UpFootResponse bean : messageList) {
                bean.setSelect(false);
            }
            messageList.get(position).setSelect(true);
            // The user can still edit the copied text, and addAdmire sends the field's current
            // text rather than the preset.
            etMessage.setText(messageList.get(position).getMood());
        }
        popAdapter.notifyDataSetChanged();
        messageAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rv_message, R.id.tv_admire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The list itself is bound for clicks but does nothing here, because item taps arrive
            // through onItemClick.
            case R.id.rv_message:
                break;
            case R.id.tv_admire:
                // count stays 0 when no amount is selected, which leads to the toast. For example,
                // selecting the "200" item gives count 200, and the dialog states that 200 points
                // will be deducted.
                int count = 0;
                for (UpFootResponse bean : amoutList) {
                    if (bean.isSelect()) {
                        count = Integer.valueOf(bean.getMood());
                    }
                }

                if (count == 0) {
                    showToast("请选择赞赏积分！");
                } else {
                    TjDialogShowUtil.showCommonDialog(this, "<font color=\"#0E5461\">扣除您" + count + "积分</font>", new TjDialogShowUtil.onCommonClickListener() {
                        @Override
                        public void clickNegative() {
                            // The request is sent only from the clickNegative callback.
                            // clickPositive leaves the screen as it is.
                            addAdmire();
                        }

                        @Override
                        public void clickPositive() {

                        }
                    },"确定","取消");
                }
            break;
        }
    }

    public void addAdmire() {
        AddAdmireRequest admireRequest = new AddAdmireRequest();
        // A null or empty status fails the first test, so it falls through to the topic type.
        if(!TextUtils.isEmpty(status)&&TextUtils.equals(status,"relicPoint")){
            admireRequest.setAdmireType("relicPoint");
        }else{
            admireRequest.setAdmireType("relicPointTopic");
        }

        admireRequest.setGiftType("integral");
        // The amount is read again from the selected item. The submit click only calls here once a
        // nonzero amount is selected.
        for (UpFootResponse bean : amoutList) {
            if (bean.isSelect()) {
                admireRequest.setAmount(bean.getMood());
            }
        }
        // An empty message stops before any network call, even though the deduction was already
        // confirmed in the dialog.
        if(TextUtils.isEmpty(etMessage.getText().toString())){
            showToast("请选择输入祝福");
            return;
        }
        admireRequest.setMessage(etMessage.getText().toString());
        admireRequest.setRelationId(relationId);
        // The loading dialog opens in onStart and is dismissed on both the error and the success
        // path.
        UserApi.addAdmire(admireRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UIAddAdmire.this,"请稍后");
            }

            @Override
            protected void error(int errorCode) {
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(SuccessResponse result) {
                dissMissLoadingDialog();
                // A reply whose state is not Common.SUCCESS shows the server's error message and
                // leaves the screen open.
                if (!TextUtils.equals(result.getState(), Common.SUCCESS)) {
                    showToast(result.getErrorMsg());
                    return;
                }
                TjDialogShowUtil.showCommonDialog2(UIAddAdmire.this, "赞赏成功", new TjDialogShowUtil.onCommonClickListener() {
                    @Override
                    public void clickNegative() {
                        // Closes the screen and posts EventRefresh so subscribers can reload.
                        finish();
                        EventBus.getDefault().post(new EventRefresh());
                    }

                    @Override
                    public void clickPositive() {

                    }
                }, "确定", "取消");
            }
        });
    }


}
