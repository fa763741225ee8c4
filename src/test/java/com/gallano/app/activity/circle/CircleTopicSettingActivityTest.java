/*
 * Checks the circle settings screen for an owner, a member and an outsider. The owner renames the
 * circle, changes its description and cover, lists members, shares, makes an invite code and
 * deletes the circle. Each change is checked on screen and in the server's circle record. A member
 * can only quit, and an outsider gets no quit row. Native graphics mode lets the picked cover
 * photo decode into a real bitmap.
 */
package com.gallano.app.activity.circle;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleTopicSettingActivityTest extends JobSupport {

    static String text(CircleTopicSettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the newest dialog, then runs pending main-thread work so the
     * click's effects are in place when this returns.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void ownerEditsSharesInvitesAndDeletesCircle() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User member = server.addUser("13800000002", "secret1", "member");
        final ApiServer.Circle circle = server.getCircle(CircleTopicsActivityTest.circle(me, "Noise", member));
        // circle leaves the last member signed in, so the owner signs back in before opening any
        // screen.
        signInAs(me);
        CircleTopicsActivity topics = launch(CircleTopicsActivity.class, new Intent().putExtra("circleid", circle.id));
        menu(topics, R.id.circle_setting);
        final CircleTopicSettingActivity s = (CircleTopicSettingActivity) next(topics);
        waitFor(() -> "Noise".equals(text(s, R.id.circle_name)));
        // Two members here means owner plus member; for the owner, the quit row reads as delete.
        assertEquals("2成员 删除圈子", text(s, R.id.member_count) + " " + text(s, R.id.quit_circle_text));

        s.findViewById(R.id.updatename).performClick();
        final UpdateCircleNameActivity name = (UpdateCircleNameActivity) next(s);
        EditText nameEdit = (EditText) name.findViewById(R.id.update_circle_name);
        assertEquals("Noise", nameEdit.getText().toString());
        // An empty name only gives the empty-content toast, and the rename screen stays open.
        nameEdit.setText("");
        menu(name, R.id.icon);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        nameEdit.setText("Louder");
        menu(name, R.id.icon);
        waitFor(name::isFinishing);
        // Handing the rename result back to s makes it show the new name, and circle.name shows
        // the server copy changed as well.
        returnResult(s, name);
        assertEquals("Louder Louder", text(s, R.id.circle_name) + " " + circle.name);

        s.findViewById(R.id.updatedesc).performClick();
        final UpdateCircleDescActivity desc = (UpdateCircleDescActivity) next(s);
        EditText descEdit = (EditText) desc.findViewById(R.id.circle_desc_text);
        descEdit.setText("");
        menu(desc, R.id.icon);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        descEdit.setText("very loud");
        menu(desc, R.id.icon);
        waitFor(desc::isFinishing);
        returnResult(s, desc);
        assertEquals("very loud very loud", text(s, R.id.circle_desc) + " " + circle.desp);

        s.findViewById(R.id.updatecover).performClick();
        // The cover dialog's gallery entry gets a 20 by 20 JPEG; once it is uploaded, the server's
        // portrait holds the upload URL.
        CreateCircleActivityTest.pickPhoto(s);
        waitForPicture((ImageView) s.findViewById(R.id.circle_cover), 20, 20);
        assertTrue(circle.portrait.startsWith("http://images.example/upload"));

        s.findViewById(R.id.all_member).performClick();
        GridView members = (GridView) next(s).findViewById(R.id.circle_users_grid);
        assertEquals(2, members.getCount());

        s.findViewById(R.id.share_circle_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        s.findViewById(R.id.gene_code_layout).performClick();
        // Making a code stores it on the server before the confirming alert is shown; OK opens the
        // code screen showing that same code.
        waitFor(() -> circle.code != null && ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        CodeCircleActivity code = (CodeCircleActivity) next(s);
        assertEquals(circle.code, ((TextView) code.findViewById(R.id.code_circle_text)).getText().toString());

        // For the owner, quit deletes the circle; its result then finishes the topics screen.
        s.findViewById(R.id.quit_circle_layout).performClick();
        confirm();
        waitFor(s::isFinishing);
        assertNull(server.getCircle(circle.id));
        returnResult(topics, s);
        assertTrue(topics.isFinishing());
    }

    @Test
    public void memberOnlyQuitsAndOutsiderGetsNoQuitRow() throws Exception {
        ApiServer.User me = signIn("13800000001", "me");
        ApiServer.User owner = server.addUser("13800000002", "secret1", "owner");
        final ApiServer.Circle circle = server.getCircle(CircleTopicsActivityTest.circle(owner, "Noise", me));
        String other = CircleTopicsActivityTest.circle(owner, "Other");
        signInAs(me);
        final CircleTopicSettingActivity s = launch(CircleTopicSettingActivity.class, new Intent().putExtra("circleid", circle.id));
        waitFor(() -> "Noise 2成员".equals(text(s, R.id.circle_name) + " " + text(s, R.id.member_count)));
        assertEquals("退出圈子", text(s, R.id.quit_circle_text));
        // A member has no code row.
        assertEquals(View.GONE, s.findViewById(R.id.gene_code_layout).getVisibility());
        // Name, description and cover taps do nothing for a member: no activity starts and no
        // dialog opens.
        s.findViewById(R.id.updatename).performClick();
        s.findViewById(R.id.updatedesc).performClick();
        s.findViewById(R.id.updatecover).performClick();
        assertNull(Shadows.shadowOf(s).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
        s.findViewById(R.id.quit_circle_layout).performClick();
        confirm();
        waitFor(s::isFinishing);
        assertEquals("已退出圈子", ShadowToast.getTextOfLatestToast());
        // Quitting finishes with result code 1024 and modified set to true, and the server drops
        // me from the members.
        assertEquals(1024, Shadows.shadowOf(s).getResultCode());
        assertTrue(Shadows.shadowOf(s).getResultIntent().getBooleanExtra("modified", false));
        assertFalse(circle.members.contains(me.id));

        // other has only its owner, so me is an outsider there and the quit row is gone.
        final CircleTopicSettingActivity outsider = launch(CircleTopicSettingActivity.class, new Intent().putExtra("circleid", other));
        waitFor(() -> "Other".equals(text(outsider, R.id.circle_name)));
        assertEquals(View.GONE, outsider.findViewById(R.id.quit_circle_layout).getVisibility());
    }
}
