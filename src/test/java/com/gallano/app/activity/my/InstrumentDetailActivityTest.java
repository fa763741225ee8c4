/*
 * Robolectric tests for an instrument's picture grid and its full-screen pager. Pictures arrive
 * from an album pick through TestPicActivity or from a camera capture written under
 * PicStorage.PIC_DIR. They are sent to the test server and then shown in the grid. Long-presses
 * delete from the grid, or set the cover, save or delete from the pager. Native graphics mode lets
 * the 12 by 9 JPEG these tests write decode into a real bitmap.
 */
package com.gallano.app.activity.my;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.img.InstrumentImagePagerActivity;
import com.gallano.app.fragment.image.ImageDetailFragmentTest;
import com.gallano.app.pubpic.PicStorage;
import com.gallano.app.pubpic.TestPicActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstrumentDetailActivityTest extends JobSupport {

    /**
     * Parent folders are made first so the file can be written under a new cache or picture
     * folder. The 12 by 9 size is checked later through waitForPicture and the saved picture.
     */
    static File jpeg(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), jpeg(12, 9));
        return file;
    }

    /**
     * Clicks the item at that index in the latest dialog's list, as used by the add-picture and
     * long-press menus.
     */
    private static void choose(int item) {
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void ownerAddsPicturesDeletesOneAndManagesOneFullScreen() throws Exception {
        ApiServer.User me = signIn("13800000007", "阿飞");
        ApiServer.Instrument guitar = server.addInstrument(me.id, server.addInstrumentType("吉他"));
        InstrumentDetailActivity detail = launch(InstrumentDetailActivity.class,
                new Intent().putExtra("id", guitar.id).putExtra("name", "吉他"));
        // p_text shows while the instrument has no pictures.
        waitFor(() -> detail.findViewById(R.id.p_text).getVisibility() == View.VISIBLE);

        menu(detail, R.id.add_pic);
        // Item 0 goes through the album: TestPicActivity asks for ACTION_GET_CONTENT, and its
        // result is fed back with the photo's file URI.
        choose(0);
        TestPicActivity album = (TestPicActivity) next(detail);
        Intent pick = Shadows.shadowOf(album).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri photo = Uri.fromFile(jpeg(album.getCacheDir() + "/album.jpg"));
        Shadows.shadowOf(album).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        waitFor(album::isFinishing);
        // The album's result reaches the detail only through returnResult. After that, one picture
        // is in the adapter and the grid is visible.
        returnResult(detail, album);
        assertEquals(1, detail.adapter.getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.pull_refresh_grid_ins).getVisibility());

        menu(detail, R.id.add_pic);
        choose(1);
        Intent capture = Shadows.shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries no data intent, so the photo must already be in tmpins.jpg
        // under PIC_DIR before the result is delivered.
        jpeg(PicStorage.PIC_DIR + "tmpins.jpg");
        Shadows.shadowOf(detail).receiveResult(capture, Activity.RESULT_OK, null);
        waitFor(() -> detail.adapter.getCount() == 2);
        assertEquals(2, server.pictures.size());
        menu(detail, R.id.add_pic);
        choose(1);
        // A cancelled capture must not leave the loading dialog showing.
        Shadows.shadowOf(detail).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertFalse(detail.loadingDialog.isShowing());

        GridView grid = (GridView) ((PullToRefreshGridView) detail.findViewById(R.id.pull_refresh_grid_ins)).getRefreshableView();
        // Deleting the first of two pictures leaves one, and its id must be the only key left on
        // the server.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.adapter.getCount() == 1);
        String picId = detail.adapter.getPic(0).getId(), url = detail.adapter.getPic(0).getPicurl();
        assertEquals(picId, server.pictures.keySet().iterator().next());

        grid.performItemClick(null, 0, 0);
        InstrumentImagePagerActivity pager = (InstrumentImagePagerActivity) next(detail);
        ImageView image = (ImageView) pager.findViewById(R.id.image);
        // Waits until the 12 by 9 picture is in the image before the long-press menu is used.
        waitForPicture(image, 12, 9);
        image.performLongClick();
        // Item 0 sets the cover: a toast confirms it and the instrument's cover becomes the shown
        // picture's URL.
        choose(0);
        waitFor(() -> "设置封面成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(url, guitar.cover);

        image.performLongClick();
        choose(1);
        // Item 1 saves the picture, and the saved copy is 12x9.
        assertEquals("12x9", ImageDetailFragmentTest.savedPicture());

        image.performLongClick();
        // Item 2 deletes the picture from the pager, which then finishes. After returnResult the
        // detail's grid is empty.
        choose(2);
        waitFor(pager::isFinishing);
        assertTrue(server.pictures.isEmpty());
        returnResult(detail, pager);
        assertEquals(0, detail.adapter.getCount());
    }

    @Test
    public void failedPullEndsTheRefresh() throws Exception {
        ApiServer.User me = signIn("13800000007", "阿飞");
        ApiServer.Instrument guitar = server.addInstrument(me.id, server.addInstrumentType("吉他"));
        server.addPicture(guitar.id, "http://media.example/none.jpg");
        InstrumentDetailActivity detail = launch(InstrumentDetailActivity.class, new Intent().putExtra("id", guitar.id));
        // One seeded picture lets the first load show a count of 1 before the server stops.
        waitFor(() -> detail.adapter.getCount() == 1);
        PullToRefreshGridView pull = (PullToRefreshGridView) detail.findViewById(R.id.pull_refresh_grid_ins);
        server.stop();
        drag(pull, 400);
        assertTrue(pull.isRefreshing());
        waitFor(() -> !pull.isRefreshing());
    }
}
