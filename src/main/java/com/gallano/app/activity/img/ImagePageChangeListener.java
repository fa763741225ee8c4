/*
 * Keeps the page indicator of ImagePagerActivity current: on each page selection it rewrites the
 * indicator text from the activity's pager and adapter count, and it ignores scroll events.
 */
package com.gallano.app.activity.img;

import android.support.v4.view.ViewPager;

import com.gallano.app.R;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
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
        // Positions are zero-based, so selecting position 2 of 5 pages passes 3 and 5 to the
        // format.
        CharSequence text = activity.getString(R.string.viewpager_indicator, position + 1,
                activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }

}
