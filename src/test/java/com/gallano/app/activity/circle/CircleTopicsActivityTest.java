/*
 * Covers one circle's topic list and holds two helpers shared by the other circle tests. pull
 * imitates a finger drag at either end of a pull-to-refresh list. circle builds a circle and its
 * members through the app's own API calls, so codes and membership come from the real flow. The
 * test opens the circle from the circle tab and pages its topics. It then checks that a like or a
 * comment made on a topic's detail screen shows up in that list row once the detail screen's
 * result is handed back.
 */
package com.gallano.app.activity.circle;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.model.circle.CircleResult;
import com.gallano.app.model.v2.circle.CodeCircleResult;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class CircleTopicsActivityTest extends JobSupport {

    /** After the last refresh has ended, scrolls to the top or end and drags on there, as a finger does. */
    static void pull(PullToRefreshListView pull, boolean down) {
        // Waits 200 ms so a refresh still in progress has ended before scrolling starts.
        idleFor(200);
        ListView list = pull.getRefreshableView();
        // Forty scrolls of 300 px each, with the looper idled after every one, bring even a long
        // list to its first or last row before the drag.
        for (int i = 0; i < 40; i++) {
            list.scrollListBy(down ? -300 : 300);
            ShadowLooper.idleMainLooper();
        }
        // The drag is positive to pull down at the top and negative to pull up at the end.
        drag(pull, down ? 200 : -200);
    }

    /** The owner creates a circle through the app and each member joins it by its invite code; the last of them stays signed in. */
    public static String circle(ApiServer.User owner, String name, ApiServer.User... members) {
        signInAs(owner);
        final String id = ((CircleResult) api((a, cb) -> a.createCircle(cb, name, "d", "p", 0))).getResult().getId();
        // Members join with the code the owner generated, and membership is recorded as it is in
        // the app.
        final String code = ((CodeCircleResult) api((a, cb) -> a.generateCircleCode(cb, id))).getCirclecode();
        // With no members passed, the owner stays signed in.
        for (ApiServer.User member : members) {
            signInAs(member);
            api((a, cb) -> a.joinCircleByCode(cb, code));
        }
        return id;
    }

    @Test
    public void circleTopicsArePagedAndOpen() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        String circle = circle(owner, "Noise", me);
        String first = null;
        // first is overwritten on every pass, so it ends as the last topic added, t20, which the
        // list shows at row 1.
        for (int i = 0; i < 21; i++)
            first = server.addTopic(circle, owner.id, "t" + i, 0, null, null, 0);
        MainTabActivity main = CreateCircleActivityTest.tab(R.id.tab_circle);
        final ListView circles = ((PullToRefreshListView) main.findViewById(R.id.pull_circle_list)).getRefreshableView();
        waitFor(() -> circles.getCount() == 2);
        circles.performItemClick(null, 1, 0);
        CircleTopicsActivity topics = (CircleTopicsActivity) next(main);
        PullToRefreshListView pull = (PullToRefreshListView) topics.findViewById(R.id.pull_my_list);
        final ListView list = pull.getRefreshableView();
        // The list starts at 21 entries and pulling up at the end loads one more, to 22.
        waitFor(() -> list.getCount() == 21);
        pull(pull, false);
        waitFor(() -> list.getCount() == 22);
        list.performItemClick(null, 1, 0);
        final CircleTopicDetailActivity detail = (CircleTopicDetailActivity) next(topics);
        assertEquals(first, detail.getIntent().getStringExtra("topicid"));
        waitFor(() -> detail.topic != null);
        detail.findViewById(R.id.likecount).performClick();
        final ApiServer.Topic liked = server.getTopic(first);
        waitFor(() -> liked.likers.contains(me.id));
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Handing back the detail screen's result makes the topics screen reload to its first 21
        // entries, with row 1 now showing one like.
        returnResult(topics, detail);
        waitFor(() -> list.getCount() == 21
                && "牛逼(1)".equals(((TextView) MyCircleListsTest.rowAt(list, 1).findViewById(R.id.item_like)).getText().toString()));

        list.performItemClick(null, 1, 0);
        final CircleTopicDetailActivity commented = (CircleTopicDetailActivity) next(topics);
        waitFor(() -> commented.topic != null);
        ((EditText) commented.findViewById(R.id.commentEdit)).setText("c");
        commented.findViewById(R.id.send).performClick();
        waitFor(() -> "评论 1".equals(((TextView) commented.findViewById(R.id.commentcount)).getText().toString()));
        commented.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        returnResult(topics, commented);
        // The same round trip after a comment brings row 1's comment count to 1.
        waitFor(() -> "评论(1)".equals(((TextView) MyCircleListsTest.rowAt(list, 1).findViewById(R.id.item_count)).getText().toString()));
    }
}
