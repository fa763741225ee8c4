/*
 * Robolectric tests for live events: search from the lives tab, the detail screen with joining the
 * chat, the paged member list, the chat's distance tip, and failures on reload and on leaving.
 * Lives and members are seeded directly on the test server. Every screen gets the live's id in the
 * liveid extra built by live. The user's position comes from the lat and lon prefs, which are set
 * before each chat is launched.
 */
package com.gallano.app.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.AppInstance;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.user.UserDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveTest extends JobSupport {

    private static Intent live(String id) {
        return new Intent().putExtra("liveid", id);
    }

    @Test
    public void searchFromTheLivesTabOpensAHitAndRefusesAnEmptyWord() throws Exception {
        signIn("13800000001", "me");
        server.addLive("Metal night", "Hall", "t", "", 0, 0, "", "0");
        String rock = server.addLive("Rock day", "Park", "t", "", 0, 0, "", "0");
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        menu(main, R.id.icon);
        SearchLiveActivity search = (SearchLiveActivity) next(main);
        EditText word = (EditText) search.findViewById(R.id.tz_activity_search_edit);
        Shadows.shadowOf(search).setCurrentFocus(word);
        // Searching with an empty word shows a toast and leaves searchRequest null, so no request
        // is sent.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(search.searchRequest);

        // Only one of the two lives contains the word, so a single result is expected at position
        // 0. This list has no leading item.
        word.setText("Rock");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = (ListView) search.findViewById(R.id.result_list_view);
        waitFor(() -> list.getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rock, detail.getStringExtra("liveid"));
    }

    @Test
    public void detailJoinsTheChatAndListsMembersPaged() throws Exception {
        String me = signIn("13800000001", "me").id;
        String id = server.addLive("Rock day", "Park", "2026-05-01", "loud", 0, 0, "", "0");
        for (int i = 0; i < 20; i++)
            server.lives.get(id).members.add(server.addUser("139" + i, "p", "fan" + i).id);
        LiveDetailActivity detail = launch(LiveDetailActivity.class, live(id));
        TextView name = (TextView) detail.findViewById(R.id.live_name);
        waitFor(() -> "Rock day".equals(name.getText().toString()));
        assertEquals("Park", ((TextView) detail.findViewById(R.id.live_place)).getText().toString());

        detail.findViewById(R.id.live_join).performClick();
        // Joining adds the live to the app's chat groups, opens the conversation with the live's
        // name and puts me on the server's member list.
        waitFor(() -> AppInstance.getInstance().getLiveGroups().contains(id));
        Intent chat = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("Rock day", chat.getStringExtra("name"));
        assertTrue(server.lives.get(id).members.contains(me));

        detail.findViewById(R.id.live_members).performClick();
        Activity users = next(detail);
        PullToRefreshListView pull = (PullToRefreshListView) users.findViewById(R.id.pull_live_users_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 21);
        // The list is scrolled to its end first, so the upward drag of 300 pulls from the bottom
        // and loads the second page, taking the count from 21 to 22.
        list.setSelection(20);
        idleFor(200);
        drag(pull, -300);
        waitFor(() -> list.getCount() == 22);
        // Position 21, the last row, is me, the member added last.
        list.performItemClick(null, 21, 21);
        Intent profile = Shadows.shadowOf(users).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(me, profile.getStringExtra("userid"));
    }

    @Test
    public void chatTipsBeyondFiveKmLeavesAndOpensTheDetail() throws Exception {
        String me = signIn("13800000001", "me").id;
        String id = server.addLive("Rock day", "Park", "t", "", 30.0, 120.0, "", "0");
        server.lives.get(id).members.add(me);
        // The live sits at 30.0, 120.0. A shift of 0.03 degrees in latitude is about 3.3 km, which
        // is inside 5 km, so the tip must hide.
        prefs().edit().putString("lat", "30.03").putString("lon", "120.0").commit();
        ConversationActivity near;
        synchronized (server) {
            near = launch(ConversationActivity.class, live(id).putExtra("name", "Rock day"));
            // The tip is forced visible first, so only a hide that happens after the distance
            // check can make it GONE.
            near.tip_layout.setVisibility(View.VISIBLE);
        }
        waitFor(() -> near.tip_layout.getVisibility() == View.GONE);

        // A shift of 0.05 degrees is about 5.6 km, beyond 5 km, so the tip shows.
        prefs().edit().putString("lat", "30.05").commit();
        ConversationActivity far = launch(ConversationActivity.class, live(id).putExtra("name", "Rock day"));
        waitFor(() -> far.tip_layout.getVisibility() == View.VISIBLE);
        menu(far, R.id.icon2);
        assertEquals(id, Shadows.shadowOf(far).getNextStartedActivity().getStringExtra("liveid"));

        // Leaving finishes the chat, shows a toast and removes me from the live's members.
        far.findViewById(R.id.tip_leave).performClick();
        waitFor(far::isFinishing);
        assertEquals("您已退出聊天室", ShadowToast.getTextOfLatestToast());
        assertFalse(server.lives.get(id).members.contains(me));
    }

    @Test
    public void aRefusedReloadEndsThePullAndAFailedMembersPageIsAskedForAgain() throws Exception {
        signIn("13800000001", "me");
        String id = server.addLive("Rock day", "Park", "t", "", 0, 0, "", "0");
        for (int i = 0; i < 21; i++)
            server.lives.get(id).members.add(server.addUser("139" + i, "p", "fan" + i).id);
        LiveUsersActivity users = launch(LiveUsersActivity.class, live(id));
        PullToRefreshListView pull = (PullToRefreshListView) users.findViewById(R.id.pull_live_users_list);
        // With 21 members, the first page holds 20 and the second page holds one more.
        refusedReloadThenLostPage(pull, 21);
    }

    @Test
    public void aLeaveThatFailsOnTheNetworkClosesTheDialogAndSaysSo() throws Exception {
        String me = signIn("13800000001", "me").id;
        String id = server.addLive("Rock day", "Park", "t", "", 0, 0, "", "0");
        server.lives.get(id).members.add(me);
        ConversationActivity chat = launch(ConversationActivity.class, live(id).putExtra("name", "Rock day"));
        // With the server stopped, the leave fails: its dialog shows at once and then closes, a
        // toast appears, and the chat stays open.
        server.stop();
        chat.findViewById(R.id.tip_leave).performClick();
        assertTrue(chat.mDialog.isShowing());
        waitFor(() -> !chat.mDialog.isShowing());
        assertEquals("操作失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(chat.isFinishing());
    }
}
