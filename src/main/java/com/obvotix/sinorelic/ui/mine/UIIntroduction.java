/*
 * Edits the user's profile description. The field is pre-filled from the "introduction" extra. The
 * right title button sends an edit-user request that carries the new text along with the other
 * profile fields read from SettingPre. On success the text is stored locally, returned to the
 * caller under "introduction" with RESULT_OK, and the activity finishes.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.user.EditUserResponse;
import com.obvotix.sinorelic.entity.resquest.user.EditUserRequest;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.util.SettingPre;

public class UIIntroduction extends MyBaseActivity{
    @BindView(R.id.edit_introduction)
    EditText editIntroduction;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_introduction);
        initTitle("编辑简介","完成");
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        editIntroduction.setText(getIntent().getStringExtra("introduction"));
        // Places the cursor after the pre-filled text so typing continues at the end.
        editIntroduction.setSelection(editIntroduction.length());
    }


    @OnClick({R.id.img_right})
    public void onViewClicked() {
        // The limit is checked on the untrimmed text and trimming happens afterwards. A
        // 255-character entry is accepted, but 250 characters plus 6 trailing spaces (256) is
        // rejected even though it would trim to 250.
        if (editIntroduction.length()>255){
            showToast("个人简介长度最多为255！");
        }else {
            editIntroduction(editIntroduction.getText().toString().trim());
        }

    }

    public void editIntroduction(final String description) {
        // The request resends every profile field, not just the description, so the other fields
        // are filled from their locally stored values in SettingPre.
        EditUserRequest request = new EditUserRequest();
        request.setRealName(SettingPre.getRealName());
        request.setDescription(description);
        request.setGenderType(SettingPre.getGenderType());
        request.setLogo(SettingPre.getUserLogo());
        request.setNickname(SettingPre.getNickName());
        request.setPhone(SettingPre.getUserPhone());
        request.setEmail(SettingPre.getEmail());
        UserApi.editUser(request).subscribe(new MySubscriber<EditUserResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens when the subscription starts; onSuccess closes it.
                showLoadingDialog(UIIntroduction.this, "加载中");
            }

            @Override
            protected void error(int code) {
                showToast("2");
            }

            @Override
            protected void onSuccess(EditUserResponse CommResponse) {
                dissMissLoadingDialog();
                // The stored description is updated once the server accepts the edit.
                SettingPre.setUserDesc(description);
                showToast("操作成功");
                Intent intent = new Intent();
                intent.putExtra("introduction",editIntroduction.getText().toString().trim());
                setResult(RESULT_OK,intent);
                finish();
            }

        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
