package com.gallano.app.activity.circle.play;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallano.app.App;
import com.gallano.app.R;
import com.gallano.app.activity.BaseActionBarActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Plays a topic's sound ("soundurl") and shows its author's avatar ("avater").
 */
public class AudioFxActivity extends BaseActionBarActivity {

	private MediaPlayer player;
	private TextView stateText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_fx);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("声音");
		}
		stateText = (TextView) findViewById(R.id.audio_state);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("avater"),
				(ImageView) findViewById(R.id.audio_avatar), App.portraitOptions);
		player = new MediaPlayer();
		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				stateText.setText("正在播放");
				mp.start();
			}
		});
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				stateText.setText("播放完成");
			}
		});
		player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				stateText.setText("播放失败");
				return true;
			}
		});
		try {
			player.setDataSource(getIntent().getStringExtra("soundurl"));
			player.prepareAsync();
		} catch (Exception e) {
			stateText.setText("播放失败");
		}
	}

	@Override
	protected void onDestroy() {
		player.release();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
