/*
 * Shows a paged list of sales sessions requested with status 2, using the same layout and footer
 * as the status 1 list. onCreateView inflates the page and footer, and initView attaches the
 * adapter to data and fetches page 1 only when data is empty. The refresh, load-more and reRefused
 * entry points set page and call getData. The response merges rows, switches the empty-state
 * views, and shows the footer and stops load-more at the last page. Because getInstance hands out
 * a single static object, rows and paging persist between view creations until onDestroy clears
 * them.
 */
package test.jimei.fragment.salesSessions;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import test.jimei.adapter.RefusedSalesSessionsAdapter;
import test.jimei.bean.SignedSessionsList;
import test.jimei.fragment.BaseFragment;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

public class RefusedSalesSessionsFragment extends BaseFragment {

    /**
     * Kept in a static field, so the list and counters stay with the object for as long as
     * getInstance keeps returning it.
     */
    private static RefusedSalesSessionsFragment instance;
    private Dialog dialog = null;
    private RecyclerView list;
    private SmartRefreshLayout refreshLayout;
    private RefusedSalesSessionsAdapter adapter;
    /**
     * The adapter receives this list at construction. getData adds to and clears it in place, then
     * calls notifyDataSetChanged.
     */
    private List<SignedSessionsList.DataBeanX.DataBean> data = new ArrayList<>();

    /**
     * page counts from 1 and is the page last requested, and limit is the number of rows per page.
     * allPage is the server's total page count, set to 1 before the first response so the first
     * load is allowed. status 2 selects which sessions the server returns.
     */
    private int page = 1;
    private int limit = 10;
    private int allPage = 1;
    private int status = 2;

    private ImageView imgNoData;
    private TextView tipNoData;

    private View footer_no_more_sales_sessions_status;

    private TextView tvNum;
    private EditText etReason;

    public static RefusedSalesSessionsFragment getInstance() {
        if (instance == null) {
            instance = new RefusedSalesSessionsFragment();
        }
        return instance;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("dev", "RefusedClockExamineFragment-resume");

    }

    /**
     * Clearing data and resetting page means the next initView on this instance sees an empty list
     * and requests page 1; allPage keeps its last value.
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
        // A parentless footer given to the adapter, made visible only when the final page arrives.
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
        adapter = new RefusedSalesSessionsAdapter(getContext(), data, footer_no_more_sales_sessions_status);
        // Starts hidden so it is not visible before the first page loads.
        adapter.footerView.setVisibility(View.GONE);
        list.setAdapter(adapter);
        // Rows kept from an earlier view are shown as they are, with no request sent.
        if (data.isEmpty())
            getData();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 causes onNext to clear the list before adding rows. Load-more is enabled
                // again because an empty result or the last page may have disabled it.
                page = 1;
                RefusedSalesSessionsFragment.this.refreshLayout.setEnableLoadMore(true);
                getData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page goes up first, so with allPage 3 and page 3 a further pull gives page 4,
                // sends no request and only ends the spinner.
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
     * Reloads from page 1 with load-more on again, as a pull to refresh does. allPage is 1 until
     * the response reports the actual count.
     */
    public void reRefused() {
        page = 1;
        allPage = 1;
        limit = 10;
        refreshLayout.setEnableLoadMore(true);
        getData();
    }

    private void getData() {
        // The saved token is sent with any double quote characters removed.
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
                        Log.e("test", "商家方：已备注的销售场次列表" + value);
                        // Both spinners are stopped for every response, whether a refresh or a
                        // load-more started it and whatever code came back.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Any code other than 200 leaves the rows and views unchanged, and only
                        // shows the message when there is one.
                        if (value.getCode() == 200) {
                            // allPage is taken from each successful response, so the load-more
                            // limit follows the server's latest total.
                            allPage = value.getData().getTotal_page();
                            // A first page replaces the list, and any other page is appended; with
                            // limit 10, page 3 adds rows 21 to 30.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(value.getData().getData());
                            // Tested after merging, so the empty placeholder appears only when
                            // there are no rows at all, and load-more is then turned off.
                            if (data.size() == 0) {
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                                adapter.footerView.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }
                            // For example, with total_page 2 the footer appears when page 2 loads
                            // and is hidden again on a new page 1. If total_page is 0 the footer
                            // remains hidden, since page is at least 1.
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
                        // Reverses the increment made in onLoadMore: if page 2 fails, page returns
                        // to 1 and the next pull asks for page 2 again. Page 1 is not lowered
                        // further.
                        if (page >= 2) {
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A 502 is recognised by the exception message and shown as fixed text,
                        // without reading any body.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            // Other failures that are not an HttpException, such as no connection,
                            // only end the spinners and show no message.
                            HttpException httpException = (HttpException) e;
                            ResponseBody responseBody = httpException.response().errorBody();
                            try {
                                // The error body is read as JSON with code and message. A 403
                                // additionally calls toLogin after showing the message. A body
                                // that is not JSON (an HTML error page or nothing) is only logged.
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
