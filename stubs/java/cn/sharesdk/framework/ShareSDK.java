// Stand-in for cn.sharesdk.framework.ShareSDK (ShareSDK): a plain stand-in written from the app's
// calls. Knows the platforms the app uses (WeChat chat and Moments); null for any other name.
package cn.sharesdk.framework;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        return null;
    }
}
