/*
 * Decides at launch whether to force an update, offer an optional one, or go straight to UIMain,
 * by comparing the installed version code with two codes passed in. getVersion stores the
 * activity, message and isMain flag in static fields, and every other method here reads the
 * activity from them, so getVersion has to run first. A user's choice to ignore an offered version
 * is kept in SettingPre, and when isMain is set it suppresses later prompts for that version. A
 * separate download path shows a progress dialog, writes the APK to external storage and opens the
 * package installer.
 */
package com.obvotix.sinorelic.util.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Toast;

import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.util.UIUtils;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.UIMain;
import com.obvotix.sinorelic.util.SettingPre;
import com.obvotix.sinorelic.util.model.AppMarketUtils;
import com.obvotix.sinorelic.util.model.PhoneModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.lang3.StringUtils;

public class VersionUtil
{
    /**
     * Held statically so the dialog lambdas and the download thread can reach it; each getVersion
     * call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;
    /**
     * Only when true may a previously ignored version skip the optional prompt.
     */
    private static boolean isMain;
    private static String appUpdateMessage;

    /**
     * version is the code below which updating is forced, and versionCode is the latest available
     * code; both must parse as integers, or checkVersion shows its failure toast.
     */
    public static void getVersion(Activity current, String appUpdateMessage, String version, String uri, String versionCode, boolean isMain)
    {
        VersionUtil.activity = current;
        VersionUtil.appUpdateMessage = appUpdateMessage;
        VersionUtil.isMain = isMain;
        checkVersion(version, uri, versionCode);
    }

