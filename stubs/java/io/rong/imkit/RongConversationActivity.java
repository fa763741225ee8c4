// Stand-in for RongCloud IM kit's conversation and conversation-settings screens: hosts a ConversationFragment for the Uri it is started with.
package io.rong.imkit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import io.rong.imkit.fragment.ConversationFragment;

public class RongConversationActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentById(android.R.id.content);
        if (fragment == null) {
            fragment = new ConversationFragment();
            manager.beginTransaction().add(android.R.id.content, fragment).commit();
        }
        ((ConversationFragment) fragment).setUri(getIntent().getData());
        if (getIntent().getData() != null) {
            setTitle(getIntent().getData().getQueryParameter("title"));
        }
    }
}
