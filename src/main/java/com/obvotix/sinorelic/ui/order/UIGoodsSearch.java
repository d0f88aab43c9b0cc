/*
 * Search screen that collects a keyword and an optional goods category, then hands them off as an
 * EventSearch. The keyword field is prefilled from the "search" intent extra. Tapping ll_type
 * opens UIGoodsSearchType for a result and passes the current category list as JSON.
 * onActivityResult stores the returned category name and id and replaces that list. Tapping
 * tv_search posts the keyword, the category text and the id on the default EventBus, then closes
 * the screen.
 */
package com.obvotix.sinorelic.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvotix.baseProject.widget.AutoImageView;
import com.obvotix.baseProject.widget.AutoTextView;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventSearch;
import com.obvotix.sinorelic.entity.response.user.MyGoodsTypeListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UIGoodsSearch extends MyBaseActivity {
    @BindView(R.id.img_action_left)
    AutoImageView imgActionLeft;
    @BindView(R.id.txt_action_left)
    AutoTextView txtActionLeft;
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
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.edit_area_search)
    EditText editAreaSearch;
    @BindView(R.id.tv_type)
    TextView tvType;

    /**
     * Category list exchanged with UIGoodsSearchType. It starts empty in initData and is replaced
     * by the JSON list that comes back with each category result.
     */
    private List<MyGoodsTypeListResponse.DataBean> mDatas;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_goods_search);
    }

    /**
     * Request code that links the ll_type launch to the matching branch in onActivityResult.
     */
    private static final int REQUEST_SEARCH_TYPE = 568;

    /**
     * Category id sent with the search. It stays null until a category result arrives, and is set
     * to an empty string when that result carries no name.
     */
    private String tvTypeId;

    public void getOrderDetail(String id) {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the screen was opened without a "search" extra.
        String search = getIntent().getStringExtra("search");
        ButterKnife.bind(this);
        initTitle("搜索");
        editAreaSearch.setText(search);
        // Moves the cursor to the end of the prefilled text, so typing continues after the
        // existing keyword.
        editAreaSearch.setSelection(editAreaSearch.getText().toString().length());
        // Starts with an empty list, so the first picker launch serialises "[]".
        mDatas = new ArrayList<>();
        editAreaSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses trimmed text, so a field holding only spaces still hides the
                // delete icon.
                if (s.toString().trim().length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    /**
     * Shared handler for the four bound ids. It switches on the clicked view's id, and an id with
     * no case does nothing.
     */
    @OnClick({R.id.ll_search, R.id.ll_type, R.id.tv_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();

        switch (view.getId()) {

            case R.id.ll_type:
                // Gson turns the list into a JSON string because a Bundle cannot hold the bean
                // list directly.
                bundle.putString("typeData", new Gson().toJson(mDatas));
                startActivityForResult(this, UIGoodsSearchType.class, REQUEST_SEARCH_TYPE, bundle);
                break;
            case R.id.tv_search:
                EventSearch eventSearch = new EventSearch();
                // The keyword is trimmed. The name is tvType's full displayed text, including any
                // prefix the picker added.
                eventSearch.setKeyworks(editAreaSearch.getText().toString().trim());
                eventSearch.setName(tvType.getText().toString());
                eventSearch.setGoodsCategoryId(tvTypeId);
                // The event is posted before finish(), so subscribers registered elsewhere receive
                // the search while this screen closes.
                EventBus.getDefault().post(eventSearch);
                finish();
                break;

            case R.id.iv_delete:
                // Clearing the text also fires afterTextChanged, which hides the icon too; the
                // explicit call below makes the same result.
                editAreaSearch.setText("");
                ivDelete.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, for example after the picker is closed with Back, leaves the
        // category and the list unchanged.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_SEARCH_TYPE:
                    // If a non-empty name comes back, both name and id are taken from the result.
                    // Otherwise the text falls back to a fixed label and the id to an empty
                    // string.
                    if (!TextUtils.isEmpty(data.getStringExtra("typeName"))) {
                        tvType.setText(data.getStringExtra("typeName"));
                        tvTypeId = data.getStringExtra("typeId");
                    } else {
                        tvType.setText("当前分类：全部");
                        tvTypeId = "";
                    }
                    // A TypeToken is needed because List<DataBean> loses its element type at
                    // runtime; without it Gson would not produce DataBean elements.
                    String strData = data.getStringExtra("typeData");
                    mDatas = new Gson().fromJson(strData, new TypeToken<List<MyGoodsTypeListResponse.DataBean>>() {
                    }.getType());
                    break;
            }
        }
    }
}
