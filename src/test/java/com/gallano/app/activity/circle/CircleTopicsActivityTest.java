package com.gallano.app.activity.circle;

import android.widget.ListView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class CircleTopicsActivityTest extends JobSupport {

    /** After the last refresh has ended, scrolls to the top or end and drags on there, as a finger does. */
    static void pull(PullToRefreshListView pull, boolean down) {
        idleFor(200);
        ListView list = pull.getRefreshableView();
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(down ? -300 : 300);
            ShadowLooper.idleMainLooper();
        }
        drag(pull, down ? 200 : -200);
    }

    @Test
    public void circleTopicsArePagedAndOpen() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        ApiServer.Circle circle = server.addCircle(owner.id, "Noise", "d", "p");
        server.joinCircle(circle.id, me.id);
        String first = null;
        for (int i = 0; i < 21; i++)
            first = server.addTopic(circle.id, owner.id, "t" + i, 0, null, null, 0);
        MainTabActivity main = CreateCircleActivityTest.tab(R.id.tab_circle);
        final ListView circles = ((PullToRefreshListView) main.findViewById(R.id.pull_circle_list)).getRefreshableView();
        waitFor(() -> circles.getCount() == 2);
        circles.performItemClick(null, 1, 0);
        CircleTopicsActivity topics = (CircleTopicsActivity) next(main);
        PullToRefreshListView pull = (PullToRefreshListView) topics.findViewById(R.id.pull_my_list);
        final ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 21);
        pull(pull, false);
        waitFor(() -> list.getCount() == 22);
        list.performItemClick(null, 1, 0);
        assertEquals(first, Shadows.shadowOf(topics).getNextStartedActivity().getStringExtra("topicid"));
    }
}
