/*
 * Serves a pager its pages from two public lists that callers fill. fragmentList supplies each
 * page's fragment and the page count, and titleList supplies the title at the same index.
 */
package app.bed.main.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import b.k.d.r;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a pager: the fragments and their titles, matched by index.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Both lists must be kept the same length and order. getCount uses only fragmentList's size,
     * so a page without a matching title throws IndexOutOfBoundsException in getPageTitle.
     */
    public final List<Fragment> fragmentList = new ArrayList<>();
    public final List<String> titleList = new ArrayList<>();

    public TabPagerAdapter(r fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
