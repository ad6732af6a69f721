/*
 * Shows a paged list of members for the agent id passed in the intent, with a header row that
 * shows the total count. onCreate reads the id and inflates the header, then initView wires the
 * title, the refresh layout and the RecyclerView and starts the first load. Pull-to-refresh resets
 * the page to 1, and load-more advances it. getTeamModelList requests the current page and, on the
 * main thread, either replaces or appends to memberData, then notifies the adapter; failures step
 * the page back. Tapping a row opens CheckInStatisticsActivity with that member's id and day
 * counts.
 */
package test.jimei.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import test.jimei.adapter.TeamMemberAdapter;
import test.jimei.bean.TeamMemberListBean;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

public class TeamMemberActivity extends BaseActivity {
    private RecyclerView rv;
    private TeamMemberAdapter teamMemberAdapter;
    private View headerView;
    private TextView tvSum;
    private SmartRefreshLayout refreshLayout;

    /**
     * Handed to the adapter in initView and afterwards only cleared and appended to, never
     * reassigned, so the list given to the adapter stays the one being updated.
     */
    private List<TeamMemberListBean.DataBeanX.DataBean> memberData = new ArrayList<>();
    /**
     * 1-based page index sent with each request; refresh sets it back to 1.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Total page count from the last successful response. Starting at 1 means a load-more before
     * any response moves page to 2, which is past allPage, so the footer is simply finished.
     */
    private int allPage = 1;
    /**
     * Read from the "memberId" extra; 0 when the extra is absent.
     */
    private int agentId;
    boolean fin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_member);
        // A missing "memberId" extra yields 0, which is still sent as the agent id.
        agentId = getIntent().getIntExtra("memberId", 0);
        // Inflated with no parent because it is given to the adapter as a header; it must exist
        // before initView looks up tip and tv_sum inside it.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_team_model_num, null);
        initView();
    }

    @Override
    protected void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvTip = headerView.findViewById(R.id.tip);
        tvSum = headerView.findViewById(R.id.tv_sum);
        // With a member name the title becomes that name plus "团队"; without one the title keeps
        // its layout text and only the tip changes.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("memberName"))) {
            tvTitle.setText(getIntent().getStringExtra("memberName") + "团队");
            tvTip.setText("团队成员");
        } else {
            tvTip.setText("在职销售");
        }
        refreshLayout = findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext()))
                .setEnableHeaderTranslationContent(false);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getBaseContext())).setFooterHeight(35);

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        rv.setHasFixedSize(true);

        teamMemberAdapter = new TeamMemberAdapter(getBaseContext(), memberData, headerView);
        teamMemberAdapter.setCallback(itemClickListener);
        rv.setAdapter(teamMemberAdapter);
        // The first load runs with page 1 before the listeners are attached.
        getTeamModelList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                page = 1;
                // Load-more may have been disabled after the last page or an empty result, so a
                // refresh turns it back on.
                refreshLayout.setEnableLoadMore(true);
                getTeamModelList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is incremented before the check. Past allPage the footer is just finished,
                // and page stays above allPage until the next refresh resets it. A failed request
                // steps the page back.
                page++;
                if (page <= allPage) {
                    getTeamModelList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getTeamModelList() {
        // The stored token has double quotes stripped before it is sent along with the app
        // version, platform, page, limit and agent id.
        NetWorkManager.getRequest().getAgentTeamModelListV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", page, limit, agentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeamMemberListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull TeamMemberListBean memberListBean) {
                        Log.e("test", "商家/代理公司团队用户列表" + memberListBean);
                        // Both finish calls run on every response because the same callback serves
                        // refresh, load-more and the initial load.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A non-200 code on page 2 or later steps page back so the next load-more
                        // asks for the same page again: page 3 fails, page becomes 2, and the next
                        // load-more requests 3.
                        if (memberListBean.getCode() != 200 && page > 1) page--;
                        if (memberListBean.getCode() == 200) {
                            // Total pages and the header count are refreshed from every successful
                            // response.
                            allPage = memberListBean.getData().getTotal_page();
                            tvSum.setText(String.valueOf(memberListBean.getData().getData_total()));
                            // Page 1 means the initial load or a refresh, so old rows are dropped
                            // before the new ones are added.
                            if (page == 1) {
                                memberData.clear();
                            }
                            memberData.addAll(memberListBean.getData().getData());
                            if (memberData.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            // On the last page load-more is turned off; for example with
                            // total_page 3, loading page 3 disables it until the next refresh.
                            if (page == allPage) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            teamMemberAdapter.notifyDataSetChanged();
                        } else {
                            if (memberListBean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), memberListBean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Any error on page 2 or later steps page back as well, so the failed page
                        // is retried on the next load-more.
                        if (page > 1) page--;
                        // A 502 is recognised by the exception's message text and only shows a
                        // toast.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            // For other HTTP errors the error body is parsed as JSON and its
                            // message is shown; code 403 additionally calls toLogin. Failures
                            // reading or parsing the body are only printed, and non-HTTP errors
                            // show nothing.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if (jsonObject.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                } else {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                    toLogin();
                                }
                            } catch (IOException | RuntimeException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads memberId, days and surplusDay from memberData at the clicked position and passes them
     * as extras.
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            startActivity(new Intent(getBaseContext(), CheckInStatisticsActivity.class)
                    .putExtra("memberId", memberData.get(position).getMemberId())
                    .putExtra("days", memberData.get(position).getDays())
                    .putExtra("surplusDay", memberData.get(position).getSurplusDay())
            );
        }
    };

}
