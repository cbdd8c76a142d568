/*
 * Backs a ViewPager with a list of fragments and their tab titles, and remembers which fragment
 * the pager last made primary. Pages and titles are added in pairs through addFrag, so index i in
 * both lists belongs to the same page.
 */
package com.zaltavia.android.zaltavia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter{

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Fragment currentFragment;

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Add all pages before giving the adapter to the pager. Pages added later need
     * notifyDataSetChanged before the pager sees them.
     */
    public void addFrag(Fragment fragment, String title){
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position,Object object){
        // Recorded on every call. getCurrentFragment returns null until the pager first sets a
        // primary item.
        currentFragment = (Fragment)object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
