/*
 * Updates the page indicator of InstrumentImagePagerActivity whenever a new page is selected,
 * reading the activity's pager and indicator fields; the scroll callbacks are left empty.
 */
package com.gallano.app.activity.img;

import android.support.v4.view.ViewPager;

import com.gallano.app.R;

class InstrumentPageChangeListener implements ViewPager.OnPageChangeListener {
    final InstrumentImagePagerActivity activity;

    InstrumentPageChangeListener(InstrumentImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based, so the first picture shows as 1: position 0 of 4 pictures
        // passes 1 and 4.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1,
                activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }

}
