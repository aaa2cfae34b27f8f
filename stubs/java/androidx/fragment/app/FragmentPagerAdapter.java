// Stand-in for androidx.fragment.app.FragmentPagerAdapter: hands a ViewPager (b.z.a.b_2) the
// fragment of each page, adding it to the manager once under a tag made from pager and position.
package androidx.fragment.app;

import android.view.ViewGroup;

import b.k.d.r;

public abstract class FragmentPagerAdapter {
    private final r fragmentManager;

    public FragmentPagerAdapter(r fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract int getCount();

    public abstract Fragment getItem(int position);

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public Fragment instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.I(tag);
        if (fragment == null) {
            fragment = getItem(position);
            fragmentManager.add(fragment, tag, container);
        }
        return fragment;
    }
}
