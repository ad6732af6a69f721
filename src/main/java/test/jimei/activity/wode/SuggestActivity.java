/*
 * Feedback and complaint form: the member picks a problem type from a wheel picker, writes details
 * limited by a weighted length, attaches up to nine photos and submits a JSON report. Each picked
 * photo is uploaded as soon as the picker returns. photoData keeps the server URLs of finished
 * uploads and is shared by the grid adapter, the picker limit and the report. queryType, set by
 * the picker, and the detail text are checked on submit before addReportV2 is called with the
 * stored token. Outcomes are shown in modal tip dialogs, and a successful submit closes the
 * activity.
 */
package test.jimei.activity.wode;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.adapter.SuggestPhotoAdapter;
import test.jimei.bean.Empty;
import test.jimei.bean.ReportBean;
import test.jimei.bean.UpLoadFile;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.GlideEngine;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

public class SuggestActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The limit is in calculateLength units, where an ASCII character counts half, so it allows
     * about 400 ASCII characters or 200 others.
     */
    private static final int MAX_COUNT = 200;//限制EditText可输入字数
    private SuggestPhotoAdapter adapter;
    private ConstraintLayout father;
    private RecyclerView rvPhoto;
    /**
     * Holds the server URLs returned by uploads, not local file paths; deleting an item only drops
     * it from this list.
     */
    private List<String> photoData = new ArrayList<>();
    private TextView tvNum,tvType;
    private EditText etTitle, etReason;
    /**
     * headerToken is read once in onCreate. queryType stays null until a type is picked, which
     * blocks submit.
     */
    private String headerToken,queryType;
    /**
     * One instance is reused on each submit; the four fields set in addReport are overwritten on
     * every call before serialising.
     */
    private ReportBean reportBean=new ReportBean();
    private List<String> typeDataItems=new ArrayList<>();
    String queryDetail=null;
    private int typeSelected = 0;//记录问题类型选中情况
    /**
     * Lets the picker open on the row chosen last time.
     */
    private int typePos1 = 0;//问题类型选中的位置
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Any double quotes in the stored token are removed before it is used as the request
        // header.
        headerToken=PreferenceHelper.readString(getBaseContext(),"USER_FILE", "TOKEN").replace("\"","");
        initView();
    }


    @Override
    protected void initView() {
        father=findViewById(R.id.father);
        findViewById(R.id.cl_type).setOnClickListener(this);
        tvType=findViewById(R.id.tv_type);
        etTitle=findViewById(R.id.et_title);
        etReason=findViewById(R.id.et_reason);
        etReason.addTextChangedListener(mTextWatcher);
        tvNum=findViewById(R.id.tv_num);
        rvPhoto=findViewById(R.id.rv_photo);
        // Three columns, with vertical scrolling turned off inside the list itself.
        rvPhoto.setLayoutManager(new GridLayoutManager(getBaseContext(),3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvPhoto.setHasFixedSize(true);
        adapter = new SuggestPhotoAdapter(this, photoData);
        adapter.setOnItemClickListener(new SuggestPhotoAdapter.OnItemClickListener() {
            @Override
            public void onAddPhotoClick() {
                // Request code 104 only tags the picker launch; onActivityResult treats any
                // RESULT_OK as a picker result.
                startPhoto(104);
            }

            @Override
            public void onItemDelClick(View view, int position) {
                // Deleting removes the uploaded URL from photoData, so it is left out of the
                // report and frees a slot for the next pick.
                photoData.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
        rvPhoto.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initType();
    }

    /**
     * The picker's selected index is mapped back through this list to the reason text sent in the
     * report, so the order here is the order shown.
     */
    private void initType(){
        typeDataItems.add("功能反馈/建议");
        typeDataItems.add("投诉商家违规问题");
        typeDataItems.add("投诉工资问题");
        typeDataItems.add("反馈签到费用问题");
    }
    //投诉接口
    private void addReport(){
        // Checks run type first, then detail; each failure shows its tip dialog and returns before
        // any request is made.
        if (TextUtils.isEmpty(queryType)){
            showTipDialog(2);
            return;
        }


        // Detail made only of whitespace counts as empty.
        if(TextUtils.isEmpty(etReason.getText().toString().trim())){
            showTipDialog(3);
            return;
        }

        if(TextUtils.isEmpty(etReason.getText().toString())){
            queryDetail=null;
        }else {
            queryDetail=etReason.getText().toString().trim();
        }

        Gson gson=new Gson();
        // With photos the image field is the List.toString form, for example "[url1, url2]"; with
        // none it is null.
        reportBean.setImage(photoData.size()!=0 ? photoData.toString() : null);
        reportBean.setReason(queryType);
        reportBean.setRemarks(queryDetail);
        reportBean.setSceneEnum("other");
        String json = gson.toJson(reportBean);
        RequestBody body = RequestBody.create( MediaType.parse("application/json; charset=utf-8"),json);
        // The request carries the stripped token, the app version name and the platform name, and
        // the response is handled on the main thread.
        NetWorkManager.getRequest().addReportV2(headerToken, DeviceUtil.getVersionName(this),"ANDROID",body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg","提交投诉"+empty);
                        // Only code 200 counts as success; any other code shows the server message
                        // if there is one and leaves the form filled.
                        if (empty.getCode()==200){
                            showSuccessDialog();
                        }else {
                            if (empty.getMessage()!=null){
                                ToastUtil.showToast(getBaseContext(),empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failure dialog is shown for every error, before the toast for its
                        // cause.
                        showTipDialog(1);
                        // A 502 is matched by its exact message text and stops here without
                        // reading an error body.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        } else if (e instanceof HttpException) {
                            // Other HTTP errors carry a JSON body whose message is toasted; code
                            // 403 also sends the member to login through toLogin.
                            ResponseBody response=((HttpException) e).response().errorBody();
                            try {
                                JSONObject jsonObject=JSON.parseObject(response.string()) ;
                                if(jsonObject.getIntValue("code")!=403){
                                    ToastUtil.showToast(getBaseContext(),jsonObject.getString("message"));
                                }else{
                                    ToastUtil.showToast(getBaseContext(),jsonObject.getString("message"));
                                    toLogin();
                                }
                            } catch (IOException | RuntimeException ioException) {
                                ioException.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Log.e("test","照片"+photoData.toString().replace("[","").replace("]","").replace("\"","")+" 问题类型"+queryType);
                addReport();
                break;
            case R.id.cl_type:
                showTypePicker();
                break;
        }
    }

    private void showTypePicker() {
        // A new picker is built on each open, so it always lists the current typeDataItems.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getBaseContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // typeSelected is set right after show, so by the time the member confirms it is
                // already 1 and the chosen row is stored for the next opening.
                if (typeSelected == 1) {
                    typePos1 = options1;
                }

                // With an empty list the type becomes an empty string, which addReport treats as
                // no type.
                queryType = typeDataItems.size() > 0 ? typeDataItems.get(options1) : "";
                tvType.setText(queryType);
            }
        })
                .setTitleText("问题类型")
                .setTitleColor(0XFFE6E6E6)//标题文字颜色
                .setTitleSize(18)
                .setDividerColor(0XFF454545)
                .setTextColorCenter(0XFFFBD771)//设置选中项文字颜色
                .setContentTextSize(16)
                .setSubmitColor(0XFFFBD771)
                .setCancelColor(0XFF999999)
                .setTitleBgColor(0XFF232426)//标题背景颜色 Night mode
                .setBgColor(0XFF232426)//滚轮背景颜色 Night mode
                .setDecorView(father)
                .setSelectOptions(typePos1)
                .build();
        pvOptions.setPicker(typeDataItems);
        pvOptions.show();
        typeSelected = 1;
    }


    /**
     * Weighted length: each char with code 1 to 126 counts 0.5, anything else counts 1, and the
     * sum is rounded half up. For example "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5,
     * which rounds to 2.
     */
    private long calculateLength(CharSequence charSequence) {
        double len = 0;
        for (int i = 0; i < charSequence.length(); i++) {
            char c = charSequence.charAt(i);
            if (c > 0 && c < 127) {//according to Ascii code table
                len += 0.5;
            } else {
                len += 1;
            }
        }
        return Math.round(len);//四舍五入
    }

    //EditText监听器
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection is read before cutting so the loop can remove the characters just
            // before the cursor.
            editStart = etReason.getSelectionStart();
            editEnd = etReason.getSelectionEnd();
            // 先去掉监听器，否则会出现栈溢出
            etReason.removeTextChangedListener(mTextWatcher);
            // 注意这里只能每次都对整个EditText的内容求长度，不能对删除的单个字符求长度
            // 因为是中英文混合，单个字符而言，calculateLength函数都会返回1
            while (calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                // Each pass removes the character before the cursor and moves the cursor back one,
                // until the weighted length is back within MAX_COUNT. For example, typing one
                // Chinese character at 200 units makes 201, and a single pass removes that
                // character.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // Puts the cursor where the cut ended.
            etReason.setSelection(editStart);
            // 恢复监听器
            etReason.addTextChangedListener(mTextWatcher);
            // The counter is refreshed on every change, including after a cut.
            setLeftCount();
        }
    };

    /**
     * Shows the weighted length used so far, not the units left.
     */
    private void setLeftCount() {
        tvNum.setText(String.valueOf((getInputCount())));
    }

    private long getInputCount() {
        return calculateLength(etReason.getText().toString());
    }


    /**
     * Opens the gallery with camera, multi-select, no crop and compression on; the picked items
     * come back in onActivityResult.
     */
    private void startPhoto(int requestCode) {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)//显示拍照按钮
                .isZoomAnim(true) //播放动画效果
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .maxSelectNum(9 - photoData.size())// 最大图片选择数量
                .minVideoSelectNum(1)// 最小视频选择数量
                .imageSpanCount(4)
                .previewImage(true)
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .minimumCompressSize(1)// 小于1kb的图片不压缩
                .forResult(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is read as a picker result, whatever the request code, and each image is
        // sent in its own upload request.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia localMedia : selectList) {
                if (localMedia.isCompressed()) {//先判断图片是否压缩完成，压缩完成之后才可以拿到压缩地址
                    // 使用压缩图片地址
                    upLoadOneImage(localMedia.getCompressPath(), requestCode);
                } else {
                    // 使用原图地址
                    upLoadOneImage(localMedia.getPath(), requestCode);
                }
            }
        }
    }

    /**
     * Sends one image as the multipart field "file" with type image/jpg, reading the token fresh
     * from preferences each time.
     */
    private void upLoadOneImage(String path, int requestCode) {
        File imgFile = new File(path);
        RequestBody imgBody = RequestBody.create(MediaType.parse("image/jpg"), imgFile);
        MultipartBody.Part requestImgFile = MultipartBody.Part.createFormData("file", imgFile.getName(), imgBody);
        NetWorkManager.getRequest().uploadV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this),"ANDROID",requestImgFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpLoadFile upLoadFile) {
                        Log.e("test", "上传图片结果" + upLoadFile);

                        // Uploads finish independently, so photoData follows the order in which
                        // uploads complete, not the order picked.
                        photoData.add(upLoadFile.getData().getFileUrl());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("test", "upload-error " + e.getMessage());
                        // String.valueOf turns a null message into "null", so the switch does not
                        // throw. Messages are matched exactly, trailing space included, and any
                        // other message gets the generic failure toast.
                        switch (String.valueOf(e.getMessage())) {
                            case "HTTP 403 "://登录失效
                                ToastUtil.showToast(getBaseContext(), "登录已失效，请重新登录");
                                break;
                            case "HTTP 500 "://不合适图片
                                ToastUtil.showToast(getBaseContext(), "该图审核不通过");
                                break;
                            default:
                                ToastUtil.showToast(getBaseContext(), "图片上传失败,请联系客服");
                                break;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Modal success notice: back is swallowed and outside touches don't cancel it, so only the
     * button closes it, and that button also finishes the activity.
     */
    private void showSuccessDialog(){
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so the dialog stays open.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View viewDialog = View.inflate(this, R.layout.dialog_public2, null);
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTip = viewDialog.findViewById(R.id.tv_tip);
        TextView tvTip2=viewDialog.findViewById(R.id.tv_tip2);
        viewDialog.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        // The message is split across the two text views of dialog_public2.
        tvTip.setText("提交成功，工作人员将在1-2个");
        tvTip2.setText("工作日内联系您，请耐心等待");

        dialog.show();
    }

    /**
     * Type 1 is submit failure, 2 is missing type and 3 is missing detail; any other value leaves
     * the layout's own text. The button only dismisses the dialog, so the form stays filled for
     * another try.
     */
    private void showTipDialog(int type) {
        Dialog dialog = new Dialog(this, R.style.MyDialogStyle);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View viewDialog = View.inflate(this, R.layout.dialog_public, null);
        dialog.setContentView(viewDialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvTip = viewDialog.findViewById(R.id.tv_tip);
        switch (type) {
            case 1://提交失败
                tvTip.setText("提交失败，请重试。");
                break;
            case 2://请选择问题类型
                tvTip.setText("请选择问题类型");
                break;
            case 3://请输入问题详情
                tvTip.setText("请输入问题详情");
                break;
        }
        viewDialog.findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }




}
