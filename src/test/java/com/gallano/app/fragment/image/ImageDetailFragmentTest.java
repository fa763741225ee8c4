package com.gallano.app.fragment.image;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.img.InstrumentImagePagerActivity;
import com.gallano.app.activity.my.InstrumentDetailActivity;
import com.gallano.server.ApiServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImageDetailFragmentTest extends JobSupport {

    @Test
    public void guestMayOnlySaveAnotherUsersPicture() throws Exception {
        signIn("13800000008", "阿飞");
        ApiServer.User other = server.addUser("13800000009", "secret1", "小鼓");
        ApiServer.Instrument drums = server.addInstrument(other.id, server.addInstrumentType("鼓"));
        String url = "http://media.example/drums.jpg";
        server.addPicture(drums.id, url);
        InstrumentDetailActivity detail = launch(InstrumentDetailActivity.class,
                new Intent().putExtra("id", drums.id).putExtra("name", "鼓").putExtra("isGuest", true));
        GridView grid = (GridView) ((PullToRefreshGridView) detail.findViewById(R.id.pull_refresh_grid_ins)).getRefreshableView();
        waitFor(() -> grid.getCount() == 1);
        assertEquals(0, Shadows.shadowOf(detail).getOptionsMenu().size());
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        grid.performItemClick(null, 0, 0);
        InstrumentImagePagerActivity pager = (InstrumentImagePagerActivity) next(detail);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ImageLoader.getInstance().getDiskCache().save(url, new ByteArrayInputStream(jpeg.toByteArray()), null);
        View image = pager.findViewById(R.id.image);
        image.performLongClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        assertArrayEquals(new CharSequence[]{"保存图片到本地"}, Shadows.shadowOf(options).getItems());
        Shadows.shadowOf(options).clickOnItem(0);
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存到"));
        image.performClick();
        assertTrue(pager.isFinishing());
    }
}
