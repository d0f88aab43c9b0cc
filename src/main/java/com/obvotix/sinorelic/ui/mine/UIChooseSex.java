/*
 * Marks the current choice, then on a tap sends a full profile edit in which only the gender
 * differs from what SettingPre holds. After success it stores the new gender locally and returns
 * it to the caller. A loading dialog covers the request; on failure the dialog closes and the
 * screen stays open, so the user can tap again.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.EditUserResponse;
import com.obvotix.sinorelic.entity.resquest.user.EditUserRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.SettingPre;

/**
 * 性别: "sex" comes in as the shown text (男/女/未设置); the choice is saved to the profile and
 * handed back as "sex" = "male" or "female".
 */
public class UIChooseSex extends MyBaseActivity {

    @BindView(R.id.iv_1)
    ImageView mIvMale;
    @BindView(R.id.iv_2)
    ImageView mIvFemale;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_uichoose_sex);
        initTitle("性别");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String sex = getIntent().getStringExtra("sex");
        // Only 男 or 女 shows a mark; any other value, including null or 未设置, leaves both hidden.
        // INVISIBLE rather than GONE keeps the rows' layout in place.
        mIvMale.setVisibility(TextUtils.equals(sex, "男") ? View.VISIBLE : View.INVISIBLE);
        mIvFemale.setVisibility(TextUtils.equals(sex, "女") ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick({R.id.ll_first_sign, R.id.ll_second_sign})
    public void onViewClicked(View view) {
        // Drops a rapid second tap so two edit requests are not sent.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_first_sign:
                // The first row sends male and the second sends female; the same code comes back
                // in the result, not the text that came in.
                editSex("male");
                break;
            case R.id.ll_second_sign:
                editSex("female");
                break;
        }
    }

    public void editSex(final String genderType) {
        EditUserRequest editUserRequest = new EditUserRequest();
        // Every other profile field is copied from SettingPre, so the request carries the current
        // stored values alongside the new gender.
        editUserRequest.setRealName(SettingPre.getRealName());
        editUserRequest.setDescription(SettingPre.getUserDesc());
        editUserRequest.setGenderType(genderType);
        editUserRequest.setLogo(SettingPre.getUserLogo());
        editUserRequest.setNickname(SettingPre.getNickName());
        editUserRequest.setPhone(SettingPre.getUserPhone());
        editUserRequest.setEmail(SettingPre.getEmail());
        UserApi.editUser(editUserRequest).subscribe(new MySubscriber<EditUserResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the subscription starts, and each outcome callback below
                // closes it.
                showLoadingDialog(UIChooseSex.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                // On failure nothing is stored or returned.
                dissMissLoadingDialog();
            }

            @Override
            protected void onSuccess(EditUserResponse response) {
                dissMissLoadingDialog();
                // The local copy is updated only after the server accepted the edit.
                SettingPre.setGenderType(genderType);
                showToast("操作成功");
                Intent intent = new Intent();
                // Returned as male or female, so a caller that shows text must map it back.
                intent.putExtra("sex", genderType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
