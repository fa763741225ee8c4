/*
 * Robolectric tests for the instrument grid, seen by its owner and by a guest. The owner's grid
 * ends with an add tile that opens the type picker. The picker's choice comes back through
 * returnResult, is added on the server and is counted on the cached user. A long-press followed by
 * a confirm deletes an instrument. A guest sees only the other user's instruments, with no add
 * tile, no tip and no long-press. A pull made while the server is stopped must end its refresh.
 */
package com.gallano.app.activity.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.database.AccountUtils;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class InstrumentActivityTest extends JobSupport {

    private static GridView grid(InstrumentActivity a) {
        return (GridView) ((com.handmark.pulltorefresh.library.PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid))
                .getRefreshableView();
    }

    @Test
    public void ownerAddsTypesAndDeletesAnInstrument() throws Exception {
        ApiServer.User me = signIn("13800000004", "阿飞");
        String guitar = server.addInstrumentType("吉他");
        String bass = server.addInstrumentType("贝斯");
        server.addInstrumentType("鼓");
        server.addInstrument(me.id, guitar);
        InstrumentActivity list = launch(InstrumentActivity.class, new Intent());
        // A count of 2 is the one guitar plus the add tile at position 1.
        waitFor(() -> list.adapter.getCount() == 2);
        assertEquals("添加", list.adapter.getInstrument(1).getName());

        grid(list).performItemClick(null, 1, 1);
        InstrumentTypeActivity types = (InstrumentTypeActivity) next(list);
        waitFor(() -> types.adapter.getCount() == 3);
        // Pressing done with nothing picked keeps the picker open.
        menu(types, R.id.done);
        assertFalse(types.isFinishing());
        ListView rows = (ListView) types.findViewById(R.id.ins_type_list);
        // Taps go to 0, 1, 2 and 2. Index 2 is tapped twice and drops out, and index 0 ends up
        // unselected too, so only the bass remains.
        for (int i : new int[]{0, 1, 2, 2})
            rows.performItemClick(null, i, i);
        assertEquals(List.of(bass), types.adapter.getSelectedIds());
        menu(types, R.id.done);
        waitFor(types::isFinishing);
        returnResult(list, types);
        // A count of 3 is guitar, bass and then the add tile, and the cached user's instrument
        // count becomes 2.
        waitFor(() -> list.adapter.getCount() == 3);
        assertEquals("贝斯", list.adapter.getInstrument(1).getName());
        assertEquals(2, AccountUtils.getCurrentUser().getInstrumentCount());

        // Long-pressing position 0, the guitar, and confirming leaves the bass as the only
        // instrument on the server.
        grid(list).getOnItemLongClickListener().onItemLongClick(grid(list), null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.adapter.getCount() == 2);
        assertEquals(bass, server.instruments.values().iterator().next().typeId);
        assertEquals(1, AccountUtils.getCurrentUser().getInstrumentCount());
    }

    @Test
    public void guestSeesAnotherUsersInstrumentsReadOnly() throws Exception {
        signIn("13800000005", "阿飞");
        ApiServer.User other = server.addUser("13800000006", "secret1", "小鼓");
        server.addInstrument(other.id, server.addInstrumentType("鼓"));
        Intent intent = new Intent().putExtra("isGuest", true).putExtra("userid", other.id);
        InstrumentActivity list = launch(InstrumentActivity.class, intent);
        // A count of 1 is the single instrument and no add tile.
        waitFor(() -> list.adapter.getCount() == 1);
        assertEquals("鼓", list.adapter.getInstrument(0).getName());
        assertEquals(View.GONE, list.findViewById(R.id.toptip).getVisibility());
        assertNull(grid(list).getOnItemLongClickListener());
        grid(list).performItemClick(null, 0, 0);
        Intent detail = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(InstrumentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getBooleanExtra("isGuest", false));
    }

    @Test
    public void failedPullEndsTheRefresh() throws Exception {
        signIn("13800000004", "阿飞");
        InstrumentActivity list = launch(InstrumentActivity.class, new Intent());
        // A count of 1 is the add tile alone, since no instruments are seeded.
        waitFor(() -> list.adapter.getCount() == 1);
        PullToRefreshGridView pull = (PullToRefreshGridView) list.findViewById(R.id.pull_refresh_grid);
        server.stop();
        // A downward drag of 400 starts a reload that must end after it fails.
        drag(pull, 400);
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
    }
}
