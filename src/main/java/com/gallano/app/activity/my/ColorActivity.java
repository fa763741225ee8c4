/*
 * Full-screen colour screen: onCreate finds the background layout, creates a Handler on the
 * activity's thread and posts a ColorCycler built with this activity, which can reach the
 * five-entry colour palette and the index that starts at 0. Any touch closes the screen.
 */
package com.gallano.app.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.gallano.app.R;

@SuppressLint("SetJavaScriptEnabled")
public class ColorActivity extends AppCompatActivity {
    LinearLayout background;
    Handler handler;
    final String[] colors = {"#ffd100","#FFFFF0","#00FF7F","#CD4F39","#DA70D6"};
    int colorIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color);
        background = (LinearLayout)findViewById(R.id.bg);
        handler = new Handler();
        handler.post(new ColorCycler(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }
}
