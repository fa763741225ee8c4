/*
 * Shows the text passed under the intent key "message" in an auto-sizing text view, and closes as
 * soon as the activity receives a touch event.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.gallano.app.R;
import com.gallano.app.ui.AutoAjustSizeTextView;

/**
 * 杀了我吧详情界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class KillDetailActivity extends AppCompatActivity {

    private AutoAjustSizeTextView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kill_detail);
        messageView = (AutoAjustSizeTextView) findViewById(R.id.message);
        String msg = getIntent().getStringExtra("message");
        messageView.setText(msg);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // finish runs on every touch event the activity receives, including the first down event,
        // so a single tap closes the screen.
        finish();
        return super.onTouchEvent(event);
    }
}