    private static void checkVersion(final String version, final String uri, final String versionCode)
    {
        try
        {
            // Example: installed 5 and version 6 give the forced dialog with no ignore button,
            // whatever versionCode is.
            if (UIUtils.getVersionCode(activity) < Integer.valueOf(version))
            {
                //需要强制更新
                showDialogUpdate(uri + "", false,versionCode);
            } else
            {
                // A missing or non-numeric stored value is reset to "0" so the Integer.valueOf
                // below can parse it.
                if (!StringUtils.isNumeric(SettingPre.getNotUpdatedVersion()))
                {
                    SettingPre.setNotUpdatedVersion("0");
                }
                // At the start, a stored code at or above the latest skips the prompt. Example:
                // stored 8, latest 8 goes straight to UIMain.
                if (isMain && Integer.valueOf(SettingPre.getNotUpdatedVersion()) >= Integer.valueOf(versionCode))
                {
                    //已经选择过本次不再更新
                    startMain();
                } else
                {
                    // Example: installed 7, version 6, versionCode 8 and stored 0 give the
                    // optional dialog; installed 8 would go straight to UIMain.
                    if (UIUtils.getVersionCode(activity) < Integer.valueOf(versionCode))
                    {
                        //不需要强制更新
                        showDialogUpdate(uri + "", true,versionCode);
                    } else
                    {
                        //当前版本已是最新
                        startMain();
                    }
                }

            }
        } catch (Exception e)
        {
            // Any parse or runtime failure ends here with a toast and no navigation, so the
            // current activity stays open.
            Toast.makeText(activity, "更新失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * isIgnore picks between two dialogs: the optional one has an ignore button and can be
     * cancelled, while the forced one can only be left through the update button.
     */
    private static void showDialogUpdate(final String uri, boolean isIgnore,final String versionCode)
    {
        String title;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (isIgnore)
        {
            title = "发现新版本";
            // Ignoring records the skipped version and continues to UIMain.
            builder.setNegativeButton("忽略", (dialog, which) ->
            {
                SettingPre.setNotUpdatedVersion(versionCode);
                startMain();
                dialog.dismiss();
                activity.finish();
            });
        } else
        {
            title = "您的版本过低，请更新";
        }

        // Update opens an app market on phone models matched by PhoneModel, and a fixed web
        // download page in a browser otherwise; the activity is finished either way.
        builder.setTitle(title).setIcon(R.drawable.icon_version).setMessage(appUpdateMessage).setPositiveButton("更新", (dialog, which) ->
        {
                if(PhoneModel.isMIUI()||PhoneModel.isHUAWEI()){
                    AppMarketUtils.gotoMarket(activity);
                }else{
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse("https://www.pgyer.com/relic-prod-android")));
                }
            activity.finish();
        });
        AlertDialog commonDialog = builder.create();
        // Cancelling the optional dialog by an outside touch or the back key just closes it,
        // without recording the version or starting UIMain.
        if (isIgnore)
        {
            commonDialog.setCanceledOnTouchOutside(true);// 点击外面区域可以让dialog消失
            commonDialog.setCancelable(true); // 按 返回键是否取消
        } else
        {
            commonDialog.setCanceledOnTouchOutside(false);// 点击外面区域不会让dialog消失
            commonDialog.setCancelable(false); // 按 返回键是否取消
        }
        commonDialog.show();
    }

    /**
     * 加载新版本进度条
     */
    private static void loadNewVersionProgress(String uri)
    {
        final ProgressDialog pd; // 进度条对话框

        // A non-cancellable horizontal bar whose maximum is set from the response length once
        // getFileFromServer opens the connection.
        pd = new ProgressDialog(activity);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.setMessage("正在下载更新");
        pd.show();

        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    File file = getFileFromServer(uri, pd);
                    sleep(500);

                    // Above API 26 the app must be allowed to install packages; without that, this
                    // package's unknown-sources settings screen is opened, the installer intent is
                    // still started, and the thread returns early, skipping the dismiss below.
                    if (Build.VERSION.SDK_INT > 26)
                    {
                        boolean b = activity.getPackageManager().canRequestPackageInstalls();
                        if (!b)
                        {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            installApk(file);
                            return;
                        } else
                        {
                            installApk(file);
                        }
                    } else
                    {
                        installApk(file);
                    }
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e)
                {
                    // Toast needs a Looper on this worker thread, so one is prepared and run; the
                    // statements after loop() execute only once that loop quits.
                    Looper.prepare();
                    Toast.makeText(activity, "下载新版本失败", Toast.LENGTH_SHORT).show();
                    Looper.loop();
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 手机打开apk工具方法
     */
    private static void installApk(File file)
    {
        // Opens the system installer through a VIEW intent with the APK MIME type; NEW_TASK is set
        // because it is started from a worker thread's call.
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        // From API 24 the URI is built from the path string with a file scheme and read permission
        // is granted on the intent; below that, Uri.fromFile builds it.
        if (Build.VERSION.SDK_INT >= 24)
        {
            fileUri = Uri.parse("file://" + file.toString());
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            //授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
        {
            fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        }

        //执行动作
        activity.startActivity(intent);

        // These two preference entries are removed as soon as the installer is launched, not after
        // installation completes.
        AppContext.getPreUtils().remove("pre_change");
        AppContext.getPreUtils().remove("pre_custom");
    }

    /**
     * Finishing after starting UIMain keeps the back key from returning to the current activity.
     */
    private static void startMain(){
        activity.startActivity(new Intent(activity, UIMain.class));
        activity.finish();
    }

    /**
     * Downloads path into external storage while reporting progress through pd; when storage is
     * not mounted, it dismisses pd and returns null instead of a file.
     */
    private static File getFileFromServer(String path, ProgressDialog pd) throws Exception
    {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting has a 5-second limit; no read timeout is set, and
            // HttpURLConnection's default of zero waits indefinitely.
            conn.setConnectTimeout(5000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();

            long file_name = System.currentTimeMillis();
            // The name uses the installed version name, not the downloaded one, and
            // FileOutputStream overwrites any existing file of that name.
            File file = new File(Environment.getExternalStorageDirectory(), "relic" + UIUtils.getAppVersionName(activity) + ".apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Example: a 2500-byte body read in full 1024-byte chunks sets progress to 1024, then
            // 2048, then 2500.
            while ((len = bis.read(buffer)) != -1)
            {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                pd.setProgress(total);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else
        {
            // 结束掉进度条对话框
            if (pd.isShowing())
            {
                pd.dismiss();
            }
            return null;
        }
    }

}
