// Stand-in for cn.sharesdk.wechat.moments.WechatMoments (ShareSDK WeChat Moments platform): a plain
// stand-in written from the app's calls.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }
}
