/*
 * Binds RankRelicFragment's ranking list, its three podium images and its six text views from the
 * root view, and routes clicks on the three images to onViewClicked. The image views are also kept
 * in this object's own fields, so unbind can detach their listeners after the fragment's fields
 * have been set to null. The constructor must run before the fragment touches any bound field, and
 * unbind may run only once.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.util.CircleImageView;

/**
 * Description：id对应对象
 */

public class RankRelicFragment_ViewBinding implements Unbinder {
    private RankRelicFragment target;

    /**
     * These references live here rather than being read back from the fragment, so the listeners
     * can still be removed after the fragment fields are cleared.
     */
    private View ivSecondView;
    private View ivFirstView;
    private View ivThirdView;

    @UiThread
    public RankRelicFragment_ViewBinding(final RankRelicFragment target, View source) {
        this.target = target;

        target.mRvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvRank'", RecyclerView.class);


        View view;
        // findRequiredView throws if the id is missing, and castView throws if the view is not of
        // the expected type.
        view = Utils.findRequiredView(source, R.id.iv_second, "field 'mIvSecond' and method 'onViewClicked'");
        target.mIvSecond = Utils.castView(view, R.id.iv_second, "field 'mIvSecond'", CircleImageView.class);
        ivSecondView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has processed the
        // current one. This is in addition to the fast-double-click check inside onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_first, "field 'mIvFirst' and method 'onViewClicked'");
        // The first image is cast to the hdodenhof CircleImageView, while the second and third use
        // the app's own CircleImageView class, each matching its field in the fragment.
        target.mIvFirst = Utils.castView(view, R.id.iv_first, "field 'mIvFirst'", de.hdodenhof.circleimageview.CircleImageView.class);
        ivFirstView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_third, "field 'mIvThird' and method 'onViewClicked'");
        target.mIvThird = Utils.castView(view, R.id.iv_third, "field 'mIvThird'", CircleImageView.class);
        ivThirdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Each text view lookup throws if its id is missing or the view is not a TextView.
        target.mTvSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mTvSecondName'", TextView.class);
        target.mTvFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mTvFirstName'", TextView.class);
        target.mTvThirdName = Utils.findRequiredViewAsType(source, R.id.tv_third_name, "field 'mTvThirdName'", TextView.class);

        target.mTvSecondValue = Utils.findRequiredViewAsType(source, R.id.tv_second_value, "field 'mTvSecondValue'", TextView.class);
        target.mTvFirstValue = Utils.findRequiredViewAsType(source, R.id.tv_first_value, "field 'mTvFirstValue'", TextView.class);
        target.mTvThirdValue = Utils.findRequiredViewAsType(source, R.id.tv_third_value, "field 'mTvThirdValue'", TextView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        RankRelicFragment target = this.target;
        // A second call throws, because target is set to null here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRank = null;


        target.mIvSecond = null;
        target.mIvFirst = null;
        target.mIvThird = null;
        target.mTvSecondName = null;
        target.mTvFirstName = null;
        target.mTvThirdName = null;

        target.mTvSecondValue = null;
        target.mTvFirstValue = null;
        target.mTvThirdValue = null;


        // Removing the listeners stops the retained image views from holding the fragment, since
        // each anonymous listener captures target.
        ivSecondView.setOnClickListener(null);
        ivSecondView = null;

        ivFirstView.setOnClickListener(null);
        ivFirstView = null;

        ivThirdView.setOnClickListener(null);
        ivThirdView = null;

    }
}
