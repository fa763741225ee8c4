/*
 * Lets the signed-in user view and edit their profile: avatar, gender, region, the xingzuo field
 * set through a date picker, and the description. On creation it wires the row taps, builds a date
 * picker and a three-level region picker from an XML asset, then fills the fields from the locally
 * stored account. Edits go out as API requests whose handles are kept in fields. onCallApiSuccess
 * matches the finished request against those handles, stores the confirmed value through
 * AccountUtils and redraws from the stored account. Results from other screens arrive in
 * onActivityResult; cropped photos arrive through the CropCallback methods and are uploaded with
 * the outcome posted to handler.
 */
package com.gallano.app.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.gallano.app.App;
import com.gallano.app.AppInstance;
import com.gallano.app.R;
import com.gallano.app.activity.BaseSwipeApiActivity;
import com.gallano.app.activity.user.AvaterActivity;
import com.gallano.app.database.AccountDB;
import com.gallano.app.database.AccountUtils;
import com.gallano.app.model.CityModel;
import com.gallano.app.model.DistrictModel;
import com.gallano.app.model.ProvinceModel;
import com.gallano.app.model.Status;
import com.gallano.app.model.v2.user.LocationResult;
import com.gallano.app.model.v2.user.PortraitResult;
import com.gallano.app.model.v2.user.XingzuoResult;
import com.gallano.app.upload.AvatarUploader;
import com.gallano.app.ui.DialogUtils;
import com.gallano.app.ui.ToastUtils;
import com.gallano.app.utils.MessageUtils;
import com.gallano.app.utils.ProvinceXmlHandler;
import com.gallano.app.utils.crop.CropCallback;
import com.gallano.app.utils.crop.CropParams;
import com.gallano.app.utils.crop.CropUtils;
import com.gallano.app.view.CircleImageView;
import com.gallano.app.view.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sea_monster.exception.ApiException;
import com.sea_monster.network.ApiRequest;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * 个人资料界面
 */
public class MyProfileActivity extends BaseSwipeApiActivity implements View.OnClickListener,CropCallback{

