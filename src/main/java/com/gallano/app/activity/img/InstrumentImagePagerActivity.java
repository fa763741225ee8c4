/*
 * Pages through an instrument's pictures, read from the intent as a serialized list of
 * InstrumentPic, with one ImageDetailFragment per picture and a page indicator. Setup follows
 * ImagePagerActivity: build the adapter, show page 1, attach InstrumentPageChangeListener and jump
 * to the start page, with a saved position overriding the intent index. Unlike that screen, each
 * fragment also receives the picture id, the "insid" extra and the guest flag. Umeng analytics
 * sessions are opened and closed along with the activity's resume and pause.
 */
package com.gallano.app.activity.img;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.gallano.app.R;
import com.gallano.app.fragment.image.ImageDetailFragment;
import com.gallano.app.model.instrument.InstrumentPic;
import com.gallano.app.view.HackyViewPager;

import java.util.ArrayList;

public class InstrumentImagePagerActivity extends FragmentActivity {

	private static final String STATE_POSITION_KEY = "STATE_POSITION";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";
	private String insid;
	private boolean isGuest = false;

	HackyViewPager pager;

	private int position;

	TextView indicator;
    private InstrumentPagerAdapter adapter;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		position = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		// Despite its name, the EXTRA_IMAGE_URLS key carries a list of InstrumentPic objects here,
		// not strings, so callers must put an ArrayList of InstrumentPic under it; the cast is
		// unchecked.
		ArrayList<InstrumentPic> pics = (ArrayList<InstrumentPic>) getIntent().getSerializableExtra(EXTRA_IMAGE_URLS);
        insid = getIntent().getStringExtra("insid");
        // Without this extra the user counts as not a guest; the value is passed unchanged to
        // every page fragment.
        isGuest = getIntent().getBooleanExtra("isGuest",false);

		pager = (HackyViewPager) findViewById(R.id.pager);
		adapter = new InstrumentPagerAdapter(getSupportFragmentManager(), pics);
		pager.setAdapter(adapter);

		indicator = (TextView) findViewById(R.id.indicator);

		// Page 1 is shown first, and setCurrentItem below updates the text through the listener
		// only when the start index is not 0.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);

		// 更新下标
		pager.setOnPageChangeListener(new InstrumentPageChangeListener(this));

		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION_KEY);
		}

		pager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
	}

	private class InstrumentPagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<InstrumentPic> pics;

		public InstrumentPagerAdapter(FragmentManager fm, ArrayList<InstrumentPic> pics) {
			super(fm);
			this.pics = pics;
		}

		@Override
		public int getCount() {
			// A null picture list yields an empty pager, so getItem is never reached.
			return pics == null ? 0 : pics.size();
		}

		@Override
		public Fragment getItem(int position) {
			String url = pics.get(position).getPicurl();
			return ImageDetailFragment.newInstance(pics.get(position).getId(),
                                                   url, insid,isGuest);
		}

		public String getPicUrl(int position) {
			return this.pics.get(position).getPicurl();
		}

	}

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
