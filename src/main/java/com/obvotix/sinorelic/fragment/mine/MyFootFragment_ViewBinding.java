/*
 * Connects a MyFootFragment to its list and pull-to-refresh views, found under a root view, and
 * later releases them; each binding can be unbound only once.
 */
package com.obvotix.sinorelic.fragment.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class MyFootFragment_ViewBinding implements Unbinder {
	private MyFootFragment target;

	@UiThread
	public MyFootFragment_ViewBinding(MyFootFragment target, View source) {
		this.target = target;

		target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
		target.mPtrMain = Utils.findRequiredViewAsType(source, R.id.ptr_main, "field 'mPtrMain'", PtrFrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyFootFragment target = this.target;
		// A second unbind call finds target already null and fails here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvList = null;
		target.mPtrMain = null;
	}
}
