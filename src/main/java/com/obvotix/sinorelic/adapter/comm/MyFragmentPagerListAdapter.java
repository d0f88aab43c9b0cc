/*
 * Feeds a state-saving ViewPager from a list of fragments and a parallel list of tab responses,
 * whose size sets the page count and whose names give the titles. Each fragment handed out has the
 * tab's name, id and status, plus its position under both "Tag" and "fragmentPosition", merged
 * into its arguments.
 */
package com.obvotix.sinorelic.adapter.comm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.obvotix.sinorelic.entity.response.common.TabsResponse;

import java.util.List;

/**
 * 类描述：FragmentAdapter类
 */
public class MyFragmentPagerListAdapter extends
		FragmentStatePagerAdapter {

	private List<String> tabList;
	private List<Fragment> lists;
	private List<TabsResponse> tabsResponseList;


	public MyFragmentPagerListAdapter(FragmentManager fm, List<Fragment> lists, List<TabsResponse> tabsResponseList) {
		super(fm);
		this.lists = lists;
		this.tabsResponseList = tabsResponseList;
	}


	@Override
	public Fragment getItem(int position) {
		Bundle args = new Bundle();
		args.putInt("Tag", position);
		args.putString("name", tabsResponseList.get(position).getName());
		args.putString("id", tabsResponseList.get(position).getId());
		args.putString("status", tabsResponseList.get(position).getStatus());
		args.putInt("fragmentPosition", position);
		Fragment fragment = lists.get(position);
		Bundle existing = fragment.getArguments();
		if (existing != null) {
			existing.putAll(args);
		} else {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// The fragment list must be at least this long. Because getItemPosition returns
		// POSITION_NONE, a data-set change rebuilds every page.
		return tabsResponseList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return tabsResponseList.get(position).getName();
	}


	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

}
