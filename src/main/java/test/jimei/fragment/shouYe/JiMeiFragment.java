package test.jimei.fragment.shouYe;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import test.jimei.adapter.ImagePointIndicatorAdapter3;
import test.jimei.bean.BannerBean;
import test.jimei.fragment.BaseFragment;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 首页（集镁）：广告轮播
 */
public class JiMeiFragment extends BaseFragment {

    /**
     * One shared fragment, like WorkFragment and WodeFragment.
     */
    private static JiMeiFragment instance;

    private Banner<String, ImagePointIndicatorAdapter3> banner;
    private ImagePointIndicatorAdapter3 bannerAdapter;
    private List<String> bannerImages = new ArrayList<>();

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
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
                            // The error body is JSON with "code" and "message"; 403 also sends the
                            // user to login.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                if (jsonObject.getIntValue("code") == 403) {
                                    toLogin();
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
