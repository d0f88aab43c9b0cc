/*
 * Shows a share panel for a page link and an image, both passed in by the launching intent.
 * Tapping one of four icons opens a loading dialog and shares through ShareSDK to WeChat chat or
 * WeChat Moments, either as a webpage or as an image. A fifth icon saves the image to the album,
 * and the outer area or the cancel icon closes the panel. Each share method builds its own
 * ShareParams and listener, and the listener closes the dialog opened in onViewClicked when the
 * share completes or fails.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.saveImageToAlbumUtil;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.util.DemoUtils;

import java.util.HashMap;

public class UIHuodongzhongxinDetailShare extends MyBaseActivity {
    /**
     * Link target for the two webpage shares; set in initData from the "url" extra, and null if
     * the caller omitted it.
     */
    private String url;
    /**
     * Serves three roles: preview image for webpage shares, the shared content for image shares,
     * and the source passed to saveImg.
     */
    private String imageUrl;

    @Override
    protected void initView() {
        setContentView(R.layout.ui_huodongzhongxin_share);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both extras are read once here, and every share method reads these fields later, so
        // sharing before initData has run would send nulls.
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The outer layout and the cancel icon both just finish the activity. iv_1 to iv_4 open the
     * loading dialog before calling the matching share method, and iv_5 saves the image without
     * any dialog.
     */
    @OnClick({R.id.ll_around, R.id.iv_cancel,R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_around:
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_1:
                // The dialog opened here is closed only by the share listener's onComplete or
                // onError callbacks.
                DialogUtil.showLoadingDialog(this, "分享中...");
                shareWeChatUrl();
                break;
            case R.id.iv_2:
                DialogUtil.showLoadingDialog(this, "分享中...");
                shareWechatMomentsUrl();
                break;
            case R.id.iv_3:
                DialogUtil.showLoadingDialog(this, "分享中...");
                shareWeChatImageUrl();
                break;
            case R.id.iv_4:
                DialogUtil.showLoadingDialog(this, "分享中...");
                shareWechatMomentsImageUrl();
                break;
            case R.id.iv_5:
                saveImageToAlbumUtil.saveImg(this,imageUrl);
                break;
        }
    }

    /**
     * Shares a webpage card to a WeChat chat. The title is the app name, the text is empty, and
     * url and imageUrl come from the intent. A fresh listener is set on the platform before
     * share() is called, so the callbacks for this request are the ones registered here.
     */
    public void shareWeChatUrl() {
        DemoUtils.isValidClient("com.tencent.mm");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText("");
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        // SHARE_WEBPAGE makes url the card's link, with imageUrl as its picture.
        sp.setShareType(Platform.SHARE_WEBPAGE);
        // onComplete and onError log a marker and close the loading dialog; onCancel only logs.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LogUtil.e("1111111111111");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("2222222222");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.e("3333333333333");
            }
        });
        wechat.share(sp);

    }

    /**
     * Same steps as shareWeChatUrl, but the platform is WechatMoments, so the webpage card is
     * posted to Moments instead of a chat.
     */
    public void shareWechatMomentsUrl() {
        DemoUtils.isValidClient("com.tencent.mm");
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText("");
        sp.setUrl(url);
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LogUtil.e("1111111111111");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("2222222222");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.e("3333333333333");
            }
        });
        wechat.share(sp);
    }

    /**
     * Shares only the image to a WeChat chat. No url is set, because SHARE_IMAGE sends imageUrl
     * itself as the content.
     */
    public void shareWeChatImageUrl() {
        DemoUtils.isValidClient("com.tencent.mm");
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText("");
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LogUtil.e("1111111111111");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("2222222222");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.e("3333333333333");
            }
        });
        wechat.share(sp);

    }

    /**
     * Image share as in shareWeChatImageUrl, targeting WechatMoments.
     */
    public void shareWechatMomentsImageUrl() {
        DemoUtils.isValidClient("com.tencent.mm");
        Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(getResources().getString(R.string.app_name));
        sp.setText("");
        sp.setImageUrl(imageUrl);
        sp.setShareType(Platform.SHARE_IMAGE);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                LogUtil.e("1111111111111");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                LogUtil.e("2222222222");
                DialogUtil.dissMissLoadingDialog();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                LogUtil.e("3333333333333");
            }
        });
        wechat.share(sp);
    }


}
