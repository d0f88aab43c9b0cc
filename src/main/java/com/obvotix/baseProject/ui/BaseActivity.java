package com.obvotix.baseProject.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.model.TResult;
import com.obvotix.baseProject.application.ActivityManager;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Base of every screen. onCreate runs {@link #initView()} (the screen sets its layout there and
 * binds its views) and then {@link #initData(Bundle)}. Also gives the title bar, toasts, the
 * loading dialog, starting screens, pull-to-refresh, the empty view and the TakePhoto hooks.
 */
public abstract class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {

    protected Context mContext;
    private TakePhoto mTakePhoto;
    private View mEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView();
        initData(savedInstanceState);
        // Added after initData, so there currentActivity() is still the screen that opened this one.
        ActivityManager.getActivityManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getActivityManager().removeActivity(this);
    }

    /** Sets the layout (setContentView) and binds the views. */
    protected abstract void initView();

    /** Fills the screen; runs right after {@link #initView()}. */
    protected abstract void initData(Bundle savedInstanceState);

    /** Title bar: the title text; the back button (img_action_left) goes back. */
    public void initTitle(String title) {
        View titleView = findViewById(R.id.txt_action_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View back = findViewById(R.id.img_action_left);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
    }

    /** Title bar with a text action on the right (txt_action_right). */
    public void initTitle(String title, String rightText) {
        initTitle(title);
        View right = findViewById(R.id.txt_action_right);
        if (right instanceof TextView) {
            ((TextView) right).setText(rightText);
            right.setVisibility(View.VISIBLE);
        }
    }

    /** Title bar with an image action on the right (img_right). */
    public void initTitle(String title, int rightImageRes) {
        initTitle(title);
        View right = findViewById(R.id.img_right);
        if (right instanceof ImageView) {
            ((ImageView) right).setImageResource(rightImageRes);
            right.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(Context context, String msg) {
        DialogUtil.showLoadingDialog(context, msg);
    }

    public void dissMissLoadingDialog() {
        DialogUtil.dissMissLoadingDialog();
    }

    public void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, requestCode, null);
    }

    public void startActivityForResult(Context context, Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Pull-to-refresh on ptrFrameLayout: pulling (or autoRefresh) calls
     * {@link #refresh(PtrFrameLayout)}. headerView null: the layout's own header, if any.
     */
    public void addRefresh(PtrFrameLayout ptrFrameLayout, View headerView) {
        if (headerView != null) {
            ptrFrameLayout.setHeaderView(headerView);
            if (headerView instanceof PtrUIHandler) {
                ptrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
            }
        }
        // PtrDefaultHandler lets the pull start only while the content is scrolled to its top.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refresh(frame);
            }
        });
    }

    /** Called when a pull-to-refresh set up by addRefresh starts; screens reload here. */
    public void refresh(PtrFrameLayout frame) {
    }

    /** Shows the "暂无数据" view over the middle of the screen. */
    public void addEmptyView() {
        if (mEmptyView == null) {
            ViewGroup content = findViewById(android.R.id.content);
            mEmptyView = LayoutInflater.from(this).inflate(R.layout.base_empty_view, content, false);
            content.addView(mEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void removeEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /** The TakePhoto of this screen; its results come to takeSuccess / takeFail / takeCancel. */
    public TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }
}