    /**
     * Three-level picker fed with provinceNames, cityNames and districtNames, whose indexes must
     * line up level by level.
     */
    OptionsPickerView optionsPicker;
    TimePickerView timePicker;
    /**
     * Handles of the latest request of each kind; onCallApiSuccess compares by reference against
     * these, so starting a new request of the same kind replaces the handle it will recognise.
     */
    ApiRequest<PortraitResult> avatarRequest;
    ApiRequest<LocationResult> locationRequest;
    ApiRequest<XingzuoResult> xingzuoRequest;
    ApiRequest<Status> sexRequest;
    LoadingDialog loadingDialog;
    private RelativeLayout headPicLayout;
    private RelativeLayout proNameLayout;
    private RelativeLayout proSexLayout;
    private RelativeLayout locationLayout;
    private RelativeLayout xingzuoLayout;
    private RelativeLayout descLayout;
    private TextView proNameText;
    private TextView proSexText;
    TextView locationText;
    TextView xingzuoText;
    private TextView descText;
    private CircleImageView headPic;
    String avatarFileName;
    /**
     * Gender code ("0" or "1") sent in the last updateSex call, read by the success handler to
     * pick the label and stored value.
     */
    String sexValue;
    /**
     * Its uri is decoded in onPhotoCropped and its cached file is deleted in onDestroy.
     */
    CropParams cropParams = new CropParams();//裁剪用参数类
    ArrayList<String> provinceNames = new ArrayList<>();//省份列表
    /**
     * cityNames.get(i) holds the cities of provinceNames.get(i), and districtNames.get(i).get(j)
     * holds the districts of that city; all three stay empty if the asset cannot be parsed.
     */
    ArrayList<ArrayList<String>> cityNames = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<ArrayList<ArrayList<String>>>();
    /**
     * Receives the outcome of the AvatarUploader.upload call started in onPhotoCropped.
     */
    Handler handler = new AvatarUploadHandler(this);
    /**
     * initViews must run before loadData, because refreshUserInfo writes into the views found
     * there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myprofile);
        initViews();
        loadData();
    }

    private void setupActionBar() {
        ActionBar ab = getSupportActionBar();
        if(ab!=null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("个人资料");
        }
    }
    /**
     * Each row first gets this activity as its click listener; the location and xingzuo rows are
     * given other listeners further down, and since a view keeps only one click listener, those
     * later calls replace this one.
     */
    protected void initViews() {
        setupActionBar();
        loadingDialog = new LoadingDialog(this, "正在加载...");
        headPic = (CircleImageView) findViewById(R.id.head_pic);
        headPicLayout = (RelativeLayout) findViewById(R.id.head_pic_layout);
        proNameLayout = (RelativeLayout) findViewById(R.id.pro_name_layout);
        proSexLayout = (RelativeLayout) findViewById(R.id.pro_sex_layout);
        locationLayout = (RelativeLayout) findViewById(R.id.location_layout);
        xingzuoLayout = (RelativeLayout) findViewById(R.id.xingzuo_layout);
        descLayout = (RelativeLayout) findViewById(R.id.desc_layout);

        headPicLayout.setOnClickListener(this);
        proNameLayout.setOnClickListener(this);
        proSexLayout.setOnClickListener(this);
        locationLayout.setOnClickListener(this);
        xingzuoLayout.setOnClickListener(this);
        descLayout.setOnClickListener(this);

        proNameText = (TextView) findViewById(R.id.pro_name);
        proSexText = (TextView) findViewById(R.id.pro_sex);
        locationText = (TextView) findViewById(R.id.pro_location);
        xingzuoText = (TextView) findViewById(R.id.pro_xingzuo);
        descText = (TextView) findViewById(R.id.pro_desc);
        //selectDateDialog
        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        timePicker.setOnTimeSelectListener(new BirthdayPickedListener(this));
        Calendar calendar = Calendar.getInstance();
        // The upper bound follows the device clock's current year at the moment the screen is
        // created.
        timePicker.setRange(1949, calendar.get(Calendar.YEAR));
        xingzuoLayout.setOnClickListener(new BirthdayClickListener(this));
        //地区选择初始化
        optionsPicker = new OptionsPickerView(this);
        // The lists must be filled before setPicker hands them to the picker; if parsing fails the
        // picker gets empty lists.
        loadCityData();
        optionsPicker.setPicker(provinceNames, cityNames, districtNames, true);
        // Starts the picker on the first province, its first city and that city's first district.
        optionsPicker.setSelectOptions(0, 0, 0);
        optionsPicker.setOnOptionsSelectListener(new RegionPickedListener(this));
        //点击弹出地区选择
        locationLayout.setOnClickListener(new PopupClickListener(this));

    }
    protected void loadData(){
        refreshUserInfo();
    }

