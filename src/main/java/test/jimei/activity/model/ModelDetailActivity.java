/*
 * Shows one model's profile read-only and, depending on the signed-in role, lets the viewer start
 * a chat about that model. onCreate reads the stored token, then initView wires the views, decides
 * from the stored role and the optional modelInfoCustom extra whether the confirm button shows,
 * and ends by calling getUserInfo. For director or boss, a confirm tap runs
 * isRecruitmentInformation, then getLastShopPosition, then showAgents, and picking an agent calls
 * startChatActivity. For agent_director, startChatActivity opens the chat directly or after
 * loading the latest recruitment. Fields carry results between these asynchronous steps.
 */
package test.jimei.activity.model;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.MainActivity;
import test.jimei.activity.im.ChatActivity;
import test.jimei.adapter.ChooseAgentAdapter;
import test.jimei.adapter.ModelTagAdapter;
import test.jimei.bean.AgentListBean;
import test.jimei.bean.Empty;
import test.jimei.bean.LastShopBean;
import test.jimei.bean.ModelBean;
import test.jimei.bean.SomeOneInfoBean;
import test.jimei.bean.UserInfoBean2;
import test.jimei.bean.im.ModelInfoCustom;
import test.jimei.bean.im.RecruitInfoCustom;
import test.jimei.bean.im.ShopToAgentSendMessage;
import test.jimei.interfaces.OnItemClickListener;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;
import test.jimei.widget.stackcardviewgroup.DefineConfig;
import test.jimei.widget.stackcardviewgroup.DefineLeftLayoutManager;
import test.jimei.widget.stackcardviewgroup.DefineRightLayoutManager;
import test.jimei.widget.stackcardviewgroup.DefineStackAdapter;
import test.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * The activity is its own click listener for the confirm button and the edit link, and onClick
 * dispatches on the view id. Network callbacks write the shared fields below, and later taps read
 * them, so the order in which responses arrive matters.
 */
