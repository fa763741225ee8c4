/*
 * Lets the user pick album pictures for one instrument, uploads them and attaches them to it.
 * onCreate opens the system picker. onActivityResult decodes the chosen URIs into BitmapLoader's
 * shared lists and starts AvatarUploader. uploadHandler turns the returned keys into a URL list
 * and calls addInstrumentPic. onCallApiSuccess then hands the resulting pictures back to the
 * caller.
 */
package com.gallano.app.pubpic;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.gallano.app.AppInstance;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.instrument.InstrumentPic;
import com.gallano.app.model.instrument.InstrumentPicsResult;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.upload.AvatarUploader;
import com.gallano.app.utils.crop.CropUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选择乐器图片：上传后加到乐器上，以 instrumentPics 返回
 */
public class TestPicActivity extends BaseSwipeApiActivity {
	private static final int PICK = 1;

	private String instrumentId;
	private LoadingDialog loadingDialog;
	private ApiRequest<InstrumentPicsResult> addCall;

	/**
	 * Created with the activity on the main thread, so messages from the upload thread are handled
	 * there. Example: keys a and b become the media URL for a, then ';', then the one for b.
	 */
	private final Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == AvatarUploader.UPLOAD_DONE) {
				StringBuilder urls = new StringBuilder();
				for (String key : (List<String>) msg.obj) {
					if (urls.length() > 0)
						urls.append(';');
					urls.append("http://media.example/").append(key);
				}
				addCall = AppInstance.getInstance().getApi().addInstrumentPic(TestPicActivity.this, urls.toString(), instrumentId);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择图片");
		// The instrument id comes from the insid extra and is sent unchanged with the picture
		// URLs.
		instrumentId = getIntent().getStringExtra("insid");
		loadingDialog = new LoadingDialog(this, "正在上传...");
		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.setType("image/*");
		pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		startActivityForResult(pick, PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK)
			return;
		List<Uri> uris = new ArrayList<Uri>();
		// A multiple pick arrives in ClipData and a single pick in getData; a cancelled pick
		// leaves uris empty.
		if (resultCode == RESULT_OK && data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount(); i++)
					uris.add(clip.getItemAt(i).getUri());
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		for (Uri uri : uris) {
			Bitmap bitmap = CropUtils.decodeBitmap(this, uri);
			if (bitmap != null) {
				BitmapLoader.selectedPics.add(bitmap);
				BitmapLoader.selectedPaths.add(uri.toString());
				BitmapLoader.selectedCount++;
			}
		}
		// The check uses the whole shared list, so pictures already in it count as well as this
		// pick.
		if (BitmapLoader.selectedPics.isEmpty()) {
			finish();
			return;
		}
		loadingDialog.show();
		AvatarUploader.upload(this, BitmapLoader.selectedPics, uploadHandler);
	}

	@Override
	public void onCallApiSuccess(ApiRequest request, Object result) {
		// Only the addInstrumentPic reply is handled here; results of other requests are ignored.
		if (request == addCall && result instanceof InstrumentPicsResult) {
			loadingDialog.dismiss();
			InstrumentPicsResult res = (InstrumentPicsResult) result;
			if (res.getCode() == 200) {
				Intent data = new Intent();
				// The list is copied into an ArrayList so the Serializable InstrumentPic list fits
				// putExtra.
				data.putExtra("instrumentPics", new ArrayList<InstrumentPic>(res.getResult()));
				setResult(RESULT_OK, data);
				finish();
			} else {
				ToastUtils.show(this, "" + res.getCode());
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest request, ApiException error) {
		loadingDialog.dismiss();
		ToastUtils.show(this, "上传失败");
	}
}
