/*
 * Shows and edits the signed-in user's profile: avatar, nickname, real name, phone, gender,
 * introduction and the WeChat binding. On start it loads the profile and the third-party binding
 * list from the server and fills the rows. Each row opens an editor screen for a result, and
 * onActivityResult copies the returned text back into its row. A new avatar is picked or shot
 * through TakePhoto, uploaded, and then the whole profile is re-sent from SettingPre, so iconUrl
 * must be set before editPersonInfo runs. WeChat binding finishes asynchronously: the WeChat
 * response arrives over EventBus, which is why the activity registers in initView and unregisters
 * in onDestroy.
 */
package com.obvotix.sinorelic.ui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.GlideImageLoaderUtil;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.baseProject.util.isWeixinAvilibleUtil;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.common.PartyThirdListResponse;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.entity.response.common.UpLoadResponse;
import com.obvotix.sinorelic.entity.response.user.EditUserResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.resquest.user.BindCodeRequest;
import com.obvotix.sinorelic.entity.resquest.user.EditUserRequest;
import com.obvotix.sinorelic.http.impl.CommApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.login.UILogin;
import com.obvotix.sinorelic.util.PhotoSettingUtil;
import com.obvotix.sinorelic.util.PopupUtils;
import com.obvotix.sinorelic.util.SettingPre;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的资料
 */

