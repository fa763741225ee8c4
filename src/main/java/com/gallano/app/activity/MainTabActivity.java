package com.gallano.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.gallano.app.R;
import com.gallano.app.fragment.image.MyFragment;
import com.gallano.app.fragment.live.ChatGroupStore;
import com.gallano.app.fragment.nearby.NearbyFragment;
import com.gallano.app.fragment.search.SearchFragment;

/**
 * 主页：直播、附近、圈子、我 四个标签，同一时间只显示一个（只有它的菜单有效）
 */
public class MainTabActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

	public interface TabSwitchListener {
		void onSuggestClick();
	}

	private static final int[] TAB_IDS = {R.id.tab_live, R.id.tab_nearby, R.id.tab_circle, R.id.tab_me};
	private static final int[] TAB_NAMES = {R.string.tab_live, R.string.tab_nearby, R.string.tab_circle, R.string.tab_me};

	private final Fragment[] fragments = new Fragment[4];
	private RadioGroup tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_tab);

		FragmentManager fm = getSupportFragmentManager();
		for (int i = 0; i < 4; i++) {
			fragments[i] = fm.findFragmentByTag("tab" + i);
		}
		if (fragments[0] == null) fragments[0] = new ChatGroupStore();
		if (fragments[1] == null) fragments[1] = new NearbyFragment();
		if (fragments[2] == null) fragments[2] = new SearchFragment();
		if (fragments[3] == null) fragments[3] = new MyFragment();
		((MyFragment) fragments[3]).setTabListener(tabListener);

		tabBar = (RadioGroup) findViewById(R.id.main_tab_bar);
		tabBar.setOnCheckedChangeListener(this);
		tabBar.check(R.id.tab_live);
	}

	// “我”页的推荐入口：切到圈子
	private final TabSwitchListener tabListener = new TabSwitchListener() {
		@Override
		public void onSuggestClick() {
			tabBar.check(R.id.tab_circle);
		}
	};

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < 4; i++) {
			if (TAB_IDS[i] == checkedId) {
				showTab(i);
			}
		}
	}

	// 首次显示时加入，其余的隐藏并关闭菜单
	private void showTab(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		for (int i = 0; i < 4; i++) {
			Fragment f = fragments[i];
			if (i == index) {
				if (f.isAdded()) {
					ft.show(f);
				} else {
					ft.add(R.id.main_tab_content, f, "tab" + i);
				}
				f.setMenuVisibility(true);
			} else if (f.isAdded()) {
				ft.hide(f);
				f.setMenuVisibility(false);
			}
		}
		ft.commitNow();
		getSupportActionBar().setTitle(TAB_NAMES[index]);
	}
}
