package com.gallano.app.activity.circle;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;

/**
 * Shows a circle's invite code ("circlecode") and puts it on the clipboard, as the dialog that
 * opens this screen says.
 */
public class CodeCircleActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_code_circle);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("邀请码");
		}
		String code = getIntent().getStringExtra("circlecode");
		((TextView) findViewById(R.id.code_circle_text)).setText(code);
		if (code != null) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setPrimaryClip(ClipData.newPlainText("circlecode", code));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
