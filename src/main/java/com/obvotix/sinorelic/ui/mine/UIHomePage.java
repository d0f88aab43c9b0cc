/*
 * Shows a profile page for the user whose id arrives in the "userId" intent extra. initData starts
 * two asynchronous requests, one for the profile and one for its counts, and their replies fill
 * the header views. It then builds a two-page pager tied to the tabs and a scroll listener. When
 * the outer scroll view reaches its bottom, the listener posts an EventBus event naming the page
 * on show, so that page's fragment can react. The profile reply also stores the VIP expiry in
 * vipData, which a click on the VIP icon later shows in a dialog.
 */
package com.obvotix.sinorelic.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obvotix.baseProject.http.MySubscriber;
import com.obvotix.baseProject.util.TimeUtils;
import com.obvotix.baseProject.widget.MessageSingleDialog;
import com.obvotix.sinorelic.Enums.EnumHomepage;
import com.obvotix.sinorelic.R;
import com.obvotix.sinorelic.adapter.comm.MyFragmentPagerAdapter;
import com.obvotix.sinorelic.application.MyBaseActivity;
import com.obvotix.sinorelic.busEvent.EventHomepage;
import com.obvotix.sinorelic.entity.response.user.UserInfoResponse;
import com.obvotix.sinorelic.entity.response.user.UserInfoStatisticsResponse;
import com.obvotix.sinorelic.fragment.home.HomePageFootFragment;
import com.obvotix.sinorelic.fragment.home.HomePageRelicPointStatiseFragment;
import com.obvotix.sinorelic.http.impl.UserApi;
import com.obvotix.sinorelic.ui.comm.ScrollViewPager;
import com.obvotix.sinorelic.util.SettingPre;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UIHomePage extends MyBaseActivity {

	@BindView(R.id.iv_user_header)
	CircleImageView mIvUserHeader;
	@BindView(R.id.tv_realName)
	TextView mTvRealName;
	@BindView(R.id.tv_introduction)
	TextView mTvIntroduction;
	@BindView(R.id.tv_mine_photo)
	TextView mTvMinePhoto;
	@BindView(R.id.tv_mine_sign)
	TextView mTvMineSign;
	@BindView(R.id.tv_mine_foot)
	TextView mTvMineFoot;
	@BindView(R.id.tv_point)
	TextView mTvPoint;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_exp)
	TextView tvExp;
	@BindView(R.id.vp_view)
	ScrollViewPager mVpView;
	@BindView(R.id.tabs)
	TabLayout mTabLayout;
	@BindView(R.id.scrollView)
	NestedScrollView scrollView;
	@BindView(R.id.ll_expLog)
	LinearLayout llExpLog;

	/**
	 * Binding must follow setContentView, because the views it looks up exist only once the layout
	 * is inflated.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.ui_home_page);
		ButterKnife.bind(this);
		initTitle("个人主页");
	}

	/**
	 * Set once in initData and passed unchanged to both requests and both pager fragments; it is
	 * null when the extra is absent.
	 */
	private String userId;

	@Override
	protected void initData(Bundle savedInstanceState) {

		// Read before setViewPage, because the fragments created there take the id as an argument.
		userId = getIntent().getStringExtra("userId");

		getDataPersonSomeone(userId);
		getUserInfoStatisticsSomeone(userId);
		initTabLayout();
		setViewPage();
		setLoadMore();

		llExpLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});


	}


	/**
	 * Adds one tab for each entry of mTitleList. setupWithViewPager in setViewPage then rebuilds
	 * the tab strip from the pager adapter, so the final tab labels come from that adapter.
	 */
	private void initTabLayout() {
		mTitleList.add("统计");
		mTitleList.add("足迹");
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		for (String s : mTitleList) {
			mTabLayout.addTab(mTabLayout.newTab().setText(s));
		}
	}

	private MyFragmentPagerAdapter mAdapter;
	private List<String> mTitleList = new ArrayList<>();

	/**
	 * Page order must match setLoadMore: index 0 is the statistics fragment and index 1 the
	 * footprint fragment, and that switch maps the same indexes to relicPoint and foot.
	 */
	private void setViewPage() {
		String[] titles = new String[]{"统计", "足迹"};
		List<Fragment> listFragment = new ArrayList<>();
		listFragment.add(HomePageRelicPointStatiseFragment.getInstance("sign",userId));
		listFragment.add(HomePageFootFragment.getInstance("foot",userId));
		mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), titles, listFragment);
		mVpView.setAdapter(mAdapter);
		// The limit equals the page count, 2 here, so both fragments stay attached while the other
		// page is shown and neither is rebuilt on a tab switch.
		mVpView.setOffscreenPageLimit(mAdapter.getCount());
		mVpView.setCurrentItem(0);
		mTabLayout.setupWithViewPager(mVpView);//将tablayout和viewpager绑定在一起。
		mVpView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				// The pages can differ in height, so the pager is laid out again and the outer
				// scroll view returns to the top, and the new page starts from there.
				mVpView.requestLayout();
				scrollView.scrollTo(0, 0);
				scrollView.setFocusable(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Expiry time in milliseconds from the profile reply; it stays 0 until that reply arrives.
	 */
	private long vipData;

	public void getDataPersonSomeone(String userId) {
		UserApi.getUserInfoSomeone(userId).subscribe(new MySubscriber<UserInfoResponse>() {
			@Override
			protected void onSuccess(UserInfoResponse response) {
				// A reply after the user has left must not start a load for the closed screen.
				if (isFinishing()) {
					return;
				}
				// The avatar is fetched only for a non-empty logo; the appended query asks the
				// image host for a copy resized to width 200.
				if (!TextUtils.isEmpty(response.getData().getLogo())) {
					String url = response.getData().getLogo() + "?x-oss-process=image/resize,w_200,limit_0";
					// A SimpleTarget receives the loaded drawable and sets it by hand on the
					// circular view.
					Glide.with(UIHomePage.this).load(url).into(new SimpleTarget<GlideDrawable>() {
						@Override
						public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {

							mIvUserHeader.setImageDrawable(resource);
						}
					});
				}
				// The VIP icon, and with it the expiry dialog, can be reached only when the
				// profile reports a VIP.
				if (response.getData().isIsVip()) {
					vip.setVisibility(View.VISIBLE);


				} else {
					vip.setVisibility(View.GONE);


				}
				vipData = response.getData().getVipExpireDate();
				tvTitle.setText(response.getData().getTitle());
				tvExp.setText("经验值: " + response.getData().getExp());
				mTvPoint.setText("积分: " + response.getData().getPoint());
				// An empty or null description shows the fixed placeholder text instead.
				mTvIntroduction.setText(TextUtils.isEmpty(response.getData().getDescription()) ? "暂无简介" : response.getData().getDescription());
				mTvRealName.setText(response.getData().getNickname());
			}

			@Override
			protected void error(int code) {

			}

		});
	}

	/**
	 * The counts are filtered by the area id saved in SettingPre as well as by the user id.
	 */
	public void getUserInfoStatisticsSomeone(String userId) {
		UserApi.getUserInfoStatisticsSomeone(userId, SettingPre.getAreaId()).subscribe(new MySubscriber<UserInfoStatisticsResponse>() {
			@Override
			protected void onSuccess(UserInfoStatisticsResponse response) {
				// Appending "" turns each count into text; an int passed to setText would be taken
				// as a string resource id.
				mTvMineFoot.setText(response.getData().getCreateFootprintCount() + "");
				mTvMinePhoto.setText(response.getData().getPhotoChosenInGalleryCount() + "");
				mTvMineSign.setText(response.getData().getCreateRelicPointCount() + "");
			}

			@Override
			protected void error(int code) {

			}
		});
	}

	/**
	 * The bottom test compares scrollY with the child's height minus the viewport's height: a
	 * child 2400 px tall in an 1800 px view reaches the bottom at scrollY 600. Only an exact match
	 * counts, and that match posts one event for the page then on show.
	 */
	public void setLoadMore() {
		scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
			//这里的0是顶部，v.getChildAt(0).getMeasuredHeight()-v.getMeasuredHeight()是底部
			if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
				int currentItem = mVpView.getCurrentItem();
				switch (currentItem) {
					case 0:
						EventBus.getDefault().post(new EventHomepage(EnumHomepage.relicPoint));
						break;
					case 1:
						EventBus.getDefault().post(new EventHomepage(EnumHomepage.foot));

						break;
					default:
						break;

				}
				// Focus is cleared after the event is posted and made focusable again by the else
				// branch at any other scroll position.
				scrollView.clearFocus();

			} else {
				scrollView.setFocusable(true);

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

	@BindView(R.id.vip)
	ImageView vip;

	/**
	 * The switch covers only the VIP icon, the single view bound to this handler.
	 */
	@OnClick(R.id.vip)
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.vip:
				showDialogVip(vipData);
				break;
			default:
				break;
		}
	}

	/**
	 * Formats the expiry with TimeUtils.millis2String into the dialog message; both buttons only
	 * dismiss the dialog.
	 */
	private void showDialogVip(long timeStap) {
		MessageSingleDialog messageDialog = new MessageSingleDialog(this);
		messageDialog.getDialog("vip到期提醒", "VIP有效期至" + TimeUtils.millis2String(timeStap));
		messageDialog.seteditDialogListener(new MessageSingleDialog.MessageDialogListener() {
			@Override
			public void sure() {

				messageDialog.dismiss();
			}

			@Override
			public void cancel() {
				messageDialog.dismiss();
			}
		});
	}


}
