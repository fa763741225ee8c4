/*
 * Robolectric tests for the screen that lists another user's topics, reached from a topic's author
 * icon and then from that user's profile. One test pages 21 topics, then checks that a double tap
 * on like counts once, reaches the server and raises no toast. It also checks that tapping a row's
 * body opens the topic. The other test reuses the shared failing-pull helper on the same screen
 * launched directly with a userid.
 */
package com.gallano.app.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UserPublishTopicsActivityTest extends JobSupport {

    @Test
    public void otherUsersTopicsFromTheirProfileArePagedAndLikedOnce() throws Exception {
        final ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User other = server.addUser("13800000002", "secret1", "other");
        String circle = CircleTopicsActivityTest.circle(other, "Theirs");
        signInAs(me);
        String newest = null;
        for (int i = 0; i < 21; i++)
            newest = server.addTopic(circle, other.id, "t" + i, 0, null, null, 0);
        // Position 1 of the circle is opened. Its head icon leads to other's profile, which shows
        // the name once it has loaded.
        CircleTopicDetailActivity detail = CircleTopicDetailActivityTest.open(circle, 1);
        detail.findViewById(R.id.headicon).performClick();
        final Activity profile = next(detail);
        waitFor(() -> "other".equals(((TextView) profile.findViewById(R.id.de_name)).getText().toString()));
        profile.findViewById(R.id.dongtai_layout).performClick();
        UserPublishTopicsActivity topics = (UserPublishTopicsActivity) next(profile);
        PullToRefreshListView pull = (PullToRefreshListView) topics.findViewById(R.id.pull_my_list);
        final ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 21);
        CircleTopicsActivityTest.pull(pull, false);
        waitFor(() -> list.getCount() == 22);

        // Row 1 is expected to be the newest topic, the one added last.
        final ApiServer.Topic first = server.getTopic(newest);
        TextView like = (TextView) MyCircleListsTest.rowAt(list, 1).findViewById(R.id.item_like);
        like.performClick();
        // Two quick taps leave the label's count at 1, so the second tap adds no like. The 200 ms
        // idle gives a late reply time to raise a toast, and none may appear.
        like.performClick();
        assertEquals("牛逼(1)", like.getText().toString());
        waitFor(() -> first.likers.contains(me.id));
        idleFor(200);
        assertNull(ShadowToast.getTextOfLatestToast());
        MyCircleListsTest.rowAt(list, 1).findViewById(R.id.item_body).performClick();
        assertEquals("CircleTopicDetailActivity " + newest, MyCircleListsTest.opened(list));
    }

    @Test
    public void failedPullsKeepTheTopicsAndGetTheirPageLater() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User other = server.addUser("13800000002", "secret1", "other");
        String circle = CircleTopicsActivityTest.circle(other, "Theirs");
        signInAs(me);
        for (int i = 0; i < 21; i++)
            server.addTopic(circle, other.id, "t" + i, 0, null, null, 0);
        UserPublishTopicsActivity topics = launch(UserPublishTopicsActivity.class, new Intent().putExtra("userid", other.id));
        // With 21 topics, the first page of 20 plus the leading item makes 21, and the pull-up
        // brings the count to 22.
        MyCircleListsTest.failedPullsKeepTheList((PullToRefreshListView) topics.findViewById(R.id.pull_my_list), 21, 22);
    }
}
