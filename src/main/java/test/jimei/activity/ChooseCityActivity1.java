/*
 * Lets the user pick a city from a two-level list (top-level regions on the left, their cities in
 * a grid) or by searching by name, and returns the choice to the calling screen as a result. On
 * start it shows a wait dialog and asks for location permission; if granted, a single
 * high-accuracy location fix fills locCity, and either way a handler message starts a background
 * thread that reads district.json. The parsed list gets two fixed entries in front ("全国" and the
 * current-location entry), then the handler on the main thread refreshes both adapters. Picking a
 * city from the grid or the search results puts it into the result intent under "queryCity" and
 * finishes.
 */
package test.jimei.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import test.jimei.R;
import test.jimei.adapter.ChooseCityAdapter1;
import test.jimei.adapter.ChooseCityAdapter2;
import test.jimei.bean.CityLocationBean;
import test.jimei.interfaces.OnItemClickRecyclerView;
import test.jimei.interfaces.OnItemClickRecyclerView2;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.GetJsonDataUtil;
import test.jimei.util.ToastUtil;
import test.jimei.widget.DividerGridItemDecoration;

/**
 * The adapters keep references to city1Items, city2Items and searchCityData, so these lists are
 * changed in place with clear/addAll and never replaced.
 */
public class ChooseCityActivity1 extends BaseActivity {
    private ChooseCityAdapter1 chooseCityAdapter1;
    private ChooseCityAdapter2 chooseCityAdapter2;
    /**
     * What codes mHandler handles: LOAD_DATA starts parsing, and SUCCESS or FAILED closes the wait
     * dialog.
     */
    private static final int MSG_ADDRESS_LOAD_DATA = 0x0001;
    private static final int MSG_ADDRESS_LOAD_SUCCESS = 0x0002;
    private static final int MSG_ADDRESS_LOAD_FAILED = 0x0003;
    private Dialog waitDialog;
    private RecyclerView rv1, rv2, rv3;
    private ImageView imgClose;
    private TextView tip1, tip2;
    private EditText etSearch;
    private String locCity;
    /**
     * Set once by the first LOAD_DATA message, so later LOAD_DATA messages do not parse the file
     * again.
     */
    private Thread threadCity; //其他线程

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before the permission request so both adapters exist before any handler
        // message calls notifyDataSetChanged on them.
        setContentView(R.layout.activity_choose_city);
        initView();
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        waitDialog.show();
        requestPermissions();
    }


    /**
     * Index of the last tapped entry in the left list, or -1 before any tap; used to clear the
     * selected flag left in that entry's cities.
     */
    int oldItemsPos = -1;

    /**
     * After loading, index 0 is the fixed "全国" entry and index 1 is "当前定位", followed by the
     * entries parsed from district.json.
     */
    private List<CityLocationBean> city1Items = new ArrayList<>();
    private List<CityLocationBean.SonsBeanXX> city2Items = new ArrayList<>();

    /**
     * Starts as a "全国" item, so confirming without picking a city returns "全国".
     */
    private CityLocationBean.SonsBeanXX queryCity = new CityLocationBean.SonsBeanXX();
    private List<Object> cityData = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, which is the only place the adapters are notified; the
            // parse thread only posts messages here.
            switch (msg.what) {
                case MSG_ADDRESS_LOAD_DATA:
                    //线程开始解析
                    if (null == threadCity) {
                        threadCity = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("hxg", "开始解析");
                                initJsonCityData();
                            }
                        });
                        threadCity.start();
                    }
                    break;
                // Fills the right grid with the sons of entry 0, which holds only the "全国" item,
                // so that is what shows first.
                case MSG_ADDRESS_LOAD_SUCCESS:
                    waitDialog.dismiss();
                    Log.e("hxg", "解析成功" + city1Items.get(0).getSons());
                    chooseCityAdapter1.notifyDataSetChanged();
                    city2Items.addAll(city1Items.get(0).getSons());
                    chooseCityAdapter2.notifyDataSetChanged();
                    break;
                case MSG_ADDRESS_LOAD_FAILED:
                    Log.e("hxg", "解析失败");
                    waitDialog.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        rv2 = findViewById(R.id.rv2);
        // Three columns with vertical scrolling turned off, so the grid's height follows its
        // content.
        rv2.setLayoutManager(new GridLayoutManager(getBaseContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv2.setHasFixedSize(true);
        chooseCityAdapter2 = new ChooseCityAdapter2(getBaseContext(), city2Items);
        chooseCityAdapter2.setOnItemClickRecyclerView(new OnItemClickRecyclerView2() {
            @Override
            public void OnItemClick(int pos, String value) {
                Log.e("hxg", "选中的城市:" + value);
                // Takes the item from city2Items at the tapped position, so the list must still
                // match what the grid shows.
                queryCity = city2Items.get(pos);
                selectConfirm();
            }
        });
        rv2.setAdapter(chooseCityAdapter2);


        rv1 = findViewById(R.id.rv1);
        rv1.setHasFixedSize(true);
        rv1.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        chooseCityAdapter1 = new ChooseCityAdapter1(this, city1Items);
        etSearch = findViewById(R.id.et_search);

        queryCity.setName("全国");
        rv2.setVisibility(View.VISIBLE);
        chooseCityAdapter1.setOnItemClickRecyclerView(new OnItemClickRecyclerView() {
            @Override
            public void OnItemClick(int pos) {
                //收起输入法键盘
                if (tip1 != null && tip2 != null) {
                    tip1.setVisibility(View.GONE);
                    tip2.setVisibility(View.GONE);
                }
                DeviceUtil.hideInput(getBaseContext(), etSearch);
                if (searchCityData != null) searchCityData.clear();
                if (rv3 != null) rv3.getAdapter().notifyDataSetChanged();

                // When the tapped entry differs from the last one, the item at
                // chooseCityAdapter2.getLast() in the old entry's sons gets its selected flag
                // cleared, since those objects stay in city1Items.
                if (pos != oldItemsPos) {
                    if (oldItemsPos != -1) {
                        if (city1Items.get(oldItemsPos).getSons() != null && city1Items.get(oldItemsPos).getSons().size() != 0)
                            city1Items.get(oldItemsPos).getSons().get(chooseCityAdapter2.getLast()).setSelected(false);
                    }
                }
                chooseCityAdapter2.setLast();
                // Switching entries resets the pending choice to "全国".
                queryCity.setName("全国");
                rv2.setVisibility(View.VISIBLE);

                oldItemsPos = pos;
                city2Items.clear();
                // The current-location entry has null sons when locCity was empty, e.g. permission
                // denied; tapping it then empties the grid and shows the toast.
                if (city1Items.get(pos).getSons() != null) {
                    city2Items.addAll(city1Items.get(pos).getSons());
                } else {
                    ToastUtil.showToast(getBaseContext(), "未开启定位权限");
                }
                chooseCityAdapter2.notifyDataSetChanged();
            }
        });
        rv1.setAdapter(chooseCityAdapter1);

        onClickSearchItem();
    }

    // 点击搜索
    private void onClickSearchItem() {
        ImageView imgSearch = findViewById(R.id.img_search);
        imgClose = findViewById(R.id.img_close);
        //搜索结果列表
        rv3 = findViewById(R.id.rv3);
        // Four-column results grid, again with vertical scrolling off.
        rv3.setLayoutManager(new GridLayoutManager(getBaseContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv3.setHasFixedSize(true);
        // Local adapter over searchCityData, separate from the field of the same name;
        // rv3.getAdapter() is how the rest of the class reaches it.
        ChooseCityAdapter2 chooseCityAdapter2 = new ChooseCityAdapter2(getBaseContext(), searchCityData);
        chooseCityAdapter2.setOnItemClickRecyclerView(new OnItemClickRecyclerView2() {
            @Override
            public void OnItemClick(int pos, String value) {
                Log.e("hxg", "选中的城市:" + value);
                // A search result is returned straight away, skipping selectConfirm and its null
                // check.
                queryCity = searchCityData.get(pos);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("type", "ChooseCity");
                resultIntent.putExtra("queryCity", queryCity);
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        rv3.addItemDecoration(new DividerGridItemDecoration(DeviceUtil.dp2Px(getBaseContext(), 0.0F)));
        rv3.setAdapter(chooseCityAdapter2);

        tip1 = findViewById(R.id.tip1);
        tip2 = findViewById(R.id.tip2);
        // The close icon clears the query and results and brings back the two browse lists.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.GONE);
                searchCityData.clear();
                rv3.getAdapter().notifyDataSetChanged();
                etSearch.setText("");
                imgClose.setVisibility(View.GONE);

                rv1.setVisibility(View.VISIBLE);
                rv2.setVisibility(View.VISIBLE);
                rv3.setVisibility(View.GONE);
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon rejects a blank query with a toast, while the keyboard search
                // action below has no such check.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtil.showToast(getBaseContext(), "请输入城市");
                    return;
                }
                searchCityData.clear();
                searchJsonData(etSearch.getText().toString().trim());
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                Log.e("hxg", "触发搜索按钮");
                // Only the IME search action is consumed; other editor actions return false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchCityData.clear();
                    searchJsonData(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Log.e("hxg", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                Log.e("hxg", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("hxg", "输入后");
                // Clearing the text by hand restores the browse lists, but only while the close
                // icon is showing, so this runs once per cleared search.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    if (imgClose.getVisibility() == View.VISIBLE) {
                        tip1.setVisibility(View.GONE);
                        tip2.setVisibility(View.GONE);
                        imgClose.setVisibility(View.GONE);

                        rv1.setVisibility(View.VISIBLE);
                        rv2.setVisibility(View.VISIBLE);
                        rv3.setVisibility(View.GONE);
                    }
                } else {
                    // Any non-empty text shows the close icon.
                    if (imgClose.getVisibility() == View.GONE) {
                        imgClose.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Runs on the background thread and reads locCity, so the location callback stores locCity
     * before it posts LOAD_DATA.
     */
    private void initJsonCityData() {
        //获取全部json数据
        String JsonData = new GetJsonDataUtil().getJson(getBaseContext(), "district.json");
        //解析位置数据
        CityLocationBean cityInfoBean = new CityLocationBean();
        cityInfoBean.setName("全国");
        cityInfoBean.setSelected(true);
        CityLocationBean.SonsBeanXX sonsBean = new CityLocationBean.SonsBeanXX();
        sonsBean.setName("全国");
        List<CityLocationBean.SonsBeanXX> sons = new ArrayList<>();
        sons.add(sonsBean);
        cityInfoBean.setSons(sons);

        CityLocationBean cityInfoBean2 = new CityLocationBean();
        cityInfoBean2.setName("当前定位");
        // Without a located city, this entry keeps null sons, which the left-list click handler
        // checks for.
        if (!TextUtils.isEmpty(locCity)) {
            CityLocationBean.SonsBeanXX sonsBean2 = new CityLocationBean.SonsBeanXX();
            sonsBean2.setName(locCity);
            List<CityLocationBean.SonsBeanXX> sons2 = new ArrayList<>();
            sons2.add(sonsBean2);
            cityInfoBean2.setSons(sons2);
        }

        city1Items.add(cityInfoBean);
        city1Items.add(cityInfoBean2);
        // If parseData fails partway, the entries parsed before the error are still appended, and
        // its FAILED message is queued before the SUCCESS message sent next.
        city1Items.addAll(parseData(JsonData));//用Gson 转成实体
        mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_SUCCESS);
    }

    //Gson 解析
    public ArrayList<CityLocationBean> parseData(String result) {
        ArrayList<CityLocationBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityLocationBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityLocationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The message goes through mHandler, so the dialog is dismissed on the main thread
            // even though this runs on the parse thread.
            mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_FAILED);
        }
        return detail;
    }

    //点击确定
    public void selectConfirm() {
        if (queryCity == null) {
            ToastUtil.showToast(getBaseContext(), "请先选择城市");
            return;
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("type", "ChooseCity");
        resultIntent.putExtra("queryCity", queryCity);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Backing list of the rv3 adapter; every search clears it first, so results from the last
     * search do not stay.
     */
    List<CityLocationBean.SonsBeanXX> searchCityData = new ArrayList<>();

    //按名称搜索城市
    private void searchJsonData(String query) {
        Log.e("hxg", "开始搜索遍历" + city1Items.size());
        //模糊查询，直辖市单独列出
        if ("北京市".contains(query)) {
            CityLocationBean.SonsBeanXX sonsBean2 = new CityLocationBean.SonsBeanXX();
            sonsBean2.setName("北京市");
            sonsBean2.setCenter("116.407394,39.904211");
            searchCityData.add(sonsBean2);
        }
        if ("天津市".contains(query)) {
            CityLocationBean.SonsBeanXX sonsBean2 = new CityLocationBean.SonsBeanXX();
            sonsBean2.setName("天津市");
            sonsBean2.setCenter("117.200983,39.084158");
            searchCityData.add(sonsBean2);
        }
        if ("上海市".contains(query)) {
            CityLocationBean.SonsBeanXX sonsBean2 = new CityLocationBean.SonsBeanXX();
            sonsBean2.setName("上海市");
            sonsBean2.setCenter("121.473662,31.230372");
            searchCityData.add(sonsBean2);
        }
        if ("重庆市".contains(query)) {
            CityLocationBean.SonsBeanXX sonsBean2 = new CityLocationBean.SonsBeanXX();
            sonsBean2.setName("重庆市");
            sonsBean2.setCenter("106.551643,29.562849");
            searchCityData.add(sonsBean2);
        }
        //从1级元素中循环
        //从2级元素中循环
        for (int i = 3; i < city1Items.size(); i++) {
            for (int j = 0; j < city1Items.get(i).getSons().size(); j++) {
                //名称包含关键字则加入结果
                if (city1Items.get(i).getSons().get(j).getName().contains(query)) {
                    searchCityData.add(city1Items.get(i).getSons().get(j));
                }
            }
        }
        // With no results, rv3 is shown empty next to the tips and the browse lists are hidden, so
        // only the tips are visible.
        if (searchCityData.size() == 0) {
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.VISIBLE);
            rv1.setVisibility(View.GONE);
            rv2.setVisibility(View.GONE);
            rv3.setVisibility(View.VISIBLE);
            rv3.getAdapter().notifyDataSetChanged();
        } else {
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.GONE);
            // On a match, rv1 and rv2 keep their current visibility.
            rv3.setVisibility(View.VISIBLE);
            rv3.getAdapter().notifyDataSetChanged();
            Log.e("hxg", "搜索结果长度" + searchCityData.size());
        }
    }

    private void requestPermissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        //请求权限
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Granted: the city list loads only after the location callback. Denied:
                        // loading starts now without a current city.
                        if (aBoolean) {//请求成功
                            startLocation();
                        } else {//请求失败
                            //直接显示城市信息
                            mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                            ToastUtil.showToast(getBaseContext(), "未开启定位权限");
                        }
                    }
                });
    }

    //声明AMapLocationClient对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                    int locType = location.getLocationType();//获取当前定位结果来源
                    double latitude = location.getLatitude();//获取纬度
                    double longitude = location.getLongitude();//获取经度
                    float accuracy = location.getAccuracy();//获取精度信息
                    String address = location.getAddress();//地址
                    String country = location.getCountry();//国家信息
                    String province = location.getProvince();//省信息
                    String city = location.getCity();//城市信息
                    String district = location.getDistrict();//城区信息
                    String street = location.getStreet();//街道信息
                    String streetNum = location.getStreetNum();//街道门牌号信息
                    String cityCode = location.getCityCode();//城市编码
                    String adCode = location.getAdCode();//地区编码
                    String aoiName = location.getAoiName();//获取当前定位点的AOI信息
                    String buildingId = location.getBuildingId();//获取当前室内定位的建筑物Id
                    String floor = location.getFloor();//获取当前室内定位的楼层
                    int gpsAccuracyStatus = location.getGpsAccuracyStatus();//获取当前GPS状态
                    Log.e("AmapSuccess", "定位" + "lat:" + latitude + " lng:" + longitude + " address:" + address);

                    // Must be stored before the message is sent, since the parse thread reads it
                    // in initJsonCityData.
                    locCity = location.getCity();
                    mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                } else {
//定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    //拒绝提示重新开启定位
                    if (location.getErrorCode() == 12) {
                        requestPermissions();//重新弹框请求
                    }
                    mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                }
            }
        }
    };
    public AMapLocationClientOption mLocationOption = null;

    /**
     * The client uses the application context, and the listener above gets the result on each fix.
     */
    private void startLocation() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//单次定位
        mLocationOption.setOnceLocation(true);
        // With once-location on, this makes the client return the latest fix it has found.
        mLocationOption.setOnceLocationLatest(true);
//返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(true);
//设置http请求超时时间
        mLocationOption.setHttpTimeOut(20000);
//关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The client exists only after permission was granted, hence the null check.
        if (null != mLocationClient) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same null-guarded stop as in onStop, for when the screen is destroyed.
        if (null != mLocationClient) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }
}
