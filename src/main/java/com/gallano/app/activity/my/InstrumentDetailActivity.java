/*
 * Shows the pictures of one instrument, named by the "id" and "name" extras, in a pull-to-refresh
 * grid, with a text tip in place of the grid when the list is empty. picsCall replaces the whole
 * list, morePicsCall appends to it and statusCall removes selectedPic. Unless the "isGuest" extra
 * is true, the menu offers an add button that lets the user pick a photo source. A camera photo is
 * uploaded through AvatarUploader with uploadHandler, and pictures passed back under request code
 * 1017 are appended. Tapping a picture opens a pager whose result code 110 names a picture deleted
 * there.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.InstrumentPicAdapter;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.img.InstrumentImagePagerActivity;
import com.gallano.app.upload.AvatarUploader;
import com.gallano.app.model.Status;
import com.gallano.app.model.instrument.InstrumentPic;
import com.gallano.app.model.instrument.InstrumentPicsResult;
import com.gallano.app.pubpic.BitmapLoader;
import com.gallano.app.pubpic.PicStorage;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InstrumentDetailActivity extends BaseSwipeApiActivity implements View.OnClickListener {

	private PullToRefreshGridView refreshGrid;
	InstrumentPicAdapter adapter;
	private List<InstrumentPic> pics;
	private ApiRequest<InstrumentPicsResult> picsCall;
	/**
	 * Its results are appended to the adapter's list instead of replacing it; non-200 codes are
	 * shown as a toast.
	 */
	ApiRequest<InstrumentPicsResult> morePicsCall;
	ApiRequest<Status> statusCall;
	LoadingDialog loadingDialog;
	String instrumentId;
	private String instrumentName;
	private TextView emptyTipView;
	String uploadedPicUrl;
	InstrumentPic selectedPic;
	/**
	 * Receives the upload's outcome; it is passed to AvatarUploader.upload when a camera photo
	 * comes back.
	 */
	Handler uploadHandler = new InstrumentUploadHandler(this);
	private final static int REFRESH_MSG = 256;
	private final static String TAG = InstrumentDetailActivity.class.getSimpleName();
	/**
	 * Bound to the activity's thread when the activity is built, so onRefreshComplete runs as a
	 * separate message after the callback returns.
	 */
	private RefreshHandler refreshHandler = new RefreshHandler();

	private class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case REFRESH_MSG:
				if (refreshGrid != null) {
					refreshGrid.onRefreshComplete();
				}
				break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instrument_detail);
		initViews();
		loadPics();
	}

	protected void initViews() {
		instrumentName = getIntent().getStringExtra("name");
		setTitleText(instrumentName);
		loadingDialog = new LoadingDialog(this, "正在加载...");
		refreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_grid_ins);
		refreshGrid.setOnRefreshListener(new DetailRefreshListener(this));
		emptyTipView = (TextView)findViewById(R.id.p_text);
		// Here the guest flag decides only the tip text; the same check also hides the add menu
		// and is forwarded to the picture pager.
		if (getIntent().hasExtra("isGuest") && getIntent().getBooleanExtra("isGuest", false) == true) {
			emptyTipView.setText("该用户还没有上传乐器照片-.-");
		} else {
			emptyTipView.setText("点击右上角 + 上传您的乐器图片");
		}
	}

	private void setTitleText(String title) {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(title);
		}
	}

	protected void loadPics() {
		// instrumentId also goes to the picture pager as "insid".
		instrumentId = getIntent().getStringExtra("id");
		pics = new ArrayList<InstrumentPic>();
		adapter = new InstrumentPicAdapter(this, pics);
		refreshGrid.setAdapter(adapter);
		refreshGrid.setOnItemClickListener(new PicItemClickListener(this));
		refreshGrid.getRefreshableView()
				.setOnItemLongClickListener(new PicItemLongClickListener(this));
		if (AppInstance.getInstance() != null) {
			picsCall = AppInstance.getInstance().getApi().getInstrumentPics(instrumentId, this);
		}
	}

	@Override
	public void onCallApiSuccess(ApiRequest call, Object result) {
		// On success, only the first-page request dismisses the dialog and ends the refresh; the
		// failure handler below dismisses it for any call.
		if (picsCall == call) {
			refreshHandler.sendEmptyMessage(REFRESH_MSG);
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result instanceof InstrumentPicsResult) {
				InstrumentPicsResult data = (InstrumentPicsResult) result;
				if (data.getCode() == 200) {
					adapter.setData(data.getResult());
					adapter.notifyDataSetChanged();
					// An empty first page hides the grid and shows the guest or owner tip instead.
					if (data.getResult().size() == 0) {
						emptyTipView.setVisibility(View.VISIBLE);
						refreshGrid.setVisibility(View.GONE);
					} else {
						emptyTipView.setVisibility(View.GONE);
						refreshGrid.setVisibility(View.VISIBLE);
					}
				}
			}
		} else if (morePicsCall == call) {
			if (result instanceof InstrumentPicsResult) {
				InstrumentPicsResult data = (InstrumentPicsResult) result;
				if (data.getCode() == 200) {
					for (InstrumentPic pic : data.getResult()) {
						adapter.getData().add(pic);
					}
					adapter.notifyDataSetChanged();
				} else {
					ToastUtils.show(this, "" + data.getCode());
				}
			}
		} else if (statusCall == call) {
			if (result instanceof Status) {
				Status data = (Status) result;
				if (data.getCode() == 200) {
					if (selectedPic != null) {
						adapter.getData().remove(selectedPic);
						adapter.notifyDataSetChanged();
					}
				} else {
					System.out.println(data.getCode());
				}
			}
		}
	}

	@Override
	public void onCallApiFailure(ApiRequest call, ApiException error) {
		if (picsCall == call) {
			refreshHandler.sendEmptyMessage(REFRESH_MSG);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Guests get no menu items, so showPicChooser cannot be reached.
		if (getIntent().hasExtra("isGuest") && getIntent().getBooleanExtra("isGuest", false) == true) {
			return super.onCreateOptionsMenu(menu);
		} else {
			getMenuInflater().inflate(R.menu.de_add_inspic_menu, menu);
			return super.onCreateOptionsMenu(menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.add_pic:
			showPicChooser();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showPicChooser() {
		// Offers two sources, album and camera, and hands the choice to PhotoSourceCallback.
		DialogUtils.showListDialog(this, "上传图片", new String[] {"相册", "拍照"}, new PhotoSourceCallback(this));
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, Intent data) {
		// Two independent switches: the first looks at resultCode and the second at requestCode,
		// so one result can pass through both.
		switch (resultCode) {
		case 110:
			// Code 110 needs a non-null data intent. The picture whose id equals "delpicid" is
			// removed, and the break right after the removal ends the for-each before its iterator
			// is used again, which avoids a ConcurrentModificationException.
			String delId = data.getStringExtra("delpicid");
			for (InstrumentPic pic : adapter.getData()) {
				if (pic.getId().equals(delId)) {
					adapter.getData().remove(pic);
					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		}
		switch (requestCode) {
		case 2:
			// Reads the photo written to PIC_DIR + "tmpins.jpg" and uploads it as a one-item list.
			// A cancelled capture uploads nothing; nor does an IOException.
			if (resultCode != RESULT_OK)
				break;
			String path = PicStorage.PIC_DIR + "tmpins.jpg";
			try {
				Bitmap bitmap=BitmapLoader.load(path);
				List<Bitmap> bitmaps = new ArrayList<Bitmap>();
				bitmaps.add(bitmap);
				loadingDialog.show();
				AvatarUploader.upload(this, bitmaps, uploadHandler);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		// Request code 1017 brings a serialized list of new pictures under "instrumentPics". The
		// grid is shown again even if it was hidden as empty, and each picture is appended with
		// addItem.
		case 1017:
			if (data != null) {
				emptyTipView.setVisibility(View.GONE);
				refreshGrid.setVisibility(View.VISIBLE);
				List<InstrumentPic> newPics = (List<InstrumentPic>) data.getSerializableExtra("instrumentPics");
				for (InstrumentPic pic : newPics) {
					adapter.addItem(pic);
				}
				adapter.notifyDataSetChanged();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Started with request code 1, so the pager's 110 result comes back to onActivityResult. The
	 * pager gets the full list, the tapped index, the instrument id and, for guests only, the
	 * isGuest flag.
	 */
	protected void openPicViewer(int position, ArrayList<InstrumentPic> picList) {
		Intent intent = new Intent(this, InstrumentImagePagerActivity.class);
		intent.putExtra("image_urls", picList);
		intent.putExtra("image_index", position);
		intent.putExtra("insid", instrumentId);
		if (getIntent().hasExtra("isGuest") && getIntent().getBooleanExtra("isGuest", false) == true) {
			intent.putExtra("isGuest", true);			
		}
		startActivityForResult(intent, 1);
	}
}
