// Stand-in for Material BottomNavigationView: shows the items of its app:menu, each with its
// current icon and title (the checked one in the accent colour), and reports a tapped (or
// performed) item to its listener, checking it when the listener accepts.
package com.google.android.material.bottomnavigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

/**
 * Unlike Material, no five-item limit is enforced, and the constructor needs a non-null
 * AttributeSet, which Material does not.
 */
public class BottomNavigationView extends LinearLayout {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private final MenuBuilder menu;
    private OnNavigationItemSelectedListener listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0), menu);
        menu.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                if (listener != null && listener.onNavigationItemSelected(item)) item.setChecked(true);
                showItems();
                return true;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }
        });
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            TextView view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> menu.performItemAction(item, 0));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        showItems();
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        showItems();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showItems() {
        for (int index = 0; index < menu.size(); index++) {
            MenuItem item = menu.getItem(index);
            TextView view = (TextView) getChildAt(index);
            view.setText(item.getTitle());
            // The checked colour is fixed here. In Material it comes from itemIconTint,
            // itemTextColor or the theme.
            view.setTextColor(item.isChecked() ? Color.parseColor("#1da1f2") : Color.DKGRAY);
            view.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
        }
    }
}
