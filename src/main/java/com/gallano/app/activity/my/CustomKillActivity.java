/*
 * Screen with a text field and a button: onCreate inflates the layout, shows the action bar's up
 * arrow when an action bar exists, and sends button clicks to a CustomKillClickListener built with
 * this activity. customInput is package-private, so same-package classes such as that listener can
 * read it.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.Button;
import android.widget.EditText;

import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;

@SuppressLint("SetJavaScriptEnabled")
public class CustomKillActivity extends BaseActionBarActivity {
    EditText customInput;
    private Button showButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_custom);
        setupActionBar();
        customInput = (EditText)findViewById(R.id.custom);
        showButton = (Button)findViewById(R.id.show_text);
        showButton.setOnClickListener(new CustomKillClickListener(this));
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

}
