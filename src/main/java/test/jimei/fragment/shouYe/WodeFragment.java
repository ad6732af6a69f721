/*
 * Shows the signed-in user's profile page. Header values come from the USER_FILE store through
 * PreferenceHelper, and ROLE_CODE decides which rows are visible. setBaseInfo is the central step:
 * initView calls it on creation, pull-to-refresh calls it, and so does a RESULT_OK for request
 * 100. It may start isPass, getModelInfo or getUserInfoV2, which request on an io thread and then
 * update views and stored keys on the main thread. One onClick handles both page rows and
 * share-popup buttons, so showSharePop must create sharePopupWindow before the popup handlers
 * dismiss it; saving the poster can pass through a settings screen and return as request 888.
 */
package test.jimei.fragment.shouYe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.activity.shop.BusinessSettlementAvtivity;
import test.jimei.activity.wode.ContactUsActivity;
import test.jimei.activity.wode.EditOtherInfoActivity;
import test.jimei.activity.wode.FunctionIntroduceActivity;
import test.jimei.activity.wode.MyFamilyActivity;
import test.jimei.activity.wode.MyOrderActivity;
import test.jimei.activity.wode.MyShareActivity;
import test.jimei.activity.wode.MyWalletActivity;
import test.jimei.activity.wode.SettingActivity;
import test.jimei.activity.wode.SuggestActivity;
import test.jimei.adapter.FlexTagAdapter;
import test.jimei.bean.ShopStatus;
import test.jimei.bean.SomeOneInfoBean;
import test.jimei.bean.UserInfoBean2;
import test.jimei.fragment.BaseFragment;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.SaveNetPhotoUtils;
import test.jimei.util.ToastUtil;
import test.jimei.wxapi.WXUtil;

/**
 * The fragment itself is the click listener for every tappable view on the page and in the share
 * popup, and onClick tells them apart only by view id.
 */
public class WodeFragment extends BaseFragment implements View.OnClickListener {

    private CircleImageView profileImage;
    private TextView tvNickName;
    private TextView tvID;
    private TextView tvShareCode;
    private RecyclerView rvTag;
    private FlexTagAdapter adapter;
    private ConstraintLayout clMyFamily;
    private ConstraintLayout clMyWallet;
    private ConstraintLayout clMyFunction;
    private ConstraintLayout clMySetting;
    private ConstraintLayout clMySuggest;
    private ConstraintLayout clContact;
    private PopupWindow sharePopupWindow;
    private ImageView imgIsAssign;
    private FrameLayout flShadow;
    /**
     * Width and height in pixels of the scaled logo sent as a WeChat share thumbnail, so both
     * share paths send a 150 by 150 image.
     */
    private static final int THUMB_SIZE = 150;
    private TextView tipCompanyName;
    private TextView tvCompanyName;
    private ConstraintLayout clMyOrder;
    private ConstraintLayout clBossInfo;
    private SmartRefreshLayout refreshLayout;
    /**
     * Static holder for the single instance handed out by getInstance; it lives as long as the
     * class, not as long as any one view.
     */
    private static WodeFragment instance;
    private int mTargetScene = 0; // mTargetScene设置分享到聊天界面0 / 朋友圈 1 / 收藏 2，默认为聊天界面0

