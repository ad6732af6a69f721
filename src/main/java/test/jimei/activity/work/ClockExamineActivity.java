/*
 * Lists pending clock-in records page by page and lets the reviewer approve or reject each one.
 * initView wires the pull-to-refresh layout, the RecyclerView and the adapter's two row callbacks,
 * then loads page 1. getClockExamineList fetches the current page and merges it into
 * clockExamineData. The adapter holds that same list, so it is changed only on the main thread and
 * then followed by notifyDataSetChanged. A refresh and a successful approval or rejection both go
 * through reWait, which restarts from page 1, while load-more advances page. The static field lets
 * other code call reWait on the open screen.
 */
package test.jimei.activity.work;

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
import test.jimei.adapter.ClockExamineAdapter;
import test.jimei.bean.ClockExamineListBean;
import test.jimei.bean.Empty;
import test.jimei.interfaces.OnItemClickListener3;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 打卡审核：待审核的签到列表，逐条同意或拒绝
 */

public class ClockExamineActivity extends BaseActivity {

    /**
     * Set when this screen is created, so a sign-in push tapped on top of it reloads the list.
     */
    public static ClockExamineActivity clockExamineActivity;

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private TextView tipNoData;

    private ClockExamineAdapter clockExamineAdapter;
    /**
     * This list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<ClockExamineListBean.DataBeanX.DataBean> clockExamineData = new ArrayList<>();
    /**
     * page is the 1-based page last requested. allPage is the page count from the last successful
     * reply and starts at 1, so if the first load fails, load-more asks for nothing more.
     */
    private int page = 1;
    private int limit = 10;
    private int allPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_examine);
        clockExamineActivity = this;
        initView();
    }

    @Override
    protected void initView() {
        tipNoData = findViewById(R.id.tip_no_data);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext())).setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext())).setFooterHeight(35);
        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        clockExamineAdapter = new ClockExamineAdapter(getBaseContext(), clockExamineData);
        clockExamineAdapter.setCallback(new OnItemClickListener3() {
            @Override
            public void onItemClick(View view, int position) {
                // Approve: state 1, with no remark.
                confirm(clockExamineData.get(position).getId(), 1, null);
            }

            @Override
            public void onItemClick2(View view, int position) {
                // The id is read before the dialog opens, so the rejection goes to the row that
                // was tapped even if a reload changes the list while the dialog is shown.
                final int id = clockExamineData.get(position).getId();
                DialogUtil.showReasonDialog(ClockExamineActivity.this, "拒绝原因", "请输入拒绝原因", new DialogUtil.OnReasonListener() {
                    @Override
                    public void onReason(String reason) {
                        confirm(id, 2, reason);
                    }
                });
            }
        });
        rv.setAdapter(clockExamineAdapter);
        getClockExamineList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reWait();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the check, and past the last page only the footer is
                // closed. Example: with allPage 3 and page 3, page becomes 4 and no request is
                // made.
                page++;
                if (page <= allPage) {
                    getClockExamineList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 重新加载待审核列表
     */
    public void reWait() {
        page = 1;
        // Load-more may have been switched off by an earlier last or empty page, so it is turned
        // back on before the reload.
        refreshLayout.setEnableLoadMore(true);
        getClockExamineList();
    }

    private void getClockExamineList() {
        // status 0 = 待审核
        NetWorkManager.getRequest().getSignedExamineListV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", page, limit, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ClockExamineListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ClockExamineListBean clockExamineListBean) {
                        Log.e("hxg", "打卡审核列表" + clockExamineListBean);
                        // Both indicators are closed on every reply, because this request may come
                        // from a refresh, a load-more or a reload.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed page is taken back so the next load-more asks for it again. For
                        // example, if page 3 fails, page drops back to 2. Page 1 is never lowered.
                        if (clockExamineListBean.getCode() != 200 && page > 1) page--;
                        if (clockExamineListBean.getCode() == 200) {
                            allPage = clockExamineListBean.getData().getTotal_page();
                            // Page 1 replaces the list, and later pages are appended to it.
                            if (page == 1)
                                clockExamineData.clear();
                            clockExamineData.addAll(clockExamineListBean.getData().getData());
                            // An empty result shows the no-data tip and stops paging.
                            if (clockExamineData.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                                tipNoData.setVisibility(View.VISIBLE);
                            } else {
                                tipNoData.setVisibility(View.GONE);
                            }
                            // On the last page load-more is switched off. With total_page 3,
                            // receiving page 3 disables it, and only reWait turns it back on.
                            if (page >= allPage) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            clockExamineAdapter.notifyDataSetChanged();
                        } else if (clockExamineListBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), clockExamineListBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // This is the same rollback as for a non-200 reply, so a failed load-more
                        // can be retried.
                        if (page > 1) page--;
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 同意（state 1）或拒绝（state 2，带备注）一条签到，成功后重新加载待审核列表
     */
    private void confirm(int id, int state, String remark) {
        // The request sends the record id, the state and the remark, which is null for an
        // approval. A reply other than 200 leaves the list unchanged and shows the server message
        // when there is one. Transport failures go to showError.
        NetWorkManager.getRequest().confirmV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", id, state, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "打卡审核" + empty);
                        if (empty.getCode() == 200) {
                            // On success the list is reloaded from page 1 rather than the row
                            // being removed locally, so it shows the server's current pending
                            // records.
                            reWait();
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
