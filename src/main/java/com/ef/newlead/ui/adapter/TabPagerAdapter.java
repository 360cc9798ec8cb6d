/*
 * Supplies pager fragments, titles and tab ids from three parallel lists that share one index.
 * getCount reads only the fragment list, so the title and id lists must be at least as long.
 */
package com.ef.newlead.ui.adapter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.List;

import unnamed.FragmentProvider;

public class TabPagerAdapter implements FragmentProvider {

    private List<Fragment> fragments;
    private List<Integer> tabIds;
    private List<String> titles;

    public TabPagerAdapter(List<Fragment> fragments, List<Integer> tabIds,
                           List<String> titles) {
        this.fragments = fragments;
        this.tabIds = tabIds;
        this.titles = titles;
    }

    @Override
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public String getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public int getTabId(int position) {
        return tabIds.get(position);
    }

    /**
     * Returns the first index whose title equals the argument. A null, empty or unknown title
     * returns 0, which looks the same as a real match on the first tab.
     */
    public int indexOfTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            for (int i = 0; i < titles.size(); i++) {
                if (title.equals(titles.get(i))) {
                    return i;
                }
            }
        }

        return 0;
    }
}
