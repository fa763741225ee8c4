package com.gallano.app.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * 带标题栏的页面基类
 */
public class BaseActionBarActivity extends AppCompatActivity {
}