public class UIPersonInfo extends MyBaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which editor screen returned; each must
     * stay distinct.
     */
    private static final int REQUEST_CHOOSE_DEFAULT_ICON = 101;
    private static final int REQUEST_CHOOSE_NICKNAME = 102;
    private static final int REQUEST_INTRODUCTION = 103;
    private static final int REQUEST_CHOOSE_PHONE = 104;
    private static final int REQUEST_CHOOSE_SEX = 105;
    private static final int REQUEST_CHOOSE_REALNAME = 109;

    @BindView(R.id.iv_user_icon)
    CircleImageView mIvUserIcon;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_realName)
    TextView mTvRealName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_introduction)
    TextView mTvIntroduction;
    @BindView(R.id.view_top)
    View mViewTop;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    /**
     * Avatar URL sent by editPersonInfo; set either by a finished upload or by the default-icon
     * chooser.
     */
    private String iconUrl;
    /**
     * True once partyThirdList has found a WeChat binding; decides whether tapping the WeChat row
     * offers unbinding or binding.
     */
    private boolean bind;


    @Override
    protected void initView() {
        setContentView(R.layout.ui_person_info);
        ButterKnife.bind(this);
        initTitle("我的资料");
        // Registration is needed so registerToWXResp receives the WeChat auth response; it is
        // paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getDataPerson();
        partyThirdList();


    }


    /**
     * Resets bind to false and sets it to true if any returned plugin id equals
     * "weChatAppOauthPlugin", also labelling the row as bound. When there is no match the row text
     * is left as the layout set it.
     */
    public void partyThirdList() {
        CommApi.partyThirdList().subscribe(new MySubscriber<PartyThirdListResponse>() {
            @Override
            protected void onSuccess(PartyThirdListResponse partyThirdListResponse) {
                bind = false;
                List<PartyThirdListResponse.DataBean> list = partyThirdListResponse.getData();
                for (PartyThirdListResponse.DataBean data : list) {
                    if (TextUtils.equals("weChatAppOauthPlugin", data.getPluginId())) {
                        bind = true;
                        tvChat.setText("已绑定");
                    }
                }
            }

            @Override
            protected void error(int error) {

            }
        });
    }

    /**
     * 获取个人资料
     */
    public void getDataPerson() {

        // Fills the rows from the server profile, falling back to or updating SettingPre values.
        // For gender, empty shows "未设置", "male" shows "男" and any other value shows "女".
        UserApi.getUserInfo().subscribe(new MySubscriber<UserInfoResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onSuccess(UserInfoResponse userInfoResponse) {
                if (!TextUtils.isEmpty(userInfoResponse.getData().getLogo())) {
                    // A non-empty server logo only selects this branch; the image itself is loaded
                    // from the logo stored in SettingPre.
                    PhotoSettingUtil.photoSetting(UIPersonInfo.this, 100, mIvUserIcon, SettingPre.getUserLogo(), R.drawable.my_default, false);
                } else {
                    mIvUserIcon.setImageResource(R.drawable.icon_10_empty_people);
                }
                mTvPhone.setText(userInfoResponse.getData().getPhone());
                if (TextUtils.isEmpty(userInfoResponse.getData().getGenderType())) {
                    mTvSex.setText("未设置");
                } else {
                    if (TextUtils.equals(userInfoResponse.getData().getGenderType(), "male")) {
                        mTvSex.setText("男");
                    } else {
                        mTvSex.setText("女");
                    }
                }
                if (!TextUtils.isEmpty(userInfoResponse.getData().getRealName())) {
                    mTvRealName.setText(userInfoResponse.getData().getRealName());
                } else {
                    // An empty server real name falls back to the locally stored one, which is not
                    // overwritten here.
                    mTvRealName.setText(SettingPre.getRealName());
                }

                if (TextUtils.isEmpty(userInfoResponse.getData().getDescription())) {
                    mTvIntroduction.setText(SettingPre.getUserDesc());
                } else {
                    // A non-empty server description is cached first, so later editPersonInfo
                    // calls re-send it.
                    SettingPre.setUserDesc(userInfoResponse.getData().getDescription());
                    mTvIntroduction.setText(userInfoResponse.getData().getDescription());
                }
                if (!TextUtils.isEmpty(userInfoResponse.getData().getNickname())) {
                    // Only a non-empty server nickname replaces the stored one; the row then
                    // always shows the stored value, so an empty reply keeps the previous
                    // nickname.
                    SettingPre.setNickName(userInfoResponse.getData().getNickname());
                }
                mTvNickname.setText(SettingPre.getNickName());
            }

            @Override
            protected void error(int error) {

            }
        });
    }


    /**
     * Shows the avatar source popup and wires its options to TakePhoto, which reports back through
     * takeSuccess or takeFail. From onViewClicked it gets isClip false, isCompress true and limit
     * 1, so capture has no crop and the gallery picks a single image.
     */
    public void showTakePhotoPersonInfo(Context mContext, View showView, TakePhoto takePhoto, boolean isClip, boolean isCompress, int limit) {
        View view = UIUtils.inflate(R.layout.view_take_photo_person_info_pop);
        PopupWindow finalPopupWindow = PopupUtils.showPopupParent(showView, this, view);
        view.findViewById(R.id.view_top).setOnClickListener(v -> finalPopupWindow.dismiss());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> finalPopupWindow.dismiss());
        // Capture and crop output go to a file named by the current time in milliseconds under a
        // "temp" folder of external storage; the folder is created first so the camera can write
        // there.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // The default-icon entry is hidden; if it is shown, tapping it opens UIChooseDefaultIcon,
        // whose result arrives under REQUEST_CHOOSE_DEFAULT_ICON.
        view.findViewById(R.id.tv_default).setVisibility(View.GONE);
        view.findViewById(R.id.tv_default).setOnClickListener(v -> {
            finalPopupWindow.dismiss();
            Intent intent = new Intent(this, UIChooseDefaultIcon.class);
            startActivityForResult(intent, REQUEST_CHOOSE_DEFAULT_ICON);
        });
        PopupWindow finalPopupWindow1 = finalPopupWindow;
        view.findViewById(R.id.tv_take).setOnClickListener(v -> {
            finalPopupWindow1.dismiss();
            if (isClip) {
                takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions());
            } else {
                takePhoto.onPickFromCapture(imageUri);
            }
            // Compression is configured in the same click, before the result comes back, so it
            // applies to the returned image.
            if (isCompress) {
                //压缩配置
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(204800)
                        .enableQualityCompress(true)
                        .create();
                takePhoto.onEnableCompress(config, false);
            }
        });
        view.findViewById(R.id.tv_photo).setOnClickListener(v -> {
            finalPopupWindow1.dismiss();
            // A limit of 1 or less picks one image, cropped via documents or uncropped from the
            // gallery; a larger limit allows up to that many.
            if (limit <= 1) {
                if (isClip) {
                    takePhoto.onPickFromDocumentsWithCrop(imageUri, getCropOptions());
                } else {
                    takePhoto.onPickFromGallery();
                }
            } else {
                if (isClip) {
                    takePhoto.onPickMultipleWithCrop(limit, getCropOptions());
                } else {
                    takePhoto.onPickMultiple(limit);
                }
            }
            if (isCompress) {
                //压缩配置
                CompressConfig config = new CompressConfig.Builder()
                        .setMaxSize(204800)
                        .enableQualityCompress(true)
                        .create();
                takePhoto.onEnableCompress(config, false);
            }
        });
    }


    /**
     * Crop settings: an 800 × 800 output using TakePhoto's own crop screen.
     */
    private static CropOptions getCropOptions() {
        int height = 800;
        int width = 800;
        boolean withWonCrop = true;
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(width).setOutputY(height);
        builder.setWithOwnCrop(withWonCrop);
        return builder.create();
    }

    private String fileName;

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first returned image is used. The preview shows the compressed copy, while the
        // upload sends the original file.
        GlideImageLoaderUtil.loadImageFromUrlNo(result.getImages().get(0).getCompressPath(), mIvUserIcon);
        fileName = result.getImages().get(0).getOriginalPath();
        // The extension keeps its dot, e.g. "/x/a.jpg" gives ".jpg"; a path without a dot makes
        // lastIndexOf return -1 and substring throw.
        String fileType = fileName.substring(fileName.lastIndexOf("."), fileName.length());
        setUpIcon(fileType, fileName);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    /**
     * Uploads the image with a loading dialog shown from onStart. On success it stores the
     * returned URL in iconUrl and SettingPre, then saves the whole profile.
     */
    public void setUpIcon(String fileType, String url) {
        try {
            File file=new File(url);
            Logger.e(file+"");
            CommApi.upLoad(fileType, file).subscribe(new MySubscriber<UpLoadResponse>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingDialog(UIPersonInfo.this, "上传中");
                }

                @Override
                protected void onSuccess(UpLoadResponse upLoadResponse) {
                    iconUrl = "" + upLoadResponse.getData().getUrl();
                    SettingPre.setUserLogo(iconUrl);
                    editPersonInfo();
                }

                @Override
                protected void error(int error) {

                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or subscribing to the upload are only printed, and
            // the avatar is then not saved.
            e.printStackTrace();
        }
    }


    /**
     * Re-sends the whole profile built from SettingPre, plus iconUrl as the logo, so any field not
     * cached locally is sent as stored there. An empty gender is sent as null.
     */
    public void editPersonInfo() {
        EditUserRequest editUserRequest = new EditUserRequest();
        SettingPre.setNickName(SettingPre.getNickName());
        editUserRequest.setRealName(SettingPre.getRealName());
        editUserRequest.setDescription(SettingPre.getUserDesc());
        if (TextUtils.isEmpty(SettingPre.getGenderType())) {
            editUserRequest.setGenderType(null);
        } else {
            editUserRequest.setGenderType(SettingPre.getGenderType());
        }
        editUserRequest.setLogo(iconUrl);

        editUserRequest.setNickname(SettingPre.getNickName());
        editUserRequest.setPhone(SettingPre.getUserPhone());
        editUserRequest.setEmail(SettingPre.getEmail());
        UserApi.editUser(editUserRequest).subscribe(new MySubscriber<EditUserResponse>() {
            @Override
            protected void onSuccess(EditUserResponse editUserResponse) {
                showToast("上传成功");
            }

            @Override
            protected void error(int error) {
                showToast("上传失败");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as when an editor is left without a result, changes nothing.
        if (data != null) {
            switch (requestCode) {
                case REQUEST_CHOOSE_DEFAULT_ICON:
                    iconUrl = data.getStringExtra("icon");
                    GlideImageLoaderUtil.loadImageFromUrlNo(iconUrl, mIvUserIcon);
                    // A chosen default icon is saved at once, with no upload step.
                    editPersonInfo();
                    break;
                case REQUEST_CHOOSE_NICKNAME:
                    mTvNickname.setText(data.getStringExtra("nickname"));
                    break;
                case REQUEST_INTRODUCTION:
                    mTvIntroduction.setText(data.getStringExtra("introduction"));
                    break;
                case REQUEST_CHOOSE_PHONE:
                    mTvPhone.setText(data.getStringExtra("phone"));
                    break;
                case REQUEST_CHOOSE_SEX:
                    // "male" shows "男"; any other value, including a missing one, shows "女".
                    if (TextUtils.equals(data.getStringExtra("sex"), "male")) {
                        mTvSex.setText("男");
                    } else {
                        mTvSex.setText("女");
                    }
                    break;
                case REQUEST_CHOOSE_REALNAME:
                    // The real-name editor's result is read from the "nickname" extra.
                    mTvRealName.setText(data.getStringExtra("nickname"));
                    break;
            }
        }
    }


    @OnClick({R.id.ll_user_icon, R.id.ll_update_password, R.id.ll_nickname, R.id.ll_introduction, R.id.ll_realName, R.id.ll_sex, R.id.ll_chat, R.id.iv_user_icon})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Repeated taps within UIUtils' fast-click window are dropped, so no editor or popup opens
        // twice.
        if (UIUtils.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {

            case R.id.ll_user_icon: {
                showTakePhotoPersonInfo(this, mViewTop, getTakePhoto(), false, true, 1);
                break;
            }
            case R.id.ll_sex: {
                intent.setClass(this, UIChooseSex.class);
                intent.putExtra("sex", mTvSex.getText().toString());
                startActivityForResult(intent, REQUEST_CHOOSE_SEX);
                break;
            }
            case R.id.ll_realName: {
                // Real name and nickname share the UINickname editor; the "type" extra tells it
                // which field is being edited.
                intent.setClass(this, UINickname.class);
                intent.putExtra("realName", mTvRealName.getText().toString());
                intent.putExtra("type", "realName");
                startActivityForResult(intent, REQUEST_CHOOSE_REALNAME);
                break;
            }
            case R.id.ll_nickname:
                intent.setClass(this, UINickname.class);
                intent.putExtra("nickName", mTvNickname.getText().toString());
                intent.putExtra("type", "nickName");
                startActivityForResult(intent, REQUEST_CHOOSE_NICKNAME);
                break;
            case R.id.ll_introduction: {
                intent.setClass(this, UIIntroduction.class);
                intent.putExtra("introduction", mTvIntroduction.getText().toString());
                startActivityForResult(intent, REQUEST_INTRODUCTION);
                break;
            }
            case R.id.ll_chat: {
                // With a binding, confirming unbinds. Without one, confirming checks that WeChat
                // is installed (if not, a toast shows and the dialog stays open), then starts
                // WeChat authorization, whose reply comes to registerToWXResp.
                if (bind) {
                    MessageDialog messageDialog = new MessageDialog(UIPersonInfo.this);
                    messageDialog.getDialog("提示", "是否解除绑定微信，绑定微信后可使用微信直接登录");
                    messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void sure() {
                            unbindCode();
                            messageDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            messageDialog.dismiss();
                        }
                    });
                } else {
                    MessageDialog messageDialog = new MessageDialog(UIPersonInfo.this);
                    messageDialog.getDialog("提示", "是否绑定微信，绑定微信后可使用微信直接登录");
                    messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void sure() {
                            if (!isWeixinAvilibleUtil.isWeixinAvilible(UIPersonInfo.this)) {
                                showToast("请先安装微信！");
                                return;
                            }
                            messageDialog.dismiss();
                            UILogin.registerToWx(UIPersonInfo.this);
                        }

                        @Override
                        public void cancel() {
                            messageDialog.dismiss();
                        }
                    });
                }


                break;
            }
            case R.id.ll_update_password: {
                startActivity(this, UIUpdatePassword.class);

                break;
            }
            case R.id.iv_user_icon: {
                Bundle bundle = new Bundle();
                bundle.putString("userId", UserPre.getUserId());
                startActivity(this, UIHomePage.class, bundle);
                break;


            }
        }



    }

    /**
     * On success, shows the server's message and closes the screen, so reopening it reloads the
     * binding state.
     */
    public void unbindCode() {
        CommApi.unbindCode().subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                showToast(successResponse.getErrorMsg());
                finish();
            }

            @Override
            protected void error(int error) {

            }
        });
    }

    /**
     * Sends the WeChat authorization code to the server; on success, shows the message and closes
     * the screen like unbindCode.
     */
    public void bindCode(String code) {
        BindCodeRequest bindCodeRequest = new BindCodeRequest();
        bindCodeRequest.setCode(code);
        CommApi.bindCode(bindCodeRequest).subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                showToast(successResponse.getErrorMsg());
                finish();
            }

            @Override
            protected void error(int error) {

            }
        });
    }

    //微信授权回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerToWXResp(BaseResp baseResp) {
        // Only responses of type 1 are handled. A success result is cast to SendAuth.Resp and its
        // code is passed to bindCode; -1, user cancel and every other code only show a toast.
        if (baseResp.getType() == 1) {
            //微信登录
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                // 用户同意后
                SendAuth.Resp re = (SendAuth.Resp) baseResp;
                String code = re.code;
                bindCode(code);
            } else if (baseResp.errCode == -1) {
                // 授权失败
                Toast.makeText(this, "抱歉，授权失败", Toast.LENGTH_SHORT).show();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // 用户取消后
                Toast.makeText(this, "您已取消授权", Toast.LENGTH_SHORT).show();
            } else {
                // 其他错误
                Toast.makeText(this, "授权被拒绝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering WeChat responses to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views once super.onCreate has returned.
        ButterKnife.bind(this);
    }

}
