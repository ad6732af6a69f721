/*
 * Shows a paged list of sales sessions fetched with status 0, with pull-to-refresh and load-more,
 * and lets the user either confirm a row (status 1) or send it back with a short remark (status
 * 2). The data list is shared with the adapter, and page and allPage track paging across getData
 * calls. The remark field is written by the remark dialog and read by confirmSalesSession. After a
 * successful action the row is removed locally and the hosting SalesSessionsActivity is asked to
 * reload its other tabs. The order of work is: onCreateView builds the views, initView wires the
 * listeners, and each fetch or action completes on the main thread.
 */
package test.jimei.fragment.salesSessions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import test.jimei.activity.work.SalesSessionsActivity;
import test.jimei.adapter.WaitPassSalesSessionsAdapter;
import test.jimei.bean.Empty;
import test.jimei.bean.SignedSessionsList;
import test.jimei.fragment.BaseFragment;
import test.jimei.interfaces.OnItemClickListener3;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * The host activity must be a SalesSessionsActivity, because getActivity is cast to it after
 * confirm, remark and dialog actions.
 */
public class WaitPassSalesSessionsFragment extends BaseFragment {

    private RecyclerView list;
    private Dialog dialog = null;

    /**
     * The same list object is handed to the adapter, and every change to it is followed by
     * notifyDataSetChanged.
     */
    private List<SignedSessionsList.DataBeanX.DataBean> data = new ArrayList<>();
    /**
     * page is 1-based and sent with each request, limit is the page size, and allPage is replaced
     * by total_page from every successful response.
     */
    private int page = 1, limit = 10, allPage = 1;
    /**
     * Sent as the list filter on every fetch; it is separate from the 1 or 2 status passed to
     * confirmSalesSession.
     */
    private int status = 0;

    private ImageView imgNoData;
    private TextView tipNoData;

    /**
     * Inflated once per view creation and given to the adapter; it is made visible only when the
     * loaded page is the last one.
     */
    private View footer_no_more_sales_sessions_status;
    private WaitPassSalesSessionsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private static WaitPassSalesSessionsFragment instance;

    /**
     * Returns the same object on every call once it exists, so fields such as data outlive a
     * single view and are reused when the view is created again.
     */
    public static WaitPassSalesSessionsFragment getInstance() {
        if (instance == null) {
            instance = new WaitPassSalesSessionsFragment();
        }
        return instance;
    }


