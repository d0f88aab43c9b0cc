/*
 * Shows an event page in a WebView. initView sets the title from the "title" extra, keeps the
 * "code" extra and requests the event's details, whose reply supplies shareId. initData then loads
 * the event page for that code with the user's token. The WebViewClient keeps links on the event
 * host inside the view and hands other links and app schemes to the system. It covers each load
 * with a loading dialog and shows the refresh panel when the page title signals failure. Pages can
 * call shareImg through the "android" JavaScript object, which opens the share screen with a link
 * built from shareId.
 */
package com.obvotix.sinorelic.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.entity.response.around.EventDerailResponse;
import com.obvotix.sinorelic.http.impl.AroundApi;
import com.orhanobut.logger.Logger;

public class UIHuodongzhongxinDetail extends MyBaseActivity {

	@BindView(R.id.webView)
	WebView wvMain;
	@BindView(R.id.ll_error_refresh)
	LinearLayout llErrorRefresh;
	/**
	 * The "code" extra, used as the last path segment of every event-page URL built here.
	 */
	private String content;
	/**
	 * Null until the event-detail reply arrives.
	 */
	private String shareId;

	@Override
	protected void initView() {
		setContentView(R.layout.ui_privacy);
		ButterKnife.bind(this);

		String title = getIntent().getStringExtra("title");
		if (!TextUtils.isEmpty(title)) {
			initTitle(title);
		} else {
			initTitle("活动中心详情");
		}
		content = getIntent().getStringExtra("code");
		String id = getIntent().getStringExtra("eventId");


		// The detail request runs independently of the page load started in initData.
		getEventDetail(id);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {


		setWebView("https://h5.heritage.example/event/" + content + "?token=" + UserPre.getToken());

	}

	public void getEventDetail(String id) {
		AroundApi.getEventDetail(id).subscribe(new MySubscriber<EventDerailResponse>() {
			@Override
			protected void onSuccess(EventDerailResponse response) {
				shareId = response.getData().getShareId();
			}

			@Override
			protected void error(int code) {

			}
		});
	}

	public void setWebViewHtml(String url) {
		wvMain.loadDataWithBaseURL(null, url + "", "text/html", "utf-8", null);

	}

	/**
	 * Applies the settings on every call, including reloads from the refresh panel, and only then
	 * starts loading the URL.
	 */
	public void setWebView(String url) {

		// setMixedContentMode exists only from API 21, which is why the version check is needed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			wvMain.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		WebSettings webSettings = wvMain.getSettings();
		wvMain.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		wvMain.getSettings().setJavaScriptEnabled(true);
		wvMain.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
		// 开启DOM storage API功能
		wvMain.getSettings().setDomStorageEnabled(true);
		//开启application Cache功能
		wvMain.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		wvMain.getSettings().setAppCachePath(appCachePath);
		wvMain.getSettings().setAllowFileAccess(true);
		wvMain.getSettings().setAppCacheEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		wvMain.setWebViewClient(webViewClient);
		wvMain.loadUrl(url);

		wvMain.addJavascriptInterface(new JavaScriptinterface(this), "android");

	}

	WebViewClient webViewClient = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url == null) {
				return false;
			}
			try {
				if (url.startsWith("weixin://") //微信
						|| url.startsWith("alipays://") //支付宝
						|| url.startsWith("mailto://") //邮箱
						|| url.startsWith("tel://")//电话
				) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
					return true;
				}

			} catch (Exception e) {
				return false;
			}

			Uri uri = Uri.parse(url);
			if (!isEventPage(uri)) {
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, uri));
				} catch (Exception e) {
					Logger.e("》》》》》" + url);
				}
				return true;
			}

			// Event-host links are loaded explicitly into this same WebView.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			super.onReceivedSslError(view, handler, error);
			// Cancelling keeps any page whose certificate check failed from loading.
			handler.cancel();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			// Shown at each page start, redirects included; onPageFinished dismisses it.
			DialogUtil.showLoadingDialog(UIHuodongzhongxinDetail.this, "请稍后");

			// A title containing "error" in any case, or the Chinese failure text, shows the
			// refresh panel. Any other title hides it. Set here so that the
			// title of the page now starting already reaches it.
			view.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					if (!TextUtils.isEmpty(title) && (title.toLowerCase().contains("error") || title.contains("网页无法打开"))) {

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

	private static boolean isEventPage(Uri uri) {
		String scheme = uri.getScheme();
		return ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& "h5.heritage.example".equalsIgnoreCase(uri.getHost());
	}

	/**
	 * The sure button reloads the event page without dismissing the dialog; cancel only dismisses
	 * it.
	 */
	private void showErrorDialog() {
		MessageDialog messageDialog = new MessageDialog(this);
		messageDialog.getDialog("提示", "网页加载错误，是否重新加载？");
		messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
			@Override
			public void sure() {

				setWebView("https://h5.heritage.example/event/" + content + "?token=" + UserPre.getToken());
			}

			@Override
			public void cancel() {
				messageDialog.dismiss();

			}
		});

	}


	/**
	 * Exposed to page scripts as "android"; shareImg uses the outer activity rather than the
	 * stored context.
	 */
	public class JavaScriptinterface {

		Context context;

		public JavaScriptinterface(Context c) {
			context = c;
		}


		/**
		 * Only methods with this annotation can be called from JavaScript on API 17 and later; the
		 * calls arrive on a WebView thread, not the main thread.
		 */
		@JavascriptInterface
		public void shareImg(String imageURL) {
			//这里需要转到图片分享页面
			Logger.e("》》》》》" + imageURL);
			Bundle bundle = new Bundle();
			// The share screen receives the share-page link under "url" and the image address
			// under "imageUrl".
			bundle.putString("url", "https://h5.heritage.example/event/share/" + shareId);
			bundle.putString("imageUrl", imageURL);
			startActivity(UIHuodongzhongxinDetail.this, UIHuodongzhongxinDetailShare.class, bundle);

		}


	}

	/**
	 * Rebuilds the URL with the token current at click time before reloading.
	 */
	@OnClick({R.id.ll_error_refresh})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_error_refresh:
				setWebView("https://h5.heritage.example/event/" + content + "?token=" + UserPre.getToken());

				break;
			default:
				break;
		}
	}
}
