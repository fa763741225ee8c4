/*
 * Exercises the profile editor screens against the test server, checking after each change that
 * the server user, the local AccountDB row and the visible text agree. Each edit opens a picker or
 * a child screen. Results come back through returnResult or are polled with waitFor, because saves
 * finish asynchronously. The last test points API_URL at an address with no server to drive the
 * failure path.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gallano.app.JobSupport;
import com.gallano.app.R;
import com.gallano.app.activity.user.AvaterActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.server.ApiServer;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MyProfileActivityTest extends JobSupport {

    /**
     * Reads the current text of a TextView, so each poll inside a waitFor lambda sees fresh text.
     */
    private static String text(MyProfileActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void profileSavesAvatarSexRegionBirthdayAndDescription() throws Exception {
        ApiServer.User me = signIn("13800000002", "阿飞");
        MyProfileActivity profile = launch(MyProfileActivity.class, new Intent());

        profile.findViewById(R.id.head_pic_layout).performClick();
        AvaterActivity avater = (AvaterActivity) next(profile);
        // Picking grid position 2, the third cell, is expected to store f_3.JPG, and the same save
        // sets sex to 1, which the screen shows as 姑娘.
        avater.findViewById(R.id.nv_btn).performClick();
        ((GridView) avater.findViewById(R.id.avater_grid)).performItemClick(null, 2, 2);
        returnResult(profile, avater);
        waitFor(() -> "f_3.JPG".equals(AccountUtils.getCurrentUser().getThumbnail_pic()) && "姑娘".equals(text(profile, R.id.pro_sex)));
        assertEquals("f_3.JPG", me.portrait);
        assertEquals(1, me.sex);
        assertEquals(1, AccountUtils.getCurrentUser().getSex());

        profile.findViewById(R.id.location_layout).performClick();
        // The index triple 0, 1, 1 chooses the three picker levels, and the expected text joins
        // the three chosen names with hyphens.
        profile.optionsPicker.setSelectOptions(0, 1, 1);
        ((ViewGroup) profile.optionsPicker.getContentView()).getChildAt(0).performClick();
        waitFor(() -> "广东省-深圳市-南山区".equals(text(profile, R.id.pro_location)));
        assertEquals("广东省-深圳市-南山区", me.location);
        assertEquals("广东省-深圳市-南山区", AccountUtils.getCurrentUser().getLocation());

        profile.findViewById(R.id.xingzuo_layout).performClick();
        // The picker's content view holds the confirm button at child 0 and the DatePicker at
        // child 1, which the two casts rely on.
        ViewGroup root = (ViewGroup) profile.timePicker.getContentView();
        ((DatePicker) root.getChildAt(1)).updateDate(1990, 2, 5);
        // DatePicker months are zero-based, so updateDate(1990, 2, 5) means 5 March 1990, stored
        // as 1990-03-05 and shown as 双鱼座.
        root.getChildAt(0).performClick();
        // The sign label is set as soon as confirm is pressed, while the server and database
        // copies are only checked after waiting.
        assertEquals("双鱼座", text(profile, R.id.pro_xingzuo));
        waitFor(() -> "1990-03-05".equals(me.birthday) && "双鱼座".equals(AccountUtils.getCurrentUser().getXingzuo()));

        profile.findViewById(R.id.desc_layout).performClick();
        UpdateMyDescActivity desc = (UpdateMyDescActivity) next(profile);
        // The first confirm, with an empty field, must only produce the toast and leave the screen
        // open.
        menu(desc, R.id.icon);
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) desc.findViewById(R.id.my_desc_text)).setText("爱摇滚");
        menu(desc, R.id.icon);
        waitFor(desc::isFinishing);
        assertEquals("爱摇滚", me.introduce);
        // The new description reaches the profile screen only through the returned result, so the
        // label is checked after returnResult.
        returnResult(profile, desc);
        assertEquals("爱摇滚", text(profile, R.id.pro_desc));
    }

    @Test
    public void nicknameScreenSavesTheName() throws Exception {
        ApiServer.User me = signIn("13800000003", "阿飞");
        AccountDB account = AccountUtils.getCurrentUser();
        account.setUsername("阿飞");
        AccountUtils.createorupdate(account);
        // The name field is prefilled from the stored account, which is why the username is
        // written to the database before launch.
        UpdateMyNameActivity screen = launch(UpdateMyNameActivity.class, new Intent());
        EditText name = (EditText) screen.findViewById(R.id.update_my_name);
        assertEquals("阿飞", name.getText().toString());
        name.setText("");
        menu(screen, R.id.icon);
        assertEquals(screen.getString(R.string.profile_not_null), ShadowToast.getTextOfLatestToast());
        name.setText("飞哥");
        menu(screen, R.id.icon);
        waitFor(screen::isFinishing);
        assertEquals("飞哥", me.name);
        // A successful save ends with result code 1020 and the new name in the new_name extra, and
        // it also updates LOCAL_USER_NAME in prefs.
        assertEquals(1020, Shadows.shadowOf(screen).getResultCode());
        assertEquals("飞哥", Shadows.shadowOf(screen).getResultIntent().getStringExtra("new_name"));
        assertEquals("飞哥", prefs().getString("LOCAL_USER_NAME", null));
        assertEquals("飞哥", AccountUtils.getCurrentUser().getUsername());
    }

    @Test
    public void aFailedChangeIsReported() throws Exception {
        signIn("13800000013", "阿飞");
        // Pointing API_URL at this address is expected to make the location save fail, so the test
        // waits for the failure toast and a closed loading dialog.
        prefs().edit().putString("API_URL", "http://127.0.0.1:1").commit();
        MyProfileActivity profile = launch(MyProfileActivity.class, new Intent());
        profile.findViewById(R.id.location_layout).performClick();
        ((ViewGroup) profile.optionsPicker.getContentView()).getChildAt(0).performClick();
        waitFor(() -> "修改失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.loadingDialog.isShowing());
    }
}