    /**
     * The branch is chosen by resultCode: 1020 carries new_name, 1021 carries new_desc, and 1
     * carries an avatar choice and/or a gender code from the avatar screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode){
            case 1020:
                String newName = data.getStringExtra("new_name");
                proNameText.setText(newName);
                break;
            case 1021:
                String newDesc = data.getStringExtra("new_desc");
                descText.setText(newDesc);
                break;
            case 1:
                // An id of 0 means no avatar was chosen. Otherwise the drawable's entry name plus
                // ".JPG" becomes the file name sent to updatePortrait; for example, a drawable
                // named a1 gives "a1.JPG".
                Integer avaterId = data.getIntExtra("avater", 0);
                if(avaterId!=0){
                    headPic.setImageResource(avaterId);
                    avatarFileName = getResources().getResourceEntryName(avaterId)+".JPG";
                    if(AppInstance.getInstance()!=null){
                        avatarRequest = AppInstance.getInstance().getApi().updatePortrait(avatarFileName,this);
                    }
                }
                // Only the exact strings "0" and "1" start an update. sexValue is set before the
                // request so the success handler can read which code was sent.
                String sexResult = data.getStringExtra("sex");
                if(sexResult!=null){
                    if("0".equals(sexResult)){
                        if(AppInstance.getInstance()!=null){
                            sexValue = "0";
                            sexRequest = AppInstance.getInstance().getApi().updateSex("0", this);
                        }
                    }else if("1".equals(sexResult)){
                        if(AppInstance.getInstance()!=null){
                            sexValue = "1";
                            sexRequest = AppInstance.getInstance().getApi().updateSex("1", this);
                        }
                    }
                }
        }
        // These two calls run after the switch for every result, so crop and photo results reach
        // CropUtils whatever the result code.
        super.onActivityResult(requestCode, resultCode, data);
        CropUtils.handleResult(this, requestCode, resultCode, data);
    }

    /**
     * Each branch dismisses the loading dialog and acts only when the response code is 200; any
     * other code leaves the screen unchanged.
     */
    @Override
    public void onCallApiSuccess(ApiRequest request, Object result) {
        if(request==sexRequest){
            loadingDialog.dismiss();
            if(result instanceof Status){
                Status sexStatus = (Status) result;
                if (sexStatus.getCode() == 200) {
                    // The label is set at once, then the value is stored through AccountUtils and
                    // refreshUserInfo redraws every field from the stored account.
                    if ("0".equals(sexValue)) {
                        proSexText.setText("爷们");
                        AccountUtils.updateSex(0);
                        refreshUserInfo();
                    } else if ("1".equals(sexValue)) {
                        proSexText.setText("姑娘");
                        AccountUtils.updateSex(1);
                        refreshUserInfo();
                    }
                }
            }
        }else if(request==avatarRequest){
            loadingDialog.dismiss();
            if(result instanceof PortraitResult){
                PortraitResult portraitResult = (PortraitResult) result;
                if(portraitResult.getCode()==200){
                    ToastUtils.show(MyProfileActivity.this, R.string.update_head_success);
                    // The new portrait URL is written to preferences, shown in the head view,
                    // pushed into the RongIM user cache, and saved together with the original
                    // picture through AccountUtils.
                    SharedPreferences sp = AppInstance.getInstance().getPreferences();
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("LOCAL_USER_PORTRAIT",portraitResult.getPortrait());
                    editor.apply();
                    ImageLoader.getInstance().displayImage(portraitResult.getPortrait(), headPic, App.imageOptions);
                    // The id and name come from preferences with null as default and are passed to
                    // UserInfo as they are.
                    String myUserId = sp.getString("LOCAL_USER_ID",null);
                    String myUserName = sp.getString("LOCAL_USER_NAME",null);
                    refreshRongUserInfo(new UserInfo(myUserId,myUserName, Uri.parse(portraitResult.getPortrait())));
                    AccountUtils.updatePortrait(portraitResult.getPortrait(), portraitResult.getOriginal_pic());
                }
            }
        }else if(request==locationRequest){
            loadingDialog.dismiss();
            if(result instanceof LocationResult){
                LocationResult locationResult = (LocationResult) result;
                if(locationResult.getCode()==200){
                    AccountUtils.updateLocation(locationResult.getLocation());
                    refreshUserInfo();
                }
            }
        }else if(request==xingzuoRequest){
            loadingDialog.dismiss();
            if(result instanceof XingzuoResult){
                XingzuoResult xingzuoResult = (XingzuoResult) result;
                if(xingzuoResult.getCode()==200){
                    AccountUtils.updateBriXing(xingzuoResult.getXingzuo());
                    refreshUserInfo();
                }
            }
        }
    }

    /**
     *更新融云用户信息
     * @param userInfo
     */
    private void refreshRongUserInfo(UserInfo userInfo) {
        // Rejects null before touching the RongIM cache; the only caller shown passes a newly
        // built UserInfo.
        if (userInfo == null) throw new IllegalArgumentException();
        RongIM.getInstance().refreshUserInfoCache(userInfo);
    }

    /**
     * One generic toast serves every request kind; the dialog is dismissed only if initViews has
     * created it.
     */
    @Override
    public void onCallApiFailure(ApiRequest request, ApiException error) {
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        ToastUtils.showText(MyProfileActivity.this, "修改失败，请重试");
    }

    /**
     * Only the head, name, gender and description rows reach here, because the location and
     * xingzuo rows had their listener replaced in initViews. The head row uses request code 1 and
     * the description row 1021; replies are then sorted by result code in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_pic_layout:
                startActivityForResult(new Intent(MyProfileActivity.this, AvaterActivity.class), 1);
                break;
            case R.id.pro_name_layout:
                MessageUtils.showMessage(this, "这是一个匿名的摇滚江湖^^");
                break;
            case R.id.pro_sex_layout:
                MessageUtils.showMessage(this, "性别和头像是一起的^^");
                break;

            case R.id.desc_layout:
                startActivityForResult(new Intent(MyProfileActivity.this, UpdateMyDescActivity.class),1021);
                break;
        }
    }

    /**
     * 显示性别选择对话框
     */
    private void showSexDialog() {
        // Offers the two labels used elsewhere for codes 0 and 1 and passes the chosen item to
        // GenderChoiceCallback.
        DialogUtils.showItemsDialog(this,"性别" , new String[]{"爷们", "姑娘"}, new GenderChoiceCallback(this));
    }

