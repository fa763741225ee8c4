/*
 * Tests the vote timeline of a live event: a notice row and band rows paged in from the test
 * server, voting once per band, sharing a band, and paging on pull-up. open waits until 22 rows
 * are in the list and lets the UI settle for 200 ms. row finds a view inside a visible row by
 * adapter position. The later tests cover a refused reload and a first load that failed before the
 * server came back.
 */
package com.gallano.app.activity.vote;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.live.LiveDetailActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TimeLineTest extends JobSupport {
    /**
     * Id of the live created in each test. open reads it, so it must be set before open is called.
     */
    private String live;

    private TimeLineActivity open() {
        TimeLineActivity a = launch(TimeLineActivity.class, new Intent().putExtra("liveid", live));
        ListView list = list(a);
        // 22 rows is the first load for the 21 bands these tests add, so any other setup needs a
        // different count here.
        waitFor(() -> list.getCount() == 22);
        idleFor(200);
        return a;
    }

    private static ListView list(TimeLineActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview)).getRefreshableView();
    }

    /**
     * Converts an adapter position to a child index by subtracting the first visible position, so
     * the row must be on screen. For example, position 2 with first visible 0 is child 2.
     */
    private static TextView row(TimeLineActivity a, int position, int id) {
        ListView list = list(a);
        return (TextView) list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void noticeBandsPagedVoteOnceAndShare() throws Exception {
        String me = signIn("13800000001", "me").id;
        live = server.addLive("330", "Hall", "t", "", 0, 0, "Doors at 7", "1");
        String first = server.addBand(live, "Band0", "", 1);
        for (int i = 1; i <= 20; i++)
            server.addBand(live, "Band" + i, "", 0);
        TimeLineActivity a = open();
        // A second screen is loaded before any vote, so its rows still show the band as unvoted
        // when its own vote is tried later.
        TimeLineActivity stale = open();
        assertEquals("Doors at 7", row(a, 1, R.id.info_text).getText().toString());
        assertEquals("Band0", row(a, 2, R.id.band_name).getText().toString());

        row(a, 1, R.id.chat_btn).performClick();
        Intent detail = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(LiveDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(live, detail.getStringExtra("liveid"));

        TextView vote = row(a, 2, R.id.vote_btn);
        vote.performClick();
        // A successful vote turns the button into 已支持, disables it and raises the count to 1, and
        // the voter is saved on the band.
        waitFor(() -> "已支持".equals(vote.getText().toString()));
        assertFalse(vote.isEnabled());
        assertEquals("1", row(a, 2, R.id.vote_num).getText().toString());
        assertTrue(server.bands.get(first).voters.contains(me));

        TextView refused = row(stale, 2, R.id.vote_btn);
        refused.performClick();
        // The stale screen's repeat vote is refused, so its button keeps +1, stays enabled and the
        // count stays 0.
        waitFor(() -> !stale.loadingDialog.isShowing());
        assertEquals("+1", refused.getText().toString());
        assertTrue(refused.isEnabled());
        assertEquals("0", row(stale, 2, R.id.vote_num).getText().toString());

        ListView list = list(a);
        list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.imageview_share_item_time_line).performClick();
        ShadowAlertDialog share = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // The share title is the live name 330, a fixed suffix and the first band's name.
        assertEquals("330金属音乐节—Band0", share.getTitle().toString());
        share.clickOnItem(0);
        assertEquals("SINA 分享成功", ShadowToast.getTextOfLatestToast());

        PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview);
        // Mode BOTH also allows pulling from the end while more pages may come. After the next
        // page adds the 21st band, raising the count to 23, the mode drops to PULL_FROM_START.
        assertEquals(PullToRefreshBase.Mode.BOTH, pull.getMode());
        // The list is scrolled to the last row first so that the upward drag counts as a pull from
        // the end.
        list.setSelection(21);
        idleFor(200);
        drag(pull, -300);
        waitFor(() -> list.getCount() == 23);
        idleFor(200);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
    }

    @Test
    public void aRefusedReloadEndsThePullAndAFailedPageIsAskedForAgain() throws Exception {
        signIn("13800000001", "me");
        live = server.addLive("330", "Hall", "t", "", 0, 0, "Doors at 7", "1");
        for (int i = 0; i <= 20; i++)
            server.addBand(live, "Band" + i, "", 0);
        TimeLineActivity a = open();
        PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview);
        // The shared helper is given 22, the row count a full first load shows with these 21
        // bands.
        refusedReloadThenLostPage(pull, 22);
    }

    @Test
    public void aPagePulledUpAfterAFailedFirstLoadIsShown() throws Exception {
        signIn("13800000001", "me");
        live = server.addLive("330", "Hall", "t", "", 0, 0, "Doors at 7", "1");
        for (int i = 0; i <= 20; i++)
            server.addBand(live, "Band" + i, "", 0);
        // Stopping the server before launch makes the first load fail. The loop idles 100 ms per
        // poll until the list still settles in BOTH mode.
        server.stop();
        TimeLineActivity a = launch(TimeLineActivity.class, new Intent().putExtra("liveid", live));
        PullToRefreshListView pull = (PullToRefreshListView) a.findViewById(R.id.pulltorefreshlistview);
        waitFor(() -> { idleFor(100); return pull.getMode() == PullToRefreshBase.Mode.BOTH; });
        // API_URL is pointed at the restarted server so the pull-up can load. The 2 rows that
        // result show the page is displayed even though the first load failed.
        prefs().edit().putString("API_URL", server.start()).commit();
        drag(pull, -300);
        waitFor(() -> list(a).getCount() == 2);
    }
}
