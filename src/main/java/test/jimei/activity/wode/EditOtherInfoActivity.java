/*
 * Lets a user change nickname and avatar. The form starts from NICKNAME and HEAD_PORTRAIT in the
 * USER_FILE preferences. Tapping the image opens PictureSelector under request code 101; the
 * picked picture is shown at once and uploaded through uploadV2, and the returned URL replaces
 * queryHead. Saving sends the nickname with whatever address queryHead holds at that moment
 * through setUserInfo2V2, so the avatar that gets saved depends on whether an upload has already
 * returned.
 */
package test.jimei.activity.wode;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.bean.MyInfo;
import test.jimei.bean.UpLoadFile;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.GlideEngine;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

/**
 * 编辑资料（非模特角色）：昵称和头像，经 setUserInfo2V2 保存。保存成功写入 NICKNAME、HEAD_PORTRAIT
 * 并返回 RESULT_OK（调用方 WodeFragment 据此刷新资料）；未保存就离开则为 RESULT_CANCELED。
 */
public class EditOtherInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img;
    private EditText etNickname;
    /**
     * Modal wait dialog, created in onCreate and shown only while an avatar upload is running.
     */
    private Dialog waitDialog;
    /**
     * Avatar URL sent on save. It starts as the stored HEAD_PORTRAIT with quotes removed and is
     * replaced by the fileUrl of each successful upload.
     */
    private String queryHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        // The dialog is built before initView; upLoadOneImage shows it and both upload callbacks
        // dismiss it.
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        initView();
    }

    @Override
    protected void initView() {
        img = findViewById(R.id.img);
        img.setOnClickListener(this);
        etNickname = findViewById(R.id.et_nickname);
        etNickname.setText(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "NICKNAME"));
        // Double quotes are stripped before the value is used both as the image address and as the
        // save parameter.
        queryHead = PreferenceHelper.readString(getBaseContext(), "USER_FILE", "HEAD_PORTRAIT").replace("\"", "");
        Glide.with(getBaseContext()).load(queryHead).placeholder(R.drawable.zhanwei).into(img);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                // Opens the image gallery with a camera option, single selection (mode 1),
                // preview, no cropping, and compression with a minimum size setting of 1. The
                // result comes back under request code 101.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .isCamera(true)
                        .selectionMode(1)
                        .previewImage(true)
                        .enableCrop(false)
                        .isCompress(true)
                        .minimumCompressSize(1)
                        .forResult(101);
                break;
            case R.id.btn_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 101) {
            // Only the first selected item is used, which matches single selection. The compressed
            // file is preferred whenever the picker produced one.
            LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
            String headPath = media.isCompressed() ? media.getCompressPath() : media.getPath();
            // The preview does not wait for the upload. If the upload then fails, the new picture
            // stays on screen while queryHead keeps the previous address.
            Glide.with(getBaseContext()).load(headPath).placeholder(R.drawable.zhanwei).into(img);
            upLoadOneImage(headPath);
        }
    }

    /**
     * 上传头像，成功后 queryHead 为返回的地址
     */
    private void upLoadOneImage(String path) {
        waitDialog.show();
        File file = new File(path);
        // The file is sent as a multipart part named file with media type image/jpg, whatever the
        // picked format is.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        NetWorkManager.getRequest().uploadV2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", photo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UpLoadFile>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(UpLoadFile uploadFile) {
                        waitDialog.dismiss();
                        Log.e("test", "上传图片结果" + uploadFile);
                        // The returned URL, with quotes stripped, becomes the avatar that save
                        // will send. Nothing is written to preferences until save succeeds.
                        queryHead = uploadFile.getData().getFileUrl().replace("\"", "");
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        // Errors are matched on their exact message text, trailing space included.
                        // HTTP 500 is reported as a failed image review, HTTP 403 as an expired
                        // login, and anything else as a general upload failure.
                        switch (e.getMessage()) {
                            case "HTTP 500 ":
                                ToastUtil.showToast(getBaseContext(), "该图审核不通过");
                                break;
                            case "HTTP 403 ":
                                ToastUtil.showToast(getBaseContext(), "登录已失效，请重新登录");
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
     * 保存昵称和头像
     */
    private void save() {
        // The nickname is not trimmed, so only a truly empty field is refused; a nickname of
        // spaces is sent as it is.
        final String nickname = etNickname.getText().toString();
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.showToast(getBaseContext(), "请填写昵称");
            return;
        }
        NetWorkManager.getRequest().setUserInfo2V2(PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this), "ANDROID", nickname, queryHead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MyInfo myInfo) {
                        Log.e("hxg", "修改基本信息" + myInfo);
                        // Only code 200 writes the new nickname and avatar to USER_FILE and
                        // finishes with RESULT_OK. Other codes show the server message if present
                        // and leave the screen open.
                        if (myInfo.getCode() == 200) {
                            PreferenceHelper.write(getBaseContext(), "USER_FILE", "NICKNAME", nickname);
                            PreferenceHelper.write(getBaseContext(), "USER_FILE", "HEAD_PORTRAIT", queryHead);
                            setResult(RESULT_OK);
                            finish();
                        } else if (myInfo.getMessage() != null) {
                            ToastUtil.showToast(getBaseContext(), myInfo.getMessage().toString());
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
