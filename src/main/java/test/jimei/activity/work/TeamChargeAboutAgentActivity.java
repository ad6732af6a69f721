/*
 * Shows the agents that the team lead is responsible for, as a paged list with pull-to-refresh and
 * load-more. getBossLookAgentList fetches the current page and adds it to teamChargeData, the list
 * the adapter displays. The refresh and load-more listeners set page and call it again. Once the
 * last page or an empty result arrives, load-more is turned off until the next refresh. Tapping a
 * row opens TeamMemberActivity for that member.
 */
package test.jimei.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import test.jimei.adapter.TeamChargeAgentDirectorAdapter;
import test.jimei.bean.TeamChargeAgentDirectorListBean;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 团队负责人查看自己负责的经纪人列表
 */

public class TeamChargeAboutAgentActivity extends BaseActivity {

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;

    private TeamChargeAgentDirectorAdapter teamChargeAdapter;
    /**
     * The adapter holds this same list instance, so it is cleared and appended in place and then
     * notified.
     */
    private List<TeamChargeAgentDirectorListBean.DataBeanX.DataBean> teamChargeData = new ArrayList<>();
    /**
     * page is 1-based and is sent with each request, limit is the page size, and allPage comes
     * from total_page.
     */
    private int page = 1;
    private int limit = 10;
    private int allPage = 1;
    private ImageView imgNoData;
    private TextView tipNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_charge_about_agent);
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
        teamChargeAdapter = new TeamChargeAgentDirectorAdapter(getBaseContext(), teamChargeData);
        teamChargeAdapter.setCallback(itemClickListener);
        rv.setAdapter(teamChargeAdapter);
        // The first load runs at page 1, before the gesture listeners are attached.
        getBossLookAgentList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 and turning load-more back on undoes the disabling done on
                // the last page or an empty result.
                page = 1;
                TeamChargeAboutAgentActivity.this.refreshLayout.setEnableLoadMore(true);
                getBossLookAgentList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced first. Past allPage (for example 3 becomes 4 with allPage
                // 3), only the footer spinner is stopped. A failed request steps the page back.
                page++;
                if (page <= allPage) {
                    getBossLookAgentList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getBossLookAgentList() {
        // The token is read from preferences on every call, with all double-quote characters
        // removed. The version name, "ANDROID", page and limit follow it.
        NetWorkManager.getRequest().getBossLookAgentListV2((PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN")).replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TeamChargeAgentDirectorListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TeamChargeAgentDirectorListBean teamChargeAgentListBean) {
                        Log.e("hxg","经纪公司老板查看经纪人列表"+teamChargeAgentListBean);
                        // Both indicators are stopped because the callback cannot tell whether a
                        // refresh or a load-more started it.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // A non-200 code after page 1 steps the page back, so the same page is
                        // requested again. For example, a failed page 2 leaves page at 1.
                        if (teamChargeAgentListBean.getCode() != 200 && page > 1) page--;
                        if (teamChargeAgentListBean.getCode() == 200) {
                            allPage = teamChargeAgentListBean.getData().getTotal_page();
                            // Page 1 replaces the contents; later pages are appended.
                            if (page == 1)
                                teamChargeData.clear();

                            teamChargeData.addAll(teamChargeAgentListBean.getData().getData());
                            // An empty list shows the no-data views and turns off load-more.
                            if (teamChargeData.size() == 0) {
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }

                            // On the last page load-more is turned off. With total_page 1, this
                            // happens on the first response.
                            if (page == allPage) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            teamChargeAdapter.notifyDataSetChanged();
                        } else if (teamChargeAgentListBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), teamChargeAgentListBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Network and HTTP errors roll the page back in the same way.
                        if (page > 1) page--;
                        // A 502 is detected by its exception message text and skips parsing the
                        // body.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException){
                            // The JSON error body's message is shown for any code. For 403,
                            // toLogin() is also called. Read or parse failures are only printed.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                if(jsonObject.getIntValue("code") != 403){
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                }else {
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

    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Passes the tapped row's memberId and memberName as extras.
            startActivity(new Intent(getBaseContext(), TeamMemberActivity.class).putExtra("memberId", teamChargeData.get(position).getMemberId())
                    .putExtra("memberName", teamChargeData.get(position).getMemberName()));
        }
    };
}
