package com.obvotix.baseProject.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotix.baseProject.application.AppContext;
import com.obvotix.baseProject.util.DialogUtil;
import com.obvotix.sinorelic.R;

import butterknife.ButterKnife;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

/**
 * Base of every fragment. onCreate runs {@link #onFragmentCreate(Bundle)}, where the fragment
 * names its layout with {@link #setContentView(int)}. The first onCreateView inflates it, binds
 * the fragment's ButterKnife views, then runs {@link #initView(View)} and
 * {@link #initData(Bundle)}; later onCreateView calls return the same root view.
 */
public abstract class BaseFragment extends Fragment {

    private int mLayoutId;
    private FrameLayout mRootView;
    private View mEmptyView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            View content = inflater.inflate(mLayoutId, container, false);
            // The root is a FrameLayout around the layout, so the empty view can lie over it.
            mRootView = new FrameLayout(inflater.getContext());
            ViewGroup.LayoutParams params = content.getLayoutParams();
            if (params != null) {
                mRootView.setLayoutParams(params);
                mRootView.addView(content, new FrameLayout.LayoutParams(params.width, params.height));
            } else {
                mRootView.addView(content);
            }
            ButterKnife.bind(this, mRootView);
            initView(mRootView);
            initData(savedInstanceState);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /** Called from onCreate; the fragment calls {@link #setContentView(int)} here. */
    protected abstract void onFragmentCreate(Bundle savedInstanceState);

    /** Called once the layout is inflated and bound, with the root view. */
    protected abstract void initView(View view);

    /** Called right after {@link #initView(View)}. */
    protected abstract void initData(Bundle savedInstanceState);

    public void setContentView(int layoutId) {
        mLayoutId = layoutId;
    }

    public <T extends View> T findViewById(int id) {
        return mRootView == null ? null : mRootView.<T>findViewById(id);
    }

    /** Title bar: the title text; the back button (img_action_left) shown or not. */
    public void initTitle(String title, boolean showBack) {
        View titleView = findViewById(R.id.txt_action_title);
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(title);
        }
        View back = findViewById(R.id.img_action_left);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            });
        }
    }

    public void showToast(String msg) {
        Context context = getActivity() != null ? getActivity().getApplicationContext() : AppContext.getApplication();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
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

    /** Started from this fragment, so the result comes to its onActivityResult. */
    public void startActivityForResult(Context context, Class<?> cls, int requestCode) {
        startActivityForResult(context, cls, requestCode, null);
    }

    /** Started from this fragment, so the result comes to its onActivityResult. */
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

    /** Called when a pull-to-refresh set up by addRefresh starts; fragments reload here. */
    public void refresh(PtrFrameLayout frame) {
    }

    /** Shows the "暂无数据" view over the middle of the fragment. */
    public void addEmptyView() {
        showEmptyView();
    }

    /** Shows the empty view with this image and text. */
    public void addEmptyView(int imageRes, String text) {
        View emptyView = showEmptyView();
        if (emptyView == null) {
            return;
        }
        ImageView image = emptyView.findViewById(R.id.base_empty_image);
        image.setImageResource(imageRes);
        image.setVisibility(View.VISIBLE);
        TextView tvText = emptyView.findViewById(R.id.base_empty_text);
        tvText.setText(text);
    }

    public void removeEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    private View showEmptyView() {
        if (mRootView == null) {
            return null;
        }
        if (mEmptyView == null) {
            mEmptyView = LayoutInflater.from(mRootView.getContext()).inflate(R.layout.base_empty_view, mRootView, false);
            mRootView.addView(mEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mEmptyView.setVisibility(View.VISIBLE);
        return mEmptyView;
    }
}
