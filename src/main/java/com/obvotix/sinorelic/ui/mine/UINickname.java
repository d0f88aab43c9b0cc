/*
 * Edits one text value chosen by the "type" extra. For "realName" and "nickName" the text is
 * validated and saved to the user profile through UserApi; any other type just returns the text to
 * the caller under "name". For profile edits the new value is written to SettingPre first, and
 * editNickName then builds the whole request from SettingPre, so the server receives the new
 * value. On error the previous value is written back to SettingPre. The confirm button stays
 * disabled while a request runs and is re-enabled in both callbacks.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/** 修改资料 */
public class UINickname extends MyBaseActivity {


    @BindView(R.id.txt_action_title)
    TextView txtActionTitle;
    @BindView(R.id.txt_action_right)
    TextView txtActionRight;
    @BindView(R.id.edit_nicename)
    EditText editNickname;
    /**
     * Value of the "realName" extra; for a type other than the two profile types it is also used
     * as the screen title.
     */
    private String realName;
    private String type;
    private String content;
    /**
     * The SettingPre value saved just before the new text is written, used to roll back if the
     * request fails.
     */
    private String previousName;



    /**
     * Deletes every character outside the bracketed class and then trims. The class keeps ASCII
     * letters, digits, underscore, the literal characters '(' and ')', and CJK characters from
     * U+4E00 to U+9FA5. For example, "李 四!" becomes "李四".
     */
    public static String stringFilter(String str)throws PatternSyntaxException{
        // 清除掉所有特殊字符
        String regEx="[^(a-zA-Z0-9_\u4e00-\u9fa5)]";
        Pattern p   =   Pattern.compile(regEx);
        Matcher m   =   p.matcher(str);
        return   m.replaceAll("").trim();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.ui_nickname);
        realName = getIntent().getStringExtra("realName");
        type = getIntent().getStringExtra("type");

        if (TextUtils.equals(type,"realName")){
            initTitle("真实姓名修改","完成");
        }else if (TextUtils.equals(type,"nickName")){
            initTitle("昵称修改","完成");
        }else {
            initTitle(realName, "完成");
            // The "content" extra is read only for types other than the two profile types, and
            // initData then shows it in the field.
            content = getIntent().getStringExtra("content");
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (TextUtils.equals(type,"realName")){
            editNickname.setHint("请输入真实姓名");
            editNickname.setText(getIntent().getStringExtra("realName"));
        }else if (TextUtils.equals(type,"nickName")){
            editNickname.setText(getIntent().getStringExtra("nickName"));
        }else {
            editNickname.setText(content);
        }

        // Puts the caret after the prefilled text.
        editNickname.setSelection(editNickname.length());
    }

    /**
     * 编辑个人信息
     */
    public void editNickName(final String nickName) {
        EditUserRequest editUserRequest = new EditUserRequest();
        // Every field is read from SettingPre, not from the parameter. This is why the click
        // handler writes the new name into SettingPre before it calls this method.
        editUserRequest.setRealName(SettingPre.getRealName());
        editUserRequest.setDescription(SettingPre.getUserDesc());
        editUserRequest.setGenderType(SettingPre.getGenderType());
        editUserRequest.setLogo(SettingPre.getUserLogo());
        editUserRequest.setNickname(SettingPre.getNickName());
        editUserRequest.setPhone(SettingPre.getUserPhone());
        editUserRequest.setEmail(SettingPre.getEmail());
        UserApi.editUser(editUserRequest).subscribe(new MySubscriber<EditUserResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog(UINickname.this, "加载中");
            }

            @Override
            protected void error(int errorCode) {
                txtActionRight.setEnabled(true);
                dissMissLoadingDialog();
                // Rolls back the real name for the realName type; otherwise the nickname, because
                // nickName is the only other type that reaches this request.
                if (TextUtils.equals(type,"realName")){
                    SettingPre.setRealName(previousName);
                }else {
                    SettingPre.setNickName(previousName);
                }
            }

            @Override
            protected void onSuccess(EditUserResponse response) {
                txtActionRight.setEnabled(true);
                dissMissLoadingDialog();
                showToast("操作成功");
                Intent intent = new Intent();
                // Both profile types return the trimmed text under "nickname" with RESULT_OK, and
                // the screen then closes.
                intent.putExtra("nickname", editNickname.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @OnClick({R.id.txt_action_right, R.id.tv_delete})
    public void onViewClicked(View view) {
        if (!UIUtils.isFastDoubleClick()) {
            switch (view.getId()) {

                case R.id.txt_action_right:
                    // Checks the raw text, so spaces alone pass here. For profile types they fail
                    // the filter comparison below.
                    if (editNickname.getText().length() == 0) {
                        showToast("内容不能为空，请重新输入！");
                        return;
                    }
                    // Filtering the trimmed text means any leading or trailing space, or any
                    // dropped character, makes newString differ from the raw text.
                    String newString = stringFilter(editNickname.getText().toString().trim());
                    if (TextUtils.equals(type,"realName")){
                        // A match means nothing was removed. "Tom_1" passes, but "Tom 1" filters
                        // to "Tom1" and is rejected. The length check then needs 2 to 16 UTF-16
                        // units, so "李" fails and "李四" passes.
                        if (TextUtils.equals(editNickname.getText().toString(),newString)
                                ) {
                            if (editNickname.getText().length()>=2 && editNickname.getText().length()<=16){
                            }else {
                                showToast("真实姓名只能是2-16位汉字、英文、数字!");
                                return;
                            }

                        }else {
                            showToast("真实姓名只能是2-16位汉字、英文、数字!");
                            return;
                        }
                    }

                    else if (TextUtils.equals(type,"nickName")) {
                        if (TextUtils.equals(editNickname.getText().toString(),newString)
                                ) {
                            if (editNickname.getText().length()>=2 && editNickname.getText().length()<=16){
                            }else {
                                showToast("昵称只能是2-16位汉字、英文、数字!");
                                return;
                            }

                        }else {
                            showToast("昵称只能是2-16位汉字、英文、数字!");
                            return;
                        }

                    }
                    // The order matters: save the old value, write the new one into SettingPre,
                    // then send the request that reads it. The button is disabled to block a
                    // second submit.
                    if (TextUtils.equals(type,"realName")){
                        txtActionRight.setEnabled(false);
                        previousName = SettingPre.getRealName();
                        SettingPre.setRealName(editNickname.getText().toString());
                        editNickName(editNickname.getText().toString().trim());
                    }else  if (TextUtils.equals(type,"nickName")){
                        previousName = SettingPre.getNickName();
                        SettingPre.setNickName(editNickname.getText().toString());
                        txtActionRight.setEnabled(false);
                        editNickName(editNickname.getText().toString().trim());
                    }else {
                        // Other types skip validation beyond the empty check and return the
                        // trimmed text under "name" without any network call.
                        Intent intent = new Intent();
                        intent.putExtra("name", editNickname.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case R.id.tv_delete:
                    // The clear button only empties the field; nothing is saved until confirm is
                    // pressed.
                    editNickname.setText("");
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
