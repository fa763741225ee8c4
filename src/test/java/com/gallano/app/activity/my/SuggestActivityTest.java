/*
 * Sends feedback from SuggestActivity. An empty text only raises the not-null toast and no dialog.
 * A real text reaches server.suggestions and brings up a thank-you dialog whose positive button
 * closes the screen.
 */
package com.gallano.app.activity.my;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.gallano.app.JobSupport;
import com.gallano.app.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SuggestActivityTest extends JobSupport {

    @Test
    public void feedbackIsSentAndThanked() throws Exception {
        signIn("13800000012", "阿飞");
        SuggestActivity suggest = launch(SuggestActivity.class, new Intent());
        menu(suggest, R.id.icon);
        assertEquals(suggest.getString(R.string.profile_not_null), ShadowToast.getTextOfLatestToast());
        // The empty case must show no dialog, so the dialog that the later waitFor detects can
        // only be the thank-you dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ((EditText) suggest.findViewById(R.id.suggest_text)).setText("多办几场演出");
        menu(suggest, R.id.icon);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提交成功，感谢您的反馈^^", Shadows.shadowOf(thanks).getMessage().toString());
        // This is the first suggestion the test server holds, so it must be the text just sent.
        assertEquals("多办几场演出", server.suggestions.get(0));
        thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(suggest::isFinishing);
    }
}
