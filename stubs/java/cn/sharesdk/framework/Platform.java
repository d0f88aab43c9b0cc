// Stand-in for cn.sharesdk.framework.Platform (ShareSDK; a share service): a plain stand-in written
// from the app's calls. The share service and the WeChat client are not reachable on this machine:
// share() answers, posted to the main looper, with the listener's onError.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        final Throwable error = new Throwable(getName() + " 分享不可用：未安装客户端，分享服务不可达");
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, ACTION_SHARE, error));
    }

    public static class ShareParams {
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}