    /**
     * Lazily creates the instance on the first call and returns that same object on every later
     * call.
     */
    public static WodeFragment getInstance() {
        if (instance == null) {
            instance = new WodeFragment();
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Looks up the framework Fragment's private child-manager field and makes it
            // accessible; if no field of that name is declared, the checked exception is rethrown
            // as a RuntimeException, so detaching fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_wode, container, false);

        // initView must run first: it binds every view field that setBaseInfo and the refresh
        // listener read, and it already calls setBaseInfo once.
        initView(view);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The Material-style spinner header is drawn over the page, and the content stays in place
        // instead of sliding down while the user pulls.
        refreshLayout.setRefreshHeader(new MaterialHeader(getContext())).setEnableHeaderTranslationContent(false);
        // Only pull-down refresh is used; there is no load-more footer.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rewrites the company name from the store, reruns setBaseInfo, and ends the
                // spinner right away; setBaseInfo returns before any request it starts has
                // answered, so the spinner never waits for them.
                tvCompanyName.setText(PreferenceHelper.readString(getContext(), "USER_FILE", "SHOP_NAME"));
                setBaseInfo();
                refreshLayout.finishRefresh();
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the company name is reloaded on each resume, so a SHOP_NAME written while the page
        // was hidden shows on return; the other header fields change only through refresh or a
        // request-100 result.
        tvCompanyName.setText(PreferenceHelper.readString(getContext(), "USER_FILE", "SHOP_NAME"));

    }

    /**
     * Binds the views and registers this fragment as their click listener; mc_info, img_share2 and
     * cl_share are only given the listener, not stored in fields.
     */
    private void initView(View view) {
        flShadow = view.findViewById(R.id.fl_shadow);

        view.findViewById(R.id.mc_info).setOnClickListener(this);

        profileImage = view.findViewById(R.id.profile_image);
        tvNickName = view.findViewById(R.id.tv_nick_name);
        imgIsAssign = view.findViewById(R.id.img_is_assign);
        tvID = view.findViewById(R.id.tv_ID);
        tvShareCode = view.findViewById(R.id.tv_share_code);
        rvTag = view.findViewById(R.id.rv_tag);
        view.findViewById(R.id.img_share2).setOnClickListener(this);
        view.findViewById(R.id.cl_share).setOnClickListener(this);
        clMyFamily = view.findViewById(R.id.cl_my_family);
        clMyFamily.setOnClickListener(this);
        clMyWallet = view.findViewById(R.id.cl_my_wallet);
        clMyWallet.setOnClickListener(this);
        clMyFunction = view.findViewById(R.id.cl_my_function);
        clMyFunction.setOnClickListener(this);
        clMySetting = view.findViewById(R.id.cl_my_setting);
        clMySetting.setOnClickListener(this);
        clMySuggest = view.findViewById(R.id.cl_my_suggest);
        clMySuggest.setOnClickListener(this);
        clContact = view.findViewById(R.id.cl_contact);
        clContact.setOnClickListener(this);
        tipCompanyName = view.findViewById(R.id.tip_company_name);
        tvCompanyName = view.findViewById(R.id.tv_company_name);
        clMyOrder = view.findViewById(R.id.cl_my_order);
        clMyOrder.setOnClickListener(this);
        clBossInfo = view.findViewById(R.id.cl_boss_info);
        clBossInfo.setOnClickListener(this);
        // Runs last because it writes to the fields bound above.
        setBaseInfo();
    }

    /**
     * Reads the cached profile from USER_FILE, fills the header, then branches on ROLE_CODE to set
     * the badge, tag list, company name and which rows show. A role outside the listed cases
     * leaves the role-specific views as the layout or an earlier call set them.
     */
    private void setBaseInfo() {
        String headPortrait = PreferenceHelper.readString(getContext(), "USER_FILE", "HEAD_PORTRAIT");
        String nickName = PreferenceHelper.readString(getContext(), "USER_FILE", "NICKNAME");
        int isAssign = PreferenceHelper.readInt(getContext(), "USER_FILE", "IS_ASSIGN");
        int id = PreferenceHelper.readInt(getContext(), "USER_FILE", "ID");
        String shareCode = PreferenceHelper.readString(getContext(), "USER_FILE", "SHARE_CODE");
        String tags = PreferenceHelper.readString(getContext(), "USER_FILE", "TAGS");
        Log.e("hxg", "tags" + tags);
        String companyName = PreferenceHelper.readString(getContext(), "USER_FILE", "SHOP_NAME");

        // Every double-quote character is removed from the stored avatar URL before loading, so a
        // stored value of "abc" in quotes becomes abc; the placeholder shows until the image
        // arrives.
        Glide.with(getContext())
                .load(headPortrait.replace("\"", ""))
                .centerCrop()
                .placeholder(R.drawable.zhanwei)
                .into(profileImage);

        tvNickName.setText(nickName);
        tvID.setText("ID：" + id);
        tvShareCode.setText("邀请码：" + shareCode);

        String roleCode = PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE");

        // roleCode must not be null here, because a switch on a String calls hashCode on it.
        switch (roleCode) {
            case "boss":
                // A stored SHOP_STATUS of 1 shows the badge at once; any other value asks the
                // server through isPass, which can show the badge later when it returns 1.
                int shopStatus = PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_STATUS");
                if (shopStatus == 1) {
                    imgIsAssign.setVisibility(View.VISIBLE);
                } else {
                    isPass();
                }
                // Bosses never see tags, always see the company name row plus the order and
                // boss-info rows.
                rvTag.setVisibility(View.GONE);
                tipCompanyName.setVisibility(View.VISIBLE);
                tvCompanyName.setVisibility(View.VISIBLE);


                // The name text is replaced only when the stored name is non-empty; otherwise the
                // text set earlier stays, and the check at the end of this method fetches the
                // name.
                if (!TextUtils.isEmpty(companyName)) {
                    tvCompanyName.setText(companyName);
                }
                clMyOrder.setVisibility(View.VISIBLE);
                clBossInfo.setVisibility(View.VISIBLE);
                break;
            case "model":
                // The assign_black image replaces whatever badge image the layout set, so a signed
                // model shows that icon.
                if (isAssign == 0) { //未签约
                    imgIsAssign.setVisibility(View.GONE);
                } else { //签约
                    imgIsAssign.setVisibility(View.VISIBLE);
                    imgIsAssign.setImageResource(R.drawable.assign_black);
                }
                tipCompanyName.setVisibility(View.GONE);
                tvCompanyName.setVisibility(View.GONE);

                // Tags are stored as one comma-separated string; "a,b,c" splits into three items
                // for the adapter, while an empty string hides the list.
                if (TextUtils.isEmpty(tags)) {
                    rvTag.setVisibility(View.GONE);
                } else {
                    rvTag.setVisibility(View.VISIBLE);
                    // One span with horizontal orientation lays the tags out in a single row that
                    // scrolls sideways; the layout manager and adapter are rebuilt on every call.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                    rvTag.setLayoutManager(staggeredGridLayoutManager);
                    rvTag.setHasFixedSize(true);
                    adapter = new FlexTagAdapter(getContext(), tags.split(","));
                    rvTag.setAdapter(adapter);
                }

                clMyOrder.setVisibility(View.GONE);
                clBossInfo.setVisibility(View.GONE);
                // Only an unsigned model asks the server; once getModelInfo stores IS_ASSIGN 1,
                // later calls skip the request.
                if (PreferenceHelper.readInt(getContext(), "USER_FILE", "IS_ASSIGN") == 0) {
                    getModelInfo();
                }
                break;
            case "agent":
            case "director":
            case "agent_director":
                // Both branches show the badge, hide tags, hide boss info and show the company
                // name only when it is non-empty; the only difference is the order row, hidden
                // when IS_BD is 1 and shown for any other value.
                int isBD = PreferenceHelper.readInt(getContext(), "USER_FILE", "IS_BD");
                if (isBD == 1) {//是bd
                    imgIsAssign.setVisibility(View.VISIBLE);
                    rvTag.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(companyName)) {
                        tipCompanyName.setVisibility(View.GONE);
                        tvCompanyName.setVisibility(View.GONE);
                    } else {
                        tipCompanyName.setVisibility(View.VISIBLE);
                        tvCompanyName.setVisibility(View.VISIBLE);
                        tvCompanyName.setText(companyName);
                    }
                    clMyOrder.setVisibility(View.GONE);
                    clBossInfo.setVisibility(View.GONE);
                } else {
                    //不是bd
                    imgIsAssign.setVisibility(View.VISIBLE);
                    rvTag.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(companyName)) {
                        tipCompanyName.setVisibility(View.GONE);
                        tvCompanyName.setVisibility(View.GONE);
                    } else {
                        tipCompanyName.setVisibility(View.VISIBLE);
                        tvCompanyName.setVisibility(View.VISIBLE);
                        tvCompanyName.setText(companyName);
                    }

                    clMyOrder.setVisibility(View.VISIBLE);
                    clBossInfo.setVisibility(View.GONE);
                }


                break;
        }
        // Two separate triggers for getUserInfoV2: the ISNEWBOSS flag, and a visible company row
        // whose stored name is empty. When both hold, for example a new boss with no SHOP_NAME,
        // the request goes out twice in one call.
        boolean newBoss = PreferenceHelper.readBoolean(getContext(), "USER_FILE", "ISNEWBOSS");
        if (newBoss) {
            getUserInfoV2();
        }
        if (tvCompanyName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(companyName)) {
            getUserInfoV2();
        }
    }

    /**
     * Fetches the user profile.
     */
    private void getUserInfoV2() {
        // Sends the stored token with double quotes removed, the app version name and the platform
        // name; work runs on an io thread and results arrive on the main thread so the callbacks
        // can touch views. The Disposable is not kept.
        NetWorkManager.getRequest().getUserInfoV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                        DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserInfoBean2>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull UserInfoBean2 userInfoBean2) {
                        Log.e("hxg", "获取用户信息" + userInfoBean2);
                        // Nothing is updated unless the code is 200 and the shop name is
                        // non-empty; then the nickname, avatar and company views and the NICKNAME,
                        // HEAD_PORTRAIT, SHOP_NAME and SHOP_ID keys are all written together.
                        if (userInfoBean2.getCode() == 200) {
                            if (!TextUtils.isEmpty(userInfoBean2.getData().getShopName())) {
                                tvNickName.setText(userInfoBean2.getData().getNickname());
                                Glide.with(getContext())
                                        .load(userInfoBean2.getData().getHeadPortrait())
                                        .into(profileImage);
                                PreferenceHelper.write(getContext(), "USER_FILE", "NICKNAME", userInfoBean2.getData().getNickname());
                                PreferenceHelper.write(getContext(), "USER_FILE", "HEAD_PORTRAIT", userInfoBean2.getData().getHeadPortrait());
                                tvCompanyName.setText(userInfoBean2.getData().getShopName());
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_NAME", userInfoBean2.getData().getShopName());
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_ID", userInfoBean2.getData().getShopId());

                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // A failure whose message is exactly that text gets a toast and stops
                        // here; other failures that are not HttpException produce no message at
                        // all.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            try {
                                // A failure reading or parsing the error body is only printed, with no toast.
                                JSONObject jsonObject = JSON.parseObject(body.string());
                                // fastjson's getIntValue yields 0 when "code" is absent, so such a
                                // body counts as non-403 and only its message is shown.
                                int code = jsonObject.getIntValue("code");
                                if (code != 403) {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));

                                } else {
                                    ToastUtil.showToast(getContext(), jsonObject.getString("message"));
                                    // Only a 403 body leads to toLogin, after the same message
                                    // toast.
                                    toLogin();
                                }
                            } catch (IOException | RuntimeException exception) {
                                exception.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Page rows open screens directly; img_pyq, tip_pyq, img_wx, tip_wx and btn_cancel exist only
     * in the popup, so sharePopupWindow is set whenever they fire.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_share2:
                showSharePop();
                break;
            case R.id.img_pyq://朋友圈
            case R.id.tip_pyq:
                // Builds a webpage share whose link carries the user's SHARE_CODE, with a fixed
                // title, description and the app logo as thumbnail, and posts it to the WeChat
                // Moments scene.
                IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
                WXWebpageObject webPage = new WXWebpageObject();
                webPage.webpageUrl = "http://share.sample-app.example/#/login?shareCode=" + PreferenceHelper.readString(getContext(), "USER_FILE", "SHARE_CODE");
                WXMediaMessage msg = new WXMediaMessage(webPage);
                msg.title = "加入集鍊，赢取丰富奖励！";
                msg.description = "现在加入，拉新揣现金、集鍊签约季，多重活动火热开启中！";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.img_logo);
                // The full-size decoded logo is recycled once the scaled copy exists, freeing its
                // pixels; only the 150 by 150 copy is turned into thumbnail bytes.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true);
                thumb.recycle();
                msg.thumbData = WXUtil.bmpToByteArray(thumbBmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A fresh transaction string per request keeps this share distinct from any other
                // request sent.
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
                // Dismissing also runs the popup's dismiss listener, which hides the shadow
                // overlay.
                sharePopupWindow.dismiss();

                break;
            case R.id.img_wx:
            case R.id.tip_wx:
                // Same message as the Moments share; only the scene differs, WXSceneSession, which
                // targets a chat.
                IWXAPI api2 = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID", false);
                WXWebpageObject webPage2 = new WXWebpageObject();
                String shareCode = PreferenceHelper.readString(getContext(), "USER_FILE", "SHARE_CODE");
                webPage2.webpageUrl = "http://share.sample-app.example/#/login?shareCode=" + shareCode;
                Log.e("zz", "微信分享的链接");
                WXMediaMessage msg2 = new WXMediaMessage(webPage2);
                msg2.title = "加入集鍊，赢取丰富奖励！";
                msg2.description = "现在加入，拉新揣现金、集鍊签约季，多重活动火热开启中！";
                Bitmap thumb2 = BitmapFactory.decodeResource(getResources(), R.drawable.img_logo);
                Bitmap thumbBmp2 = Bitmap.createScaledBitmap(thumb2, THUMB_SIZE, THUMB_SIZE, true);
                thumb2.recycle();
                msg2.thumbData = WXUtil.bmpToByteArray(thumbBmp2, true);

                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.transaction = buildTransaction("webpage");
                req2.message = msg2;
                req2.scene = SendMessageToWX.Req.WXSceneSession;
                api2.sendReq(req2);
                sharePopupWindow.dismiss();

                break;
            case R.id.btn_cancel:
                sharePopupWindow.dismiss();
                break;
            case R.id.cl_my_family:
                startActivity(new Intent(getContext(), MyFamilyActivity.class));
                break;
            case R.id.cl_my_wallet:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.cl_my_function:
                startActivity(new Intent(getContext(), FunctionIntroduceActivity.class));
                break;
            case R.id.cl_my_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.cl_my_suggest:
                startActivity(new Intent(getContext(), SuggestActivity.class));
                break;
            case R.id.cl_contact:
                startActivity(new Intent(getContext(), ContactUsActivity.class));
                break;
            case R.id.cl_my_order:
                // The order screen receives the stored role so it can tell roles apart.
                startActivity(new Intent(getContext(), MyOrderActivity.class).putExtra("role_code", PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE")));
                break;
            case R.id.cl_boss_info:
                // A boss whose SHOP_CHECK is true and SHOP_STATUS is 0 only gets the
                // waiting-for-review toast; otherwise only the boss role opens the settlement
                // screen in edit mode, and every other role gets no response.
                if (PreferenceHelper.readBoolean(getContext(), "USER_FILE", "SHOP_CHECK") && PreferenceHelper.readInt(getContext(), "USER_FILE", "SHOP_STATUS") == 0) {
                    ToastUtil.showToast(getContext(), "资料已提交，请等待审核");
                } else {
                    String roleCode2 = PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE");
                    if (roleCode2.equals("boss")) {
                        startActivity(new Intent(getContext(), BusinessSettlementAvtivity.class).putExtra("isEdit", true));
                    }
                }
                break;
            case R.id.cl_share:
                startActivity(new Intent(getContext(), MyShareActivity.class));
                break;
            case R.id.mc_info:
                // A model opens its own detail page with editing enabled; agent and agent_director
                // do nothing; every other role, boss and director included, opens
                // EditOtherInfoActivity. Both screens use request 100, so a RESULT_OK reruns
                // setBaseInfo. roleCode3 must not be null for the switch.
                String roleCode3 = PreferenceHelper.readString(getContext(), "USER_FILE", "ROLE_CODE");
                switch (roleCode3) {
                    case "agent":
                        break;
                    case "model":
                        //编辑模特信息
                        startActivityForResult(new Intent(getContext(), ModelDetailActivity.class).putExtra("id", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID")).putExtra("isShowEdit", true), 100);
                        break;
                    case "agent_director":
                        break;
                    default:
                        //编辑bd信息
                        startActivityForResult(new Intent(getContext(), EditOtherInfoActivity.class), 100);
                        break;
                }
                break;
        }
    }

    //用于区分发起微信请求的唯一性
    private String buildTransaction(final String type) {
        // Appends the current millisecond count to the type, so "webpage" at count 12345 gives
        // "webpage12345" and a null type gives only the digits; two calls in the same millisecond
        // produce the same string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : (type + System.currentTimeMillis());
    }

    /**
     * Shows the shadow, builds a new popup on every call and replaces the field, wires the two
     * save controls through throttled streams and the other buttons through onClick, then shows it
     * at the bottom.
     */
    private void showSharePop() {
        flShadow.setVisibility(View.VISIBLE);
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_share, null, false);
        // The constructor makes the popup focusable, but setFocusable(false) below overrides that
        // before it is shown.
        sharePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView imgSave = view.findViewById(R.id.img_save);
        TextView tipSave = view.findViewById(R.id.tip_save);
        // throttleFirst passes the first tap and drops any further tap within four seconds; taps
        // at 0 s, 1 s and 5 s start two downloads, at 0 s and 5 s.
        RxView.clicks(imgSave).throttleFirst(4, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Object o) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    // requestPermissions only opens the system dialog; the code below goes on to
                    // the download without waiting for the user's answer.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    }
                }
                // On O and later, the poster is downloaded only if this app may request package
                // installs; otherwise the unknown-sources settings page for this package opens as
                // request 888, and a RESULT_OK there starts the download in onActivityResult.
                // Below O the download starts directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                        ToastUtil.showToast(getContext(), "正在下载海报，请稍等...");
                        // The poster URL is the service base URL plus the share-image path and the
                        // stored member ID.
                        SaveNetPhotoUtils.savePhoto(getActivity(), NetWorkManager.getBaseUrl() +
                                "member/v2/shareImages?memberId="
                                + PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"));
                    } else {
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent1, 888);
                    }

                } else {
                    ToastUtil.showToast(getContext(), "正在下载海报，请稍等...");

                    SaveNetPhotoUtils.savePhoto(getActivity(), NetWorkManager.getBaseUrl() +
                            "member/v2/shareImages?memberId=" + PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The text label runs the same steps as the save icon, with its own four-second throttle,
        // so tapping the icon and then the label quickly can start two downloads.
        RxView.clicks(tipSave).throttleFirst(4, TimeUnit.SECONDS).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Object o) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                            ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        ActivityCompat.requestPermissions(getActivity(), permissions, 1);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                        ToastUtil.showToast(getContext(), "正在下载海报，请稍等...");
                        SaveNetPhotoUtils.savePhoto(getActivity(), NetWorkManager.getBaseUrl() +
                                "member/v2/shareImages?memberId="
                                + PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"));
                    } else {
                        Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent1, 888);
                    }

                } else {
                    ToastUtil.showToast(getContext(), "正在下载海报，请稍等...");

                    SaveNetPhotoUtils.savePhoto(getActivity(), NetWorkManager.getBaseUrl() +
                            "member/v2/shareImages?memberId=" + PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

        // These popup buttons go through onClick, which dismisses the popup after sharing or on
        // cancel.
        view.findViewById(R.id.img_pyq).setOnClickListener(this);
        view.findViewById(R.id.tip_pyq).setOnClickListener(this);
        view.findViewById(R.id.img_wx).setOnClickListener(this);
        view.findViewById(R.id.tip_wx).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // A transparent background drawable lets the popup's own layout show; outside touches do
        // not dismiss it, so it closes only through its buttons or the back key.
        sharePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sharePopupWindow.setOutsideTouchable(false);
        sharePopupWindow.setFocusable(false);
        sharePopupWindow.setTouchable(true);
        // Shown full width against the bottom edge of the window.
        sharePopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // Any dismissal, from any button, hides the shadow overlay again.
        sharePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                flShadow.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.e("hxg", "wode-onActivityResult" + data);

        // Request 100 with RESULT_OK reloads the header; 888 with RESULT_OK (the settings page
        // turned on installs from this app) starts the poster save. Any other result falls
        // through to the superclass.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100://修改资料
                    Log.e("hxg", "wode-修改资料");
                    setBaseInfo();

                    break;
                case 888:
                    ToastUtil.showToast(getContext(), "正在下载海报，请稍等...");
                    // Same poster URL as the popup's save controls, so returning from the
                    // install-sources settings finishes the save started there.
                    SaveNetPhotoUtils.savePhoto(getActivity(), NetWorkManager.getBaseUrl() +
                            "member/v2/shareImages?memberId="
                            + PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //判断商家入驻状态
    private void isPass() {
        // Asks the server for the shop's status and stores it in SHOP_STATUS; -1 opens the
        // settlement screen in create mode, 1 shows the badge, 0 and 2 are only stored, and any
        // other value changes nothing. Errors are ignored, and once 1 is stored setBaseInfo no
        // longer sends this request.
        NetWorkManager.getRequest().getShopStatusV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                        DeviceUtil.getVersionName(getContext()), "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopStatus>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ShopStatus shopStatus) {
                        Log.e("test", "商家入驻状态验证-wode" + shopStatus.toString());

                        switch (shopStatus.getData()) {
                            case -1://表示新生成了一个未填写资料的boss。
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_STATUS", -1);
                                Intent intent = new Intent(getContext(), BusinessSettlementAvtivity.class);
                                startActivity(intent.putExtra("isEdit", false));
                                // The host activity is closed so the user leaves this page for the
                                // settlement screen instead of returning to it.
                                getActivity().finish();
                                break;
                            case 0://表示还没有审核通过
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_STATUS", 0);
                                break;
                            case 1:
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_STATUS", 1);
                                imgIsAssign.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                PreferenceHelper.write(getContext(), "USER_FILE", "SHOP_STATUS", 2);
                                break;
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    //根据用户id获取某用户的信息
    public void getModelInfo() {
        // Fetches the current user by stored ID; only a model reported as signed (1) changes
        // anything, storing IS_ASSIGN and showing the black badge, so later setBaseInfo calls stop
        // asking.
        NetWorkManager.getRequest().getModelV2(PreferenceHelper.readString(getContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                        DeviceUtil.getVersionName(getContext()), "ANDROID", PreferenceHelper.readInt(getContext(), "USER_FILE", "ID"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SomeOneInfoBean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull SomeOneInfoBean someOneInfoBean) {
                        Log.e("hxg", "根据用户id获取某用户的信息-身份");
                        if (someOneInfoBean.getCode() == 200) {
                            if (someOneInfoBean.getData().getRoleCode().equals("model") && someOneInfoBean.getData().getIsAssign() == 1) {
                                PreferenceHelper.write(getContext(), "USER_FILE", "IS_ASSIGN", someOneInfoBean.getData().getIsAssign());

                                imgIsAssign.setVisibility(View.VISIBLE);
                                imgIsAssign.setImageResource(R.drawable.assign_black);
                            }
                        } else if (someOneInfoBean.getMessage() != null) {
                            ToastUtil.showToast(getContext(), someOneInfoBean.getMessage().toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Only the exact 502 message is shown; every other failure is silent.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getContext(), "HTTP 502 Bad Gateway");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
