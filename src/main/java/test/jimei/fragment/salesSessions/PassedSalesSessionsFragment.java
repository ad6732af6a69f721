/*
 * Shows a paged list of sales sessions requested with status 1, inside a pull-to-refresh layout.
 * onCreateView inflates the page and a footer view, then initView connects the adapter to the data
 * list and requests the first page when the list is empty. Pull to refresh, load-more and rePassed
 * change page and call getData again. getData's onNext replaces or appends rows, switches the
 * empty-state views and the footer, and turns load-more off on the last page; onError steps page
 * back and shows the server's message. getInstance always returns the same object, so data and
 * page outlive a destroyed view until onDestroy resets them.
 */
package test.jimei.fragment.salesSessions;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.adapter.PassedSalesSessionsAdapter;
import test.jimei.bean.SignedSessionsList;
import test.jimei.fragment.BaseFragment;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

public class PassedSalesSessionsFragment extends BaseFragment {

    /**
     * Static, so every caller of getInstance gets this one object, together with its list and its
     * page counters.
     */
    private static PassedSalesSessionsFragment instance;
    private Dialog dialog = null;
    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private PassedSalesSessionsAdapter adapter;
    /**
     * Passed to the adapter's constructor; getData changes this list in place and then calls
     * notifyDataSetChanged, rather than handing the adapter a new list.
     */
    private List<SignedSessionsList.DataBeanX.DataBean> data = new ArrayList<>();

    /**
     * page is the 1-based page last asked for, and limit is the page size sent with it. allPage
     * starts at 1 so the first load passes the load-more check, and after that it comes from the
     * server. status is sent as a filter on every request.
     */
    private int page = 1;
    private int limit = 10;
    private int allPage = 1;
    private int status = 1;

    private ImageView imgNoData;
    private TextView tipNoData;

    private View footer_no_more_sales_sessions_status;

    public static PassedSalesSessionsFragment getInstance() {
        if (instance == null) {
            instance = new PassedSalesSessionsFragment();
        }
        return instance;
    }

    /**
     * Empties the list and resets page, so a later view on the same instance finds data empty and
     * initView fetches page 1 again; allPage is left as it was.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        data.clear();
        page = 1;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_sessions_status, container, false);
        // Inflated with no parent and given to the adapter; it is shown only once the last page
        // has loaded.
        footer_no_more_sales_sessions_status = inflater.inflate(R.layout.footer_no_more_sales_sessions_status, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        dialog = DialogUtil.getWaitDialog(getActivity(), "请稍候...");
        imgNoData = view.findViewById(R.id.img_no_data);
        tipNoData = view.findViewById(R.id.tip_no_data);

        refreshLayout = view.findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext()))
                .setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()))
                .setFooterHeight(35);
        list = view.findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);
        adapter = new PassedSalesSessionsAdapter(getContext(), data, footer_no_more_sales_sessions_status);
        // Hidden at first, so the "no more" footer does not appear before any response arrives.
        adapter.footerView.setVisibility(View.GONE);
        list.setAdapter(adapter);
        // When data still holds rows from earlier, they are shown again without a new request.
        if (data.isEmpty())
            getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting from page 1 makes onNext clear the list. Load-more is turned back on
                // because an earlier empty result or a last page may have turned it off.
                page = 1;
                PassedSalesSessionsFragment.this.refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the check, so with allPage 2 and page 2 the next pull
                // makes page 3, sends nothing and just stops the spinner.
                page++;
                if (page <= allPage) {
                    getData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Restarts from the first page with load-more on again, as a pull to refresh does. allPage is 1
     * until the response supplies the real total.
     */
    public void rePassed() {
        page = 1;
        allPage = 1;
        limit = 10;
        refreshLayout.setEnableLoadMore(true);
        getData();
    }

    private void getData() {
        // The stored token has its double quotes removed before it goes into the request.
        String token = PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN");
        String app_version = DeviceUtil.getVersionName(getContext());
        String device_type = "ANDROID";
        NetWorkManager.getRequest().getSignedSessionsList(token.replace("\"", ""), app_version, device_type, page, limit, status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignedSessionsList>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(SignedSessionsList value) {
                        Log.e("test", "商家方：已通过的销售场次列表" + value);
                        // Both spinners stop on every response, whichever gesture started it and
                        // whatever its code.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // With any code other than 200, the list and views stay as they were, and
                        // only a message, if one is present, is shown.
                        if (value.getCode() == 200) {
                            // Every successful response replaces allPage, so later load-more
                            // checks follow the server's current count.
                            allPage = value.getData().getTotal_page();
                            // Page 1 replaces the rows, and later pages are appended; with limit
                            // 10, page 2 adds rows 11 to 20 after the first ten.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(value.getData().getData());
                            // The size is checked after merging, so the placeholder shows only
                            // when the whole list is empty, not when a later page comes back
                            // empty.
                            if (data.size() == 0) {
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                                adapter.footerView.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }
                            // With total_page 3, the footer shows once page 3 arrives and is
                            // hidden again on a new page 1. With total_page 0 the footer stays
                            // hidden, because page 1 never equals 0.
                            if (page == allPage) {
                                // 无更多数据
                                adapter.footerView.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                adapter.footerView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else if (value.getMessage() != null) {
                            ToastUtil.showToast(getContext(), value.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment from onLoadMore, so a failed page 3 sets page back
                        // to 2 and the next pull asks for page 3 again. Page 1 is never lowered.
                        if (page >= 2) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A 502 is found by its message text and shown as a fixed toast, without
                        // reading any body.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            // Errors that are neither this 502 nor an HttpException, such as a
                            // failed connection, only stop the spinners and show nothing.
                            HttpException httpException = (HttpException) e;
                            ResponseBody responseBody = httpException.response().errorBody();
                            try {
                                // The error body is expected to be JSON with code and message. A
                                // 403 also calls toLogin after the toast. A body that is not JSON
                                // (an HTML error page or nothing) is caught and only logged.
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                int code = jsonObject.getIntValue("code");
                                if (code != 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    toLogin();
                                }
                            } catch (IOException | RuntimeException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
