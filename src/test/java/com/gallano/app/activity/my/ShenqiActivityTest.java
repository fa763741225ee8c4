/*
 * Covers the tool screens. A colour screen cycles its background on a timer, a phrase list opens
 * each phrase full screen, and a custom screen shows a typed phrase the same way. Every
 * full-screen view closes on a touch, sent as a raw ACTION_DOWN event.
 */
package com.gallano.app.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShenqiActivityTest extends JobSupport {

    /**
     * Builds an ACTION_DOWN at (100, 300) and dispatches it to the whole activity, which is how
     * the full-screen views are closed.
     */
    private static void touch(Activity a) {
        a.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
    }

    private static int colour(Activity light) {
        return ((ColorDrawable) light.findViewById(R.id.bg).getBackground()).getColor();
    }

    private static String shown(Activity detail) {
        return ((TextView) detail.findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void toolsFlashColoursAndShowPhrasesFullScreen() throws Exception {
        ShenqiActivity tools = launch(ShenqiActivity.class, new Intent());
        tools.findViewById(R.id.light_layout).performClick();
        // ColorActivity is built from the intent the tools screen started, so the test keeps an
        // ActivityController and can drive pause, stop and destroy later.
        ActivityController<ColorActivity> lit = Robolectric.buildActivity(ColorActivity.class,
                Shadows.shadowOf(tools).getNextStartedActivity()).setup();
        ColorActivity light = lit.get();
        int[] seen = new int[3];
        // Three samples taken 200 ms apart must match the three colours in order.
        for (int i = 0; i < 3; i++) {
            seen[i] = colour(light);
            idleFor(200);
        }
        assertEquals(Color.parseColor("#ffd100"), seen[0]);
        assertEquals(Color.parseColor("#FFFFF0"), seen[1]);
        assertEquals(Color.parseColor("#00FF7F"), seen[2]);
        touch(light);
        assertTrue(light.isFinishing());
        // After destroy, the colour is sampled once and again 600 ms later. Equal values show the
        // timer no longer changes the background once the screen is gone.
        lit.pause().stop().destroy();
        idleFor(200);
        int last = colour(light);
        idleFor(600);
        assertEquals(last, colour(light));

        tools.findViewById(R.id.words_layout).performClick();
        KillActivity phrases = (KillActivity) next(tools);
        ListView list = ((PullToRefreshListView) phrases.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        list.performItemClick(null, 3, 3);
        Activity detail = next(phrases);
        assertEquals("一瓶嘉士伯", shown(detail));
        touch(detail);
        assertTrue(detail.isFinishing());

        phrases.findViewById(R.id.add_layout).performClick();
        CustomKillActivity custom = (CustomKillActivity) next(phrases);
        ((EditText) custom.findViewById(R.id.custom)).setText("再来一首");
        // The typed text is passed on to the next screen, which shows it in the same message view
        // as the list details.
        custom.findViewById(R.id.show_text).performClick();
        assertEquals("再来一首", shown(next(custom)));
    }
}
