/*
 * Exercises another user's detail screen against the test server: the profile fields it shows,
 * adding a friend, starting a chat, viewing the photo, the instrument and topic lists, and the
 * friend menu for blacklisting and deleting. open waits for userInfo so that assertions run on a
 * loaded profile, and other seeds the second user with the fields the screen reads. The last step
 * stops the server to check that a failed load still dismisses the loading dialog.
 */
package com.gallano.app.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.gallano.app.AppInstance;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.img.ImagePagerActivity;
import com.gallano.app.activity.my.InstrumentActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class UserDetailActivityTest extends JobSupport {
    /**
     * Set by other() and read afterwards in both tests, so other() must run before other.id is
     * used.
     */
    private ApiServer.User other;

    /**
     * Launches the screen for the given user id and blocks until userInfo is loaded, since the
     * fields and menus depend on it.
     */
    private UserDetailActivity open(String id) {
        UserDetailActivity a = launch(UserDetailActivity.class, new Intent().putExtra("userid", id));
        waitFor(() -> a.userInfo != null);
        return a;
    }

    /**
     * Adds the second user, gives them a small and a large picture, an introduce text and a
     * birthday, and keeps the user in the other field.
     */
    private ApiServer.User other() {
        other = server.addUser("13900000002", "secret1", "Lin");
        other.portrait = "http://img/lin_s.jpg";
        other.original_pic = "http://img/lin.jpg";
        other.introduce = "drums";
        other.birthday = "1990-04-01";
        return other;
    }

    /**
     * Reads the row count of the list or grid inside a pull-to-refresh view, so it serves both the
     * grid and the list ids used below.
     */
    private static int count(Activity a, int id) {
        View v = a.findViewById(id);
        return ((AbsListView) ((PullToRefreshAdapterViewBase<?>) v).getRefreshableView()).getCount();
    }

    @Test
    public void profileAddFriendChatAndWhatTheyShow() throws Exception {
        String me = signIn("13800000001", "me").id;
        other();
        server.addInstrument(other.id, server.addInstrumentType("drum"));
        String circle = server.addCircle(other.id, "c", "", "p").id;
        server.addTopic(circle, other.id, "gig", 0, null, null, 0);
        UserDetailActivity a = open(other.id);
        assertEquals("Lin", ((TextView) a.findViewById(R.id.de_name)).getText().toString());
        assertEquals("drums", a.descText.getText().toString());
        // The birthday 1990-04-01 falls under 白羊座, so the sign shown is derived from the month and
        // day.
        assertEquals("白羊座", ((TextView) a.findViewById(R.id.pro_xingzuo)).getText().toString());
        assertEquals("乐手", ((TextView) a.findViewById(R.id.user_item_htv_player)).getText().toString());
        // The chat button stays hidden until a friend request is sent, and then it replaces the
        // add button.
        assertEquals(View.GONE, a.findViewById(R.id.open_huihua).getVisibility());

        a.findViewById(R.id.de_add_friend).performClick();
        waitFor(() -> a.findViewById(R.id.open_huihua).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.de_add_friend).getVisibility());
        // The request must be recorded in the signed-in user's requested set on the server.
        assertTrue(server.getUser(me).requested.contains(other.id));
        a.findViewById(R.id.open_huihua).performClick();
        Uri chat = Shadows.shadowOf(a).getNextStartedActivity().getData();
        assertEquals(other.id, chat.getQueryParameter("targetId"));
        assertEquals("Lin", chat.getQueryParameter("title"));

        a.findViewById(R.id.friend_adapter_img).performClick();
        // Tapping the photo passes the original_pic URL, not the portrait, to ImagePagerActivity.
        Intent pager = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img/lin.jpg"), pager.getStringArrayListExtra("image_urls"));

        a.findViewById(R.id.yueqi_layout).performClick();
        Activity instruments = next(a);
        assertTrue(instruments instanceof InstrumentActivity);
        // One instrument gives one grid cell, and the single topic added to the circle brings the
        // topic list to a count of 2.
        waitFor(() -> count(instruments, R.id.pull_refresh_grid) == 1);
        a.findViewById(R.id.dongtai_layout).performClick();
        Activity topics = next(a);
        waitFor(() -> count(topics, R.id.pull_my_list) == 2);

        // After the session is cleared, a new detail screen is opened and the add button is
        // pressed again. The refusal toast shows that the duplicate request is still detected.
        AppInstance.getInstance().clearSession();
        UserDetailActivity again = open(other.id);
        again.findViewById(R.id.de_add_friend).performClick();
        waitFor(() -> "已经发送过好友请求".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void friendMenuBlacklistsDeletesAfterAConfirmAndAFailedLoadEndsTheDialog() throws Exception {
        String me = signIn("13800000001", "me").id;
        UserDetailActivity self = open(me);
        // On your own profile, the add-friend button and the instrument row are hidden.
        assertEquals(View.GONE, self.findViewById(R.id.de_add_friend).getVisibility());
        assertEquals(View.GONE, self.findViewById(R.id.yueqi_layout).getVisibility());

        UserDetailActivity a = open(other().id);
        // The delete item is absent from the options menu until the user becomes a friend, so the
        // friend is added first.
        assertNull(Shadows.shadowOf(a).getOptionsMenu().findItem(R.id.per_item2));
        a.findViewById(R.id.de_add_friend).performClick();
        waitFor(() -> Shadows.shadowOf(a).getOptionsMenu().findItem(R.id.per_item2) != null);

        menu(a, R.id.per_item1);
        waitFor(() -> "加入黑名单成功".equals(ShadowToast.getTextOfLatestToast()));

        menu(a, R.id.per_item2);
        // Cancelling the confirm dialog must leave deleteFriendRequest null, which proves no
        // delete was started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(a.deleteFriendRequest);
        menu(a, R.id.per_item2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A confirmed delete ends with result code 1007, the success toast and the add button
        // visible again. The earlier blacklist entry stays on the server.
        waitFor(() -> Shadows.shadowOf(a).getResultCode() == 1007);
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.de_add_friend).getVisibility());
        assertTrue(server.getUser(me).blocked.contains(other.id));

        // With the server stopped, the load fails. The dialog must still close, and the topics row
        // must still accept a click without throwing.
        server.stop();
        UserDetailActivity failed = launch(UserDetailActivity.class, new Intent().putExtra("userid", other.id));
        waitFor(() -> !failed.loadingDialog.isShowing());
        failed.findViewById(R.id.dongtai_layout).performClick();
    }
}
