/*
 * Home tab: every user sees a banner filled from the banner API, and users whose stored role is
 * "boss" or "director" also get a model list filtered by city. reloadModels empties the shared
 * model list and restarts paging, and getModels then requests page after page, each reply
 * triggering the next. Picking a city opens ChooseCityActivity1 with request code 200; its result
 * reaches onActivityResult, which updates city and reloads. Failed requests of both kinds go to
 * showError.
 */
package test.jimei.fragment.shouYe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.ChooseCityActivity1;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.adapter.ImagePointIndicatorAdapter3;
import test.jimei.adapter.ModelListAdapter;
import test.jimei.bean.BannerBean;
import test.jimei.bean.CityLocationBean;
import test.jimei.bean.ModelListBean;
import test.jimei.fragment.BaseFragment;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 首页（集镁）：广告轮播；商家负责人与管理人另有按城市筛选的模特列表
 */
public class JiMeiFragment extends BaseFragment {

    /**
     * One shared fragment, like WorkFragment and WodeFragment.
     */
    private static JiMeiFragment instance;

    /**
     * Starts empty; the adapter is built on it, and getBanner later passes the loaded image list
     * to banner.setDatas.
     */
    private Banner<String, ImagePointIndicatorAdapter3> banner;
    private ImagePointIndicatorAdapter3 bannerAdapter;
    private List<String> bannerImages = new ArrayList<>();

    private TextView tvCity;
    private RecyclerView rvModel;
    /**
     * Rows of the selected city in page order; the adapter and the click handler both index this
     * same list object, so it is cleared and appended to in place, never reassigned.
     */
    private List<ModelListBean.DataBeanX.DataBean> models = new ArrayList<>();
    /**
     * Current city filter, sent with every model request and shown in tvCity; "全国" is the starting
     * value until a city is chosen.
     */
    private String city = "全国";
    /**
     * Next page to request, starting at 1 and incremented only after a page arrives with more
     * pages left.
     */
    private int page = 1;

    public static JiMeiFragment getInstance() {
        if (instance == null) {
            instance = new JiMeiFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jimei, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        banner = view.findViewById(R.id.banner);
        bannerAdapter = new ImagePointIndicatorAdapter3(getContext(), bannerImages);
        banner.setAdapter(bannerAdapter)
                .addBannerLifecycleObserver(this)
                .setIndicator(new CircleIndicator(getContext()));
        getBanner();
        // The role code comes from the saved user file; only the two codes below build tvCity and
        // rvModel and start loading models.
        String role = PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE");
        if (role.equals("boss") || role.equals("director")) {
            view.findViewById(R.id.ll_models).setVisibility(View.VISIBLE);
            tvCity = view.findViewById(R.id.tv_city);
            tvCity.setText(city);
            tvCity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result comes back through MainActivity, which hands it on here.
                    getActivity().startActivityForResult(new Intent(getActivity(), ChooseCityActivity1.class), 200);
                }
            });
            rvModel = view.findViewById(R.id.rv_model);
            rvModel.setLayoutManager(new LinearLayoutManager(getContext()));
            ModelListAdapter adapter = new ModelListAdapter(getContext(), models);
            adapter.setCallback(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Opens the model detail with the tapped row's id under the "id" extra;
                    // position indexes models directly.
                    startActivity(new Intent(getContext(), ModelDetailActivity.class).putExtra("id", models.get(position).getId()));
                }
            });
            rvModel.setAdapter(adapter);
            reloadModels();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs request 200, an OK result and a "type" extra of "ChooseCity"; the constant comes
        // first in equals, so a missing type extra just fails the test.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && "ChooseCity".equals(data.getStringExtra("type"))) {
            // The chosen city arrives as a serializable CityLocationBean.SonsBeanXX under
            // "queryCity"; only its name is kept as the new filter.
            city = ((CityLocationBean.SonsBeanXX) data.getSerializableExtra("queryCity")).getName();
            tvCity.setText(city);
            reloadModels();
        }
    }

    /**
     * Clears the old rows and tells the adapter before paging restarts, so rows from the previous
     * city never mix with the new ones.
     */
    private void reloadModels() {
        models.clear();
        rvModel.getAdapter().notifyDataSetChanged();
        page = 1;
        getModels();
    }

    /**
     * Loads the models of the city page by page until the last page.
     */
    private void getModels() {
        // The saved token has its double quotes stripped; the call asks for the current page with
        // 10 rows for city, leaving the remaining filters null or false.
        NetWorkManager.getRequest().getBaseModelListV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(getContext()), "ANDROID", page, 10, city, null, null, false, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModelListBean bean) {
                        Log.e("hxg", "模特列表" + bean);
                        if (bean.getCode() == 200) {
                            models.addAll(bean.getData().getData());
                            rvModel.getAdapter().notifyDataSetChanged();
                            // Paging chains through onNext: with total_page 3, page 1 arrives and
                            // page becomes 2, then 3, and the reply to page 3 stops the chain
                            // since 3 is not less than 3. An error or a non-200 code also stops
                            // it, keeping pages already added.
                            if (page < bean.getData().getTotal_page()) {
                                page++;
                                getModels();
                            }
                        } else if (bean.getMessage() != null) {
                            ToastUtil.showToast(getContext(), bean.getMessage().toString());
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

    private void getBanner() {
        NetWorkManager.getRequest().getBannerV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(getContext()), "ANDROID", 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BannerBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BannerBean bannerBean) {
                        Log.e("hxg", "广告" + bannerBean);
                        if (bannerBean.getCode() == 200) {
                            // Only each entry's image is kept, in server order, and the whole list
                            // replaces the banner's data.
                            List<String> images = new ArrayList<>();
                            for (BannerBean.DataBean dataBean : bannerBean.getData()) {
                                images.add(dataBean.getImage());
                            }
                            banner.setDatas(images);
                        } else if (bannerBean.getMessage() != null) {
                            ToastUtil.showToast(getContext(), bannerBean.getMessage().toString());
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

    private void showError(Throwable e) {
        // A 502 is recognised by the exception's exact message text and shown as is, without
        // reading a body.
        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
            return;
        }
        // Throwables that are not HttpException, such as connection failures, show nothing.
        if (e instanceof HttpException) {
            // The error body is JSON with "code" and "message"; 403 also sends the user to login.
            ResponseBody body = ((HttpException) e).response().errorBody();
            try {
                JSONObject jsonObject = JSON.parseObject(body.string());
                ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                if (jsonObject.getIntValue("code") == 403) {
                    toLogin();
                }
            } catch (IOException | RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }
}
