/*
 * Lets the user pick instrument types to add: loadTypes fills a list with all types from the
 * server, and the done item sends the selected ids in one addInstruments request. A 200 answer
 * closes the screen with result code 1015 and any other code with 1016. InstrumentActivity reloads
 * on 1015 and shows a failure message on 1016.
 */
package com.gallano.app.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.adapter.InstrumentTypeAdapter;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.model.Status;
import com.gallano.app.model.instrument.InstrumentType;
import com.gallano.app.model.instrument.InstrumentTypesResult;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.view.LoadingDialog;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class InstrumentTypeActivity extends BaseSwipeApiActivity implements View.OnClickListener {

	private ListView listView;
	InstrumentTypeAdapter adapter;
	private List<InstrumentType> types;
	private ApiRequest<InstrumentTypesResult> instrumentTypesCall;
	private ApiRequest<Status> statusCall;
	private LoadingDialog loadingDialog;
	/**
	 * Read from the "myids" extra and handed to the adapter with the type list; it is null when
	 * the extra is absent.
	 */
	private List<String> myIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instrument_type);
		initViews();
		loadTypes();
	}

	protected void initViews() {
		setupActionBar();
		listView = (ListView) findViewById(R.id.ins_type_list);
		loadingDialog = new LoadingDialog(this, "正在加载...");
	}

	private void setupActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("添加乐器");
		}
	}

	protected void loadTypes() {
		// The unchecked cast assumes the extra holds a list of strings.
		myIds = (List<String>) getIntent().getSerializableExtra("myids");
		types = new ArrayList<InstrumentType>();
		adapter = new InstrumentTypeAdapter(this, types, myIds);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InstrumentTypeItemClickListener(this));
		if (AppInstance.getInstance() != null) {
			instrumentTypesCall = AppInstance.getInstance().getApi().getInstrumentTypes(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The done item is always shown; with no selection it does nothing.
		getMenuInflater().inflate(R.menu.de_done, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onCallApiSuccess(ApiRequest call, Object result) {
		// Both calls share one loading dialog, which is dismissed whichever one answers.
		if (instrumentTypesCall == call) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result instanceof InstrumentTypesResult) {
				InstrumentTypesResult data = (InstrumentTypesResult) result;
				if (data.getCode() == 200) {
					adapter.setData(data.getResult());
					adapter.notifyDataSetChanged();
				}
			}
		} else if (statusCall == call) {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
			if (result instanceof Status) {
				Status data = (Status) result;
				if (data.getCode() == 200) {
					// Returns 1015 to the caller before finishing, which InstrumentActivity treats
					// as a signal to reload.
					MessageUtils.showLong(this, "添加成功，现在可以上传乐器图片啦。长按封面删除乐器");
					Intent intent = new Intent();
					setResult(1015, intent);
					finish();
				} else {
					setResult(1016, new Intent());
					finish();
				}
			}
		}
	}

	/**
	 * A failed request only dismisses the dialog; the screen stays open and no result is set.
	 */
	@Override
	public void onCallApiFailure(ApiRequest call, ApiException error) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.done:
			// Joins the selected ids with "-": selected "3", "7" and "9" give "3-7-9", one id
			// gives just that id, and none give "", so no request is sent.
			String ids = "";
			int count = adapter.getSelectedIds().size();
			for (int i=0; i<count; i++) {
				ids += adapter.getSelectedIds().get(i);
				if (i != count-1) {
					ids += "-";
				}
			}
			if (!"".equals(ids)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			statusCall = AppInstance.getInstance().getApi().addInstruments(ids, this);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
