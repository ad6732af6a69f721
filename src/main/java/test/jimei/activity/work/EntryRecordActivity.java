/*
 * Shows the user's entry records as a paged list with pull-to-refresh and load-more.
 * getEntryRecordList requests the current page and adds the results to entryRecordData, the same
 * list the adapter displays. The two gesture listeners change page and allPage and then call it
 * again. On the last page a footer view is shown and load-more is turned off. Tapping a row that
 * has a linked order opens its detail screen for a result, and an OK result closes this screen
 * with OK as well.
 */
package test.jimei.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import test.jimei.activity.BaseActivity;
import test.jimei.adapter.EntryRecordAdapter;
import test.jimei.bean.EntryLogList;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 入职记录
 */

public class EntryRecordActivity extends BaseActivity {

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;

    private EntryRecordAdapter entryRecordAdapter;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place, and
     * notifyDataSetChanged is called after each successful response.
     */
    private List<EntryLogList.DataBeanX.DataBean> entryRecordData = new ArrayList<>();
    /**
     * page is 1-based and goes with every request. allPage starts at 1 and is replaced by
     * total_page from each successful response.
     */
    private int page = 1;
    private int limit = 10;
    private int allPage = 1;
    /**
     * Inflated once and passed to the adapter; onNext toggles its visibility through
     * entryRecordAdapter.footerView.
     */
    private View footerView;
    private ImageView imgNoData;
    private TextView tipNoData;
    private String headerToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry_record);
        // Every double-quote character is removed from the stored token. The result is read once
        // here and reused for every page request.
        headerToken = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", "");
        // Inflated with no parent, so it gets no layout params from a container until the adapter
        // attaches it.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_no_more_record, null);
        initView();
    }

    @Override
    protected void initView() {
        imgNoData = findViewById(R.id.img_no_data);
        tipNoData = findViewById(R.id.tip_no_data);
        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext())).setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext())).setFooterHeight(35);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setHasFixedSize(true);
        // Built with entryRecordData itself, so later changes to the list are what the adapter
        // shows.
        entryRecordAdapter = new EntryRecordAdapter(getBaseContext(), entryRecordData, footerView);
        entryRecordAdapter.setCallback(itemClickListener);
        rv.setAdapter(entryRecordAdapter);
        // The first load runs with page 1, before either gesture listener is attached.
        getEntryRecordList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and turns load-more back on, since an empty result
                // or the last page turned it off.
                page = 1;
                EntryRecordActivity.this.refreshLayout.setEnableLoadMore(true);
                getEntryRecordList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the check. With allPage 3 and page 3, page becomes 4
                // and no request is made; only the footer spinner is stopped. A failed request
                // steps the page back, so the next load-more asks for it again.
                page++;
                if (page <= allPage) {
                    getEntryRecordList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getEntryRecordList() {
        // Sends the token, the app version name, the platform string "ANDROID", page and limit.
        // The work runs on the IO scheduler and the callbacks run on the main thread, so they can
        // touch views.
        NetWorkManager.getRequest().getEntryLogList(headerToken,
                DeviceUtil.getVersionName(this), "ANDROID", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EntryLogList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(EntryLogList entryLogList) {
                        Log.e("hxg", "入职记录列表" + entryLogList);
                        // Both indicators are stopped whichever gesture started the request,
                        // because the callback does not know which one it was.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // On a non-200 code after page 1, the page is stepped back so that
                        // load-more asks for it again. For example, a failed page 3 leaves page at
                        // 2, and the next load-more requests 3.
                        if (entryLogList.getCode() != 200 && page > 1) page--;
                        if (entryLogList.getCode() == 200) {
                            allPage = entryLogList.getData().getTotal_page();
                            // Page 1 replaces the list contents; every later page is appended.
                            if (page == 1)
                                entryRecordData.clear();
                            entryRecordData.addAll(entryLogList.getData().getData());
                            // An empty result hides the footer, stops further load-more and shows
                            // the no-data image and tip.
                            if (entryRecordData.size() == 0) {
                                entryRecordAdapter.footerView.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadMore(false);
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }
                            // On the last page the footer is shown and load-more is disabled. With
                            // total_page 1 this already happens on the first response. Any other
                            // page (e.g. page 1 after a refresh) hides the footer.
                            if (page == allPage) {
                                entryRecordAdapter.footerView.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                entryRecordAdapter.footerView.setVisibility(View.GONE);
                            }
                            entryRecordAdapter.notifyDataSetChanged();
                        } else if (entryLogList.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), entryLogList.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Transport and HTTP failures step the page back in the same way as a
                        // non-200 code in onNext.
                        if (page > 1) page--;
                        // A 502 is recognised by the exception message text alone and returns
                        // before the error body is read.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
                            // The error body is parsed as JSON and its message is shown. Code 403
                            // also calls toLogin(). A failure to read or parse the body is only
                            // printed.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                } else {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                    toLogin();
                                }
                            } catch (IOException | RuntimeException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // A relation order id of 0 means the record has no linked order, so a toast is shown
            // instead of opening the detail screen.
            if (entryRecordData.get(position).getRelationOrderId() == 0) {
                ToastUtil.showToast(getBaseContext(), "未关联该入职记录");
                return;
            }
            // Request code 999 is the code onActivityResult checks.
            startActivityForResult(new Intent(getBaseContext(), EntryDetailActivity.class).putExtra("id",
                    entryRecordData.get(position).getRelationOrderId()), 999);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the detail screen returns OK, this screen reports OK to its own caller and closes.
        if (resultCode == RESULT_OK && requestCode == 999) {
            setResult(RESULT_OK);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