    @Override
    public void onDestroy() {
        // Clearing data and resetting page makes the next view creation of the reused instance
        // start from page 1, because initView fetches only when data is empty.
        super.onDestroy();
        data.clear();
        page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_sessions_status, container, false);
        // Inflated without a parent because the adapter, not this layout, places it.
        footer_no_more_sales_sessions_status = inflater.inflate(R.layout.footer_no_more_sales_sessions_status, null);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        dialog = DialogUtil.getWaitDialog(getActivity(), "请稍候...");
        imgNoData = view.findViewById(R.id.img_no_data);
        tipNoData = view.findViewById(R.id.tip_no_data);
        refreshLayout = view.findViewById(R.id.refresh_view);
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext())).setEnableHeaderTranslationContent(false);//设置 Header 为 MaterialHeader
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext())).setFooterHeight(35.0f);//设置 Footer 为 ClassicsFooter
        list = view.findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setHasFixedSize(true);

        adapter = new WaitPassSalesSessionsAdapter(getContext(), data,footer_no_more_sales_sessions_status);
        adapter.setCallback(itemClickListener);
        // The footer starts hidden until a response shows that the last page has been reached.
        adapter.footerView.setVisibility(View.GONE);
        list.setAdapter(adapter);

        // On a re-created view whose rows are still held, no request is made and the existing rows
        // are shown again.
        if (data.isEmpty()) {
            getData();
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout1) {
                // page is raised before the check, so with allPage 3 and page 2 it becomes 3 and
                // the third page is requested. If page then exceeds allPage, only the spinner is
                // stopped.
                page++;
                if (page <= allPage) {
                    getData();
                } else {
                    refreshLayout1.finishLoadMore();
                }
            }
        });
    }

    /**
     * Resets to page 1 and turns load-more back on after the last-page or empty-list handling
     * turned it off. The page-1 response then replaces the list instead of appending to it.
     */
    public void reData(){
        page=1;
        refreshLayout.setEnableLoadMore(true);
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Quote characters are stripped from the stored token before it is sent.
        NetWorkManager.getRequest().getSignedSessionsList(PreferenceHelper.readString(getContext(),
                "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID",page,limit,status)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignedSessionsList>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignedSessionsList list) {
                        Log.e("test","商家方：待确认-销售场次" + list);
                        // Both spinners are stopped because the same request serves
                        // pull-to-refresh and load-more, whichever one started it.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        if (list.getCode() == 200) {
                            allPage = list.getData().getTotal_page();
                            // Page 1 replaces the rows; any later page is appended after them.
                            if (page == 1) {
                                data.clear();
                            }
                            data.addAll(list.getData().getData());
                            // With no rows at all, the empty placeholder is shown and load-more is
                            // disabled. If total_page is 1 the footer is then shown again below,
                            // because page 1 equals allPage; if total_page is 0 it stays hidden.
                            if (data.size() == 0) {
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                                adapter.footerView.setVisibility(View.GONE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }
                            // On the last page the footer is shown and load-more is turned off;
                            // on any other page the footer is hidden. reData is the only place
                            // that turns load-more back on.
                            if (page == allPage) {
                                adapter.footerView.setVisibility(View.VISIBLE);
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                adapter.footerView.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // For a non-200 code the list is left unchanged and only the server
                            // message is shown.
                            if (list.getMessage() != null) {
                                ToastUtil.showToast(getContext(), list.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the increment made by load-more so the failed page is requested
                        // again next time. For example, a failing page 3 puts page back to 2. Page
                        // 1 is never lowered.
                        if (page>=2){
                            page--;
                        }
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        // Only this exact message gets the fixed toast; other errors fall through
                        // to the HttpException handling.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())){
                            ToastUtil.showToast(getContext(),"HTTP 502 Bad Gateway");
                            return;
                        }else if (e instanceof HttpException) {
                            // The error body is parsed as JSON and its message is shown. When the
                            // code is 403, toLogin is also called. Read or parse failures are only
                            // printed, and errors that are not HttpException show no toast.
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(body.string());
                                if (object.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getContext(), object.getString("message"));
                                } else {
                                    ToastUtil.showToast(getContext(), object.getString("message"));
                                    //403时重新登录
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

    /**
     * 确认或备注销售场次
     *
     * @param position
     */
    private void confirmSalesSession(final int position, int status, final Dialog remarkDialog) {
        // A plain confirm clears any text left in remark by an earlier remark dialog, so only
        // status 2 sends a remark.
        if (status == 1){
            remark = null;
        }
        // The position is the index in data at click time. On success the row taken there is
        // removed, wherever an earlier confirm has moved it by then.
        final SignedSessionsList.DataBeanX.DataBean item = data.get(position);
        // The request carries the row id, the chosen status and remark; remark is null for status
        // 1.
        NetWorkManager.getRequest().confirmSignedSessions(PreferenceHelper.readString(getContext(),
                "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(getContext()), "ANDROID", item.getId(),status,remark)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("log", "确认/备注-销售场次" + empty);
                        if (empty.getCode() == 200) {
                            // The item is removed by object rather than by index, which is why it
                            // was captured before the request.
                            data.remove(item);
                            adapter.notifyDataSetChanged();
                            // The placeholder follows the list size after removal, so confirming
                            // the last visible row shows the empty state.
                            if (data.size() == 0) {
                                imgNoData.setVisibility(View.VISIBLE);
                                tipNoData.setVisibility(View.VISIBLE);
                            } else {
                                imgNoData.setVisibility(View.GONE);
                                tipNoData.setVisibility(View.GONE);
                            }
                            // After a remark (status 2), the remark dialog is closed and the refused
                            // tab reloaded; no success dialog appears. A plain confirm shows the
                            // success dialog.
                            if (status == 2 && remarkDialog != null){
                                remarkDialog.dismiss();
                                ((SalesSessionsActivity) getActivity()).reRefused();
                                return;
                            }
                            // A plain confirm ends in the success dialog, whose button then asks
                            // the activity to reload the passed tab.
                            showDialog(1);
                        } else {
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure dialog is shown for every error before the toasts. On error
                        // the remark dialog, if any, stays open.
                        showDialog(2);
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())){
                            ToastUtil.showToast(getContext(),"HTTP 502 Bad Gateway");
                            return;
                        }else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject object = JSON.parseObject(body.string());
                                if (object.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getContext(), object.getString("message"));
                                } else {
                                    ToastUtil.showToast(getContext(), object.getString("message"));
                                    //403时重新登录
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

    /**
     * 成功或失败的弹框dialog
     * @param type
     */
    private void showDialog(final int type){
        // A new dialog is built on each call. The back key is consumed and outside touches are
        // ignored, so only tv_confirm closes it.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_simple, null);
        TextView tipText = view.findViewById(R.id.tip_pls);
        // Only types 1 and 2 set a message; any other type keeps the layout's own text.
        switch (type) {
            case 1:
                tipText.setText("处理成功！");
                break;
            case 2:
                tipText.setText("操作失败，请重试");
                break;
        }
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Closing the success dialog reloads the passed tab; closing the failure dialog
                // reloads the refused tab.
                SalesSessionsActivity activity = (SalesSessionsActivity) getActivity();
                switch (type){
                    case 1:
                        activity.rePassed();
                        break;
                    case 2:
                        activity.reRefused();
                        break;
                }
            }
        });

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The first callback confirms the row at once with status 1; the second opens the remark
     * dialog for that position.
     */
    OnItemClickListener3 itemClickListener = new OnItemClickListener3() {
        @Override
        public void onItemClick(View view, int position) {
            confirmSalesSession(position,1,null);
        }

        @Override
        public void onItemClick2(View view, int position) {
            showReasonDialog(position);
        }
    };

    /**
     * These views belong to the most recently opened remark dialog, and the text watcher and
     * counter act on them.
     */
    private EditText etReason;
    /**
     * Set by the remark dialog just before confirmSalesSession is called and cleared by any
     * status-1 confirm.
     */
    String remark = null;
    private TextView tvNum;

    /**
     * 填写备注内容
     * @param pos
     */
    private void showReasonDialog(final int pos){
        // Like showDialog, this dialog ignores the back key and outside touches; it closes only
        // through btn_no or a successful remark.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        View view = View.inflate(getContext(), R.layout.dialog_simple2, null);
        ((TextView)view.findViewById(R.id.tip_pls)).setText("备注具体内容");
        etReason = view.findViewById(R.id.et_reason);
        etReason.addTextChangedListener(mTextWatcher);
        // Places the cursor at the end of the field; a freshly inflated field is empty, so the end
        // is position 0.
        etReason.setSelection(etReason.length());
        // Any focus change, gained or lost, asks for the soft keyboard to stay visible in this
        // dialog's window.
        etReason.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        });
        etReason.requestFocus();
        tvNum = view.findViewById(R.id.tv_num);
        view.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A remark that is blank after trimming is refused. The trimmed text is stored in
                // remark, which confirmSalesSession reads.
                if (TextUtils.isEmpty(etReason.getText().toString().trim())){
                    ToastUtil.showToast(getContext(),"请输入备注内容");
                    return;
                }
                remark = etReason.getText().toString().trim();
                // The dialog is passed on so that it is dismissed only after the server accepts
                // the remark.
                confirmSalesSession(pos,2,dialog);
            }
        });
        // Cancelling sends nothing, and remark keeps whatever value it last had until the next
        // confirm clears it.
        view.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The selection is captured before trimming so the cursor can be put back after characters are
     * deleted.
     */
    private int editStart;
    private int editEnd;
    /**
     * Measured in calculateLength units, so the limit allows 30 non-ASCII characters or 60 ASCII
     * ones.
     */
    private static final int MAX_COUNT = 30;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etReason.getSelectionStart();
            editEnd = etReason.getSelectionEnd();
            etReason.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英混合，单个字符而言，calculateLength函数都会返回1
            while (calculateLength(s.toString()) > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // The cursor moves back by one position for each character deleted in the loop.
            etReason.setSelection(editStart);
            etReason.addTextChangedListener(mTextWatcher);
            // The counter is refreshed after every edit, including edits that were trimmed.
            setLeftCount();
        }
    };

    /**
     * 计算输入内容的长度，ASCII字符按半个计算
     *
     * @param c
     * @return
     */
    private long calculateLength(CharSequence c) {
        // Characters with codes from 1 to 126 count as 0.5 and every other character counts as 1.
        // The sum is rounded half up, so "ab中" gives 2 and "abc" gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {
        // The counter shows the units already entered, as measured by calculateLength, not the
        // units left.
        tvNum.setText(String.valueOf(getInputCount()));

    }

    private long getInputCount() {
        // This reads the field itself rather than the Editable passed to the watcher, so it sees
        // the text after any trimming.
        return calculateLength(etReason.getText().toString());
    }
}
