/*
 * Exercises the circle topic detail screen against the test API server. It covers loading a topic,
 * paging comments by pulling, replying, liking once, pinning and deleting from the menu, sharing,
 * reporting, and opening the topic's sound and pictures. Each test builds its data through server
 * and api calls and picks the viewing user. It then reaches the screen by tapping a row in the
 * circle's topic list, as open does, or by launching it with a topicid extra. Loading is
 * asynchronous, so checks wait on the screen's topic field, on list counts or on toasts.
 */
package com.gallano.app.activity.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.circle.play.AudioFxActivity;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.model.circle.Topic;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CircleTopicDetailActivityTest extends JobSupport {

    /** Opens the topic in the given row of its circle's topics, as a tap there does. */
    static CircleTopicDetailActivity open(String circleId, int row) throws Exception {
        CircleTopicsActivity topics = launch(CircleTopicsActivity.class, new Intent().putExtra("circleid", circleId));
        final ListView list = ((PullToRefreshListView) topics.findViewById(R.id.pull_my_list)).getRefreshableView();
        // The row must exist before it is clicked, so this waits until the list has loaded more
        // than row entries.
        waitFor(() -> list.getCount() > row);
        list.performItemClick(null, row, 0);
        final CircleTopicDetailActivity detail = (CircleTopicDetailActivity) next(topics);
        // Callers read detail.topic straight away, so open returns only once the screen has
        // fetched its topic.
        waitFor(() -> detail.topic != null);
        return detail;
    }

    static String text(CircleTopicDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only the most recent toast is compared, so an earlier match stops counting once any later
     * toast appears.
     */
    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topicShowsPagedCommentsTakesRepliesAndOneLike() throws Exception {
        final ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        ApiServer.User friend = server.addUser("13800000003", "secret1", "friend");
        String circle = CircleTopicsActivityTest.circle(owner, "Noise", me, friend);
        final ApiServer.Topic topic = server.getTopic(server.addTopic(circle, owner.id, "hello", 0, null, null, 0));
        // circle leaves its last member, friend, signed in, so these 21 comments are friend's;
        // signInAs(me) below makes me the viewer.
        for (int i = 0; i < 21; i++)
            api((a, cb) -> a.sendComment(cb, "c", topic.id, ""));
        signInAs(me);
        final CircleTopicDetailActivity d = open(circle, 1);
        // Text, comment count and like count are joined with spaces into one comparison: 21
        // comments and 0 likes.
        assertEquals("hello 评论 21 牛逼 0", text(d, R.id.tvtext) + " " + text(d, R.id.commentcount) + " " + text(d, R.id.likecount));
        PullToRefreshListView pull = (PullToRefreshListView) d.findViewById(R.id.pull_comment_list);
        final ListView list = pull.getRefreshableView();
        // The list starts at 22 entries; pulling up at the end loads one more, to 23, and pulling
        // down at the top refreshes back to 22.
        waitFor(() -> list.getCount() == 22);
        CircleTopicsActivityTest.pull(pull, false);
        waitFor(() -> list.getCount() == 23);
        CircleTopicsActivityTest.pull(pull, true);
        waitFor(() -> list.getCount() == 22);

        d.findViewById(R.id.send).performClick();
        // An empty box only gives the empty-content toast, and nothing is posted.
        assertTrue(toast("内容不能为空"));
        // Tapping comment row 2 fills the box with @ and that comment's author name, here friend,
        // with a trailing space.
        list.performItemClick(null, 2, 0);
        EditText edit = (EditText) d.findViewById(R.id.commentEdit);
        assertEquals("@friend ", edit.getText().toString());
        edit.append("yes");
        final Topic shown = d.topic;
        d.findViewById(R.id.send).performClick();
        // A successful send reloads the topic into a new object, so the wait needs both a
        // different instance and the count raised to 22.
        waitFor(() -> d.topic != shown && "评论 22".equals(text(d, R.id.commentcount)));
        ApiServer.Comment reply = new ArrayList<>(server.comments.values()).get(21);
        // The reply keeps the typed @friend text and stores friend's id as replyPrefix.
        assertEquals("@friend yes " + friend.id, reply.content + " " + reply.replyPrefix);

        d.findViewById(R.id.likecount).performClick();
        d.findViewById(R.id.likecount).performClick();
        // Two quick taps still leave one like: the label reads 1 and the icon becomes the liked
        // drawable.
        assertEquals("牛逼(1)", text(d, R.id.likecount));
        waitFor(() -> topic.likers.contains(me.id));
        assertEquals(R.mipmap.ic_nbed, Shadows.shadowOf(((TextView) d.findViewById(R.id.likecount))
                .getCompoundDrawables()[0]).getCreatedFromResId());
        final Topic liked = d.topic;
        // A refresh replaces the topic object; the test waits for that reload before pressing
        // back.
        CircleTopicsActivityTest.pull(pull, true);
        waitFor(() -> d.topic != liked);
        d.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Going back after the like and the reply leaves result code 1 for the screen that opened
        // this one.
        assertEquals(1, Shadows.shadowOf(d).getResultCode());
    }

    @Test
    public void beforeItsTopicHasLoadedTheScreenIgnoresTapsAndTheKeyboardAction() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        String circle = CircleTopicsActivityTest.circle(me, "Mine");
        String topic = server.addTopic(circle, me.id, "hello", 0, null, null, 0);
        // With the server stopped, the topic never loads, so every action below happens while
        // topic is still null.
        server.stop();
        CircleTopicDetailActivity d = launch(CircleTopicDetailActivity.class, new Intent().putExtra("topicid", topic));
        EditText edit = (EditText) d.findViewById(R.id.commentEdit);
        edit.setText("hi");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        d.findViewById(R.id.send).performClick();
        d.findViewById(R.id.likecount).performClick();
        menu(d, R.id.tocircle);
        // Going to the circle needs the loaded topic; without it, no activity is started.
        assertNull(Shadows.shadowOf(d).getNextStartedActivity());
        menu(d, R.id.share);
        menu(d, R.id.jubao);
        // Share and report end in the failure toast instead, and the typed text stays in the box
        // because nothing was sent.
        waitFor(() -> toast("操作失败，请重试"));
        assertEquals("hi", edit.getText().toString());
    }

    @Test
    public void failedCommentPullsKeepTheCommentsAndGetTheirPageLater() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        String circle = CircleTopicsActivityTest.circle(me, "Mine");
        String topic = server.addTopic(circle, me.id, "hello", 0, null, null, 0);
        for (int i = 0; i < 21; i++)
            api((a, cb) -> a.sendComment(cb, "c", topic, ""));
        CircleTopicDetailActivity d = launch(CircleTopicDetailActivity.class, new Intent().putExtra("topicid", topic));
        // Checks that failed pulls keep the list intact; 22 and 23 are the entry counts before and
        // after the extra page, as in the paging test.
        MyCircleListsTest.failedPullsKeepTheList((PullToRefreshListView) d.findViewById(R.id.pull_comment_list), 22, 23);

        String url = prefs().getString("API_URL", null);
        // Port 1 on the local host refuses connections, so every request from the screen launched
        // next fails.
        prefs().edit().putString("API_URL", "http://127.0.0.1:1").commit();
        CircleTopicDetailActivity failed = launch(CircleTopicDetailActivity.class, new Intent().putExtra("topicid", topic));
        PullToRefreshListView pull = (PullToRefreshListView) failed.findViewById(R.id.pull_comment_list);
        waitFor(() -> {
            // Idling 150 ms on each check lets queued work run; after its loads fail, the pull
            // mode must still be BOTH so either direction can retry.
            idleFor(150);
            return pull.getMode() == PullToRefreshBase.Mode.BOTH;
        });
        // The saved URL is put back so requests made from here on reach the server again.
        prefs().edit().putString("API_URL", url).commit();
        MyCircleListsTest.ended(pull, false);
    }

    @Test
    public void ownerPinsWithinTheLimitAndAuthorDeletes() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User other = server.addUser("13800000002", "secret1", "other");
        String mine = CircleTopicsActivityTest.circle(me, "Mine");
        String plain = server.addTopic(mine, other.id, "plain", 0, null, null, 0);
        // Three pinned topics fill the pin limit of 3; with plain added first, open(mine, 4) is
        // expected to reach plain and open(mine, 1) a pinned topic.
        for (int i = 0; i < 3; i++) {
            String pinned = server.addTopic(mine, other.id, "pinned", 0, null, null, 0);
            api((a, cb) -> a.setTopicTop(cb, pinned));
        }
        CircleTopicDetailActivity unpinned = open(mine, 4);
        // Pinning a fourth topic is refused with the limit toast.
        menu(unpinned, R.id.settop);
        waitFor(() -> toast("您最多可以置顶3个话题"));
        final CircleTopicDetailActivity pinned = open(mine, 1);
        // The pin and cancel items are offered only once the topic has loaded, so each wait is for
        // the rebuilt menu.
        waitFor(() -> Shadows.shadowOf(pinned).getOptionsMenu().findItem(R.id.canceltop) != null);
        menu(pinned, R.id.canceltop);
        waitFor(() -> toast("已取消置顶，请返回刷新"));
        waitFor(() -> Shadows.shadowOf(pinned).getOptionsMenu().findItem(R.id.settop) != null);
        // Unpinning freed one slot, so the refused screen can now pin plain, and the server
        // records istop 1 for it.
        menu(unpinned, R.id.settop);
        waitFor(() -> toast("置顶成功，请返回刷新查看"));
        assertEquals(1, (int) server.getTopic(plain).istop);

        String theirs = CircleTopicsActivityTest.circle(other, "Theirs", me);
        String own = server.addTopic(theirs, me.id, "mine", 0, null, null, 0);
        final CircleTopicDetailActivity d = open(theirs, 1);
        // In someone else's circle, the delete item still appears because me wrote this topic.
        waitFor(() -> Shadows.shadowOf(d).getOptionsMenu().findItem(R.id.itemdel) != null);
        menu(d, R.id.itemdel);
        waitFor(() -> toast("话题已删除，请返回刷新"));
        assertNull(server.getTopic(own));
        // After the delete, a refresh finds no topic, so the screen finishes with the not-found
        // toast.
        CircleTopicsActivityTest.pull((PullToRefreshListView) d.findViewById(R.id.pull_comment_list), true);
        waitFor(() -> d.isFinishing() && toast("该主题不存在或已被删除"));
    }

    @Test
    public void topicSharesReportsGoesToCircleAndPlaysItsMedia() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        String circle = CircleTopicsActivityTest.circle(owner, "Noise", me);
        final ApiServer.Topic topic = server.getTopic(server.addTopic(circle, owner.id, "song", 1, "http://img/a.jpg", "http://snd/a.mp3", 65));
        CircleTopicDetailActivity d = open(circle, 1);
        // Gives the shadow media player a 1000 ms clip with no preparation delay for this URL, so
        // the player screen can reach its playing state.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://snd/a.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        d.findViewById(R.id.sound_img).performClick();
        final AudioFxActivity player = (AudioFxActivity) next(d);
        waitFor(() -> "正在播放".equals(((TextView) player.findViewById(R.id.audio_state)).getText().toString()));
        d.findViewById(R.id.iv_oneimage).performClick();
        ImagePagerActivity pager = (ImagePagerActivity) next(d);
        assertEquals("http://img/a.jpg", pager.getIntent().getStringArrayListExtra("image_urls").get(0));
        menu(d, R.id.tocircle);
        assertEquals(circle, Shadows.shadowOf(d).getNextStartedActivity().getStringExtra("circleid"));
        menu(d, R.id.share);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        assertTrue(toast("分享成功"));
        menu(d, R.id.jubao);
        waitFor(() -> toast("已举报，我们会第一时间进行处理"));
        // Reporting adds the viewer to the topic's reporters, here as the first one.
        assertEquals(me.id, topic.reporters.get(0));
    }

    @Test
    public void aGridPictureOpensThePagerThereOnAllThePictures() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        String circle = CircleTopicsActivityTest.circle(owner, "Noise", me);
        // One field holds three image URLs separated by semicolons, which the screen shows as a
        // three-picture grid.
        server.addTopic(circle, owner.id, "three", 0, "http://img/1.jpg;http://img/2.jpg;http://img/3.jpg", null, 0);
        CircleTopicDetailActivity d = open(circle, 1);
        // Grid child 1 is the second picture, so the pager opens on all three URLs with its
        // indicator at 2/3.
        d.pictureGrid.getChildAt(1).performClick();
        ImagePagerActivity pager = (ImagePagerActivity) next(d);
        assertEquals(Arrays.asList("http://img/1.jpg", "http://img/2.jpg", "http://img/3.jpg"),
                pager.getIntent().getStringArrayListExtra("image_urls"));
        assertEquals("2/3", ((TextView) pager.findViewById(R.id.indicator)).getText().toString());
    }
}
