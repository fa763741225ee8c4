/*
 * Robolectric tests of the instrument picture grid and the full-screen pager, run against the
 * local ApiServer through the JobSupport helpers. A guest viewing another user's drums gets no
 * options menu and no long-press dialog on the grid. In the pager, the same guest can only save
 * the picture, which savedPicture checks on disk, and a tap closes the pager. The second test
 * holds the server lock while picking the third pager option and destroying the pager, then checks
 * that no exception reaches the default handler.
 */
package com.gallano.app.fragment.image;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.img.InstrumentImagePagerActivity;
import com.gallano.app.activity.my.InstrumentDetailActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics lets BitmapFactory read the real width and height of the saved JPEG, which
 * savedPicture reports as 12x9.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDetailFragmentTest extends JobSupport {

    /** Waits for a picture saved to the pictures folder and returns its size. */
    public static String savedPicture() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Polls until the latest toast is the success message naming this folder; String.valueOf
        // turns a missing toast into the text "null", so the comparison fails instead of throwing.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals("图片已保存到" + dir.getPath()));
        File[] saved = dir.listFiles();
        // Exactly one file must be in the folder, so a leftover from another save fails here; a
        // folder for which listFiles gives null throws here.
        assertEquals(1, saved.length);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the image header and fills outWidth
        // and outHeight without building a bitmap, so a 12 by 9 JPEG yields "12x9".
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved[0].getPath(), size);
        return size.outWidth + "x" + size.outHeight;
    }

    @Test
    public void guestMayOnlySaveAnotherUsersPicture() throws Exception {
        // The signed-in user is not the owner: the drums and their picture belong to the second
        // user, and the detail screen is opened with isGuest true.
        signIn("13800000008", "阿飞");
        ApiServer.User other = server.addUser("13800000009", "secret1", "小鼓");
        ApiServer.Instrument drums = server.addInstrument(other.id, server.addInstrumentType("鼓"));
        // A 12 by 9 JPEG, so the size read back from the saved file can be matched exactly.
        String url = "http://media.example/" + server.keep(jpeg(12, 9));
        server.addPicture(drums.id, url);
        InstrumentDetailActivity detail = launch(InstrumentDetailActivity.class,
                new Intent().putExtra("id", drums.id).putExtra("name", "鼓").putExtra("isGuest", true));
        GridView grid = (GridView) ((PullToRefreshGridView) detail.findViewById(R.id.pull_refresh_grid_ins)).getRefreshableView();
        waitFor(() -> grid.getCount() == 1);
        // A guest gets no options menu, and a long press on the grid opens no dialog.
        assertEquals(0, Shadows.shadowOf(detail).getOptionsMenu().size());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grid.performItemClick(null, 0, 0);
        InstrumentImagePagerActivity pager = (InstrumentImagePagerActivity) next(detail);
        ImageView image = (ImageView) pager.findViewById(R.id.image);
        // Waits for the 12 by 9 picture to appear in the pager before the long press.
        waitForPicture(image, 12, 9);
        image.performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // For a guest the dialog offers saving only; choosing it must write a 12x9 file.
        assertArrayEquals(new CharSequence[]{"保存图片到本地"}, Shadows.shadowOf(options).getItems());
        Shadows.shadowOf(options).clickOnItem(0);
        assertEquals("12x9", savedPicture());
        // A single tap on the picture closes the pager.
        image.performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void leavingThePagerBeforeTheDeleteReplyKeepsTheAppAlive() throws Exception {
        // Here the signed-in user owns the guitar, so the long-press dialog has at least three
        // items and index 2 is chosen; the test knows that request was handled once
        // server.pictures is empty.
        ApiServer.User me = signIn("13800000010", "阿飞");
        ApiServer.Instrument guitar = server.addInstrument(me.id, server.addInstrumentType("吉他"));
        server.addPicture(guitar.id, "http://media.example/" + server.keep(jpeg(12, 9)));
        InstrumentDetailActivity detail = launch(InstrumentDetailActivity.class, new Intent().putExtra("id", guitar.id));
        GridView grid = (GridView) ((PullToRefreshGridView) detail.findViewById(R.id.pull_refresh_grid_ins)).getRefreshableView();
        waitFor(() -> grid.getCount() == 1);
        grid.performItemClick(null, 0, 0);
        // Built with its own controller instead of next, so the test can pause, stop and destroy
        // the pager itself.
        ActivityController<InstrumentImagePagerActivity> pager = Robolectric.buildActivity(
                InstrumentImagePagerActivity.class, Shadows.shadowOf(detail).getNextStartedActivity()).setup();
        // Any exception reaching the default handler is stored in a one-element array, which the
        // lambda can write to; the old handler is put back in finally so later tests are not
        // affected.
        Throwable[] crash = new Throwable[1];
        Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
        try {
            synchronized (server) { // the server answers only after the pager is gone
                pager.get().findViewById(R.id.image).performLongClick();
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
                pager.pause().stop().destroy();
            }
            // Once the lock is released the server handles the request; an empty picture list
            // means the reply is on its way to a pager that no longer exists.
            waitFor(() -> server.pictures.isEmpty());
            // Gives a late crash up to 50 × 20 ms, about one second, to surface before asserting
            // that none happened.
            for (int i = 0; i < 50 && crash[0] == null; i++)
                Thread.sleep(20);
            assertNull(crash[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(old);
        }
    }
}