public class ModelDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = ChatActivity.class.getSimpleName();

    /**
     * Full-screen overlay that showAgents makes visible before opening the agent popup. The
     * popup's dismiss listener hides it again.
     */
    private FrameLayout flShadow;
    private PopupWindow agentsPopupWindow;
    /**
     * Progress dialog created each time initView runs. getUserInfo shows it, and both its onNext
     * and onError dismiss it, so it does not stay up after a failed request.
     */
    private Dialog waitDialog;

    private ChooseAgentAdapter chooseAgentAdapter;
    /**
     * Tag strings handed to tagAdapter. getUserInfo appends the server tags and then notifies the
     * adapter. The edit-return path clears this list first, so a reload does not repeat tags.
     */
    private List<String> modelTagData = new ArrayList<>();
    /**
     * Agents offered in the popup, rebuilt by the recommendation request in getLastShopPosition.
     * mPosition indexes into this list, so it must be filled before startChatActivity runs for a
     * director or boss.
     */
    private List<AgentListBean.DataBean> agentsData = new ArrayList<>();

    /**
     * Set when EditModelInfoActivity returns OK. After that, back and onKeyDown report RESULT_OK
     * to whatever started this screen.
     */
    private boolean isBackFromEdit = false;

    private ImageView imgFace, imgCamera, imgOne;
    private EditText etNickName;
    private ImageView imgEdit, imgAddTag;
    private ModelTagAdapter tagAdapter;
    private RecyclerView rvTag, rvPhoto;
    private MaterialCardView mcOnlyOne;
    private ConstraintLayout clPhone;
    private TextView tvNum, tvHeight, tvWeight, tvNowCity, tvHopeCity, tvHopeSalary;

    private TextView tvConfirm;

    /**
     * Stored token with every double quote character removed. For example, a stored value written
     * as quote, abc, quote becomes abc. Several requests below read the preference again with the
     * same stripping instead of using this field.
     */
    private String headerToken;
    private DefineStackAdapter defineStackAdapter;
    private DefineLeftLayoutManager stackLayoutManager;
    private DefineRightLayoutManager drlm;


    /**
     * Add-position dialog, assigned only in showAddPositionDialog. onActivityResult dismisses it
     * for request code 100.
     */
    private Dialog dialog;
    /**
     * Image URLs from the profile response. The single-photo card and the stack adapter both read
     * this list, getUserInfo appends to it, and onLoadNextPage grows it.
     */
    List<String> queryImageList = new ArrayList<>();
    List<String> copyList = new ArrayList<>();
    /**
     * Model id used for the profile request and as the chat id in the agent_director path. It
     * comes from the modelInfoCustom extra when present, otherwise from the int extra id, which
     * defaults to 0.
     */
    int id = 0;
    /**
     * These query fields are filled by network callbacks (the profile and the latest recruitment)
     * and read later when chat payloads are built. Their values therefore depend on which
     * responses have already arrived.
     */
    private String queryHeadPortrait;
    private String queryNickName;
    private String[] queryLabelArray;
    private String queryAddress;
    private String queryCity;
    private String querySalary;
    private String queryHeight;
    private String queryWeight;
    private String queryShopName;
    private String queryPublisher;
    private int queryInformationId;
    /**
     * Model id returned by the profile response. It is the receiver and member id in the chat
     * payloads and the key for the agent recommendation request, and it stays 0 until getUserInfo
     * succeeds.
     */
    private int queryModelID;
    private int queryShopId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the window gains focus, even though the layout
        // contains the nickname EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Reuses the edit-profile layout. initView hides or relabels its editing parts so the
        // screen reads as a detail page.
        setContentView(R.layout.activity_edit_model_info);
        Log.e("test", "onCreate");
        // Read before initView because the agent_director branch of initView sends headerToken in
        // its very first request.
        headerToken = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", "");

        initView();
    }

    @Override
    protected void initView() {
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        TextView tvEdit = findViewById(R.id.tv_edit2);
        // The edit link appears only when the caller passes isShowEdit as true. When the extra is
        // absent, the default false hides it.
        boolean isShowEdit = getIntent().getBooleanExtra("isShowEdit", false);
        if (isShowEdit) {
            tvEdit.setVisibility(View.VISIBLE);
        } else {
            tvEdit.setVisibility(View.GONE);
        }
        tvEdit.setOnClickListener(this);
        flShadow = findViewById(R.id.fl_shadow);
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        imgFace = findViewById(R.id.img_face);
        imgCamera = findViewById(R.id.img_camera);
        etNickName = findViewById(R.id.et_nickname);
        imgEdit = findViewById(R.id.img_edit);
        imgAddTag = findViewById(R.id.img_add_tag);
        rvTag = findViewById(R.id.rv_tag);
        rvPhoto = findViewById(R.id.rv_photo);
        mcOnlyOne = findViewById(R.id.mc_only_one);
        imgOne = findViewById(R.id.img_one);
        tvNum = findViewById(R.id.tv_num);
        clPhone = findViewById(R.id.cl_phone);
        tvHeight = findViewById(R.id.tv_height);
        tvWeight = findViewById(R.id.tv_weight);
        tvNowCity = findViewById(R.id.tv_now_city);
        tvHopeCity = findViewById(R.id.tv_hope_city);
        tvHopeSalary = findViewById(R.id.tv_hope_salary);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("艺人资料");
        // Read-only presentation: the add-tag button, the upload hints, the phone row and every
        // selection arrow from the edit layout are hidden.
        imgAddTag.setVisibility(View.GONE);
        // A staggered grid with one span and horizontal orientation lays the tags out in a single
        // scrolling row.
        StaggeredGridLayoutManager sglm = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rvTag.setLayoutManager(sglm);
        rvTag.setHasFixedSize(true);
        // The adapter receives the same modelTagData list that getUserInfo later fills before
        // calling notifyDataSetChanged.
        tagAdapter = new ModelTagAdapter(this, modelTagData, null);
        rvTag.setAdapter(tagAdapter);
        TextView tvMax9 = findViewById(R.id.tv_max9);
        TextView tvTipMoney = findViewById(R.id.tip_money);
        tvMax9.setVisibility(View.GONE);
        tvTipMoney.setVisibility(View.GONE);
        clPhone.setVisibility(View.GONE);
        ImageView arrowHeight = findViewById(R.id.arrow_height);
        ImageView arrowWeight = findViewById(R.id.arrow_weight);
        ImageView arrowNowCity = findViewById(R.id.arrow_now_city);
        ImageView arrowHopeCity = findViewById(R.id.arrow_hope_city);
        ImageView arrowHopeSalary = findViewById(R.id.arrow_hope_salary);
        arrowHeight.setVisibility(View.GONE);
        arrowWeight.setVisibility(View.GONE);
        arrowNowCity.setVisibility(View.GONE);
        arrowHopeCity.setVisibility(View.GONE);
        arrowHopeSalary.setVisibility(View.GONE);
        tvConfirm = findViewById(R.id.tv_confirm);
        // The confirm button gets a fixed label here; its visibility is decided below from the
        // role and the entry path.
        tvConfirm.setText("立即沟通");
        tvConfirm.setOnClickListener(this);

        // The modelInfoCustom extra marks an entry from a chat message. Without it, the screen was
        // opened with a plain model id.
        Serializable modelInfoExtra = getIntent().getSerializableExtra("modelInfoCustom");

        if (modelInfoExtra != null) {
            ModelInfoCustom queryModelInfoCustom = (ModelInfoCustom) getIntent().getSerializableExtra("modelInfoCustom");
            // The model id arrives as a string and is parsed here. A non-numeric value would make
            // Integer.valueOf throw NumberFormatException.
            id = Integer.valueOf(queryModelInfoCustom.getModelId());
            // Role codes with no case in this switch leave tvConfirm with the visibility the
            // layout gives it.
            switch (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")) {
                case "model":
                    tvConfirm.setVisibility(View.GONE);
                    break;
                case "director":
                    tvConfirm.setVisibility(View.GONE);

                    break;
                case "boss":
                    tvConfirm.setVisibility(View.GONE);
                    break;
                case "agent_director":
                    // For agent_director, the button depends on who sent the chat message, so the
                    // sender's profile is fetched first. Until the response arrives, the button
                    // keeps its layout visibility.
                    NetWorkManager.getRequest().getModelV2(headerToken, DeviceUtil.getVersionName(this), "ANDROID", Integer.valueOf(queryModelInfoCustom.getSenderId()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<SomeOneInfoBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(SomeOneInfoBean somOneInfoBean) {
                                    Log.e("hxg", "根据用户id获取某用户的信息-身份");
                                    if (somOneInfoBean.getCode() == 200) {
                                        // Sender is a shop director or boss. The button is shown,
                                        // and theShopId takes the id of the sender's first shop;
                                        // startChatActivity later uses it to load that shop's
                                        // latest recruitment.
                                        if (somOneInfoBean.getData().getRoleCode().equals("director")||somOneInfoBean.getData().getRoleCode().equals("boss")) {
                                            tvConfirm.setVisibility(View.VISIBLE);
                                            theShopId = somOneInfoBean.getData().getShops().get(0).getId();
                                            Log.e("pp", "111111111111111111111,"+theShopId);
                                        } else if (somOneInfoBean.getData().getRoleCode().equals("agent_director") && somOneInfoBean.getData().getId() == PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID") && PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "IS_BD") != 1) {
                                            Log.e("pp", "22222222222222222222222222");
                                            NetWorkManager.getRequest().getModelV2(headerToken, DeviceUtil.getVersionName(ModelDetailActivity.this), "ANDROID", Integer.valueOf(queryModelInfoCustom.getReceiverId()))
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new Observer<SomeOneInfoBean>() {
                                                        @Override
                                                        public void onSubscribe(Disposable d) {

                                                        }

                                                        @Override
                                                        public void onNext(SomeOneInfoBean someOneInfoBean) {
                                                            Log.e("hxg", "根据接收方id获取某用户的信息-身份");
                                                            if (someOneInfoBean.getCode() == 200) {
                                                                // Same rule as for the sender: the button shows only
                                                                // for a director or boss. theShopId is set only when
                                                                // the shops list is present; otherwise it keeps its
                                                                // earlier value, which is 0 if nothing set it.
                                                                if (someOneInfoBean.getData().getRoleCode().equals("director")||someOneInfoBean.getData().getRoleCode().equals("boss")) {
                                                                    if (someOneInfoBean.getData().getShops() != null) {
                                                                        theShopId = someOneInfoBean.getData().getShops().get(0).getId();
                                                                    }
                                                                    tvConfirm.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    tvConfirm.setVisibility(View.GONE);
                                                                }
                                                            } else {
                                                                // Non-200 responses only show the server message,
                                                                // and only when one exists.
                                                                if (someOneInfoBean.getMessage() != null) {
                                                                    ToastUtil.showToast(getBaseContext(), someOneInfoBean.getMessage().toString());
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable e) {
                                                            // Only a 502 failure is reported here. Other
                                                            // failures of this request end silently, leaving the
                                                            // button as it was.
                                                            if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                                                ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                                            }
                                                        }

                                                        @Override
                                                        public void onComplete() {

                                                        }
                                                    });
                                        } else {
                                            // A sender that matches neither case above hides the
                                            // button.
                                            tvConfirm.setVisibility(View.GONE);
                                        }
                                    } else {
                                        if (somOneInfoBean.getMessage() != null) {
                                            ToastUtil.showToast(getBaseContext(), somOneInfoBean.getMessage().toString());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Only a 502 failure is reported. Any other error leaves the
                                    // button state unchanged and gives no feedback.
                                    if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                        ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                    break;
            }
        } else {
            // Plain entry: the id extra defaults to 0 when absent, and getUserInfo requests that
            // id as given.
            id = getIntent().getIntExtra("id", 0);
            // Model and agent users never get the button on this path. agent_director, director
            // and boss get it unless the stored IS_BD flag is 1, and unlisted roles keep the
            // layout visibility.
            switch (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")) {
                case "model":
                    tvConfirm.setVisibility(View.GONE);
                    break;
                case "agent":
                    tvConfirm.setVisibility(View.GONE);
                    break;
                case "agent_director":
                case "director":
                case "boss":
                    if (PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "IS_BD") == 1) {
                        tvConfirm.setVisibility(View.GONE);
                    } else {
                        tvConfirm.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
        // The profile load runs last, after the role checks above have started their own requests.
        // The two run independently, and either may finish first.
        getUserInfo();
    }


    /**
     * Loads the model profile for id and fills the views. It also records queryModelID,
     * queryNickName and queryHeadPortrait, which the chat and agent paths read later.
     */
    private void getUserInfo() {
        waitDialog.show();
        // Subscribed on the io scheduler and observed on the main thread, so onNext and onError
        // may touch views directly. Every request in this class follows the same pattern.
        NetWorkManager.getRequest().getBaseModelV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID", id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ModelBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ModelBean modelBean) {
                        // Dismissed before the code check, so the dialog closes for both success
                        // and server-side error codes.
                        waitDialog.dismiss();
                        Log.e("hxg", "该艺人信息"+modelBean);
                        if (modelBean.getCode() == 200) {
                            queryModelID = modelBean.getData().getId();
                            queryHeadPortrait = modelBean.getData().getHeadPortrait();
                            queryNickName = modelBean.getData().getNickname();
                            String height = modelBean.getData().getHeight();
                            String weight = modelBean.getData().getWeight();
                            // isAssign 0 hides the edit icon, and 1 shows it with the assign2
                            // image. Any other value leaves imgEdit as it was.
                            if (modelBean.getData().getIsAssign() == 0) {
                                imgEdit.setVisibility(View.GONE);
                            } else if (modelBean.getData().getIsAssign() == 1) {
                                imgEdit.setVisibility(View.VISIBLE);
                                imgEdit.setImageResource(R.drawable.assign2);
                            }
                            // The label array is built from the raw strings. For example, height
                            // 170 and weight 50 give the two labels 170cm and 50kg.
                            queryLabelArray = new String[]{height + "cm", weight + "kg"};
                            String nowCity = modelBean.getData().getCity();
                            String hopeCity = modelBean.getData().getExpectWorkAddress();
                            String hopeSalary = modelBean.getData().getExpectMoney();
                            // Images are appended, not replaced, which is why the edit-return path
                            // clears queryImageList before reloading.
                            if (modelBean.getData().getImageList() != null) {
                                queryImageList.addAll(modelBean.getData().getImageList());
                            }
                            if (queryImageList != null) {
                                // Exactly one image uses the single card and shows the counter
                                // text. Zero or several images go to the stack; for 3 images,
                                // copyList also receives 3 entries and initPhotoStack builds the
                                // stack.
                                if (queryImageList.size() == 1) {
                                    rvPhoto.setVisibility(View.GONE);
                                    mcOnlyOne.setVisibility(View.VISIBLE);
                                    Glide.with(getBaseContext()).load(queryImageList.get(0)).into(imgOne);
                                    tvNum.setVisibility(View.VISIBLE);
                                } else {
                                    copyList.addAll(queryImageList);
                                    initPhotoStack();
                                }
                            }
                            // The placeholder drawable shows while Glide loads the head portrait.
                            Glide.with(getBaseContext()).load(queryHeadPortrait).placeholder(R.drawable.zhanwei).into(imgFace);
                            etNickName.setText(queryNickName);
                            // Server tags are appended to the shared adapter list, and then the
                            // adapter is refreshed once.
                            modelTagData.addAll(modelBean.getData().getTags());
                            tagAdapter.notifyDataSetChanged();
                            tvHeight.setText(height + "cm");
                            tvWeight.setText(weight + "kg");
                            tvNowCity.setText(nowCity);
                            tvHopeCity.setText(hopeCity);
                            // The salary string gets a k suffix, so 8 is shown as 8k.
                            tvHopeSalary.setText(hopeSalary + "k");
                            // The camera overlay from the edit layout is hidden for this read-only
                            // view.
                            imgCamera.setVisibility(View.GONE);
                        } else {
                            if (modelBean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), modelBean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 502 message gets a fixed toast. An HttpException has its error body
                        // parsed with fastjson: code 403 shows the server message and calls
                        // toLogin from the base class, and any other code only shows the message.
                        waitDialog.dismiss();
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int code = jsonObject.getIntValue("code");
                                switch (code) {
                                    case 403:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        toLogin();
                                        break;
                                    default:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        break;
                                }
                            } catch (IOException | RuntimeException q) {
                                q.printStackTrace();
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
        // Confirm taps depend on the stored role. Director and boss first check for a published
        // recruitment, agent_director goes straight to the chat, and other roles do nothing.
        switch (v.getId()) {
            case R.id.tv_confirm:
                switch (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")) {
                    case "director":
                    case "boss":
                        isRecruitmentInformation();
                        break;
                    case "agent_director":
                        startChatActivity();
                        break;
                }
                break;
            case R.id.tv_edit2:
                // Request code 99 is matched in onActivityResult, which reloads the profile after
                // editing.
                Intent intent = new Intent(getBaseContext(), EditModelInfoActivity.class);
                startActivityForResult(intent, 99);
                break;
        }
    }


    /**
     * Builds the stacked photo view over queryImageList and keeps it going by repeating the images
     * once the end is near.
     */
    private void initPhotoStack() {
        Log.e("test", "size" + queryImageList.size());
        DefineConfig defineConfig = new DefineConfig();
        // These three settings are consumed by DefineLeftLayoutManager, which is the layout
        // manager the photo stack uses.
        defineConfig.initialStackCount = 3;
        defineConfig.space = 45;
        defineConfig.scaleRatio = 0.2f;
        stackLayoutManager = new DefineLeftLayoutManager(this, defineConfig);
        // The adapter is built over queryImageList and is given its size once, here.
        defineStackAdapter = new DefineStackAdapter(this, queryImageList);
        defineStackAdapter.setSize(queryImageList.size());
        rvPhoto.setLayoutManager(stackLayoutManager);
        rvPhoto.setAdapter(defineStackAdapter);
        rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Fires once scrolling stops, at least one child is laid out, and the last visible
                // position is within the final two. With 6 items, position 4 or 5 qualifies
                // because 4 >= 6 - 2.
                if (visibleItemCount > 0
                        && newState
                        == RecyclerView.SCROLL_STATE_IDLE &&
                        stackLayoutManager.findLastVisibleItemPosition()
                                >= totalItemCount - 2) {
                    onLoadNextPage(recyclerView);
                }
            }
        });
    }

    /**
     * Appends the current list to itself and asks the adapter to redraw, so three images a, b, c
     * become a, b, c, a, b, c. ArrayList.addAll copies its argument to an array first, so passing
     * the same list is well defined.
     */
    private void onLoadNextPage(RecyclerView view) {
        Log.e("hxg", "加载到底部了，重新加载数据");
        queryImageList.addAll(queryImageList);
        defineStackAdapter.notifyDataSetChanged();

    }


    /**
     * Shop id of the director or boss in the chat, set by the agent_director branch of initView.
     * startChatActivity uses it to fetch that shop's latest recruitment, and it is 0 until a
     * response sets it.
     */
    private int theShopId;
    /**
     * Shows the agent choice popup at the bottom over the dimmed overlay. Its confirm button
     * proceeds only once a row has been chosen.
     */
    private void showAgents() {
        flShadow.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup_agent_list, null, false);
        // Full width with content height. The focusable true passed here is replaced by
        // setFocusable(false) below, before the popup is shown.
        agentsPopupWindow = new PopupWindow(layout, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        View imgClose = layout.findViewById(R.id.img_close);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agentsPopupWindow.dismiss();
            }
        });
        View btnConfirm = layout.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPosition -1 means no agent has been picked. Otherwise the chat opens and the
                // popup closes, and the dismiss listener then hides the shadow.
                if (mPosition == -1) {
                    ToastUtil.showToast(getBaseContext(), "请选择一位经纪人");
                } else {
                    startChatActivity();
                    agentsPopupWindow.dismiss();
                }
            }
        });
        RecyclerView rvAgent = layout.findViewById(R.id.agent_rv);
        LinearLayoutManager llManager = new LinearLayoutManager(getBaseContext()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvAgent.setLayoutManager(llManager);
        rvAgent.setHasFixedSize(true);
        // The adapter is seeded with the current mPosition. Nothing resets that value, so it
        // carries over from an earlier popup.
        chooseAgentAdapter = new ChooseAgentAdapter(getBaseContext(), agentsData, mPosition);
        chooseAgentAdapter.setCallback(agentItemClickListener);
        rvAgent.setAdapter(chooseAgentAdapter);
        chooseAgentAdapter.notifyDataSetChanged();
        agentsPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the popup; the close icon and a confirmed choice do.
        agentsPopupWindow.setOutsideTouchable(false);
        agentsPopupWindow.setFocusable(false);
        agentsPopupWindow.setTouchable(true);
        agentsPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);
        // Set after showing, and runs on every dismissal. It hides the overlay made visible at the
        // top of this method.
        agentsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flShadow.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A row tap stores the chosen index, passes it to the adapter through getPos and refreshes, so
     * the selection mark follows the tap.
     */
    OnItemClickListener agentItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int pos) {
            Log.e("test", "pos" + pos);
            mPosition = pos;
            chooseAgentAdapter.getPos(mPosition);
            chooseAgentAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Index into agentsData of the chosen agent, or -1 while none is chosen.
     */
    int mPosition = -1;

    /**
     * Opens the chat screen. Boss and director chat with the chosen agent, agent_director chats
     * with the model, and other roles do nothing.
     */
    private void startChatActivity() {
        switch (PreferenceHelper.readString(getBaseContext(), "USER_FILE", "ROLE_CODE")) {
            case "boss":
            case "director":
                // A type 1 chat addressed by the agent's member id. This needs mPosition to be a
                // valid index, and the popup's confirm check rules out -1.
                ChatInfo chatInfo2Agent = new ChatInfo();
                chatInfo2Agent.setType(1);
                chatInfo2Agent.setId(String.valueOf(agentsData.get(mPosition).getMemberId()));
                chatInfo2Agent.setChatName(agentsData.get(mPosition).getMemberName());
                Log.e("hxg", "商家负责人->经纪人 setChatName" + agentsData.get(mPosition).getMemberName());
                // The two server requests start before the chat opens but are not awaited, so the
                // chat screen can appear before they complete.
                shopToAgentBySeverSendMessage();
                Intent intent2Agent = new Intent(getBaseContext(), ChatActivity.class);
                intent2Agent.putExtra("CHAT_INFO", chatInfo2Agent);
                intent2Agent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2Agent);
                break;
            case "agent_director":
                // The chat with the model uses id, the model id this screen was opened with, and
                // the nickname from getUserInfo. A tap before the profile arrives therefore gives
                // a null chat name.
                ChatInfo chatInfo2Model = new ChatInfo();
                chatInfo2Model.setType(1);
                chatInfo2Model.setId(String.valueOf(id));
                chatInfo2Model.setChatName(queryNickName);
                Log.e("hxg", "经纪人->艺人 主动 setChatName" + queryNickName);

                Serializable modelInfoExtra = getIntent().getSerializableExtra("modelInfoCustom");
                // Without a chat-message extra, the chat opens directly. With it, the latest
                // recruitment of theShopId is loaded first, so a recruitment card and a model card
                // go with the chat.
                if (modelInfoExtra == null) {
                    Intent intent2Model = new Intent(getBaseContext(), ChatActivity.class);
                    intent2Model.putExtra("CHAT_INFO", chatInfo2Model);
                    intent2Model.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent2Model);
                } else {
                    ModelInfoCustom queryModelInfoCustom = (ModelInfoCustom) getIntent().getSerializableExtra("modelInfoCustom");
                    NetWorkManager.getRequest().getLastShopPositionV2(headerToken, DeviceUtil.getVersionName(this), "ANDROID", theShopId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<LastShopBean>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(LastShopBean lastShopBean) {
                                    Log.e("hxg", "根据商家编号获取最新一条招聘信息");
                                    if (lastShopBean.getCode() == 200) {
                                        // The recruitment fields, including the publisher
                                        // nickname, are stored before the card is built from them.
                                        queryInformationId = lastShopBean.getData().getId();
                                        queryPublisher = lastShopBean.getData().getDirector().getNickname();
                                        queryAddress = lastShopBean.getData().getShopVo().getAddress();
                                        queryShopName = lastShopBean.getData().getShopVo().getTitle();
                                        queryShopId = lastShopBean.getData().getShopId();
                                        queryWeight = lastShopBean.getData().getWeight();
                                        queryHeight = lastShopBean.getData().getHeight();
                                        querySalary = lastShopBean.getData().getSalary();
                                        queryCity = lastShopBean.getData().getShopVo().getCity();


                                        RecruitInfoCustom queryRecruitInfoCustom = new RecruitInfoCustom();
                                        queryRecruitInfoCustom.setTitle("招聘信息");
                                        queryRecruitInfoCustom.setCellName("MerchantsMessageData");
                                        // Sender is the signed-in user id from preferences,
                                        // default 0. Receiver is queryModelID from the profile,
                                        // which is 0 if getUserInfo has not succeeded yet.
                                        queryRecruitInfoCustom.setSenderId(String.valueOf(PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID", 0)));
                                        queryRecruitInfoCustom.setReceiverId(String.valueOf(queryModelID));
                                        queryRecruitInfoCustom.setAddress(queryAddress);
                                        queryRecruitInfoCustom.setShopId(queryShopId);
                                        queryRecruitInfoCustom.setInformationId(queryInformationId);
                                        queryRecruitInfoCustom.setWeight(queryWeight);
                                        queryRecruitInfoCustom.setHeight(queryHeight);
                                        queryRecruitInfoCustom.setSalary(querySalary);
                                        queryRecruitInfoCustom.setShopName(queryShopName);
                                        queryRecruitInfoCustom.setCity(queryCity);
                                        queryRecruitInfoCustom.setPublisher(queryPublisher);


                                        // The object read from the intent extra is updated with
                                        // the same sender and receiver ids before it is attached
                                        // to the chat intent.
                                        queryModelInfoCustom.setSenderId(String.valueOf(PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID", 0)));
                                        queryModelInfoCustom.setReceiverId(String.valueOf(queryModelID));

                                        // Both custom cards are attached as extras beside
                                        // CHAT_INFO, under the keys RECRUITINFOCUSTOM_INFO and
                                        // MODELINFOCUSTOM_INFO.
                                        Intent intent2Model2 = new Intent(getBaseContext(), ChatActivity.class);
                                        intent2Model2.putExtra("CHAT_INFO", chatInfo2Model);
                                        intent2Model2.putExtra("RECRUITINFOCUSTOM_INFO", queryRecruitInfoCustom);
                                        intent2Model2.putExtra("MODELINFOCUSTOM_INFO", queryModelInfoCustom);
                                        intent2Model2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent2Model2);

                                    } else {
                                        if (lastShopBean.getMessage() != null) {
                                            ToastUtil.showToast(getBaseContext(), lastShopBean.getMessage().toString());
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Same error handling as in getUserInfo, without a wait dialog
                                    // to dismiss.
                                    if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                        ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                    } else if (e instanceof HttpException) {
                                        ResponseBody body = ((HttpException) e).response().errorBody();
                                        try {
                                            JSONObject jsonObject = JSON.parseObject(body.string());
                                            int code = jsonObject.getIntValue("code");
                                            switch (code) {
                                                case 403:
                                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                    toLogin();
                                                    break;
                                                default:
                                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                    break;
                                            }
                                        } catch (IOException | RuntimeException q) {
                                            q.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
                break;
        }
    }


    /**
     * JSON of the last message sent by shopToAgentBySeverSendMessage, overwritten on each call.
     */
    String sendMessageJson = null;
    /**
     * A single message object is reused; each send overwrites its fields before serializing.
     */
    private ShopToAgentSendMessage shopToAgentSendMessage = new ShopToAgentSendMessage();

    /**
     * Sends two independent requests for the chosen agent: a JSON message naming the model, then
     * an auto-message request by the agent's member id. Neither waits for the other, and both need
     * mPosition to point into agentsData.
     */
    private void shopToAgentBySeverSendMessage() {
        Gson gson = new Gson();
        // memberId is the model from the profile, the receiver is the agent, and the sender is the
        // signed-in user, or 0 if no ID is stored.
        shopToAgentSendMessage.setIsModel(true);
        shopToAgentSendMessage.setIsRecruit(true);
        shopToAgentSendMessage.setMemberId(queryModelID);
        shopToAgentSendMessage.setReceiverId(String.valueOf(agentsData.get(mPosition).getMemberId()));
        shopToAgentSendMessage.setSenderId(String.valueOf(PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID", 0)));
        sendMessageJson = gson.toJson(shopToAgentSendMessage);
        // The Gson string is posted as a JSON request body declared as UTF-8.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, sendMessageJson);
        NetWorkManager.getRequest().shopToAgentSendMessageV2(headerToken, DeviceUtil.getVersionName(this), "ANDROID", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty shopToAgentBySeverSend) {
                        Log.e("test", "商家选择经纪人发送招聘信息和个人信息" + shopToAgentBySeverSend);
                        // Only non-200 codes give feedback, using the server message.
                        if (shopToAgentBySeverSend.getCode() != 200) {
                            ToastUtil.showToast(getBaseContext(), shopToAgentBySeverSend.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as in getUserInfo: a fixed 502 toast, 403 sends the
                        // user to login, other HTTP codes show the message, and parse failures are
                        // printed.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int code = jsonObject.getIntValue("code");
                                switch (code) {
                                    case 403:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        toLogin();
                                        break;
                                    default:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        break;
                                }
                            } catch (IOException | RuntimeException q) {
                                q.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        //经纪人与艺人聊天，自动发送一条消息
        NetWorkManager.getRequest().sendAgentsInfoV2(headerToken, DeviceUtil.getVersionName(this), "ANDROID", agentsData.get(mPosition).getMemberId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty agentsInfoBean) {
                        Log.e("test", "用户和经纪人聊天，经纪人发送自动消息" + agentsInfoBean);
                        // Like the first request, only failure codes are reported.
                        if (agentsInfoBean.getCode() != 200) {
                            ToastUtil.showToast(getBaseContext(), agentsInfoBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as the message request above.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int code = jsonObject.getIntValue("code");
                                switch (code) {
                                    case 403:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        toLogin();
                                        break;
                                    default:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        break;
                                }
                            } catch (IOException | RuntimeException q) {
                                q.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks whether this shop account has published a recruitment. A data value of 1 leads to the
     * agent list, and any other value opens the add-position dialog.
     */
    private void isRecruitmentInformation() {
        NetWorkManager.getRequest().getExistsShopPositionV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "商家或商家经理是否发送过招聘信息"+empty);
                        if (empty.getCode() == 200) {
                            // The data field is a string parsed as an int, and only exactly 1
                            // counts as published.
                            if (Integer.parseInt(empty.getData()) == 1) {
                                // A stored SHOP_ID of 0 means the shop id is not cached, so user
                                // info is fetched first. When the shop name is non-empty, the name
                                // and id are cached and the id is used; otherwise the cached id is
                                // used directly.
                                if (PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "SHOP_ID") == 0) {
                                    NetWorkManager.getRequest().getUserInfoV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(ModelDetailActivity.this), "ANDROID")
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<UserInfoBean2>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(UserInfoBean2 userInfoBean) {
                                                    Log.e("hxg", "获取用户信息" + userInfoBean);
                                                    if (userInfoBean.getCode() == 200) {
                                                        // With an empty shop name nothing is cached and
                                                        // nothing follows, so the tap ends without feedback.
                                                        if (!TextUtils.isEmpty(userInfoBean.getData().getShopName())) {
                                                            PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_NAME", userInfoBean.getData().getShopName());
                                                            PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_ID", userInfoBean.getData().getShopId());
                                                            getLastShopPosition(userInfoBean.getData().getShopId());
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    // Same error handling as in getUserInfo for the
                                                    // user-info request.
                                                    if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                                        ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                                    } else if (e instanceof HttpException) {
                                                        ResponseBody body = ((HttpException) e).response().errorBody();
                                                        try {
                                                            JSONObject jsonObject = JSON.parseObject(body.string());
                                                            int code = jsonObject.getIntValue("code");
                                                            switch (code) {
                                                                case 403:
                                                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                                    toLogin();
                                                                    break;
                                                                default:
                                                                    ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                                    break;
                                                            }
                                                        } catch (IOException | RuntimeException q) {
                                                            q.printStackTrace();
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                } else {
                                    getLastShopPosition(PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "SHOP_ID"));
                                }
                            } else {
                                // No recruitment yet, so the user is prompted to add one.
                                showAddPositionDialog();
                            }
                        } else {
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as in getUserInfo for the recruitment check.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int code = jsonObject.getIntValue("code");
                                switch (code) {
                                    case 403:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        toLogin();
                                        break;
                                    default:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        break;
                                }
                            } catch (IOException | RuntimeException q) {
                                q.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Loads the latest recruitment for shopId and stores its fields. It then requests the agents
     * recommended for queryModelID and opens the popup with them.
     */
    private void getLastShopPosition(int shopId) {
        NetWorkManager.getRequest().getLastShopPositionV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID", shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LastShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LastShopBean lastShopBean) {
                        Log.e("hxg", "根据商家编号获取最新一条招聘信息" + lastShopBean);
                        if (lastShopBean.getCode() == 200) {
                            queryInformationId = lastShopBean.getData().getId();
                            queryAddress = lastShopBean.getData().getShopVo().getAddress();
                            queryShopName = lastShopBean.getData().getShopVo().getTitle();
                            queryShopId = lastShopBean.getData().getShopId();
                            queryWeight = lastShopBean.getData().getWeight();
                            queryHeight = lastShopBean.getData().getHeight();
                            querySalary = lastShopBean.getData().getSalary();
                            queryCity = lastShopBean.getData().getShopVo().getCity();


                            // The recommendation request is chained inside the success branch, so
                            // it runs only after the recruitment fields are stored.
                            NetWorkManager.getRequest().getRecommendServiceForModelV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(ModelDetailActivity.this), "ANDROID", String.valueOf(queryModelID))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<AgentListBean>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(AgentListBean agentListBean) {
                                            Log.e("hxg", "商家老板或商家管理获取推荐经纪人列表"+agentListBean);
                                            if (agentListBean.getCode() == 200) {
                                                // The list is rebuilt from scratch on each response.
                                                // Entries missing a member name or head portrait are
                                                // dropped, so 5 agents with 2 lacking a portrait
                                                // leave 3 rows.
                                                agentsData.clear();
                                                for (int i = 0; i < agentListBean.getData().size(); i++) {
                                                    if (agentListBean.getData().get(i).getMemberName() != null && agentListBean.getData().get(i).getHeadPortrait() != null) {
                                                        agentsData.add(agentListBean.getData().get(i));
                                                    }
                                                }
                                                // The popup opens even when no agent passes the
                                                // filter; it then shows an empty list, and confirm
                                                // keeps asking for a choice.
                                                showAgents();
                                            } else {
                                                if (agentListBean.getMessage() != null) {
                                                    ToastUtil.showToast(getBaseContext(), agentListBean.getMessage().toString());
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Same error handling as in getUserInfo; no popup is
                                            // shown on failure.
                                            if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                                ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                            } else if (e instanceof HttpException) {
                                                ResponseBody body = ((HttpException) e).response().errorBody();
                                                try {
                                                    JSONObject jsonObject = JSON.parseObject(body.string());
                                                    int code = jsonObject.getIntValue("code");
                                                    switch (code) {
                                                        case 403:
                                                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                            toLogin();
                                                            break;
                                                        default:
                                                            ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                            break;
                                                    }
                                                } catch (IOException | RuntimeException q) {
                                                    q.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            // A non-200 response shows the message, if any, and no popup opens.
                            if (lastShopBean.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(), lastShopBean.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same error handling as in getUserInfo for the recruitment request.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                        } else if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                int code = jsonObject.getIntValue("code");
                                switch (code) {
                                    case 403:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        toLogin();
                                        break;
                                    default:
                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                        break;
                                }
                            } catch (IOException | RuntimeException q) {
                                q.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds the add-position dialog, which outside touches cannot close. Its action button closes
     * this screen and calls toBox2FromModelDetail on the static MainActivity.mainActivity field,
     * which must hold a live instance at that moment.
     */
    private void showAddPositionDialog() {
        dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.dialog_add_position_info, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        View tvRightNow = view.findViewById(R.id.tv_right_now);
        tvRightNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the MainActivity call below still runs
                // within the same click.
                finish();
                MainActivity.mainActivity.toBox2FromModelDetail();
            }
        });
        dialog.show();
    }

    /**
     * While isBackFromEdit is set, any key press, not only back, sets RESULT_OK and finishes. The
     * event is still passed to the superclass afterwards.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isBackFromEdit) {
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back handler overridden from BaseActivity. It reports RESULT_OK only after a successful edit
     * and always finishes.
     */
    @Override
    public void back(View v) {
        if (isBackFromEdit) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Return from the edit screen: both lists are cleared before initView reruns the
                // whole setup and profile load, so the reload does not append to old data. The
                // flag then makes this screen report the edit to its caller.
                case 99:
                    modelTagData.clear();
                    queryImageList.clear();
                    initView();
                    isBackFromEdit = true;
                    break;
                // Code 100 closes the add-position dialog and repeats the shop-id resolution from
                // isRecruitmentInformation, which leads to the agent popup.
                case 100:
                    dialog.dismiss();
                    if (PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "SHOP_ID") == 0) {
                        NetWorkManager.getRequest().getUserInfoV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""), DeviceUtil.getVersionName(this), "ANDROID")
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<UserInfoBean2>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(UserInfoBean2 userInfoBean) {
                                        Log.e("hxg", "获取用户信息"+userInfoBean);
                                        if (userInfoBean.getCode() == 200) {
                                            if (!TextUtils.isEmpty(userInfoBean.getData().getShopName())) {
                                                PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_NAME", userInfoBean.getData().getShopName());
                                                PreferenceHelper.write(getBaseContext(), "USER_FILE", "SHOP_ID", userInfoBean.getData().getShopId());
                                                getLastShopPosition(userInfoBean.getData().getShopId());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Same error handling as in getUserInfo for the user-info
                                        // request.
                                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                                        } else if (e instanceof HttpException) {
                                            ResponseBody body = ((HttpException) e).response().errorBody();
                                            try {
                                                JSONObject jsonObject = JSON.parseObject(body.string());
                                                int code = jsonObject.getIntValue("code");
                                                switch (code) {
                                                    case 403:
                                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                        toLogin();
                                                        break;
                                                    default:
                                                        ToastUtil.showToast(getBaseContext(), jsonObject.getString("message"));
                                                        break;
                                                }
                                            } catch (IOException | RuntimeException q) {
                                                q.printStackTrace();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    } else {
                        getLastShopPosition(PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "SHOP_ID"));
                    }
                    break;
            }
        }
        // The superclass handles every result after this class has run its own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
