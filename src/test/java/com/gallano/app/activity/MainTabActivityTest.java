/*
 * Clicks through the main screen's four tabs and checks, after each click, that only that tab's
 * list or scroll view is shown, that the action bar title matches, and that the options panel menu
 * lists the expected items. CONTENT, tabIds, titles and menus all use one index per tab, so the
 * four must stay in the same order.
 */
package com.gallano.app.activity;

import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

import static org.junit.Assert.assertEquals;

public class MainTabActivityTest extends JobSupport {

    private static final int[] CONTENT = {R.id.pull_live_list, R.id.pull_nearby_users_list, R.id.pull_circle_list,
            R.id.pull_refresh_scrollview};

    /**
     * Passes only when the view at index tab is shown and every other one is hidden or absent; a
     * view missing from the layout counts as not shown.
     */
    private static void assertShown(MainTabActivity tabs, int tab) {
        for (int i = 0; i < 4; i++) {
            View content = tabs.findViewById(CONTENT[i]);
            assertEquals(i == tab, content != null && content.isShown());
        }
    }

    @Test
    public void eachTabShowsItsOwnContentAndMenu() throws Exception {
        TencentLocationManager.setLocation(30.0, 120.0);
        signIn("13800000001", "阿飞").portrait = "http://media.example/a.jpg";
        MainTabActivity tabs = launch(MainTabActivity.class, new Intent());
        int[] tabIds = {R.id.tab_live, R.id.tab_nearby, R.id.tab_circle, R.id.tab_me};
        String[] titles = {"直播", "附近", "圈子", "我"};
        // Each expected entry is every item title followed by a comma, so the me tab, which adds
        // no items, expects an empty string.
        String[] menus = {"搜索,", "筛选,", "创建圈子,我创建的圈子,我加入的圈子,我发布的话题,我赞过的话题,我的评论,通知,", ""};
        for (int t = 0; t < 4; t++) {
            tabs.findViewById(tabIds[t]).performClick();
            assertShown(tabs, t);
            assertEquals(titles[t], tabs.getSupportActionBar().getTitle());
            // A new menu on each pass keeps the previous tab's items out of this comparison.
            Menu menu = new RoboMenu(tabs);
            tabs.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < menu.size(); i++)
                items.append(menu.getItem(i).getTitle()).append(',');
            assertEquals(menus[t], items.toString());
        }
        tabs.findViewById(R.id.user_suggest_re).performClick();
        assertShown(tabs, 2);
    }
}
