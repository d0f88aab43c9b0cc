/*
 * Settings screen for the map style, photo quality and cache. It shows the stored choices from
 * SettingPre and lets the user change them through one shared popup layout. In map mode the popup
 * offers "默认", "卫星" and "普通", each stored as that text. In photo mode it offers "高清" (stored as 1)
 * and "标清" (stored as 2), with the satellite entry hidden. Clearing the cache asks for
 * confirmation first.
 */
package com.obvotix.sinorelic.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.util.DataCleanManager;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.StringUtil;

/**
 * 设置
 */

public class UISetting extends MyBaseActivity {

    @BindView(R.id.tv_map_setting)
    TextView tvMapSetting;
    @BindView(R.id.tv_photo_setting)
    TextView tvPhotoSetting;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.view_top)
    View viewTop;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_setting);
        initTitle("我的设置");
        ButterKnife.bind(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any stored photo value other than 1 is shown as "标清".
        if (SettingPre.getPhotoSetting() == 1) {
            tvPhotoSetting.setText("高清");
        } else {
            tvPhotoSetting.setText("标清");
        }
        tvMapSetting.setText(SettingPre.getMapSetting());
        try {
            // Shows the label text followed by the current total cache size; if computing the size
            // throws, the row keeps its layout text.
            tvSize.setText(StringUtil.setText(this, R.string.current_cache) + DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.ll_clear_lru, R.id.ll_map_setting, R.id.ll_photo_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clear_lru:
                clearCache();
                break;
            case R.id.ll_map_setting:
                showMapPop(true);
                break;
            case R.id.ll_photo_setting: {
                showMapPop(false);
                break;
            }
        }
    }

    private void clearCache() {
        MessageDialog messageDialog = new MessageDialog(UISetting.this);
        messageDialog.getDialog("清除提醒", "是否需要清除缓存？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                DataCleanManager.clearAllCache(UISetting.this);
                // After clearing, the row shows only the label, without a size.
                tvSize.setText("当前缓存");
                messageDialog.dismiss();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * Reuses the avatar popup layout and relabels its three entries for the chosen mode. Each
     * choice saves to SettingPre, updates its row, then dismisses the popup.
     */
    public void showMapPop(boolean isMapSetting) {
        View view = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        PopupWindow mPopWindow = PopupUtils.showPopupParent(viewTop, this, view);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> mPopWindow.dismiss());
        TextView tvDefault = (TextView) view.findViewById(R.id.tv_default);
        if (isMapSetting) {
            tvDefault.setText("默认");
        } else {
            tvDefault.setText("高清");
        }
        tvDefault.setOnClickListener(v -> {
            if (isMapSetting) {
                SettingPre.setMapSetting("默认");
                tvMapSetting.setText("默认");
            } else {
                SettingPre.setPhotoSetting(1);
                tvPhotoSetting.setText("高清");
            }
            mPopWindow.dismiss();

        });
        TextView tvTake = (TextView) view.findViewById(R.id.tv_take);
        tvTake.setText("卫星");
        // Satellite is a map-only choice, so it is hidden in photo mode.
        tvTake.setVisibility(isMapSetting ? View.VISIBLE : View.GONE);
        tvTake.setOnClickListener(v -> {
            SettingPre.setMapSetting("卫星");
            tvMapSetting.setText("卫星");
            mPopWindow.dismiss();
        });
        TextView tvSelect = (TextView) view.findViewById(R.id.tv_photo);
        if (isMapSetting) {
            tvSelect.setText("普通");
        } else {
            tvSelect.setText("标清");
        }
        tvSelect.setOnClickListener(v -> {
            if (isMapSetting) {
                SettingPre.setMapSetting("普通");
                tvMapSetting.setText("普通");
            } else {
                SettingPre.setPhotoSetting(2);
                tvPhotoSetting.setText("标清");
            }
            mPopWindow.dismiss();
        });
        // Refreshes the row from the stored setting when the popup opens, before any choice is
        // made.
        if (isMapSetting) {
            tvMapSetting.setText(SettingPre.getMapSetting());
        } else {
            if (SettingPre.getPhotoSetting() == 1) {
                tvPhotoSetting.setText("高清");
            } else {
                tvPhotoSetting.setText("标清");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
