package com.obvotix.sinorelic.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 后台服务
 */
public class PushService extends JCommonService {
}
