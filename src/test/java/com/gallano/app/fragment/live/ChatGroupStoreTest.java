/*
 * Robolectric tests of the live list on MainTabActivity, driven against the local ApiServer. The
 * first test seeds 21 lives, pages to the end, reloads and opens entries. The second hands the
 * list to the shared refusedReloadThenLostPage check. The third destroys the tabs while a
 * completion or a held reply is pending and passes if nothing throws. Row counts include one extra
 * row at position 0, so one live gives a count of 2.
 */
package com.gallano.app.fragment.live;

import android.content.Intent;
import android.widget.ListView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.app.activity.live.LiveDetailActivity;
import com.gallano.app.activity.vote.TimeLineActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gallano.app.model.v2.live.IndexLive;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class ChatGroupStoreTest extends JobSupport {

    @Test
    public void listsPagesReloadsAndOpensByStatus() throws Exception {
        signIn("13800000001", "me");
        String festival = server.addLive("330", "Hall", "2026-03-30", "", 0, 0, "", "1");
        // 21 lives in all: the first page shows 20 of them plus the extra row (21), and the page
        // pulled from the end adds the last one (22).
        for (int i = 1; i <= 20; i++)
            server.addLive("live" + i, "Hall", "2026-04-01", "", 0, 0, "", i == 1 ? null : "0");
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_live_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getCount() == 21);
        list.setSelection(20);
        // Lets the list settle after the jump to the last row, before the upward drag asks for the
        // next page.
        idleFor(200);
        drag(pull, -300);
        waitFor(() -> list.getCount() == 22);
        idleFor(200);
        // With the last page loaded, only pulling from the start is left.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());

        // A 22nd live, so the reload below starts again from a first page of 20 rows, a count of
        // 21.
        server.addLive("new", "Hall", "2026-05-01", "", 0, 0, "", "0");
        // Selecting row 1 and then scrolling 1000 pixels up puts the list at its top, which the
        // downward drag needs to start a reload.
        list.setSelection(1);
        idleFor(0);
        list.scrollListBy(-1000);
        idleFor(200);
        drag(pull, 300);
        waitFor(() -> list.getCount() == 21);
        idleFor(200);
        // After the reload more pages exist again, so both directions are allowed.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());

        // Row 1 is the festival added with "1" as its last argument and opens TimeLineActivity;
        // row 2 opens LiveDetailActivity with that row's own id.
        list.performItemClick(null, 1, 1);
        Intent timeline = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TimeLineActivity.class.getName(), timeline.getComponent().getClassName());
        assertEquals(festival, timeline.getStringExtra("liveid"));
        list.performItemClick(null, 2, 2);
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(((IndexLive) list.getItemAtPosition(2)).getId(), detail.getStringExtra("liveid"));
    }

    @Test
    public void aRefusedReloadEndsThePullAndAFailedPageIsAskedForAgain() throws Exception {
        signIn("13800000001", "me");
        for (int i = 0; i <= 20; i++)
            server.addLive("live" + i, "Hall", "2026-04-01", "", 0, 0, "", "0");
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        PullToRefreshListView pull = (PullToRefreshListView) main.findViewById(R.id.pull_live_list);
        // The 21 passed is the row count expected once the first page is loaded: 20 lives plus the
        // extra row.
        refusedReloadThenLostPage(pull, 21);
    }

    @Test
    public void leavingWithACompletionQueuedOrAReplyOnTheWayKeepsTheAppUp() throws Exception {
        signIn("13800000001", "me");
        server.addLive("live", "Hall", "2026-04-01", "", 0, 0, "", "0");
        ActivityController<MainTabActivity> loaded = Robolectric.buildActivity(MainTabActivity.class).setup();
        ListView list = ((PullToRefreshListView) loaded.get().findViewById(R.id.pull_live_list)).getRefreshableView();
        waitFor(() -> list.getCount() == 2);
        // Destroyed right after the first load; the idle lets any completion still queued run
        // against the destroyed activity.
        loaded.pause().stop().destroy();
        idleFor(200);

        // Holding the server lock keeps the second activity's request unanswered until that
        // activity is destroyed.
        synchronized (server) {
            Robolectric.buildActivity(MainTabActivity.class).setup().pause().stop().destroy();
        }
        // There is no assertion: the test passes if neither this page-1 request nor the idle after
        // it throws once the activities are gone.
        api((client, callback) -> client.getLiveList(callback, 1));
        idleFor(200);
    }
}
