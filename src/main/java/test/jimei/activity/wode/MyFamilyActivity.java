/*
 * Shows the user's subordinate members in a paged list with pull-to-refresh and load-more.
 * getFamilyList requests page number page of size limit from getFamilyV2. Page 1 replaces
 * familyData and later pages append, and total_page from each response sets allPage, which decides
 * when load-more is switched off. familyData is shared by reference with FamilyMemberAdapter, so
 * the activity changes it in place and then calls notifyDataSetChanged.
 */
package test.jimei.activity.wode;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import test.jimei.adapter.FamilyMemberAdapter;
import test.jimei.bean.MyFamilyBean;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 我的团队/家族：下级成员列表。点击成员（经纪人角色）由 FamilyMemberAdapter 打开模特详情。
 */

public class MyFamilyActivity extends BaseActivity {

    private RecyclerView rv;
    private SmartRefreshLayout refreshLayout;
    private TextView tipNoData;

    private FamilyMemberAdapter familyMemberAdapter;
    /**
     * The same list instance the adapter was given. It is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the current members.
     */
    private List<MyFamilyBean.DataBeanX.SubordinateBean.DataBean> familyData = new ArrayList<>();
    /**
     * 1-based page number of the next request. Refresh resets it to 1, and load-more increases it
     * before comparing it with allPage.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Total page count from the last successful response; it starts at 1 before any response.
     */
    private int allPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_family);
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
        // The adapter shows this header at position 0 and the members after it.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_my_family, rv, false);
        familyMemberAdapter = new FamilyMemberAdapter(getBaseContext(), familyData, headerView);
        rv.setAdapter(familyMemberAdapter);
        // The first page is requested before the listeners are attached; its response only changes
        // the list, the tip and the layout state.
        getFamilyList();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from page 1 and turns load-more back on, because an earlier
                // last page or empty list may have turned it off.
                page = 1;
                MyFamilyActivity.this.refreshLayout.setEnableLoadMore(true);
                getFamilyList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with allPage 3, pulling up on page 3 makes page 4, which fails the
                // check. The footer is simply closed with no request, and page stays at 4 until
                // the next refresh.
                page++;
                if (page <= allPage) {
                    getFamilyList();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void getFamilyList() {
        NetWorkManager.getRequest().getFamilyV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyFamilyBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyFamilyBean myFamilyBean) {
                        Log.e("hxg", "我的团队" + myFamilyBean);
                        // Both the header and the footer are closed on every response, whichever
                        // gesture started the request.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (myFamilyBean.getCode() == 200) {
                            allPage = myFamilyBean.getData().getSubordinate().getTotal_page();
                            // Example: page 1 with total_page 2 replaces the list and keeps
                            // load-more on. Page 2 then appends, and because page now equals
                            // allPage, load-more is turned off.
                            if (page == 1)
                                familyData.clear();
                            familyData.addAll(myFamilyBean.getData().getSubordinate().getData());
                            // An empty result also disables load-more and shows the no-data tip;
                            // any non-empty list hides the tip.
                            if (familyData.size() == 0) {
                                refreshLayout.setEnableLoadMore(false);
                                tipNoData.setVisibility(View.VISIBLE);
                            } else {
                                tipNoData.setVisibility(View.GONE);
                            }
                            if (page >= allPage) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            familyMemberAdapter.notifyDataSetChanged();
                        } else if (myFamilyBean.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), myFamilyBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Closing both indicators here too keeps a failed request from leaving the
                        // refresh header or the footer spinning.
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
