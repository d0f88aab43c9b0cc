/*
 * Looks up rvTimeList in the fragment's root view by id, assigns it to the fragment, and clears
 * that field again on unbind.
 */
package com.obvotix.sinorelic.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

public class HomeTeamLichengbeiFragment_ViewBinding implements Unbinder {
    private HomeTeamLichengbeiFragment target;

    @UiThread
    public HomeTeamLichengbeiFragment_ViewBinding(HomeTeamLichengbeiFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a RecyclerView, so a
        // layout change fails at bind time.
        target.rvTimeList = Utils.findRequiredViewAsType(source, R.id.rv_time_list, "field 'rvTimeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTeamLichengbeiFragment target = this.target;
        // A second unbind call throws, because target is set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvTimeList = null;

    }
}
