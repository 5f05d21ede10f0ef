/*
 * Serves a fixed list of fragments as pages, with titles taken from a parallel array.
 */
package com.obravex.chanjiangonglue.model;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager: one fragment per tab, titled from the titles array where it has one.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final String[] titles;

    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        // The list is stored, not copied, so changes to it need notifyDataSetChanged.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Fewer titles than pages leaves the later tabs untitled instead of throwing; for example,
        // 3 fragments and 2 titles give position 2 a null title.
        return position < titles.length ? titles[position] : null;
    }
}
