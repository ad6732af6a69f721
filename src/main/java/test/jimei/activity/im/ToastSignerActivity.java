/*
 * An activity that lets the user pick one entry from one of two tabs and hands the pick back to
 * its caller as an activity result. Each tab has its own list, paging state, keyword, picked index
 * and adapter, and the tabs take turns on a single RecyclerView. The caller's "tab_pos" and
 * "selected_pos" extras choose the starting tab and restore a previous pick. A tab's list is
 * fetched only when it is empty: getSignerList or getRecentList fetches one page, appends it and
 * calls itself for the next page until the last one. Confirm checks the picked index against the
 * current tab's list before returning the item.
 */
package test.jimei.activity.im;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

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
import test.jimei.adapter.NowSignerSingleAdapter;
import test.jimei.bean.SignUpModelsBean;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 选择求职者
 **/
public class ToastSignerActivity extends BaseActivity implements View.OnClickListener {


    /**
     * One search box serves both tabs; search() reads its text and stores it as the keyword of
     * whichever tab nowPos names.
     */
    private EditText etSearch;
    private ImageView imgClear;
    private TextView tvNowSigner;
    private View imgNowSignerLine;
    private TextView tvRecentModel;
    private View imgRecentModelLine;
    private RecyclerView rv;
    /**
     * Backing list for tab 0, handed to nowSignerSingleAdapter in initView. It is only cleared and
     * appended in place, so the adapter keeps working on this same list object.
     */
    private List<SignUpModelsBean.DataBeanX.DataBean> signerData = new ArrayList<>();
    private List<SignUpModelsBean.DataBeanX.DataBean> recentData = new ArrayList<>();
    /**
     * 0 for the first tab and 1 for the second. toBox1 and toBox2 set it, and search() and the
     * confirm button read it to choose which tab's state to use.
     */
    private int nowPos = 0;
    /**
     * Paging state for tab 0. page is 1-based and advanced by getSignerList itself while it walks
     * all pages.
     */
    private int page = 1;
    /**
     * Page size sent with every tab 0 request.
     */
    private int limit = 100;
    /**
     * Total page count taken from the latest tab 0 response; getSignerList stops chaining once
     * page reaches it.
     */
    private int allPage = 1;
    /**
     * Null means no filter. search() stores the trimmed text, or null when the text is blank.
     */
    private String keyWord = null;
    private NowSignerSingleAdapter nowSignerSingleAdapter;
    private NowSignerSingleAdapter recentModelSingleAdapter;
    /**
     * Paging, page size, total and keyword for tab 1, used by getRecentList and search() in the
     * same way as the tab 0 fields.
     */
    private int recentPage = 1;
    private int recentLimit = 100;
    private int recentAllPage = 1;
    private String recentKeyWord = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toast_signer);
        // The window is stretched to fill the screen in both directions after the layout is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // initView is called here, after setContentView, because every lookup it makes depends on
        // the layout already being inflated.
        initView();
    }

    @Override
    protected void initView() {
        findViewById(R.id.cl_now_signer).setOnClickListener(this);
        tvNowSigner = findViewById(R.id.tv_now_signer);
        imgNowSignerLine = findViewById(R.id.img_now_signer_line);
        findViewById(R.id.cl_recent_model).setOnClickListener(this);
        tvRecentModel = findViewById(R.id.tv_recent_model);
        imgRecentModelLine = findViewById(R.id.img_recent_model_line);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        imgClear = findViewById(R.id.img_clear);
        imgClear.setOnClickListener(this);
        findViewById(R.id.img_pop_close).setOnClickListener(this);
        findViewById(R.id.btn_pop_confirm).setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
        // Only the keyboard's search action runs search() and consumes the event; any other action
        // returns false and gets the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.e("signer", "触发搜索按钮");
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("signer", "文字变化");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("signer", "开始输入");
            }

            // Keeps the clear button in step with the text: it is shown when the box has text and
            // hidden when it is empty. Each visibility is changed only when it differs from the
            // current one.
            @Override
            public void afterTextChanged(Editable s) {
                Log.e("signer", "输入后");
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    if (imgClear.getVisibility() == View.VISIBLE) {
                        imgClear.setVisibility(View.GONE);
                    }
                } else {
                    if (imgClear.getVisibility() == View.GONE) {
                        imgClear.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        rv = findViewById(R.id.rv_now_signer);
        // Three items per row, with vertical scrolling always allowed.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getBaseContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv.setLayoutManager(gridLayoutManager);
        rv.setHasFixedSize(true);
        nowSignerSingleAdapter = new NowSignerSingleAdapter(getBaseContext(), signerData);
        nowSignerSingleAdapter.setCallback(nowCallback);
        recentModelSingleAdapter = new NowSignerSingleAdapter(getBaseContext(), recentData);
        recentModelSingleAdapter.setCallback(recentCallback);
        // A missing extra defaults to tab 0. Any value other than 0 or 1 matches no case, so no
        // tab is styled, no adapter is attached and nothing is loaded.
        int tabPos = getIntent().getIntExtra("tab_pos", 0);
        switch (tabPos) {
            case 0://当前标签
                toBox1();
                rv.setAdapter(nowSignerSingleAdapter);
                // The pick is restored before any data arrives. Confirm accepts it only once the
                // list has grown past that index, so a stale index can't read past the end.
                selectedSignerPos = getIntent().getIntExtra("selected_pos", -1);
                nowSignerSingleAdapter.setPosition(selectedSignerPos);
                // In a freshly created activity the list is always empty, so this fetch always
                // runs.
                if (signerData.size() == 0) {
                    getSignerList();
                }
                break;

            case 1://最近标签

                toBox2();
                rv.setAdapter(recentModelSingleAdapter);
                selectedRecentPos = getIntent().getIntExtra("selected_pos", -1);
                recentModelSingleAdapter.setPosition(selectedRecentPos);
                if (recentData.size() == 0) {
                    getRecentList();
                }

                break;
        }

    }

    /**
     * Switching tabs keeps each tab's list, keyword and pick; only a tab whose list is still empty
     * triggers a fetch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_now_signer:
                toBox1();
                rv.setAdapter(nowSignerSingleAdapter);
                if (signerData.size() == 0) {
                    getSignerList();
                }
                break;
            case R.id.cl_recent_model:
                toBox2();
                rv.setAdapter(recentModelSingleAdapter);
                if (recentData.size() == 0) {
                    getRecentList();
                }
                break;
            case R.id.img_search:
            case R.id.tv_search://搜索
                search();
                break;
            case R.id.img_clear:
                // Only tab 0's keyword, paging, list and pick are reset and reloaded here,
                // whichever tab is showing.
                etSearch.setText("");
                imgClear.setVisibility(View.GONE);
                page = 1;
                signerData.clear();
                nowSignerSingleAdapter.notifyDataSetChanged();
                selectedSignerPos = -1;
                nowSignerSingleAdapter.setPosition(-1);
                keyWord = null;
                getSignerList();
                break;

            case R.id.img_pop_close:
                finish();
                break;

            // The returned "tab_pos" and "selected_pos" use the same keys initView reads, so a
            // caller that passes them back reopens this screen on the same tab with the same item
            // highlighted.
            case R.id.btn_pop_confirm://确认
                switch (nowPos) {
                    case 0:
                        // -1 means nothing is picked. A picked index is used only while it lies
                        // within its list.
                        if (selectedSignerPos == -1 || selectedSignerPos >= signerData.size()) {
                            ToastUtil.showToast(getBaseContext(), "请选择求职者");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("selected_data", signerData.get(selectedSignerPos));
                            intent.putExtra("selected_pos", selectedSignerPos);
                            intent.putExtra("tab_pos", 0);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;


                    case 1:
                        if (selectedRecentPos == -1 || selectedRecentPos >= recentData.size()) {
                            ToastUtil.showToast(getBaseContext(), "请选择求职者");
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("selected_data", recentData.get(selectedRecentPos));
                            intent.putExtra("selected_pos", selectedRecentPos);
                            intent.putExtra("tab_pos", 1);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * nowPos is always set. The styling only changes when the second tab's underline is visible,
     * which means switching away from tab 1. The active tab becomes bold in #fbd771 and the other
     * goes back to normal weight in #666666, both at size 16.
     */
    private void toBox1() {
        nowPos = 0;
        if (imgRecentModelLine.getVisibility() == View.VISIBLE) {
            //变色块
            imgNowSignerLine.setVisibility(View.VISIBLE);
            tvNowSigner.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvNowSigner.setTextSize(16);
            tvNowSigner.setTextColor(Color.parseColor("#fbd771"));

            //还原其他标签
            imgRecentModelLine.setVisibility(View.INVISIBLE);
            tvRecentModel.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvRecentModel.setTextSize(16);
            tvRecentModel.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Mirror of toBox1 for tab 1: it sets nowPos to 1 and restyles only when the first tab's
     * underline is still visible.
     */
    private void toBox2() {
        nowPos = 1;
        if (imgNowSignerLine.getVisibility() == View.VISIBLE) {
            //变色块
            imgRecentModelLine.setVisibility(View.VISIBLE);
            tvRecentModel.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            tvRecentModel.setTextSize(16);
            tvRecentModel.setTextColor(Color.parseColor("#fbd771"));
            //还原其他标签
            imgNowSignerLine.setVisibility(View.INVISIBLE);
            tvNowSigner.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
            tvNowSigner.setTextSize(16);
            tvNowSigner.setTextColor(Color.parseColor("#666666"));
        }
    }

    /**
     * Only the tab named by nowPos is reset and reloaded; the other tab's keyword and results are
     * left as they were. Text that is blank after trimming clears that tab's filter.
     */
    private void search() {

        switch (nowPos) {
            case 0:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    keyWord = null;
                } else {
                    keyWord = etSearch.getText().toString().trim();
                }
                // getSignerList appends, so the page and list must be reset before a new search or
                // old results would stay in front.
                page = 1;
                signerData.clear();
                // A pick is an index into the old results, so it is dropped with them.
                selectedSignerPos = -1;
                nowSignerSingleAdapter.setPosition(-1);
                // The adapter attached to rv always belongs to the tab nowPos names, because every
                // place that sets nowPos also sets the adapter. This refresh therefore empties the
                // grid that is on screen.
                rv.getAdapter().notifyDataSetChanged();
                getSignerList();
                break;
            case 1:
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    recentKeyWord = null;
                } else {
                    recentKeyWord = etSearch.getText().toString().trim();
                }
                recentPage = 1;
                recentData.clear();
                selectedRecentPos = -1;
                recentModelSingleAdapter.setPosition(-1);
                rv.getAdapter().notifyDataSetChanged();
                getRecentList();
                break;
        }

    }

    /**
     * Sends the stored token with its double quotes removed, the app version name, "ANDROID", and
     * the page, limit and keyword for tab 0. The request runs on the IO scheduler and its results
     * arrive on the main thread, so the list and views are only changed on the UI thread.
     */
    private void getSignerList() {

        NetWorkManager.getRequest().getSignUpNotShopIdV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(ToastSignerActivity.this), "ANDROID", page, limit, keyWord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignUpModelsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignUpModelsBean bean) {
                        Log.e("signer", "获取艺人列表" + bean);
                        if (bean.getCode() == 200) {
                            // Pages accumulate. For example, with total_page 3: page 1 is appended
                            // and page becomes 2, the next call appends page 2 and page becomes 3,
                            // and page 3 is appended. Only then does page equal allPage, so the
                            // grid is refreshed once with up to 300 items.
                            signerData.addAll(bean.getData().getData());
                            Log.e("signer", "signerData" + signerData.size());
                            // Because the list accumulates, this toast can only show when nothing
                            // at all has been loaded, which in practice means after the first
                            // page.
                            if (signerData.size() == 0) {
                                ToastUtil.showToast(getBaseContext(), "未搜索到相应求职者");
                            }
                            // If total_page is smaller than the current page, for example 0 for an
                            // empty result, neither branch runs and no refresh is issued here.
                            allPage = bean.getData().getTotal_page();
                            if (page < allPage) {
                                page++;
                                getSignerList();

                            } else if (page == allPage) {
                                rv.getAdapter().notifyDataSetChanged();
                            }

                        } else {
                            // A response with a non-200 code ends the chain. Items appended so far
                            // stay in the list but are not redrawn by this call.
                            if (bean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), bean.getMessage().toString());
                            }
                        }
                    }

                    // A 502 is recognised by the exception's message text. Otherwise, only an
                    // HttpException is handled: its error body is parsed as JSON and its "message"
                    // is shown, and code 403 also calls toLogin. Failures while reading or parsing
                    // the body are caught and only printed, and any other throwable is dropped
                    // without feedback.
                    @Override
                    public void onError(Throwable e) {
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                if (jsonObject.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));

                                } else {//需要跳转到登录页面
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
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
     * 获取最近沟通的艺人列表
     */
    private void getRecentList() {

        // Same request shape as getSignerList, using tab 1's page, limit and keyword, plus the
        // user ID read as an int from the same preference file.
        NetWorkManager.getRequest().getLatelyChatModelList(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(ToastSignerActivity.this), "ANDROID", recentPage, recentLimit, recentKeyWord, PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SignUpModelsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(SignUpModelsBean bean) {
                        Log.e("signer", "获取最近沟通的艺人列表" + bean);
                        if (bean.getCode() == 200) {
                            // Results are appended to recentData, the list
                            // recentModelSingleAdapter was built with.
                            recentData.addAll(bean.getData().getData());
                            Log.e("signer", "recentData" + recentData.size());
                            if (recentData.size() == 0) {
                                ToastUtil.showToast(getBaseContext(), "未搜索到相应求职者");
                            }
                            recentAllPage = bean.getData().getTotal_page();
                            // Same chaining as getSignerList: every page is appended to recentData
                            // and the grid is redrawn only after the last page arrives.
                            if (recentPage < recentAllPage) {
                                recentPage++;
                                getRecentList();

                            } else if (recentPage == recentAllPage) {
                                rv.getAdapter().notifyDataSetChanged();
                            }

                        } else {
                            // As in getSignerList, a non-200 code stops paging and shows the
                            // server message when there is one.
                            if (bean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), bean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling matches getSignerList: a 502 is matched by its message,
                        // and an HttpException body is parsed as JSON, where code 403 leads to
                        // toLogin.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody responseBody = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(responseBody.string());
                                if (jsonObject.getIntValue("code") != 403) {
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));

                                } else {//需要跳转到登录页面
                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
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
     * Index into signerData, or -1 when nothing is picked. Search, clear and the "selected_pos"
     * extra can all reset or set it, independently of whether the list has loaded yet.
     */
    private int selectedSignerPos = -1;//当前艺人选中的位置
    /**
     * The adapter ends up holding the clicked position. notifyDataSetChanged then redraws every
     * row, so the previous highlight is removed along with drawing the new one.
     */
    OnItemClickListener nowCallback = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            selectedSignerPos = -1;
            nowSignerSingleAdapter.setPosition(-1);
            selectedSignerPos = position;
            nowSignerSingleAdapter.setPosition(selectedSignerPos);
            nowSignerSingleAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Index into recentData, or -1 when nothing is picked. It follows the same rules as
     * selectedSignerPos, but for tab 1.
     */
    private int selectedRecentPos = -1;//最近沟通艺人选中的位置
    /**
     * Works like nowCallback, but records the pick for tab 1 on recentModelSingleAdapter.
     */
    OnItemClickListener recentCallback = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            selectedRecentPos = -1;
            recentModelSingleAdapter.setPosition(-1);
            selectedRecentPos = position;
            recentModelSingleAdapter.setPosition(selectedRecentPos);
            recentModelSingleAdapter.notifyDataSetChanged();
        }
    };



}
