// Stand-in for Material TabLayout: one tab per page title of the pager it is set up with.
// Tapping a tab shows that page; the selected tab follows the pager and is told to the H
// listeners (b selected, a unselected, c reselected).
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.z.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Material, tabs are not rebuilt when the adapter's data changes, and a repeat setup leaves
 * the listener on the earlier pager.
 */
public class TabLayout extends LinearLayout {
    /** OnTabSelectedListener. */
    public interface d_2 {
        /** onTabUnselected. */
        void a(g_2 tab);

        /** onTabSelected. */
        void b(g_2 tab);

        /** onTabReselected. */
        void c(g_2 tab);
    }

    /** Tab. */
    public static class g_2 {
        /** Position. */
        public int d;
        public TextView view;
    }

    /** The selected-tab listeners. */
    public final List<d_2> H = new ArrayList<>();
    private final List<g_2> tabs = new ArrayList<>();
    private g_2 selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(b_2 pager) {
        removeAllViews();
        tabs.clear();
        for (int position = 0; position < pager.getAdapter().getCount(); position++) {
            g_2 tab = new g_2();
            tab.d = position;
            tab.view = new TextView(getContext());
            tab.view.setText(pager.getAdapter().getPageTitle(position));
            tab.view.setGravity(Gravity.CENTER);
            tab.view.setPadding(0, 12, 0, 12);
            tab.view.setOnClickListener(v -> pager.setCurrentItem(tab.d));
            tabs.add(tab);
            addView(tab.view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.addOnPageChangeListener(new b_2.i() {
            @Override
            public void a(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void b(int state) {
            }

            @Override
            public void c(int position) {
                select(tabs.get(position));
            }
        });
        select(tabs.get(pager.getCurrentItem()));
    }

    private void select(g_2 tab) {
        g_2 previous = selected;
        selected = tab;
        for (g_2 each : tabs) {
            each.view.setTextColor(each == tab ? Color.WHITE : Color.DKGRAY);
            each.view.setBackgroundColor(each == tab ? Color.parseColor("#1da1f2") : Color.TRANSPARENT);
        }
        // Calls go listener by listener here. Material tells all listeners of the unselected tab
        // before telling any of them of the selected one.
        for (d_2 listener : new ArrayList<>(H)) {
            if (previous == tab) {
                listener.c(tab);
            } else {
                if (previous != null) listener.a(previous);
                listener.b(tab);
            }
        }
    }
}
