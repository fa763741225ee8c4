/*
 * Robolectric tests for the circle tab's own lists: circles created and joined, liked and
 * published topics, and the user's comments. Each test seeds the test server, signs in and opens a
 * screen from the tab's menu. The static helpers here are also called from the other circle and
 * live tests. Every list holds one item before its rows, so row n sits at position n and a page of
 * 20 rows counts 21. The failure helper changes the stored token and API URL in a fixed order and
 * puts both back, so later pulls reach the server again.
 */
package com.gallano.app.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyCircleListsTest extends JobSupport {

    /** Opens a screen from the circle tab's menu, waits for its first page of 20, pulls up for the rest. */
    static ListView paged(MainTabActivity main, int menuId, int listId, int total) throws Exception {
        menu(main, menuId);
        PullToRefreshListView pull = (PullToRefreshListView) next(main).findViewById(listId);
        final ListView list = pull.getRefreshableView();
        // The first page of 20 shows as 21. For a total of 21, the second wait is for 22, which
        // means the pull-up brought one more row.
        waitFor(() -> list.getCount() == 21);
        // false makes the pull start from the end of the list, which asks for the next page.
        CircleTopicsActivityTest.pull(pull, false);
        waitFor(() -> list.getCount() == total + 1);
        return list;
    }

    /** The screen and the id the tapped row opened. */
    static String opened(ListView list) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call checks one
        // tap. The class name is cut after its last dot, and circleid is used before topicid,
        // giving for example "CircleTopicsActivity" plus the circle id.
        Intent i = Shadows.shadowOf((Activity) list.getContext()).getNextStartedActivity();
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                + (i.hasExtra("circleid") ? i.getStringExtra("circleid") : i.getStringExtra("topicid"));
    }

    /** The row shown at a list position, scrolled into view. */
    static View rowAt(ListView list, int position) {
        // setSelection only asks for a scroll. Idling the main looper lets layout run so the row
        // exists as a child, and getChildAt needs its index relative to the first visible
        // position.
        list.setSelection(position);
        ShadowLooper.idleMainLooper();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * This is the last adapter position; with a count of 22 it is position 21.
     */
    static View lastRow(ListView list) {
        return rowAt(list, list.getCount() - 1);
    }

    /**
     * Once the list shows its first rows, pulls down and up while the server refuses the token,
     * then up with no server there: each pull ends with the rows kept. The next pull-up gets the
     * page that failed.
     */
    static void failedPullsKeepTheList(PullToRefreshListView pull, int first, int all) {
        final ListView list = pull.getRefreshableView();
        // The old token and URL are saved first so they can be put back. The stale token makes the
        // server refuse both the reload and the page request.
        waitFor(() -> list.getCount() == first);
        String token = prefs().getString("UP_TOKEN", null), url = prefs().getString("API_URL", null);
        prefs().edit().putString("UP_TOKEN", "stale").commit();
        ended(pull, true);
        ended(pull, false);
        // The token is restored before the URL is broken, so this third pull fails on the network
        // rather than on the token. Nothing is expected to listen on port 1 of loopback.
        prefs().edit().putString("UP_TOKEN", token).putString("API_URL", "http://127.0.0.1:1").commit();
        ended(pull, false);
        // After three failed pulls the count is still first, for example 21 for a 20-row page.
        assertEquals(first, list.getCount());
        prefs().edit().putString("API_URL", url).commit();
        // With the URL back, the next pull-up must fetch the page that failed, which brings the
        // count to all.
        CircleTopicsActivityTest.pull(pull, false);
        waitFor(() -> list.getCount() == all);
    }

    static void ended(final PullToRefreshListView pull, boolean down) {
        CircleTopicsActivityTest.pull(pull, down);
        // Refreshing must begin at once. The wait then idles 150 ms per check until the pull ends
        // on its own after the failure.
        assertTrue(pull.isRefreshing());
        waitFor(() -> {
            idleFor(150);
            return !pull.isRefreshing();
        });
    }

    @Test
    public void myCirclesTopicsAndCommentsArePagedOpenAndDelete() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User other = server.addUser("13800000002", "secret1", "other");
        // Theirs is made by other with me as a member, so the joined list ends up with the 21
        // joined circles plus Theirs, 22 in all.
        String theirs = CircleTopicsActivityTest.circle(other, "Theirs", me);
        String firstCircle = null, firstTopic = null, lastTopic = null;
        for (int i = 0; i < 21; i++) {
            String c = CircleTopicsActivityTest.circle(me, "mine" + i);
            firstCircle = i == 0 ? c : firstCircle;
            CircleTopicsActivityTest.circle(other, "joined" + i, me);
            // Every topic goes into Theirs under me.id, and me likes and comments on each one.
            // This fills the published, liked and comments lists with 21 entries each.
            final String t = lastTopic = server.addTopic(theirs, me.id, "t" + i, 0, null, null, 0);
            firstTopic = i == 0 ? t : firstTopic;
            api((a, cb) -> a.likeTopic(cb, t));
            api((a, cb) -> a.sendComment(cb, "c", t, ""));
        }
        MainTabActivity main = CreateCircleActivityTest.tab(R.id.tab_circle);

        final ListView created = paged(main, R.id.menu_my_create_circles, R.id.pull_mycreate_list, 21);
        // Position 1, the first row, is expected to open the circle made first.
        created.performItemClick(null, 1, 0);
        assertEquals("CircleTopicsActivity " + firstCircle, opened(created));
        final Object shown = created.getItemAtPosition(1);
        // Pausing and resuming reloads the list. The wait needs a new object at position 1 and the
        // count back to 21, so the second page is dropped and only the first 20 rows show again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause((Activity) created.getContext());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume((Activity) created.getContext());
        waitFor(() -> created.getItemAtPosition(1) != shown && created.getCount() == 21);

        ListView joined = paged(main, R.id.menu_my_join_circles, R.id.pull_mycreate_list, 22);
        joined.performItemClick(null, 1, 0);
        assertEquals("CircleTopicsActivity " + theirs, opened(joined));

        ListView liked = paged(main, R.id.menu_my_nb_topics, R.id.pull_my_list, 21);
        liked.performItemClick(null, 1, 0);
        assertEquals("CircleTopicDetailActivity " + lastTopic, opened(liked));

        final ListView published = paged(main, R.id.menu_my_topics, R.id.pull_my_list, 21);
        // The last row is expected to be the first topic posted. Tapping item_body opens it, and a
        // long-press on the same view asks to delete it.
        lastRow(published).findViewById(R.id.item_body).performClick();
        assertEquals("CircleTopicDetailActivity " + firstTopic, opened(published));
        lastRow(published).findViewById(R.id.item_body).performLongClick();
        CircleTopicSettingActivityTest.confirm();
        // The delete removes the row from the list, taking the count from 22 to 21, and removes
        // the topic from the server.
        waitFor(() -> published.getCount() == 21);
        assertNull(server.getTopic(firstTopic));

        // Only 20 comments are expected, one fewer than were sent, because the topic deleted above
        // held one of them.
        final ListView comments = paged(main, R.id.menu_my_comments, R.id.pull_my_list, 20);
        comments.performItemClick(null, 1, 0);
        assertEquals("CircleTopicDetailActivity " + lastTopic, opened(comments));
        // With 20 rows, position 20 is the last. Its id is read before the delete so the server
        // can be checked afterwards.
        String oldest = ((com.gallano.app.model.comment.Comment) comments.getItemAtPosition(20)).getId();
        lastRow(comments).performLongClick();
        CircleTopicSettingActivityTest.confirm();
        waitFor(() -> comments.getCount() == 20);
        assertFalse(server.comments.containsKey(oldest));
    }

    @Test
    public void failedPullsEndKeepTheListAndGetTheirPageLater() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User other = server.addUser("13800000002", "secret1", "other");
        String theirs = CircleTopicsActivityTest.circle(other, "Theirs", me);
        for (int i = 0; i < 21; i++) {
            CircleTopicsActivityTest.circle(me, "mine" + i);
            CircleTopicsActivityTest.circle(other, "joined" + i, me);
            final String t = server.addTopic(theirs, me.id, "t" + i, 0, null, null, 0);
            api((a, cb) -> a.likeTopic(cb, t));
        }
        MainTabActivity main = CreateCircleActivityTest.tab(R.id.tab_circle);
        // Each entry holds a menu item, a list view id and the count once the failed page arrives.
        // The first page is 21 on every screen; joined has 22 circles, so it ends at 23, and the
        // other screens end at 22.
        int[][] screens = {{R.id.menu_my_create_circles, R.id.pull_mycreate_list, 22},
                {R.id.menu_my_join_circles, R.id.pull_mycreate_list, 23},
                {R.id.menu_my_nb_topics, R.id.pull_my_list, 22}, {R.id.menu_my_topics, R.id.pull_my_list, 22}};
        for (int[] s : screens) {
            menu(main, s[0]);
            failedPullsKeepTheList((PullToRefreshListView) next(main).findViewById(s[1]), 21, s[2]);
        }
    }

    @Test
    public void emptyCreatedListOffersToCreate() throws Exception {
        signIn("13800000001", "me");
        final MyCreateCircleActivity created = launch(MyCreateCircleActivity.class, new Intent());
        // With nothing created, the empty view c_text shows. Its c_go button starts
        // CreateCircleActivity and finishes this screen.
        waitFor(() -> created.findViewById(R.id.c_text).getVisibility() == View.VISIBLE);
        created.findViewById(R.id.c_go).performClick();
        assertEquals(CreateCircleActivity.class.getName(), Shadows.shadowOf(created).getNextStartedActivity().getComponent().getClassName());
        assertTrue(created.isFinishing());
    }
}
