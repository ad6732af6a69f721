/*
 * Lists pending team join requests page by page and lets the user accept or reject each one.
 * initView wires the refresh layout, the RecyclerView and the adapter's two row callbacks, then
 * loads page 1. getTeamApplyList merges each page into teamApplyData, which the adapter shares.
 * The row actions build either the confirm request or the refuse request and pass it to decide,
 * which subscribes and calls reWait on code 200 to reload from page 1. A refresh also goes through
 * reWait, while load-more advances page. The static field lets other code reload the open screen.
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.adapter.TeamApplyAdapter;
import test.jimei.bean.Empty;
import test.jimei.bean.TeamApplyListBean;
import test.jimei.interfaces.OnItemClickListener3;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 加入申请：待处理的入队申请列表，逐条同意或拒绝
 */

public class TeamApplyActivity extends BaseActivity {

    /**
     * Set when this screen is created, so a team-apply push tapped on top of it reloads the list.
     */
    public static TeamApplyActivity teamApplyActivity;

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private TextView tipNoData;

    private TeamApplyAdapter teamApplyAdapter;
    /**
     * This list instance is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private List<TeamApplyListBean.DataBeanX.DataBean> teamApplyData = new ArrayList<>();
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
        setContentView(R.layout.activity_team_apply);
        teamApplyActivity = this;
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
        teamApplyAdapter = new TeamApplyAdapter(getBaseContext(), teamApplyData);
        teamApplyAdapter.setCallback(new OnItemClickListener3() {
            @Override
            public void onItemClick(View view, int position) {
                // Accept: the confirm request is built with the row's id and null as its last
                // argument, then handed to decide to run.
                decide(NetWorkManager.getRequest().teamConfirmV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                        DeviceUtil.getVersionName(TeamApplyActivity.this), "ANDROID", teamApplyData.get(position).getId(), null));
            }

            @Override
            public void onItemClick2(View view, int position) {
                // The id is read before the dialog opens, so the rejection goes to the row that
                // was tapped even if a reload changes the list while the dialog is shown.
                final int id = teamApplyData.get(position).getId();
                DialogUtil.showReasonDialog(TeamApplyActivity.this, "拒绝原因", "请输入拒绝原因", new DialogUtil.OnReasonListener() {
                    @Override
                    public void onReason(String reason) {
                        // Reject: the refuse call takes the reason before the id, the reverse of
                        // the confirm call's argument order.
                        decide(NetWorkManager.getRequest().teamRefuseV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                                DeviceUtil.getVersionName(TeamApplyActivity.this), "ANDROID", reason, id));
                    }
                });
            }
        });
        rv.setAdapter(teamApplyAdapter);
        getTeamApplyList();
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
                // closed. Example: with allPage 2 and page 2, page becomes 3 and no request is
                // made.
                page++;
                if (page <= allPage) {
                    getTeamApplyList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 重新加载待处理列表
     */
    public void reWait() {
        page = 1;
        // Load-more may have been switched off by an earlier last or empty page, so it is turned
        // back on before the reload.
        refreshLayout.setEnableLoadMore(true);
        getTeamApplyList();
    }

    private void getTeamApplyList() {
        // status 0 = 待处理
        NetWorkManager.getRequest().getTeamApplyListV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", page, limit, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeamApplyListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TeamApplyListBean teamApplyListBean) {
                        Log.e("hxg", "加入申请列表" + teamApplyListBean);
                        // Both indicators are closed on every reply, because this request may come
                        // from a refresh, a load-more or a reload.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A failed page is taken back so the next load-more asks for it again. For
                        // example, if page 3 fails, page drops back to 2. Page 1 is never lowered.
                        if (teamApplyListBean.getCode() != 200 && page > 1) page--;
                        if (teamApplyListBean.getCode() == 200) {
                            allPage = teamApplyListBean.getData().getTotal_page();
                            // Page 1 replaces the list, and later pages are appended to it.
                            if (page == 1)
                                teamApplyData.clear();
                            teamApplyData.addAll(teamApplyListBean.getData().getData());
                            // An empty result shows the no-data tip and stops paging.
                            if (teamApplyData.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                                tipNoData.setVisibility(View.VISIBLE);
                            } else {
                                tipNoData.setVisibility(View.GONE);
                            }
                            // On the last page load-more is switched off. With total_page 3,
                            // receiving page 3 disables it until reWait.
                            if (page >= allPage) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            teamApplyAdapter.notifyDataSetChanged();
                        } else if (teamApplyListBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), teamApplyListBean.getMessage().toString());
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
     * 同意或拒绝一条申请，成功后重新加载待处理列表
     */
    private void decide(Observable<Empty> request) {
        // decide adds only the threading and reply handling, so accept and reject share one result
        // path. The call runs on an IO thread and the reply is handled on the main thread. A reply
        // other than 200 shows the server message when there is one.
        request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "处理加入申请" + empty);
                        if (empty.getCode() == 200) {
                            // On success the list is reloaded from page 1 rather than the row
                            // being removed locally, so it shows the server's current pending
                            // requests.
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
