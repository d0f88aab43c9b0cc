/*
 * Displays a single notification, fetched by the "id" intent extra. Its content is shown as plain
 * text, as a URL loaded in the WebView, or as an HTML string, depending on contentType. Its type
 * picks the header icon and, for five types, reveals a notification_detail button that opens the
 * related record through relationId. Deleting requires a confirmation dialog; a successful delete
 * posts EventNotificationRefresh and closes the screen. ll_error_refresh appears when the fetch
 * fails or when a loaded page's title indicates an error, and tapping it fetches the notification
 * again.
 */
package com.obvotix.sinorelic.ui.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventNotificationRefresh;
import com.obvotix.sinorelic.entity.response.around.CommentDetailResponse;
import com.obvotix.sinorelic.entity.response.home.HomePhotoDetailResponse;
import com.obvotix.sinorelic.entity.response.user.NotificationDetailResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.ui.home.UISearchRelicDetail;
import com.obvotix.sinorelic.ui.photo.UIRelicPhotoDetail;
import com.obvotix.sinorelic.ui.relicpoint.UIRelicPointDetail;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class MyNotificationDetail extends MyBaseActivity {

    @BindView(R.id.notification_delete)
    ImageView notificationDelete;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.notification_detail)
    ImageView notificationDetail;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.ll_error_refresh)
    LinearLayout llErrorRefresh;
    @BindView(R.id.lin_content)
    RelativeLayout linContent;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Notification id taken from the intent; it is reused by the retry tap and by delete.
     */
    private String id;
    /**
     * Set only in onSuccess. The notification_detail click handler dereferences it, and that
     * button is made visible only from onSuccess.
     */
    private NotificationDetailResponse mNotificationDetailResponse;
    private String status;


    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_notification_detail);


    }

    @Override
    protected void initData(Bundle bundle) {
        id = getIntent().getStringExtra("id");
        status = getIntent().getStringExtra("status");

        getNotificationDetail(id);
        // A placeholder title from the "name" extra, replaced by the fetched title once onSuccess
        // runs.
        initTitle("" + getIntent().getStringExtra("name"));

    }

    public void getNotificationDetail(String findId) {
        AroundApi.getNotificationDetail(findId).subscribe(new MySubscriber<NotificationDetailResponse>() {
            @Override
            protected void onSuccess(NotificationDetailResponse notificationDetailResponse) {
                // Hides the error layout so that a successful retry clears an earlier failure.
                llErrorRefresh.setVisibility(View.GONE);
                initTitle("" + notificationDetailResponse.getData().getNotification().getTitle());
                mNotificationDetailResponse = notificationDetailResponse;
                tvName.setText(notificationDetailResponse.getData().getNotification().getTitle());
                // createDate is in milliseconds. The formatted string keeps its first ten
                // characters, and a string shorter than ten would throw
                // StringIndexOutOfBoundsException.
                tvContent.setText(TimeUtils.millis2String(notificationDetailResponse.getData().getNotification().getCreateDate()).substring(0, 10));


                // "text" fills tvContent2, "link" loads the content as a URL, and "richText"
                // renders it as HTML; any other value leaves the views as the layout defines them.
                // A null contentType throws NullPointerException in a String switch.
                switch (notificationDetailResponse.getData().getNotification().getContentType()) {
                    case "text":
                        tvContent2.setText(notificationDetailResponse.getData().getNotification().getContent());
                        tvContent2.setVisibility(View.VISIBLE);
                        break;
                    case "link":
                        tvContent2.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        setWebView(notificationDetailResponse.getData().getNotification().getContent());

                        break;
                    case "richText":
                        tvContent2.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        setWebViewHtml(notificationDetailResponse.getData().getNotification().getContent());
                        break;
                }
                // Sets the header icon by type. discoveryProcess, feedbackProcess, both
                // photoSelected types and relicPointCommentReply also reveal notification_detail,
                // whose click handler navigates for those types. relicPointCommentReply keeps the
                // layout's default icon.
                switch (notificationDetailResponse.getData().getNotification().getType()) {
                    case "areaBacklogStatistics":
                        imageView.setImageResource(R.drawable.icon_daibantongji);

                        break;
                    case "areaDiscovery":
                        imageView.setImageResource(R.drawable.icon_lingdifaxian);

                        break;
                    case "areaFeedback":
                        imageView.setImageResource(R.drawable.icon_lingdifanku);

                        break;
                    case "areaSummaryStatistics":
                        imageView.setImageResource(R.drawable.icon_lingditongji);

                        break;
                    case "systemNotice":
                        imageView.setImageResource(R.drawable.icon_xitonggonggao);

                        break;
                    case "platformNotice":
                        imageView.setImageResource(R.drawable.icon_pingtaitongzhi);

                        break;
                    case "versionUpdate":
                        imageView.setImageResource(R.drawable.icon_banben);

                        break;
                    case "discoveryProcess":
                        notificationDetail.setVisibility(View.VISIBLE);
                        imageView.setImageResource(R.drawable.icon_faxianchuli);


                        break;
                    case "feedbackProcess":
                        notificationDetail.setVisibility(View.VISIBLE);

                        imageView.setImageResource(R.drawable.icon_fankuichuli);


                        break;
                    case "photoSelectedAsRelicPointGallery":
                        notificationDetail.setVisibility(View.VISIBLE);

                        imageView.setImageResource(R.drawable.icon_tupian);
                        break;
                    case "photoSelectedAsRelicPointCover":
                        notificationDetail.setVisibility(View.VISIBLE);

                        imageView.setImageResource(R.drawable.icon_sheweifengmian);

                        break;
                    case "userAdmire":
                        imageView.setImageResource(R.drawable.icon_zanshang);

                        break;

                    case "relicPointCommentReply":
                        notificationDetail.setVisibility(View.VISIBLE);


                        break;
                    default:

                }
            }

            @Override
            protected void error(int code) {
                llErrorRefresh.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * On success, posts the refresh event so the list can update, then closes this screen; on
     * failure the screen stays open with no message.
     */
    public void deleteNotificationDetail(String findId) {
        AroundApi.deleteNotificationDetail(findId).subscribe(new MySubscriber<NotificationDetailResponse>() {
            @Override
            protected void onSuccess(NotificationDetailResponse notificationDetailResponse) {
                EventBus.getDefault().post(new EventNotificationRefresh());
                finish();
            }

            @Override
            protected void error(int code) {

            }
        });
    }

    /**
     * Only the "link" path calls this, so these settings and webViewClient are not applied to
     * "richText" content. setMixedContentMode exists only from API 21, hence the version check.
     * The app cache is limited to 1024*1024*8 = 8,388,608 bytes in the app's cache directory.
     */
    @SuppressLint("SetJavascriptEnabled")
    public void setWebView(String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // The client must be installed before loadUrl, or the first page's callbacks would not
        // reach it.
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(content);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }

            try {
                // These schemes cannot be loaded in the WebView and are handed to an external app
                // through ACTION_VIEW. If no app handles the intent, startActivity throws, and the
                // catch returns false so the WebView handles the URL itself.
                if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:")
                        || url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            // Every other URL is loaded in this same WebView, and returning true reports the
            // navigation as handled.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            super.onReceivedSslError(view, handler, error);
            // Cancels the load after any SSL error, so a page with certificate problems stops
            // loading instead of being shown.
            handler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);


            // Shown for each page start (including redirects) and dismissed in onPageFinished, so
            // the dialog tracks every navigation.
            DialogUtil.showLoadingDialog(MyNotificationDetail.this, "请稍后");

            // Installed when each page starts, before its title arrives. A title containing "error" in any
            // case, or the browser's cannot-open title, shows ll_error_refresh; tapping it
            // re-fetches the notification.
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error") ||
                            title.contains("网页无法打开"))) {

                        llErrorRefresh.setVisibility(View.VISIBLE);


                    } else {
                        llErrorRefresh.setVisibility(View.GONE);

                    }
                }
            });
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            DialogUtil.dissMissLoadingDialog();
        }
    };

    private void showErrorDialog() {
        tvRefresh.setVisibility(View.VISIBLE);
    }

    public void setWebViewHtml(String content) {

        // Unlike loadData, loadDataWithBaseURL does not treat characters such as '#' or '%' in the
        // HTML as URL encoding. With a null base URL, relative links have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, "" + content, "text/html", "utf-8", null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void getDetail(String photoId) {
        UserApi.getRelicPhoto(photoId).subscribe(new MySubscriber<HomePhotoDetailResponse>() {
            @Override
            protected void onSuccess(HomePhotoDetailResponse homePhotoDetailResponse) {

                Bundle bundle = new Bundle();
                bundle.putInt("position", 0);
                bundle.putString("photoId", photoId);
                bundle.putString("relicPointId", homePhotoDetailResponse.getData().getRelicPoint().getId());
                startActivity(MyNotificationDetail.this, UIRelicPhotoDetail.class, bundle);
            }

            @Override
            protected void error(int code) {
                showToast("抱歉，您所要查找的图片已丢失");

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always opens UIMain and closes this screen, rather than returning to whichever
        // screen launched it.
        startActivity(this, UIMain.class);
        finish();
    }

    @OnClick({R.id.img_action_left, R.id.notification_detail, R.id.notification_delete, R.id.ll_error_refresh})
    public void onViewClicked(View view) {
        // One bundle is shared by every navigation branch below, and each branch fills in its own
        // keys.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.notification_delete:
            showDialogDelete();
                break;
            case R.id.notification_detail:
                // Navigation cases: discoveryProcess sends relationId as "relicPointId" with type
                // "find" to UISearchRelicDetail; feedbackProcess sends it as "feedbackId" to
                // UIMyFeedBackDetail; both photo types send it as "photoId" with status "photo" to
                // UIRelicPhotoDetail; relicPointCommentReply first looks up the comment. The
                // icon-only cases just set the same icon that onSuccess already set.
                switch (mNotificationDetailResponse.getData().getNotification().getType()) {
                    case "areaBacklogStatistics":
                        imageView.setImageResource(R.drawable.icon_daibantongji);

                        break;
                    case "areaDiscovery":
                        imageView.setImageResource(R.drawable.icon_lingdifaxian);

                        break;
                    case "areaFeedback":
                        imageView.setImageResource(R.drawable.icon_lingdifanku);

                        break;
                    case "areaSummaryStatistics":
                        imageView.setImageResource(R.drawable.icon_lingditongji);

                        break;
                    case "systemNotice":
                        imageView.setImageResource(R.drawable.icon_xitonggonggao);

                        break;
                    case "platformNotice":
                        imageView.setImageResource(R.drawable.icon_pingtaitongzhi);

                        break;
                    case "versionUpdate":
                        imageView.setImageResource(R.drawable.icon_banben);

                        break;
                    case "discoveryProcess":
                        bundle.putString("relicPointId", mNotificationDetailResponse.getData().getNotification().getRelationId());
                        bundle.putString("type","find");

                        startActivity(this, UISearchRelicDetail.class, bundle);
                        break;
                    case "feedbackProcess":
                        bundle.putString("feedbackId", mNotificationDetailResponse.getData().getNotification().getRelationId());

                        startActivity(this, UIMyFeedBackDetail.class, bundle);
                        break;
                    case "photoSelectedAsRelicPointGallery":
                        bundle.putString("photoId", mNotificationDetailResponse.getData().getNotification().getRelationId());
                        bundle.putString("status", "photo");

                        startActivity(this, UIRelicPhotoDetail.class, bundle);
                        break;
                    case "photoSelectedAsRelicPointCover":
                        bundle.putString("photoId", mNotificationDetailResponse.getData().getNotification().getRelationId());
                        bundle.putString("status", "photo");

                        startActivity(this, UIRelicPhotoDetail.class, bundle);
                        break;
                    case "userAdmire":
                        imageView.setImageResource(R.drawable.icon_zanshang);

                        break;

                    case "relicPointCommentReply":
                        getCommentDetail(mNotificationDetailResponse.getData().getNotification().getRelationId());

                        break;
                    default:

                }
                break;
            case R.id.img_action_left:
                onBackPressed();
                break;
            case R.id.ll_error_refresh:
                // Fetches again with the stored id; a success hides the error layout.
                getNotificationDetail(id);
                break;

        }
    }
    /**
     * Confirming deletes only this notification, through the stored id; cancel() dismisses the
     * dialog.
     */
    public void showDialogDelete() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "删除通知消息？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteNotificationDetail(id);
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }

    /**
     * A comment id cannot open a relic point screen directly, so the comment is fetched first and
     * its relic point's id is passed to UIRelicPointDetail. A failed lookup does nothing.
     */
    public void getCommentDetail(String commentId) {
        AroundApi.getCommentDetail(commentId).subscribe(new MySubscriber<CommentDetailResponse>() {

            @Override
            protected void onSuccess(CommentDetailResponse commentDetailResponse) {
                Bundle bundle = new Bundle();
                bundle.putString("relicPointId", commentDetailResponse.getData().getRelicPoint().getId());
                startActivity(MyNotificationDetail.this, UIRelicPointDetail.class, bundle);
            }

            @Override
            protected void error(int code) {

            }
        });
    }
}
