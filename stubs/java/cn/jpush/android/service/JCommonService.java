// Stand-in for cn.jpush.android.service.JCommonService (JPush SDK): a plain stand-in written from
// the app's calls. The service the app subclasses for JPush; with no push service here it does
// nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
