/*
 * Draws one equal-width text tab per adapter page and keeps tabs and pages in step both ways. A
 * tab click moves the ViewPager, and the pager's page change repaints the tabs. setViewPager must
 * come after the pager has its adapter, because it reads the page count and titles once and builds
 * the tabs from them.
 */
package com.valraren.gamesdk.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A tab per page title of a ViewPager: a click turns the pager, the current tab shows selected. */
public class TabPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager pager;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            // The tab's index travels in its tag, which onClick casts back to an Integer.
            tab.setTag(i);
            tab.setOnClickListener(this);
            // Width 0 with weight 1 splits the row evenly; with two pages each tab gets half.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        pager.setOnPageChangeListener(this);
        // setOnPageChangeListener replaces any listener the pager had. This direct call marks the
        // current page, since no page-change event fires for it.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onClick(View tab) {
        // ViewPager reports the move through onPageSelected, which repaints the tabs.
        pager.setCurrentItem((Integer) tab.getTag());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // Selected state and colors are set together, so only the tab at position looks
            // current.
            tab.setSelected(i == position);
            tab.setBackgroundColor(i == position ? 0xFF1565C0 : 0xFFE0E0E0);
            tab.setTextColor(i == position ? Color.WHITE : Color.BLACK);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
