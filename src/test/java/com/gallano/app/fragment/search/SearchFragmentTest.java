/*
 * Robolectric test of the circle tab. Twenty-one circles are created with the signed-in user
 * passed in, and a 22nd without them. The test pages that joined list, opens the first circle and
 * searches from the tab's search box. Started screens are checked through their Intent, except the
 * search results activity, which is taken with next so its list can be read.
 */
package com.gallano.app.fragment.search;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.circle.CircleTopicsActivity;
import com.gallano.app.activity.circle.CircleTopicsActivityTest;
import com.gallano.app.activity.circle.SearchResultActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SearchFragmentTest extends JobSupport {

    @Test
    public void circleTabListsJoinedCirclesPagesAndSearches() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        // These 21 circles are created with me passed in; "rock other" is not, so it stays out of
        // the joined list and is reached only through the search.
        String first = CircleTopicsActivityTest.circle(owner, "rock0", me);
        for (int i = 1; i < 21; i++)
            CircleTopicsActivityTest.circle(owner, "rock" + i, me);
        String other = CircleTopicsActivityTest.circle(owner, "rock other");
        signInAs(me);
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.main_tab_bar)).check(R.id.tab_circle);
        final SearchFragment tab = (SearchFragment) main.getSupportFragmentManager().findFragmentByTag("tab2");
        final PullToRefreshListView pull = (PullToRefreshListView) tab.getView().findViewById(R.id.pull_circle_list);
        final ListView list = pull.getRefreshableView();
        // 20 circles on the first page plus the extra row; the upward drag from the last row loads
        // the 21st.
        waitFor(() -> list.getCount() == 21);
        list.setSelection(20);
        ShadowLooper.idleMainLooper();
        drag(pull, -200);
        waitFor(() -> list.getCount() == 22);
        // Row 1 is the first circle, rock0.
        list.performItemClick(null, 1, 0);
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CircleTopicsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(first, open.getStringExtra("circleid"));

        // 3 is EditorInfo.IME_ACTION_SEARCH; with the box empty the tab only shows the toast and
        // starts nothing.
        Shadows.shadowOf(main).setCurrentFocus(tab.searchEditText);
        tab.searchEditText.onEditorAction(3);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        tab.searchEditText.setText("other");
        tab.searchEditText.onEditorAction(3);
        final SearchResultActivity found = (SearchResultActivity) next(main);
        final ListView results = (ListView) found.findViewById(R.id.content_view);
        // Only "rock other" matches "other", and this list has no extra row, so the match is at
        // position 0.
        waitFor(() -> results.getCount() == 1);
        results.performItemClick(null, 0, 0);
        assertEquals(other, Shadows.shadowOf(found).getNextStartedActivity().getStringExtra("circleid"));
    }
}
