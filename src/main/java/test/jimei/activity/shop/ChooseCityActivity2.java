/*
 * Lets the user pick a city from a two-level list loaded from a bundled JSON file, or by searching
 * names, and returns the pick to the caller as an activity result. onCreate shows a wait dialog
 * and asks for location permission; a grant starts one AMap location fix whose city becomes a
 * leading current-location group, while a denial or failed fix goes straight to loading. Loading
 * runs once on a worker thread and hands the groups back through mHandler, which fills city1Items
 * and city2Items on the main thread. Tapping a city in rv2 or rv3 finishes with it.
 */
package test.jimei.activity.shop;

import android.Manifest;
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
import test.jimei.activity.BaseActivity;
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
 * 加载json市区县数据并选择城市
 *
 */

public class ChooseCityActivity2 extends BaseActivity {

    /**
     * Message codes for mHandler: LOAD_DATA starts the parse thread, LOAD_SUCCESS carries the
     * parsed group list in msg.obj, and LOAD_FAILED only closes the wait dialog.
     */
    private static final int MSG_ADDRESS_LOAD_DATA = 0x0001;
    private static final int MSG_ADDRESS_LOAD_SUCCESS = 0x0002;
    private static final int MSG_ADDRESS_LOAD_FAILED = 0x0003;

    /**
     * rv1 lists first-level groups, rv2 the cities of the tapped group, and rv3 the search results
     * from searchCityData; rv3 is made visible when a search runs.
     */
    private RecyclerView rv1;
    private RecyclerView rv2;
    private RecyclerView rv3;
    private ChooseCityAdapter1 chooseCityAdapter1;
    private ChooseCityAdapter2 chooseCityAdapter2;
    private EditText etSearch;
    private TextView tip1;
    private TextView tip2;
    private ImageView imgClose;



    /**
     * 上次点击的一级列表位置，首次为-1
     */
    int oldItemsPos = -1;
    /**
     * Created on the first LOAD_DATA message and never cleared, so it also serves as the
     * loading-has-started flag checked in onRestart.
     */
    private Thread threadCity;
    private Dialog waitDialog;

    /**
     * After loading, index 0 is always the current-location entry built in initJsonCityData,
     * followed by the groups parsed from JSON.
     */
    private List<CityLocationBean> city1Items = new ArrayList<>();
    /**
     * This is the list object given to chooseCityAdapter2, so it is only cleared and refilled,
     * never reassigned.
     */
    private List<CityLocationBean.SonsBeanXX> city2Items = new ArrayList<>();
    /**
     * The bean returned to the caller. It starts as an empty bean so the location callback can set
     * its name before any tap; taps replace it with the tapped bean.
     */
    private CityLocationBean.SonsBeanXX queryCity = new CityLocationBean.SonsBeanXX();
    private List<Object> cityData = new ArrayList<>();

