/*
 * Serves a fixed list of fragments to a ViewPager, one page per entry of a title array whose
 * length sets the page count. Each fragment handed out gets its position under "Tag" merged into
 * its arguments. setTabsAndFragments swaps both lists, moves an id offset so the new pages get
 * fresh item ids, and has every page rebuilt, since getItemPosition reports POSITION_NONE.
 */
package com.obvotix.sinorelic.adapter.comm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 类描述：FragmentAdapter类
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] tabs;
    private List<Fragment> lists;
    private long idOffset;

    public MyFragmentPagerAdapter(FragmentManager fm, String[] tabs, List<Fragment> lists) {
        super(fm);
        this.tabs = tabs;
        this.lists = lists;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt("Tag", position);
        Fragment fragment = lists.get(position);
        // Merged into arguments the fragment already holds, which it reads again when restored.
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
        // The fragment list must hold at least this many entries, or getItem throws for the last
        // positions.
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position];
    }

    @Override
    public long getItemId(int position) {
        return idOffset + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setTabsAndFragments(String[] tabs, List<Fragment> lists) {
        // The old tab count is read before tabs is replaced. For example, 3 old tabs had ids 0 to
        // 2; the offset then becomes 3, so the new pages get ids 3, 4 and so on, and
        // FragmentPagerAdapter, which finds cached fragments by item id, does not hand back old
        // ones.
        idOffset += this.tabs.length;
        this.tabs = tabs;
        this.lists = lists;
        notifyDataSetChanged();
    }

}
