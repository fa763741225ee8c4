/*
 * Robolectric tests of the nearby-users tab in MainTabActivity, using the local ApiServer and the
 * position set on TencentLocationManager. They check that users are listed nearest first with
 * their distance, that a second page loads and that the filter dialog narrows the list. They also
 * check that a location stored less than fifteen minutes ago is used without locating, the shared
 * refused-reload check, and that no latitude is saved when the tabs are destroyed first. List
 * counts include an extra row at position 0, so users start at child 1.
 */
package com.gallano.app.fragment.nearby;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.user.UserDetailActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.map.geolocation.TencentLocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class NearbyFragmentTest extends JobSupport {

    @Test
    public void locatesListsNearestFirstPagesFiltersAndOpensAProfile() throws Exception {
        signIn("13800000001", "me");
        // The position that locating reports; every user below lies due north of it.
        TencentLocationManager.setLocation(30.0, 120.0);
        String guitar = server.addInstrumentType("guitar");
        // Added from farthest to nearest, so u1 showing first proves the list is sorted by
        // distance and not by insertion; u1 is 0.01 degree of latitude away, about 1.11 km, shown
        // as "1.1km".
        for (int i = 21; i >= 1; i--) {
            ApiServer.User u = server.addUser("139" + i, "p", "u" + i);
            server.setUserLocation(u.id, 30.0 + i * 0.01, 120.0);
            // Sex 1 goes to users 7, 14 and 21 only and sex 0 to the other 18; only user 5 has a
            // guitar.
            server.setUserSex(u.id, i % 7 == 0 ? 1 : 0);
            if (i == 5)
                server.addInstrument(u.id, guitar);
        }
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        main.findViewById(R.id.tab_nearby).performClick();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_nearby_users_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 21);
        idleFor(200);
        // The located latitude is stored in preferences.
        assertEquals("30.0", prefs().getString("lat", null));
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.item_name);
        assertEquals("u1", name.getText().toString());
        assertEquals("1.1km", ((TextView) list.getChildAt(1).findViewById(R.id.item_count)).getText().toString());

        // Jumping to the last row and dragging up loads the second page, which holds the 21st
        // user.
        list.setSelection(20);
        idleFor(200);
        drag(pull, -300);
        waitFor(() -> list.getCount() == 22);

        // Each filter choice gives its own count, including the extra row: item 0 leaves the 3
        // sex-1 users (4), item 1 the 18 others (19), item 2 the one guitar owner (2), and item 3
        // the first page of 20 again (21).
        int[] counts = {4, 19, 2, 21};
        for (int i = 0; i < 4; i++) {
            menu(main, R.id.icon);
            Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i);
            int count = counts[i];
            waitFor(() -> list.getCount() == count);
        }
        list.performItemClick(null, 1, 1);
        Intent profile = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        // After the last filter, row 1 is u1 again, whose phone is "1391".
        assertEquals(server.findUserByPhone("1391").id, profile.getStringExtra("userid"));
    }

    @Test
    public void aLocationKeptUnderFifteenMinutesIsUsedWithoutLocating() throws Exception {
        signIn("13800000001", "me");
        // A location saved ten minutes ago (600000 ms) is inside the fifteen minutes the test name
        // gives.
        prefs().edit().putString("lat", "31.0").putString("lon", "121.0")
                .putLong("locationtime", System.currentTimeMillis() - 10 * 60 * 1000).commit();
        TencentLocationManager.setLocation(30.0, 120.0);
        ApiServer.User u = server.addUser("1391", "p", "u1");
        server.setUserLocation(u.id, 31.0, 121.0);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        main.findViewById(R.id.tab_nearby).performClick();
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.pull_nearby_users_list)).getRefreshableView();
        waitFor(() -> list.getCount() == 2);
        idleFor(200);
        // u1 sits exactly on the kept position, so "0.0km" shows that 31/121 was used rather than
        // the located 30/120, and the kept latitude stays.
        assertEquals("0.0km", ((TextView) list.getChildAt(1).findViewById(R.id.item_count)).getText().toString());
        assertEquals("31.0", prefs().getString("lat", null));
    }

    @Test
    public void aRefusedReloadEndsThePullAndAFailedPageIsAskedForAgain() throws Exception {
        signIn("13800000001", "me");
        TencentLocationManager.setLocation(30.0, 120.0);
        // 21 users, one more than a page, so the helper sees 20 rows plus the extra row.
        for (int i = 1; i <= 21; i++)
            server.setUserLocation(server.addUser("139" + i, "p", "u" + i).id, 30.0 + i * 0.01, 120.0);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        main.findViewById(R.id.tab_nearby).performClick();
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_nearby_users_list);
        refusedReloadThenLostPage(pull, 21);
    }

    @Test
    public void aFixThatComesAfterTheTabsAreGoneIsNotUsed() throws Exception {
        signIn("13800000001", "me");
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        tabs.get().findViewById(R.id.tab_nearby).performClick();
        // The tabs are destroyed right after the nearby tab is chosen, and after the idle no
        // latitude may have been saved.
        tabs.pause().stop().destroy();
        idleFor(200);
        assertNull(prefs().getString("lat", null));
    }
}