    /**
     * Created with the no-argument Handler constructor during field initialization on the main
     * thread, so it uses the main looper and every case below runs on the UI thread, including
     * results posted from threadCity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADDRESS_LOAD_DATA:
                    // LOAD_DATA can arrive more than once: a fix with error code 12 re-requests
                    // permission and also sends it, and the later permission result sends it
                    // again. The null check keeps this to one parse thread.
                    if (threadCity == null) {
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
                case MSG_ADDRESS_LOAD_SUCCESS:
                    // msg.obj always starts with the current-location entry, so get(0) here and
                    // below cannot be out of range even when parsing failed.
                    city1Items.addAll((List<CityLocationBean>) msg.obj);
                    waitDialog.dismiss();
                    Log.e("hxg", "解析成功" + city1Items.get(0).getSons());
                    chooseCityAdapter1.notifyDataSetChanged();

                    // rv2 initially shows the current-location group's cities, if that group has a
                    // list.
                    if (city1Items.get(0).getSons() != null)
                        city2Items.addAll(city1Items.get(0).getSons());
                    chooseCityAdapter2.notifyDataSetChanged();
                    break;
                // Sent from parseData when the JSON cannot be parsed; initJsonCityData still posts
                // LOAD_SUCCESS afterwards with whatever was parsed before the error, so this
                // message is handled first and the partial list follows.
                case MSG_ADDRESS_LOAD_FAILED:
                    Log.e("hxg", "解析失败");
                    waitDialog.dismiss();
                    break;
            }
        }
    };
    private String locationStr;
    private String locCity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);
        initView();
        // The dialog is shown before any loading starts and is dismissed only by LOAD_SUCCESS or
        // LOAD_FAILED.
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        waitDialog.show();
        requestPermissions();
    }

    @Override
    protected void initView() {
        rv2 = findViewById(R.id.rv2);
        // Three-column grid that does not scroll vertically on its own.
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
            public void OnItemClick(int currentPos, String cityName) {
                //选择城市
                Log.e("hxg", "选中的城市:" + cityName);
                // The bean is taken from city2Items by position, so it belongs to the group
                // currently shown in rv2.
                queryCity = city2Items.get(currentPos);
                selectConfirm();
            }
        });
        rv2.setAdapter(chooseCityAdapter2);
        rv1 = findViewById(R.id.rv1);
        rv1.setHasFixedSize(true);
        rv1.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        chooseCityAdapter1 = new ChooseCityAdapter1(this, city1Items);
        etSearch = findViewById(R.id.et_search);
        rv2.setVisibility(View.VISIBLE);

        chooseCityAdapter1.setOnItemClickRecyclerView(new OnItemClickRecyclerView() {
            @Override
            public void OnItemClick(int currentPos) {
                if (tip1 != null && tip2 != null) {
                    tip1.setVisibility(View.GONE);
                    tip2.setVisibility(View.GONE);
                }
                //关闭软键盘
                DeviceUtil.hideInput(getBaseContext(), etSearch);
                //清空上次搜索的列表
                if (searchCityData != null)
                    searchCityData.clear();
                //rv3刷新
                if (rv3 != null)
                    rv3.getAdapter().notifyDataSetChanged();
                // When switching groups, the child selected in the previous group is unflagged
                // using the adapter's getLast() as its index; the oldItemsPos and empty-list
                // checks keep get() off a missing group or child. Example: tapping group 2 after
                // group 0 clears the flag on group 0's child at getLast().
                if (currentPos != oldItemsPos) {
                    if (oldItemsPos != -1 && city1Items.get(oldItemsPos).getSons() != null && city1Items.get(oldItemsPos).getSons().size() != 0)
                        city1Items.get(oldItemsPos).getSons().get(chooseCityAdapter2.getLast()).setSelected(false);
                }
                // setLast() is called before the list is refilled, and oldItemsPos is then updated
                // so the next tap knows which group to unflag.
                chooseCityAdapter2.setLast();
                rv2.setVisibility(View.VISIBLE);
                oldItemsPos = currentPos;
                // Refilled in place for chooseCityAdapter2; a tapped group with no sons list
                // leaves rv2 empty and shows a toast instead.
                city2Items.clear();
                if (city1Items.get(currentPos).getSons() != null)
                    city2Items.addAll(city1Items.get(currentPos).getSons());
                else
                    ToastUtil.showToast(getBaseContext(), "未开启定位权限");
                chooseCityAdapter2.notifyDataSetChanged();
            }
        });
        rv1.setAdapter(chooseCityAdapter1);
        onClickSearchItem();
    }

    /**
     * Sets up search: rv3 with its own adapter over searchCityData, a close icon that leaves
     * search mode, a search icon and keyboard search action that run searchJsonData, and a watcher
     * that toggles the close icon with the text.
     */
    private void onClickSearchItem() {
        ImageView imgSearch = findViewById(R.id.img_search);
        imgClose = findViewById(R.id.img_close);
        rv3 = findViewById(R.id.rv3);
        // Four-column grid that, like rv2, does not scroll vertically on its own.
        rv3.setLayoutManager(new GridLayoutManager(getBaseContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv3.setHasFixedSize(true);
        // searchCityData is a field initialized at construction, so it already exists here
        // although it is declared further down; this adapter is later reached only through
        // rv3.getAdapter().
        ChooseCityAdapter2 chooseCityAdapter3 = new ChooseCityAdapter2(getBaseContext(), searchCityData);
        chooseCityAdapter3.setOnItemClickRecyclerView(new OnItemClickRecyclerView2() {
            @Override
            public void OnItemClick(int currentPos, String cityName) {
                //选择城市
                Log.e("hxg", "选中的城市:" + cityName);
                // Returns the same extras as selectConfirm, but directly and without its null
                // check on queryCity.
                Intent intent = new Intent();
                queryCity = searchCityData.get(currentPos);
                intent.putExtra("type", "ChooseCity");
                intent.putExtra("queryCity", queryCity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        RecyclerView.ItemDecoration itemDecoration = new DividerGridItemDecoration(DeviceUtil.dp2Px(getBaseContext(), 0));
        rv3.addItemDecoration(itemDecoration);
        rv3.setAdapter(chooseCityAdapter3);
        tip1 = findViewById(R.id.tip1);
        tip2 = findViewById(R.id.tip2);
        // Leaves search mode: clears results, empties the field, restores rv1 and rv2 and hides
        // rv3.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tip1.setVisibility(View.GONE);
                tip2.setVisibility(View.GONE);
                searchCityData.clear();
                rv3.getAdapter().notifyDataSetChanged();
                // setText fires afterTextChanged at once while imgClose is still visible, so the
                // watcher's empty-text branch runs and applies the same visibility changes before
                // the lines below.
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
                // Blank or whitespace-only input is rejected here; the keyboard search action
                // below does not check for it.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    ToastUtil.showToast(getBaseContext(), "请输入城市");
                    return;
                }
                //清空上次搜索
                searchCityData.clear();
                searchJsonData(etSearch.getText().toString().trim());
            }
        });

        //点击软键盘的搜索键盘
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.e("hxg", "触发搜索按钮");
                // Only IME_ACTION_SEARCH is consumed; returning false for other actions leaves
                // them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //清空上次搜索
                    searchCityData.clear();
                    searchJsonData(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new  TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("hxg", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("hxg", "开始输入");
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当没有输入的时候
                Log.e("hxg", "输入后");
                // When the field is emptied, search mode is left only while imgClose is visible;
                // the else branch keeps the icon shown whenever the field has text.
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    //删除图标显示了就隐藏
                    if (imgClose.getVisibility() == View.VISIBLE) {
                        tip1.setVisibility(View.GONE);
                        tip2.setVisibility(View.GONE);
                        imgClose.setVisibility(View.GONE);
                        rv1.setVisibility(View.VISIBLE);
                        rv2.setVisibility(View.VISIBLE);
                        rv3.setVisibility(View.GONE);
                    }
                } else {
                    if (imgClose.getVisibility() == View.GONE)
                        imgClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 读取assets中的json城市数据，并在首位加入当前定位
     */
    private void initJsonCityData() {//解析数据
        // Runs on threadCity and reads locCity and locationStr as the location callback set them
        // before sending LOAD_DATA; they are null unless a fix has succeeded.
        String JsonData = new GetJsonDataUtil().getJson(getBaseContext(), "district.json");//获取assets目录下的json文件数据
        CityLocationBean cityLocationBean = new CityLocationBean();
        // This leading group is always added and marked selected; it gets a one-city sons list
        // only when a city was located, with its center in longitude,latitude form.
        cityLocationBean.setName("当前定位");
        cityLocationBean.setSelected(true);
        if (!TextUtils.isEmpty(locCity)) {
            //添加一个当前定位
            CityLocationBean.SonsBeanXX sonsBeanXX = new CityLocationBean.SonsBeanXX();
            sonsBeanXX.setName(locCity);
            sonsBeanXX.setCenter(locationStr);
            List<CityLocationBean.SonsBeanXX> list = new ArrayList<>();
            list.add(sonsBeanXX);
            cityLocationBean.setSons(list);
        }
        List<CityLocationBean> items = new ArrayList<>();
        items.add(cityLocationBean);
        items.addAll(parseData(JsonData));//用Gson 转成实体
        // The list is built on the worker thread. city1Items, which rv1 shows, is filled and the
        // adapters are notified only when this message is handled on the main thread.
        mHandler.obtainMessage(MSG_ADDRESS_LOAD_SUCCESS, items).sendToTarget();
    }

    /**
     * Converts each element of a JSON array to a CityLocationBean with Gson, keeping array order.
     * On any exception it posts LOAD_FAILED and returns the entries converted so far, so
     * unreadable data yields a short or empty list instead of a thrown exception.
     */
    public ArrayList<CityLocationBean> parseData(String result) {//Gson 解析
        ArrayList<CityLocationBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject yields null for a non-object element, and the exception from
                // toString() is caught below like a parse error.
                CityLocationBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityLocationBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * 返回选中的城市
     */
    public void selectConfirm() {
        // queryCity is non-null from construction and is replaced only by entries of city2Items,
        // so this check triggers only if such an entry is null.
        if (queryCity == null) {
            ToastUtil.showToast(getBaseContext(), "请先选择城市");
            return;
        }
        // Result contract: type is ChooseCity and queryCity holds the chosen bean; finish()
        // delivers it to the caller.
        Intent intent = new Intent();
        intent.putExtra("type", "ChooseCity");
        intent.putExtra("queryCity", queryCity);
        setResult(RESULT_OK, intent);
        finish();
    }

    List<CityLocationBean.SonsBeanXX> searchCityData = new ArrayList<>();

    /**
     * Fills searchCityData, which the callers clear first. Four fixed names match when the fixed
     * name contains the query, so 上海 matches 上海市. Then groups from index 3 on are scanned and each
     * city whose name contains the query is added, skipping the current-location entry at index 0.
     * A blank query matches every name, since every string contains the empty string.
     */
    private void searchJsonData(String city) {
        Log.e("hxg", "开始搜索遍历" + city1Items.size());
        if ("北京市".contains(city)) {
            CityLocationBean.SonsBeanXX sonsBeanXX = new CityLocationBean.SonsBeanXX();
            sonsBeanXX.setName("北京市");
            sonsBeanXX.setCenter("116.407394,39.904211");
            searchCityData.add(sonsBeanXX);
        }
        if ("天津市".contains(city)) {
            CityLocationBean.SonsBeanXX sonsBeanXX = new CityLocationBean.SonsBeanXX();
            sonsBeanXX.setName("天津市");
            sonsBeanXX.setCenter("117.200983,39.084158");
            searchCityData.add(sonsBeanXX);
        }
        if ("上海市".contains(city)) {
            CityLocationBean.SonsBeanXX sonsBeanXX = new CityLocationBean.SonsBeanXX();
            sonsBeanXX.setName("上海市");
            sonsBeanXX.setCenter("121.473662,31.230372");
            searchCityData.add(sonsBeanXX);
        }
        if ("重庆市".contains(city)) {
            CityLocationBean.SonsBeanXX sonsBeanXX = new CityLocationBean.SonsBeanXX();
            sonsBeanXX.setName("重庆市");
            sonsBeanXX.setCenter("106.551643,29.562849");
            searchCityData.add(sonsBeanXX);
        }
        for (int i = 3; i < city1Items.size(); i++) {
            for (int j = 0; j < city1Items.get(i).getSons().size(); j++) {
                if (city1Items.get(i).getSons().get(j).getName().contains(city)) {
                    searchCityData.add(city1Items.get(i).getSons().get(j));
                }
            }
        }
        // With no match the tips show over rv3 and both group lists are hidden; with matches rv3
        // is shown and refreshed while rv1 and rv2 keep their visibility.
        if (searchCityData.size() == 0) {
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.VISIBLE);
            rv1.setVisibility(View.GONE);
            rv2.setVisibility(View.GONE);
            rv3.setVisibility(View.VISIBLE);
        } else {
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.GONE);
            rv3.setVisibility(View.VISIBLE);
            rv3.getAdapter().notifyDataSetChanged();
            Log.e("hxg", "搜索结果长度" + searchCityData.size());
        }
    }

    /**
     * Each call builds a new RxPermissions and asks for both location permissions; the single
     * Boolean is true only when all are granted. A denial loads the city data without a location.
     */
    private void requestPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
        };
        rxPermission.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            startLocation();
                        } else {
                            mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                            ToastUtil.showToast(getBaseContext(), "未开启定位权限");
                        }
                    }
                });
    }

    /**
     * Reached only after permission is granted. Configures one high-accuracy fix with address data
     * and no cache, and delivers the result to mLocationListener.
     */
    private void startLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // Address data is requested because the listener reads getCity() from the result.
        mLocationOption.setNeedAddress(true);
        // 设置是否允许模拟位置
        mLocationOption.setMockEnable(true);
        // 设置定位请求超时时间，单位毫秒
        mLocationOption.setHttpTimeOut(20000);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (0 == location.getErrorCode()) {
                    location.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表

                    double latitude = location.getLatitude();//获取纬度

                    double longitude = location.getLongitude();//获取经度

                    location.getAccuracy();//获取精度信息

                    location.getAddress();    //获取详细地址信息

                    location.getCountry();    //获取国家

                    location.getProvince();    //获取省份

                    location.getCity();    //获取城市

                    location.getDistrict();    //获取城区

                    location.getStreet();    //获取街道信息

                    location.getStreetNum();    //获取街道门牌号信息

                    location.getCityCode();    //获取城市编码

                    location.getAdCode();    //获取地区编码

                    location.getAoiName();    //获取当前定位点的AOI信息

                    location.getBuildingId();    //获取当前室内定位的建筑物Id

                    location.getFloor();    //获取当前室内定位的楼层

                    location.getGpsAccuracyStatus();    //获取GPS的当前状态

                    Log.e("AmapSuccess", "定位" + "lat:" + latitude + " " + "lng:" + longitude + " address:" + location.getAddress());
                    // Example: longitude 116.4 and latitude 39.9 give locationStr 116.4,39.9, the
                    // same order as the fixed centers in searchJsonData.
                    locCity = location.getCity();
                    // queryCity keeps this name until a tap in rv2 or rv3 replaces the bean.
                    queryCity.setName(location.getCity());
                    locationStr = longitude + "," + latitude;

                    mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                } else {
                    //定位失败

                    Log.e("AmapError", "location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                    if (location.getErrorCode() == 12) {
                        requestPermissions();
                    }
                    //加载静态数据

                    mHandler.sendEmptyMessage(MSG_ADDRESS_LOAD_DATA);
                }
            }
        }
    };
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void onStop() {
        super.onStop();
        // Location is stopped on both stop and destroy, so no callback arrives after the screen
        // leaves. One still pending is asked for again in onRestart.
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // No city data has loaded yet, so the stopped location is still awaited.
        if (mLocationClient != null && threadCity == null) {
            mLocationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }
}
