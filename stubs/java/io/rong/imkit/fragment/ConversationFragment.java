// Stand-in for RongCloud IM kit's conversation view: shows the conversation's title and target from its Uri.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows only the title and targetId, while IMKit's fragment shows the conversation's messages and
 * input.
 */
public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView textView;

    public void setUri(Uri uri) {
        this.uri = uri;
        show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        show();
        return textView;
    }

    private void show() {
        if (textView != null && uri != null) {
            textView.setText(uri.getQueryParameter("title") + "\n" + uri.getQueryParameter("targetId"));
        }
    }
}
