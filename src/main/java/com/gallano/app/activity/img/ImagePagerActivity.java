/*
 * Shows a list of image URLs from the launching intent as a swipeable pager, with one
 * ImageDetailFragment per URL and a text indicator for the current page. onCreate builds the
 * adapter, shows page 1 in the indicator, attaches ImagePageChangeListener and then jumps to the
 * start page. The listener reads the pager and indicator fields directly, so both must be assigned
 * before it can fire. The current page is saved with the instance state, and on re-creation it
 * overrides the index in the intent.
 */
package com.gallano.app.activity.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.gallano.app.R;
import com.gallano.app.fragment.image.ImageDetailFragment;
import com.gallano.app.view.HackyViewPager;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {

	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	HackyViewPager pager;

	private int position;

	TextView indicator;
    private ImagePagerAdapter adapter;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<String> imageUrls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);

		pager = (HackyViewPager) findViewById(R.id.pager);
		adapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// The text starts at page 1 because setCurrentItem below only triggers onPageSelected when
		// the page actually changes; for a start index of 0, this line is what the user sees.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);

		// 更新下标
		pager.setOnPageChangeListener(new ImagePageChangeListener(this));

		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION_KEY);
		}

		pager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> urls;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// A missing URL list gives zero pages instead of a crash, so getItem is never asked
			// for a fragment in that case.
			return urls == null ? 0 : urls.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = urls.get(position);
			// 没有图片 id 和乐器：只看图，不带长按菜单
			return ImageDetailFragment.newInstance(null, url, null, true);
		}

		public String getUrl(int position) {
			return this.urls.get(position);
		}

	}

}