    /**
     * 显示系统自带头像选择对话框
     */
    private void showAvatarDialog() {
        // Offers three avatar sources and passes the chosen item to AvatarChoiceListener.
        DialogUtils.showItemsDialog(this,"头像" , new String[]{"默认","相册","拍照"}, new AvatarChoiceListener(this));
    }


    /**
     * Up navigation closes the screen; super still runs for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    //从相册中获取和从系统拍照的回调
    @Override
    public void onPhotoCropped(Uri outUri) {
        // Decodes the cropped file from cropParams.uri and shows it at once. It is then
        // uploaded in the background, and the outcome is posted to handler.
        Bitmap localPhoto = CropUtils.decodeBitmap(this,cropParams.uri);
        //更新头像显示
        headPic.setImageBitmap(localPhoto);
        //后台上传头像
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // The uploader takes a list, which here holds only the single cropped bitmap.
        bitmaps.add(localPhoto);
        AvatarUploader.upload(this, bitmaps, handler);
    }

    /**
     * A cancelled crop leaves the current avatar unchanged.
     */
    @Override
    public void onCropCancel() {

    }

    /**
     * A failed crop leaves the current avatar unchanged and shows nothing.
     */
    @Override
    public void onCropFailed(String s) {

    }

    /**
     * CropUtils reads this same instance, so the uri it sets is the one decoded in onPhotoCropped.
     */
    @Override
    public CropParams getCropParams() {
        return cropParams;
    }

    @Override
    public Activity getCropActivity() {
        return this;
    }

    /**
     * Deletes the cached crop file before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (getCropParams() != null) {
            CropUtils.clearCachedFile(getCropParams().uri);
        }
        super.onDestroy();
    }

    /**
     * 地区数据加载，解析省市县区
     */
    protected  void loadCityData() {
        // Parses the asset with SAX through ProvinceXmlHandler, then makes three passes over the
        // province list to build the aligned name lists. Any Throwable is caught and printed, so a
        // failure leaves the lists holding whatever was added before it.
        AssetManager asset = getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            //创建一个解析xml的工厂对象
            SAXParserFactory spf = SAXParserFactory.newInstance();
            //解析xml
            SAXParser parser = spf.newSAXParser();
            ProvinceXmlHandler xmlHandler = new ProvinceXmlHandler();
            parser.parse(input, xmlHandler);
            input.close();
            // 获取解析出来的数据
            List<ProvinceModel> provinceList = xmlHandler.getProvinceList();
            // A null or empty province list leaves all three name lists empty.
            if (provinceList != null && !provinceList.isEmpty()) {
                //添加省份数据
                for (ProvinceModel provinceModel : provinceList) {
                    provinceNames.add(provinceModel.getName());
                }
                //添加城市数据
                for (ProvinceModel provinceModel : provinceList) {
                    // Example: a province at index 2 with cities A and B gives cityNames[2] = [A,
                    // B] and districtNames[2] = [districts of A, districts of B].
                    ArrayList<String> strings = new ArrayList<String>();
                    for (CityModel cityModel : provinceModel.getCityList()) {
                        strings.add(cityModel.getName());
                    }
                    cityNames.add(strings);
                }
                //添加地区数据
                for (ProvinceModel provinceModel : provinceList) {
                    ArrayList<ArrayList<String>> cities = new ArrayList<ArrayList<String>>();
                    for (CityModel cityModel : provinceModel.getCityList()) {
                        ArrayList<String> strings = new ArrayList<String>();
                        for (DistrictModel districtModel : cityModel.getDistrictList()) {
                            strings.add(districtModel.getName());
                        }
                        cities.add(strings);
                    }
                    districtNames.add(cities);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Reads the stored account on every call. A sex value other than 0 or 1 leaves the gender
        // label as it was, and a null location keeps the previous location text.
        AccountDB account = AccountUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(account.getThumbnail_pic(), headPic, App.imageOptions);
        proNameText.setText(account.getUsername());
        if (account.getSex() == 0) {
            proSexText.setText("爷们");
        } else if (account.getSex() == 1) {
            proSexText.setText("姑娘");
        }
        if (account.getLocation() != null) {
            locationText.setText(account.getLocation());
        }
        xingzuoText.setText(account.getXingzuo());
        descText.setText(account.getIntroduce());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
