/*
 * Robolectric tests for the notices screen, opened from the circle tab's menu or launched on its
 * own. Comments and a like are seeded on a topic that the signed-in user owns. The tests then
 * check that notices are paged, open the topic or circle they point at, are marked read, and can
 * be deleted. The failure tests either reuse the shared helper that breaks the token and URL, or
 * stop the server, and they expect every pull and dialog to end.
 */
package com.gallano.app.activity.circle;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class NotifyActivityTest extends JobSupport {

    @Test
    public void commentsAndLikesOnMyTopicBecomePagedNoticesThatOpenAndMarkRead() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User fan = server.addUser("13800000002", "secret1", "fan");
        String circle = CircleTopicsActivityTest.circle(me, "Mine", fan);
        String topic = server.addTopic(circle, me.id, "hello", 0, null, null, 0);
        for (int i = 0; i < 19; i++)
            api((a, cb) -> a.sendComment(cb, "c", topic, ""));
        CircleTopicDetailActivity d = CircleTopicDetailActivityTest.open(circle, 1);
        d.findViewById(R.id.likecount).performClick();
        waitFor(() -> server.notices.size() == 21);
        ((EditText) d.findViewById(R.id.commentEdit)).setText("great");
        d.findViewById(R.id.send).performClick();
        waitFor(() -> server.notices.size() == 22);

        // The notices are read while signed in as me, the owner of the topic.
        signInAs(me);
        MainTabActivity main = CreateCircleActivityTest.tab(R.id.tab_circle);
        // 22 notices give a count of 23. Position 1 is the last notice stored, the comment sent
        // from the detail screen, and it opens that topic.
        final ListView list = MyCircleListsTest.paged(main, R.id.menu_notify, R.id.pull_live_users_list, 22);
        list.performItemClick(null, 1, 0);
        assertEquals("CircleTopicDetailActivity " + topic, MyCircleListsTest.opened(list));
        // Index 21 of the server's notices is the comment sent last. The test expects its content
        // to be "great" and its isread to become 1 after the tap.
        final ApiServer.Notice comment = new ArrayList<>(server.notices.values()).get(21);
        waitFor(() -> comment.isread == 1);
        assertEquals("great", comment.content);
        // Position 22, the last row, is expected to open the circle rather than the topic.
        list.performItemClick(null, 22, 0);
        assertEquals("CircleTopicsActivity " + circle, MyCircleListsTest.opened(list));

        // After the long-press and confirm, the count is expected to fall from 23 to 21, the size
        // of one page of 20 plus the leading item.
        MyCircleListsTest.lastRow(list).performLongClick();
        CircleTopicSettingActivityTest.confirm();
        waitFor(() -> list.getCount() == 21);
    }

    @Test
    public void failedNoticePullsKeepTheListAndGetTheirPageLater() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        String circle = CircleTopicsActivityTest.circle(me, "Mine", server.addUser("13800000002", "secret1", "fan"));
        String topic = server.addTopic(circle, me.id, "hello", 0, null, null, 0);
        for (int i = 0; i < 20; i++)
            api((a, cb) -> a.sendComment(cb, "c", topic, ""));
        signInAs(me);
        NotifyActivity notify = launch(NotifyActivity.class, new Intent());
        // The first page is expected to show 21, and 22 once the page that failed is fetched.
        MyCircleListsTest.failedPullsKeepTheList((PullToRefreshListView) notify.findViewById(R.id.pull_live_users_list), 21, 22);
    }

    @Test
    public void failedRequestsEndTheirPullAndDialogs() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        String circle = CircleTopicsActivityTest.circle(me, "Mine", server.addUser("13800000002", "secret1", "fan"));
        signInAs(me);
        server.addTopic(circle, me.id, "t", 0, null, null, 0);
        NotifyActivity notify = launch(NotifyActivity.class, new Intent());
        final PullToRefreshListView pull = (PullToRefreshListView) notify.findViewById(R.id.pull_live_users_list);
        final CircleTopicSettingActivity setting = launch(CircleTopicSettingActivity.class, new Intent().putExtra("circleid", circle));
        final ListView topics = ((PullToRefreshListView) launch(MyPublishTopicsActivity.class, new Intent())
                .findViewById(R.id.pull_my_list)).getRefreshableView();
        // All three screens must finish their first load before the server stops, so the failures
        // below hit the later requests and not the initial loads.
        waitFor(() -> pull.getRefreshableView().getCount() == 2 && topics.getCount() == 2
                && "2成员".equals(((TextView) setting.findViewById(R.id.member_count)).getText().toString()));
        server.stop();
        CircleTopicsActivityTest.pull(pull, true);
        waitFor(() -> {
            idleFor(150);
            return !pull.isRefreshing();
        });
        // With the server stopped, the code dialog and then the delete dialog must each close on
        // their own, and the topic list keeps its count of 2.
        setting.findViewById(R.id.gene_code_layout).performClick();
        final Dialog codeDialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !codeDialog.isShowing());
        MyCircleListsTest.rowAt(topics, 1).findViewById(R.id.item_body).performLongClick();
        CircleTopicSettingActivityTest.confirm();
        final Dialog deleteDialog = ShadowDialog.getLatestDialog();
        waitFor(() -> !deleteDialog.isShowing() && topics.getCount() == 2);
    }
}
