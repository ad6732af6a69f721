/*
 * Shows a company's performance for one month: a header row holds the total amount and the chosen
 * month, and the list below holds one row per member, each opening
 * AgentDirectorAchievementActivity with that member's name, id and team id. The shared field
 * queryDate drives every request: it starts empty and becomes the current month on the first
 * fetch, or the month picked in the wheel picker. The picker offers the months from the stored
 * CREATE_TIME up to now. Each pick and each pull-to-refresh sends getCompanyAchievement again and
 * replaces the list contents.
 */
package test.jimei.activity.work;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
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
import test.jimei.adapter.CompanyAchievementAdapter;
import test.jimei.bean.CompanyAchievementBean;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * Describe:公司业绩
 */
public class CompanyAchievementActivity extends BaseActivity implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private List<CompanyAchievementBean.DataBean.ListBean> companyAchievementData = new ArrayList<>();
    private CompanyAchievementAdapter companyAchievementAdapter;
    private RecyclerView rv;
    private View headerView;
    private TextView tvAchievement, tvDate;
    /**
     * Null until the first request or pick; afterwards it holds the month text sent to the server
     * and keeps it across refreshes.
     */
    private String queryDate = null;
    private ConstraintLayout father;
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The clicked position is used straight as an index into companyAchievementData, so
            // the extras come from the row the adapter bound at that position.
            startActivity(new Intent(getBaseContext(), AgentDirectorAchievementActivity.class)
                    .putExtra("memberName", companyAchievementData.get(position).getMemberName())
                    .putExtra("agentId", companyAchievementData.get(position).getMemberId())
                    .putExtra("teamId", companyAchievementData.get(position).getTeamId()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_achievement);
        // Inflated before initView because initView looks up tv_date and tv_achievement inside it
        // and hands it to the adapter as the list header.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_company_achievement, null);
        // initView already starts the first request, while refreshLayout is assigned below. This
        // works because the response is delivered later on the main thread, after onCreate has
        // returned.
        initView();
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseContext())).setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(false);//不开启加载更多
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh rebuilds the month list and queries the shown month again.
                initTimeItems();
                getCompanyAchievement();
            }
        });
    }

    @Override
    protected void initView() {
        father = findViewById(R.id.father);
        tvDate = headerView.findViewById(R.id.tv_date);
        tvAchievement = headerView.findViewById(R.id.tv_achievement);
        tvDate.setOnClickListener(this);
        rv = findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext());
        rv.setLayoutManager(layoutManager);
        rv.setHasFixedSize(true);
        companyAchievementAdapter = new CompanyAchievementAdapter(getBaseContext(), companyAchievementData, headerView);
        companyAchievementAdapter.setCallback(itemClickListener);
        rv.setAdapter(companyAchievementAdapter);
        initTimeItems();
        getCompanyAchievement();
    }

    private String selectDate;
    private List<String> dateItems;

    private void initTimeItems() {
        // Prefers queryDate so that a refresh keeps the month the user picked instead of jumping
        // back to the current month.
        selectDate = queryDate != null ? queryDate : DeviceUtil.getNowYM();
        // For text laid out as yyyy-MM, index 5 is the first month digit. "yyyy-03" becomes
        // "yyyy年3月", dropping the leading zero, while "yyyy-11" becomes "yyyy年11月".
        if ("0".equals(selectDate.charAt(5) + "")) {
            tvDate.setText(selectDate.replace("-0", "年") + "月");
        } else {
            tvDate.setText(selectDate.replace("-", "年") + "月");
        }
        // A new list is built each time, so a refresh picks up a month that has started since the
        // last build.
        dateItems = new ArrayList<>();

        // If reading or parsing the stored creation time fails, the error is only printed and
        // dateItems stays empty.
        try {
            dateItems.addAll(DeviceUtil.getMonthBetween(DeviceUtil.getYM(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "CREATE_TIME")), DeviceUtil.getNowYM()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getCompanyAchievement() {
        if (queryDate == null) {
            queryDate = DeviceUtil.getNowYM();
        }
        // Sends the stored token with its quote characters removed, the app version name, the
        // platform and the chosen month. The call runs on the io scheduler and its results come
        // back on the main thread.
        NetWorkManager.getRequest().getTeamMemberCompanyListV2(
                PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this),
                "ANDROID",
                queryDate
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<CompanyAchievementBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CompanyAchievementBean t) {
                // The refresh spinner is stopped on both success and error, so a pull-to-refresh
                // never stays stuck.
                refreshLayout.finishRefresh();
                Log.e("devlog", "公司业绩" + t);
                tvAchievement.setText(t.getData().getTotalMoney());
                // Clears and refills the same list object that was handed to the adapter, then
                // tells the adapter to redraw.
                companyAchievementData.clear();
                companyAchievementData.addAll(t.getData().getList());
                companyAchievementAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh();
                // Only HTTP errors are reported. For these, a body code of 403 shows the server's
                // message and any other code shows the generic network toast. Other failures only
                // end the refresh.
                if (e instanceof HttpException) {
                    ResponseBody responseBody = ((HttpException) e).response().errorBody();
                    try {
                        String str = responseBody.string();
                        Log.e("test", "error body" + str);
                        JSONObject jsonObject = JSON.parseObject(str);
                        if (jsonObject.getIntValue("code") != 403) {
                            ToastUtil.showToast(getBaseContext(), "请检查网络");
                        } else {
                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                showDatePicker();
                break;
        }
    }

    private int dateSelected = 0;
    private int datePos1 = 0;

    private void showDatePicker() {
        // Both counters are still zero only before the first opening. In that case the last entry
        // is preselected: with 12 months listed, datePos1 becomes 11.
        if (datePos1 == 0 && dateSelected == 0) {
            datePos1 = dateItems.size() - 1;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getBaseContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // dateSelected is set to 1 right after show, so every later selection stores its
                // index and the next opening starts on the month picked last.
                if (dateSelected == 1) {
                    datePos1 = options1;
                }
                // An empty month list falls back to the current month instead of indexing into it.
                queryDate = dateItems.size() > 0 ? dateItems.get(options1) : DeviceUtil.getNowYM();
                if ("0".equals(queryDate.charAt(5) + "")) {
                    tvDate.setText(queryDate.replace("-0", "年") + "月");
                } else {
                    tvDate.setText(queryDate.replace("-", "年") + "月");
                }
                getCompanyAchievement();
            }
        }).setTitleText("选择时间")
                .setTitleColor(0xffe6e6e6).setTitleSize(18)
                .setDividerColor(0xff454545)
                .setTextColorCenter(0xfffbd771)
                .setContentTextSize(16)
                .setSubmitColor(0xfffbd771).setCancelColor(0xff999999)
                .setTitleBgColor(0xff232426)
                .setBgColor(0xff232426)
                .setDecorView(father)//非dialog模式下,设置ViewGroup, pickerView将会添加到这个ViewGroup中
                .setSelectOptions(datePos1)//默认选中项
                .build();
        pvOptions.setPicker(dateItems);//一级选择器
        pvOptions.show();
        dateSelected = 1;
    }
}
