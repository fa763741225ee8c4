/*
 * Robolectric test of the Me tab in MainTabActivity against the local ApiServer. It seeds a
 * signed-in user, then checks the profile fields the tab loads from the server and the account
 * kept as current user. It runs pull-to-refresh once with an unreachable API address and once
 * after a name change on the server. Finally it clicks the portrait and each menu row, reading the
 * started Intent rather than running those screens.
 */
package com.gallano.app.fragment.image;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.circle.EnterCodeActivity;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.activity.my.InstrumentActivity;
import com.gallano.app.activity.my.MyProfileActivity;
import com.gallano.app.activity.my.SettingActivity;
import com.gallano.app.activity.my.ShenqiActivity;
import com.gallano.app.activity.my.SuggestActivity;
import com.gallano.app.database.AccountUtils;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends JobSupport {

    /**
     * Reads a TextView's text as a String; the id must belong to a TextView in the activity's
     * views, or the cast throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsMyProfileFromServerAndOpensItsScreens() throws Exception {
        ApiServer.User me = signIn("13800000001", "阿飞");
        // Fields set straight on the server's user object are what the tab shows once it loads.
        me.introduce = "弹贝斯的";
        me.portrait = "http://media.example/small.jpg";
        me.original_pic = "http://media.example/big.jpg";
        // Sex 1 must produce the ic_nv gender icon checked below.
        server.setUserSex(me.id, 1);
        server.addInstrument(me.id, server.addInstrumentType("贝斯"));
        MainTabActivity tabs = launch(MainTabActivity.class, new Intent());
        tabs.findViewById(R.id.tab_me).performClick();
        waitFor(() -> "阿飞".equals(text(tabs, R.id.personal_name)));
        assertEquals("弹贝斯的", text(tabs, R.id.personal_desc));
        // The count in brackets follows the one instrument added for this user.
        assertEquals("乐器(1)", text(tabs, R.id.yueqi_text));
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.user_item_layout_player).getVisibility());
        assertEquals(R.mipmap.ic_nv, Shadows.shadowOf(((ImageView) tabs.findViewById(R.id.user_item_iv_gender))
                .getDrawable()).getCreatedFromResId());
        assertEquals("阿飞", AccountUtils.getCurrentUser().getUsername());

        PullToRefreshScrollView scroll = (PullToRefreshScrollView) tabs.findViewById(R.id.pull_refresh_scrollview);
        // Pointing API_URL at port 1 on the loopback address makes the pull's request fail, and
        // the refresh must still end; the saved URL is then put back so the next pull reaches the
        // server.
        String url = prefs().getString("API_URL", null);
        prefs().edit().putString("API_URL", "http://127.0.0.1:1").commit();
        drag(scroll, 400);
        waitFor(() -> !scroll.isRefreshing());
        prefs().edit().putString("API_URL", url).commit();
        // Changed only on the server, so seeing the new name proves the second pull reloaded the
        // profile.
        me.name = "飞哥";
        drag(scroll, 400);
        waitFor(() -> "飞哥".equals(text(tabs, R.id.personal_name)));

        tabs.findViewById(R.id.personal_portrait).performClick();
        ImagePagerActivity pager = (ImagePagerActivity) next(tabs);
        // The portrait opens the pager on original_pic, not on the smaller portrait address.
        assertEquals("http://media.example/big.jpg",
                ((ImageDetailFragment) pager.getSupportFragmentManager().getFragments().get(0)).getImageUrl());
        // Parallel arrays: the row at index i must start the screen at the same index.
        int[] rows = {R.id.code_layout, R.id.personal_layout, R.id.yueqi_layout, R.id.kill_layout, R.id.user_fankui_re, R.id.user_setting_re};
        Class<?>[] screens = {EnterCodeActivity.class, MyProfileActivity.class, InstrumentActivity.class, ShenqiActivity.class,
                SuggestActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            tabs.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), Shadows.shadowOf(tabs).getNextStartedActivity().getComponent().getClassName());
        }
        // This row starts no screen; it switches the tab bar to the circle tab.
        tabs.findViewById(R.id.user_suggest_re).performClick();
        assertTrue(((RadioButton) tabs.findViewById(R.id.tab_circle)).isChecked());
    }
}
