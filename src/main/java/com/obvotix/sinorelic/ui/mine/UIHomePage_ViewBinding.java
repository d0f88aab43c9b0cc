/*
 * Wires the profile activity's view fields to the views under a given root: the constructor looks
 * up each id and assigns the view to its field, and unbind reverses that. The VIP icon also gets a
 * click listener that forwards to onViewClicked, and unbind removes it again.
 */
package com.obvotix.sinorelic.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.ui.comm.ScrollViewPager;

import de.hdodenhof.circleimageview.CircleImageView;

public class UIHomePage_ViewBinding implements Unbinder {
	/**
	 * The activity being filled; unbind sets it to null, which marks the bindings as cleared.
	 */
	private UIHomePage target;

	/**
	 * Kept separately so unbind can still remove the listener after target.vip is nulled.
	 */
	private View vipView;

	@UiThread
	public UIHomePage_ViewBinding(UIHomePage target) {
		// Searches the whole window from its decor view, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UIHomePage_ViewBinding(final UIHomePage target, View source) {
		this.target = target;

		View view;
		// Each lookup throws if the id is missing or the view is of another class; the quoted text
		// names the field in that message.
		target.mIvUserHeader = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'mIvUserHeader'", CircleImageView.class);
		target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'mTvRealName'", TextView.class);
		target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
		target.mTvMinePhoto = Utils.findRequiredViewAsType(source, R.id.tv_mine_photo, "field 'mTvMinePhoto'", TextView.class);
		target.mTvMineSign = Utils.findRequiredViewAsType(source, R.id.tv_mine_sign, "field 'mTvMineSign'", TextView.class);
		target.mTvMineFoot = Utils.findRequiredViewAsType(source, R.id.tv_mine_foot, "field 'mTvMineFoot'", TextView.class);
		target.mTvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'mTvPoint'", TextView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
		target.mVpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'mVpView'", ScrollViewPager.class);
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
		target.llExpLog = Utils.findRequiredViewAsType(source, R.id.ll_expLog, "field 'llExpLog'", LinearLayout.class);
		// Looked up once as a plain View so the same reference serves both the field cast and the
		// click listener.
		view = Utils.findRequiredView(source, R.id.vip, "field 'vip' and method 'onViewClicked'");
		target.vip = Utils.castView(view, R.id.vip, "field 'vip'", ImageView.class);
		vipView = view;
		// The debouncing listener drops a click that follows another before the first has been
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		UIHomePage target = this.target;
		// A second unbind throws rather than doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvUserHeader = null;
		target.mTvRealName = null;
		target.mTvIntroduction = null;
		target.mTvMinePhoto = null;
		target.mTvMineSign = null;
		target.mTvMineFoot = null;
		target.mTvPoint = null;
		target.tvTitle = null;
		target.tvExp = null;
		target.mVpView = null;
		target.mTabLayout = null;
		target.scrollView = null;
		target.llExpLog = null;
		target.vip = null;

		// Removing the listener drops the view's reference to the activity through the forwarding
		// callback.
		vipView.setOnClickListener(null);
		vipView = null;
	}
}
