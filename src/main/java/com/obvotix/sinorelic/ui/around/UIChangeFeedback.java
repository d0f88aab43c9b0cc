/*
 * Lets the user correct one field of a relic point (name, era or address) and returns the new text
 * to the caller. The "name" extra picks the field: initView uses it as the title and fills the
 * current and editable text from the "content" and "contentEdit" extras. initData then relabels
 * the screen for the three known values and depends on name having been set by initView. Tapping
 * upload returns RESULT_OK with the typed text under "changeContent".
 */
package com.obvotix.sinorelic.ui.around;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;

/**
 * 文保点信息反馈(名称、年代、地址)
 */

public class UIChangeFeedback extends MyBaseActivity {
    @BindView(R.id.ll_relic_point)
    LinearLayout llRelicPoint;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_content)
    TextView tvNameContent;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_change_content)
    EditText tvChangeContent;
    private String name;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichange_feedback);
        ButterKnife.bind(this);
        // Prefixing "" keeps name non-null for the switch in initData: a missing extra becomes the
        // string "null", whereas switching on null would throw.
        name = "" + getIntent().getStringExtra("name");
        initTitle(name);
        tvNameContent.setText(getIntent().getStringExtra("content"));
        tvChangeContent.setText(getIntent().getStringExtra("contentEdit"));
        // Puts the cursor after the prefilled text, for example at index 4 for a four-character
        // value.
        tvChangeContent.setSelection(tvChangeContent.getText().toString().length());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any other name, "null" included, leaves the labels and hint from the layout.
        switch (name) {
            case "名称":
                tvName.setText("文保点名称");
                tvChange.setText("更改名称");
                tvChangeContent.setHint("请输入名称");
                break;
            case "年代":
                tvName.setText("文保点年代");
                tvChange.setText("更改年代");
                tvChangeContent.setHint("请输入年代");
                break;
            case "地址":
                tvName.setText("文保点地址");
                tvChange.setText("更改地址");
                tvChangeContent.setHint("请输入地址");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_upload)
    public void onViewClicked() {
        Intent intent = new Intent();
        // The text goes back as typed, even when it is empty.
        intent.putExtra("changeContent", tvChangeContent.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
