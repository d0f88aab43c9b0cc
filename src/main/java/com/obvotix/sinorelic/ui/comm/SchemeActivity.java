/*
 * Handles an incoming link URI. The host picks the destination, and the path without its leading
 * slash serves as the id. It records whether an activity was already current, then starts UIMain
 * with a bundle. For the hosts "sign", "relicPoint", "relicPointPhoto" and "footprint" it also
 * posts an EventScheme on the default EventBus. Once a URI is present the activity finishes itself
 * right away, including for an unknown host, where nothing is started.
 */
package com.obvotix.sinorelic.ui.comm;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvotix.baseProject.application.ActivityManager;
import com.obvotix.baseProject.ui.BaseActivity;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.busEvent.EventScheme;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.util.SettingPre;

import org.greenrobot.eventbus.EventBus;

public class SchemeActivity extends BaseActivity {

    private boolean isOpenApp;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_scheme);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent data = getIntent();
        if (data != null && data.getData() != null) {
            Uri mUri = data.getData();
            Log.e("UIMAIN","uri="+mUri);
            String scheme = mUri.getScheme();
            String host = mUri.getHost();
            int port = mUri.getPort();
            String path = mUri.getPath();
            String id = mUri.getQueryParameter("id");
            if (!TextUtils.isEmpty(path)) {
                // Drops the leading slash: a path of "/123" gives the id "123". An empty or null
                // path is left as it is.
                path = path.substring(1);
            }
            // key2 is read only for the log line below.
            String key = mUri.getQueryParameter("key2");
            Log.e("UIMAIN","scheme="+scheme+",host="+host+",port="+port+",path="+path+",query="+mUri.getQuery()+",key1="+id+"，key2="+key);
            //记录打开时应用是否已在运行
            if(ActivityManager.getActivityManager().currentActivity()==null){
                SettingPre.setOpenApp(false);
            }else{
                SettingPre.setOpenApp(true);
            }
            Bundle bundle=new Bundle();
            // A null host is mapped to "" so the switch on a String does not throw and falls
            // through to default.
            switch (host == null ? "" : host) {
                case "index":
                //你的app主页
                    startActivity(this, UIMain.class,bundle);
                    break;
                case "sign":
                //考勤
                    bundle.putString("scheme","sign");
                    bundle.putString("id",path);
                    startActivity(this, UIMain.class,bundle);
                    // EventBus only delivers to subscribers registered at the moment of posting.
                    // The bundle's "scheme" and "id" carry the same data for a UIMain that is not
                    // listening yet.
                    EventBus.getDefault().post(new EventScheme(path,"sign"));
                    break;
                case "relicPoint":
                    //遗址
                    bundle.putString("scheme","relicPoint");
                    bundle.putString("id",path);
                    startActivity(this, UIMain.class,bundle);
                    EventBus.getDefault().post(new EventScheme(path,"relicPoint"));
                    break;
                case "relicPointPhoto":
                //遗址照片
                    bundle.putString("id",path);
                    // These cases put the same two keys as "sign", only in the other order, which
                    // makes no difference to the Bundle.
                    bundle.putString("scheme","relicPointPhoto");
                    startActivity(this, UIMain.class,bundle);
                    EventBus.getDefault().post(new EventScheme(path,"relicPointPhoto"));
                    break;
                case "footprint":
                    //足迹
                    bundle.putString("id",path);
                    bundle.putString("scheme","footprint");
                    startActivity(this, UIMain.class,bundle);
                    EventBus.getDefault().post(new EventScheme(path,"footprint"));
                    break;
                default:
                    break;
            }
            // Reached for every host, so this activity never stays on screen once a URI has been
            // handled.
            finish();
        }
    }
}
