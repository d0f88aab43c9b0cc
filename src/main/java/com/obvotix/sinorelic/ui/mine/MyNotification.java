/*
 * Shows the user's notifications in three radio-button tabs and offers two bulk actions: mark all
 * as read, and delete all after a confirmation dialog. Each tab is a NotificationFragment whose
 * "status" argument selects its category. A fragment is created and added to fl_notification the
 * first time its tab is chosen, and is only hidden and shown after that. Both bulk actions post
 * EventNotificationRefresh on success so that listeners can reload.
 */
package com.obvotix.sinorelic.ui.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.LogUtil;
import com.obvotix.baseProject.util.ToastUtil;
import com.obvotix.baseProject.widget.MessageDialog;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventNotificationRefresh;
import com.obvotix.sinorelic.entity.response.common.SuccessResponse;
import com.obvotix.sinorelic.fragment.mine.NotificationFragment;
import com.obvotix.sinorelic.http.impl.AroundApi;

import org.greenrobot.eventbus.EventBus;

public class MyNotification extends MyBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rb_area)
    RadioButton rbArea;
    @BindView(R.id.rb_record)
    RadioButton rbRecord;
    @BindView(R.id.rb_team)
    RadioButton rbTeam;

    @BindView(R.id.rg_home)
    RadioGroup rgHome;
    /**
     * Index of the last checked tab, from 0 to 2, set in onCheckedChanged; an unrecognised id
     * resets it to 0.
     */
    private int tab;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_notification);
        initTitle("我的通知");
        ButterKnife.bind(this);

    }

    @Override
    protected void initData(Bundle bundle) {
        ButterKnife.bind(this);
        // Shows the first tab on first display; this call also attaches the RadioGroup listener.
        selectTab(0);
    }

    /**
     * Cached tab fragments, null until their tab is first chosen; selectTab refreshes each one
     * from the fragment manager by tag before deciding whether to add or show it.
     */
    private Fragment areaFragment, recordFragment, teamFragment;

    /**
     * Builds one transaction that hides the known fragments and then adds the chosen one (first
     * visit) or shows it (later visits). For example, the first call with 1 finds no "antique"
     * tag, so it creates a fragment with status "interactRemind" and adds it. A num outside 0–2
     * commits an empty transaction.
     */
    public void selectTab(int num) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        switch (num) {
            case 0:
                hideTab(ft);
                // Here hideTab runs before the lookup, while cases 1 and 2 look up first; a
                // fragment that is hidden and then shown in one transaction ends up visible, so
                // both orders give the same result.
                areaFragment = getSupportFragmentManager().findFragmentByTag("area");
                if (areaFragment == null) {
                    areaFragment = new NotificationFragment();
                    bundle.putString( "status","noticeMessage");
                    areaFragment.setArguments(bundle);
                    ft.add(R.id.fl_notification, areaFragment, "area");
                } else {
                    ft.show(areaFragment);
                }
                break;
            case 1:
                LogUtil.e( "onDestroyView");
                recordFragment = getSupportFragmentManager().findFragmentByTag("antique");
                hideTab(ft);
                if (recordFragment == null) {
                    recordFragment=new NotificationFragment();
                    bundle.putString( "status","interactRemind");
                    recordFragment.setArguments(bundle);
                    ft.add(R.id.fl_notification, recordFragment, "antique");
                } else {
                    ft.show(recordFragment);
                }
                break;
            case 2:
                teamFragment = getSupportFragmentManager().findFragmentByTag("home");
                hideTab(ft);
                if (teamFragment == null) {
                    teamFragment = new NotificationFragment();
                    bundle.putString("status","manageRemind");
                    teamFragment.setArguments(bundle);
                    ft.add(R.id.fl_notification, teamFragment, "home");
                } else {
                    ft.show(teamFragment);
                }
                break;

        }

        // Commits even if the activity state is already saved; such a commit can be lost if the
        // activity is later restored.
        ft.commitAllowingStateLoss();
        // Reattached on every call; this replaces the same listener and does not stack listeners.
        rgHome.setOnCheckedChangeListener(this);
    }

    /**
     * Skips fragments that have not been created yet, so on the first call nothing is hidden.
     */
    private void hideTab(FragmentTransaction ft) {
        if (areaFragment != null) {
            ft.hide(areaFragment);

        }
        if (recordFragment != null) {
            ft.hide(recordFragment);
        }
        if (teamFragment != null) {
            ft.hide(teamFragment);
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_area:
                tab = 0;
                selectTab(0);
                break;
            case R.id.rb_record:
                tab = 1;
                selectTab(1);
                break;
            case R.id.rb_team:
                tab = 2;
                selectTab(2);
                break;
            default:

                // The displayed fragment is left unchanged in this case.
                tab = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.notification_read, R.id.notification_delete})
    public void onViewClicked(View view) {
        // Mark-all-read runs at once, while delete-all waits for the dialog's confirm button.
        switch (view.getId()) {
            case R.id.notification_read:
                getNotificationReadAll();

                break;
            case R.id.notification_delete:
                showDialogDelete();

                break;
        }
    }

    /**
     * On success, toasts the server's message and posts the refresh event. error() is empty, so a
     * failure shows nothing and changes nothing.
     */
    private void getNotificationReadAll() {
        AroundApi.getNotificationReadAll().subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                ToastUtil.show(successResponse.getErrorMsg());
                EventBus.getDefault().post(new EventNotificationRefresh());

            }

            @Override
            protected void error(int code) {

            }
        });
    }

    /**
     * Mirrors getNotificationReadAll, but calls the delete-all endpoint.
     */
    private void deleteNotificationReadAll() {
        AroundApi.deleteNotificationReadAll().subscribe(new MySubscriber<SuccessResponse>() {
            @Override
            protected void onSuccess(SuccessResponse successResponse) {
                ToastUtil.show(successResponse.getErrorMsg());
                EventBus.getDefault().post(new EventNotificationRefresh());

            }

            @Override
            protected void error(int code) {

            }
        });
    }

    /**
     * Only sure() triggers the request; cancel() dismisses the dialog, and this listener does not
     * dismiss it after sure().
     */
    public void showDialogDelete() {
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.getDialog("提醒", "删除所有通知消息？");
        messageDialog.seteditDialogListener(new MessageDialog.MessageDialogListener() {
            @Override
            public void sure() {
                deleteNotificationReadAll();
            }

            @Override
            public void cancel() {
                messageDialog.dismiss();
            }
        });
    }
}
