/*
 * Collects a shop's name, city and address for the settlement application and posts them as JSON
 * through shopCheckInV2. When started with isEdit true, getShopInfo first fills the form and the
 * coordinates from getFrontShopDtoV2. lat and lng are shared state: either the city picked in
 * ChooseCityActivity2 or the loaded shop sets them, and submit reads them. A successful submission
 * opens MainActivity and closes this screen.
 */
package test.jimei.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.MainActivity;
import test.jimei.bean.BusinessSettlementBean;
import test.jimei.bean.CityLocationBean;
import test.jimei.bean.Empty;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 商家入驻（isEdit: false 首次入驻，true 审核未通过后重新编辑 / 商家资料）
 */
public class BusinessSettlementAvtivity extends BaseActivity implements View.OnClickListener {

    private EditText etShopName;
    private TextView tvCity;
    private EditText etAddress;
    /**
     * Coordinates sent with the shop. They stay 0.0 until a city is picked or the saved shop is
     * loaded. A city picked after loading overwrites the loaded values.
     */
    private double lat;
    private double lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_settlement);
        initView();
        // The prefill request is sent after initView, so the views it writes into are already
        // bound.
        if (getIntent().getBooleanExtra("isEdit", false)) {
            getShopInfo();
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getBooleanExtra("isEdit", false) ? "商家资料" : "商家入驻");
        etShopName = findViewById(R.id.et_shop_name);
        tvCity = findViewById(R.id.tv_city);
        etAddress = findViewById(R.id.et_address);
        tvCity.setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                // Request code 1 is the one onActivityResult matches before it reads the chosen
                // city.
                startActivityForResult(new Intent(getBaseContext(), ChooseCityActivity2.class), 1);
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: request code 1, RESULT_OK, and a type extra equal to
        // ChooseCity. Any other result leaves the city text and the coordinates unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && "ChooseCity".equals(data.getStringExtra("type"))) {
            CityLocationBean.SonsBeanXX queryCity = (CityLocationBean.SonsBeanXX) data.getSerializableExtra("queryCity");
            tvCity.setText(queryCity.getName());
            // The centre is "longitude,latitude".
            String[] center = queryCity.getCenter().split(",");
            // Example: a centre of "116.40,39.90" gives lng 116.40 and lat 39.90, because the
            // first part is the longitude.
            lng = Double.parseDouble(center[0]);
            lat = Double.parseDouble(center[1]);
        }
    }

    /**
     * Fills the form with the shop as it was submitted.
     */
    private void getShopInfo() {
        // The stored token has its double quotes removed before it is sent, together with the app
        // version name and the platform string ANDROID.
        NetWorkManager.getRequest().getFrontShopDtoV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BusinessSettlementBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BusinessSettlementBean bean) {
                        Log.e("hxg", "门店信息" + bean);
                        // Only code 200 fills the form and the coordinates. Any other code shows
                        // the server message as a toast when there is one, and the form keeps what
                        // the user entered.
                        if (bean.getCode() == 200) {
                            etShopName.setText(bean.getData().getTitle());
                            tvCity.setText(bean.getData().getCity());
                            etAddress.setText(bean.getData().getAddress());
                            lat = bean.getData().getLat();
                            lng = bean.getData().getLng();
                        } else if (bean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), bean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors go to showError, which is inherited from BaseActivity.
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the shop for review; the main screen then waits for the result.
     */
    private void submit() {
        // The checks run in the order name, city, address and stop at the first empty one with its
        // own toast. Name and address are trimmed, so input of only spaces counts as empty, while
        // the city text is checked untrimmed.
        if (TextUtils.isEmpty(etShopName.getText().toString().trim())) {
            ToastUtil.showToast(getBaseContext(), "请输入门店名称");
            return;
        }
        if (TextUtils.isEmpty(tvCity.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请选择城市");
            return;
        }
        if (TextUtils.isEmpty(etAddress.getText().toString().trim())) {
            ToastUtil.showToast(getBaseContext(), "请输入门店地址");
            return;
        }
        // The body is a JSON object with the keys title, city, address, lat and lng, built from
        // the trimmed texts and the current coordinates.
        JSONObject shop = new JSONObject();
        shop.put("title", etShopName.getText().toString().trim());
        shop.put("city", tvCity.getText().toString());
        shop.put("address", etAddress.getText().toString().trim());
        shop.put("lat", lat);
        shop.put("lng", lng);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), shop.toJSONString());
        NetWorkManager.getRequest().shopCheckInV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "门店入驻" + empty);
                        // On code 200 the main screen is started and this one finishes. Otherwise
                        // the server message, if any, is shown and the form stays open for another
                        // try.
                        if (empty.getCode() == 200) {
                            startActivity(new Intent(getBaseContext(), MainActivity.class));
                            finish();
                        } else if (empty.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
