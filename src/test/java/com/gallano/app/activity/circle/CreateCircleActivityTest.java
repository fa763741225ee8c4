/*
 * Walks through creating a circle from the circle tab. The first screen takes a name and cover,
 * the config screen takes a description and privacy, and the share screen then gives the invite
 * code. A second user joins by that code from the me tab. A second test launches the config screen
 * directly and checks that ticking the private box twice gives a public circle. tab and pickPhoto
 * are also used by the settings and topics tests.
 */
package com.gallano.app.activity.circle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.MainTabActivity;
import com.gallano.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CreateCircleActivityTest extends JobSupport {

    /**
     * Checking a radio button in the bottom bar switches tabs the way a tap would.
     */
    static MainTabActivity tab(int id) {
        MainTabActivity main = launch(MainTabActivity.class, new Intent());
        ((RadioGroup) main.findViewById(R.id.main_tab_bar)).check(id);
        return main;
    }

    /** Picks the gallery in the cover dialog just opened and returns a photo from it. */
    static void pickPhoto(Activity activity) throws Exception {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // A 20 by 20 JPEG is written to a temp file and returned as the OK result of the picker
        // that the gallery choice started.
        File photo = File.createTempFile("cover", ".jpg");
        Files.write(photo.toPath(), jpeg(20, 20));
        Shadows.shadowOf(activity).receiveResult(Shadows.shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void createCircleThenInviteAnotherUserByCode() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        MainTabActivity main = tab(R.id.tab_circle);
        menu(main, R.id.menu_create_circle);
        final CreateCircleActivity create = (CreateCircleActivity) next(main);
        ((EditText) create.findViewById(R.id.create_circle_name)).setText("Noise");
        menu(create, R.id.next);
        // A name with no cover is refused with a toast.
        waitFor(() -> "图片或名称不能为空".equals(ShadowToast.getTextOfLatestToast()));

        create.findViewById(R.id.create_cover_layout).performClick();
        pickPhoto(create);
        waitFor(() -> create.avatarUrl != null);
        ((EditText) create.findViewById(R.id.create_circle_name)).setText(" ");
        menu(create, R.id.next);
        waitFor(() -> ShadowToast.shownToastCount() == 3 && "图片或名称不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(create).getNextStartedActivity());
        ((EditText) create.findViewById(R.id.create_circle_name)).setText("Noise");
        menu(create, R.id.next);

        final CreateCircleConfigActivity config = (CreateCircleConfigActivity) next(create);
        ((EditText) config.findViewById(R.id.create_circle_desp)).setText("loud");
        // One click ticks the private box; the saved circle then has flag 1, and the share screen
        // hides the wechat row.
        config.findViewById(R.id.create_circle_private).performClick();
        menu(config, R.id.next);
        waitFor(config::isFinishing);
        // Handing the config result back finishes the first screen as well.
        returnResult(create, config);
        assertTrue(create.isFinishing());
        ApiServer.Circle circle = server.circles.values().iterator().next();
        assertEquals(me.id + "Noise loud 1", circle.userId + circle.name + " " + circle.desp + " " + circle.flag);
        // The server's portrait ends with the same file name as the uploaded avatarUrl.
        assertTrue(circle.portrait.endsWith(create.avatarUrl.substring(create.avatarUrl.lastIndexOf('/'))));

        ShareCircleActivity share = (ShareCircleActivity) next(config);
        assertEquals(View.GONE, share.findViewById(R.id.wechat_layout).getVisibility());
        share.findViewById(R.id.link_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the link dialog copies the invite code to the clipboard, and the next menu
        // item opens that circle.
        String code = ((ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals(circle.code, code);
        menu(share, R.id.next);
        assertEquals(circle.id, Shadows.shadowOf(share).getNextStartedActivity().getStringExtra("circleid"));

        ApiServer.User friend = signIn("13800000002", "friend");
        api((a, cb) -> a.updatePortrait("p.jpg", cb));
        MainTabActivity mine = tab(R.id.tab_me);
        mine.findViewById(R.id.code_layout).performClick();
        final EnterCodeActivity enter = (EnterCodeActivity) next(mine);
        EditText codeEdit = (EditText) enter.findViewById(R.id.enter_code_edit);
        // An unknown code ends in a toast of the server's 404 status, and the screen stays open.
        codeEdit.setText("WRONG1");
        enter.findViewById(R.id.enter_code_join).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "404".equals(ShadowToast.getTextOfLatestToast()));
        codeEdit.setText(code);
        enter.findViewById(R.id.enter_code_join).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The right code finishes the screen, opens the joined circle and adds friend to the
        // members.
        waitFor(enter::isFinishing);
        assertEquals(circle.id, Shadows.shadowOf(enter).getNextStartedActivity().getStringExtra("circleid"));
        assertTrue(circle.members.contains(friend.id));
    }

    @Test
    public void untickingThePrivateBoxCreatesAPublicCircle() throws Exception {
        signIn("13800000001", "me");
        CreateCircleConfigActivity config = launch(CreateCircleConfigActivity.class,
                new Intent().putExtra("circlename", "Hum").putExtra("portrait", "http://images.example/p.jpg"));
        ((EditText) config.findViewById(R.id.create_circle_desp)).setText("quiet drones");
        config.findViewById(R.id.create_circle_private).performClick();
        // A second click unticks the box, so the circle is saved with flag 0 and the share screen
        // shows the wechat row.
        config.findViewById(R.id.create_circle_private).performClick();
        menu(config, R.id.next);
        waitFor(config::isFinishing);
        ApiServer.Circle circle = server.circles.values().iterator().next();
        assertEquals("Hum quiet drones 0", circle.name + " " + circle.desp + " " + circle.flag);
        assertEquals(View.VISIBLE, next(config).findViewById(R.id.wechat_layout).getVisibility());
    }
}
