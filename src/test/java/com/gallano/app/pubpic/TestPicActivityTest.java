/*
 * Robolectric test that cancelling the picture pick started by TestPicActivity finishes the
 * activity without setting a result.
 */
package com.gallano.app.pubpic;

import android.app.Activity;
import android.content.Intent;

import com.gallano.app.JobSupport;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class TestPicActivityTest extends JobSupport {

    @Test
    public void aCancelledPickClosesWithNoPictures() throws Exception {
        signIn("13800000014", "阿飞");
        // selectedPics is static, so it is cleared first to keep pictures from earlier tests out
        // of this one.
        BitmapLoader.selectedPics.clear();
        TestPicActivity album = launch(TestPicActivity.class, new Intent().putExtra("flag", 1017).putExtra("insid", "1"));
        Intent pick = Shadows.shadowOf(album).getNextStartedActivityForResult().intent;
        // Sends back a cancel for the pick the activity started.
        Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertTrue(album.isFinishing());
        assertNull(Shadows.shadowOf(album).getResultIntent());
    }
}
