/*
 * Clears the stored login state and sends the user to the login screen, which is opened by its
 * intent action string rather than by class. Login and LoginFind do this at once and differ only
 * in the "status" extra that LoginFind adds. exitLogin first asks the server to log out and does
 * the clearing and navigation only inside the success callback. If that call fails, the stored
 * flag, name and token are all kept and no screen opens.
 */
package com.obvotix.sinorelic.util.login;

import android.app.Activity;
import android.content.Intent;

import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.constant.UserPre;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.sinorelic.entity.response.user.ExitResponse;
import com.obvotix.sinorelic.http.impl.UserApi;

public class LoginUtils {

    /**
     * 未登录
     * @param activity
     */
    public static void Login(Activity activity){
        // The toast is shown before the stored state is cleared, so the user sees why the login
        // screen appears.
        AppContext.showToast("请先登录！");
        UserPre.setLogin(false);
        // These two preference keys must match the ones used where the name and token are saved;
        // otherwise stale credentials would survive here.
        AppContext.getPreUtils().remove("pre_user_name");
        AppContext.getPreUtils().remove("pre_user_token");
        Intent intent = new Intent();
        intent.setAction("com.obvotix.antique.ui.login.UILogin");
        // The activity is started from the application context rather than an Activity, and
        // Android needs FLAG_ACTIVITY_NEW_TASK for that.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);
    }

    /**
     * 发现中未登陆
     */
    public static void LoginFind(){
        AppContext.showToast("请先登录！");
        UserPre.setLogin(false);
        AppContext.getPreUtils().remove("pre_user_name");
        AppContext.getPreUtils().remove("pre_user_token");
        Intent intent = new Intent();
        intent.setAction("com.obvotix.antique.ui.login.UILogin");
        // The extra "status" = "find" is the only thing that tells the login screen it was opened
        // from this path rather than from Login.
        intent.putExtra("status","find");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApplication().startActivity(intent);

    }

    /**
     * 退出登录
     */
    public static void exitLogin(Activity activity){
        UserApi.Exit()
                .subscribe(new MySubscriber<ExitResponse>() {
                    // On failure nothing is cleared and no screen is opened, so the user stays
                    // logged in locally.
                    @Override
                    protected void error(int errorCode) {

                    }

                    @Override
                    protected void onSuccess(ExitResponse exitResponse) {
                        AppContext.showToast(exitResponse.getErrorMsg());
                        Intent intent = new Intent();
                        intent.setAction("com.obvotix.antique.ui.login.UILogin");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContext.getApplication().startActivity(intent);
                        // The calling screen is finished after the login screen is launched, so it
                        // does not stay under the login screen on the back stack.
                        activity.finish();
                        // Clears the token, the name and the login flag, as Login() does.
                        UserPre.setLogin(false);
                        AppContext.getPreUtils().remove("pre_user_name");
                        AppContext.getPreUtils().remove("pre_user_token");
                    }
                });

    }

}
