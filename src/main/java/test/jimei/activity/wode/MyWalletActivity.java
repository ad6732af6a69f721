/*
 * Shows the signed-in user's wallet balance. onCreate inflates the layout, stores the instance in
 * the static field and calls initView, which finds the balance TextView and starts the first load
 * through reData. reData sends the stored token, the app version name and the platform string to
 * the wallet endpoint. The call runs on an IO thread and the reply is handled on the main thread,
 * so the TextView is only touched there. A reply with code 200 fills in the balance. Other codes
 * show the server message as a toast when there is one, and a failed call goes to the inherited
 * showError.
 */
package test.jimei.activity.wode;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.bean.MyWalletBean;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 我的钱包：余额
 */

public class MyWalletActivity extends BaseActivity {

    /**
     * Set when this screen is created, so a withdrawal push tapped on top of it reloads the balance.
     */
    public static MyWalletActivity myWalletActivity;

    private TextView tvMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        myWalletActivity = this;
        initView();
    }

    @Override
    protected void initView() {
        tvMoney = findViewById(R.id.tv_money);
        reData();
    }

    /**
     * 重新加载钱包
     */
    public void reData() {
        // The token is read from preferences, and every double quote is stripped from it before it
        // is sent. tvMoney is assigned in initView just before this call, so reData must not run
        // before initView.
        NetWorkManager.getRequest().getWalletV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyWalletBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyWalletBean myWalletBean) {
                        Log.e("hxg", "我的钱包" + myWalletBean);
                        if (myWalletBean.getCode() == 200) {
                            tvMoney.setText(myWalletBean.getData().getMoney());
                        } else if (myWalletBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), myWalletBean.getMessage().toString());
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
