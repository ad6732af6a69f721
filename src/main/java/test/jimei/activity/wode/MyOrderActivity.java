/*
 * Shows two paged order lists, waiting for payment ("NO") and paid ("YES"). Each has its own data
 * list, adapter, page and total page count, and they share one RecyclerView by swapping adapters.
 * getOrderList picks the state that matches its payEnum, so a response changes only that tab's
 * data. showTab redraws the tab colours, the empty tip and load-more only for the visible tab. The
 * static myOrderActivity reference lets other screens call reWait and rePayed.
 */
package test.jimei.activity.wode;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.shop.OrderDetailActivity;
import test.jimei.adapter.OrderListAdapter;
import test.jimei.bean.OrderListBean;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 我的订单：待付款（modelOrderPayEnum "NO"）与已付款（"YES"）两个列表，共用一个 RecyclerView
 */

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set when this screen is created: an order push tapped on top of it reloads the waiting list, and
     * OrderDetailActivity reloads both lists (or finishes this screen) after a payment.
     */
    public static MyOrderActivity myOrderActivity;

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private TextView tipNoData;
    private TextView tvWait;
    private TextView tvPayed;

    private OrderListAdapter waitAdapter;
    private OrderListAdapter payedAdapter;
    private List<OrderListBean.DataBeanX.DataBean> waitData = new ArrayList<>();
    private List<OrderListBean.DataBeanX.DataBean> payedData = new ArrayList<>();
    /**
     * Each tab keeps its own 1-based page and total, so paging one list never moves the other.
     */
    private int waitPage = 1;
    private int waitAllPage = 1;
    private int payedPage = 1;
    private int payedAllPage = 1;
    private int limit = 10;
    /**
     * The tab on show: 0 待付款, 1 已付款.
     */
    private int nowTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Assigned before initView, so the static reference is already set when the first request
        // goes out. Each new instance overwrites it.
        myOrderActivity = this;
        initView();
    }

    @Override
    protected void initView() {
        tipNoData = findViewById(R.id.tip_no_data);
        tvWait = findViewById(R.id.tv_wait);
        tvWait.setOnClickListener(this);
        tvPayed = findViewById(R.id.tv_payed);
        tvPayed.setOnClickListener(this);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext())).setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext())).setFooterHeight(35);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        waitAdapter = new OrderListAdapter(getBaseContext(), waitData);
        // Each click callback reads its own list by position, so every adapter must stay paired
        // with the list it was built on.
        waitAdapter.setCallback(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toDetail(waitData.get(position).getId());
            }
        });
        payedAdapter = new OrderListAdapter(getBaseContext(), payedData);
        payedAdapter.setCallback(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                toDetail(payedData.get(position).getId());
            }
        });
        // The waiting tab is shown first, matching nowTab 0, and only its first page is loaded
        // here. The paid list first loads when its tab is tapped, when a refresh runs on it, or
        // when rePayed is called from outside.
        rv.setAdapter(waitAdapter);
        getOrderList("NO");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads only the tab on show.
                if (nowTab == 0) {
                    reWait();
                } else {
                    rePayed();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (nowTab == 0) {
                    // The page is increased first; once it passes the tab's total, the footer is
                    // just closed and no request is sent.
                    waitPage++;
                    if (waitPage <= waitAllPage) {
                        getOrderList("NO");
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    payedPage++;
                    if (payedPage <= payedAllPage) {
                        getOrderList("YES");
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_wait:
                // Tapping a tab, even the one already shown, switches at once to that tab's cached
                // list and then reloads it from page 1.
                nowTab = 0;
                showTab();
                reWait();
                break;
            case R.id.tv_payed:
                nowTab = 1;
                showTab();
                rePayed();
                break;
        }
    }

    /**
     * Shows the list of the chosen tab and its empty tip and load-more state.
     */
    private void showTab() {
        tvWait.setTextColor(nowTab == 0 ? Color.parseColor("#ED9971") : Color.parseColor("#999999"));
        tvPayed.setTextColor(nowTab == 1 ? Color.parseColor("#ED9971") : Color.parseColor("#999999"));
        List<OrderListBean.DataBeanX.DataBean> data = nowTab == 0 ? waitData : payedData;
        // Swapping adapters rather than data lets each list keep its items while it is hidden.
        rv.setAdapter(nowTab == 0 ? waitAdapter : payedAdapter);
        tipNoData.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        if (nowTab == 0) {
            // Load-more stays on only while the page is below the total. Example: waitPage 2 of
            // waitAllPage 3 keeps it on, and 3 of 3 turns it off.
            refreshLayout.setEnableLoadMore(waitPage < waitAllPage);
        } else {
            refreshLayout.setEnableLoadMore(payedPage < payedAllPage);
        }
    }

    private void toDetail(int id) {
        // The order id travels to OrderDetailActivity as the int extra id.
        startActivity(new Intent(getBaseContext(), OrderDetailActivity.class).putExtra("id", id));
    }

    /**
     * 重新加载待付款列表
     */
    public void reWait() {
        // Only the page is reset; the old items stay visible until the page-1 response clears
        // them.
        waitPage = 1;
        getOrderList("NO");
    }

    /**
     * 重新加载已付款列表
     */
    public void rePayed() {
        payedPage = 1;
        getOrderList("YES");
    }

    /**
     * @param payEnum "NO" 待付款, "YES" 已付款
     */
    private void getOrderList(final String payEnum) {
        // payEnum decides which page counter is sent and which list the response fills. Any value
        // other than NO is handled as the paid list.
        final boolean isWait = "NO".equals(payEnum);
        NetWorkManager.getRequest().getBasePageListVoV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", isWait ? waitPage : payedPage, limit, payEnum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OrderListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OrderListBean orderListBean) {
                        Log.e("hxg", "订单列表" + payEnum + orderListBean);
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (orderListBean.getCode() == 200) {
                            List<OrderListBean.DataBeanX.DataBean> data = isWait ? waitData : payedData;
                            if (isWait) {
                                // Page 1 replaces the tab's list and later pages append;
                                // total_page is stored for that tab only.
                                waitAllPage = orderListBean.getData().getTotal_page();
                                if (waitPage == 1)
                                    data.clear();
                            } else {
                                payedAllPage = orderListBean.getData().getTotal_page();
                                if (payedPage == 1)
                                    data.clear();
                            }
                            data.addAll(orderListBean.getData().getData());
                            (isWait ? waitAdapter : payedAdapter).notifyDataSetChanged();
                            // Example: a paid-list response that arrives while the waiting tab is
                            // visible fills the hidden list but leaves the tip, the adapter and
                            // load-more as they are.
                            if (isWait == (nowTab == 0)) {
                                showTab();
                            }
                        } else if (orderListBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), orderListBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The indicators are closed on failure as well. The tab's page keeps
                        // whatever value it had when the request was sent.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
