/*
 * Builds a merchant card from a nickname and an avatar photo, or switches the account to the other
 * role. Picking a photo in the gallery leads to onActivityResult, which shows a preview and
 * uploads the file at once; a successful upload stores the server URL in queryHead. next() submits
 * the nickname and queryHead only once both are set, so an avatar must have been uploaded first.
 * On success it marks the profile complete and opens BusinessSettlementAvtivity. Every request
 * sends the stored TOKEN with its double quotes removed, the app version name and "ANDROID".
 */
package test.jimei.activity.shop;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.activity.login.PhoneLoginAcitvity;
import test.jimei.bean.Empty;
import test.jimei.bean.Empty2;
import test.jimei.bean.UpLoadFile;
import test.jimei.network.NetWorkManager;
import test.jimei.util.DeviceUtil;
import test.jimei.util.DialogUtil;
import test.jimei.util.GlideEngine;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.ToastUtil;

//创建商家名片
public class CreateBusinessCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preview of the chosen avatar, and the tap target that opens the picker.
     */
    private ImageView img;
    private EditText etNickname;
    /**
     * Local path of the last picked image: the compressed copy when one exists, otherwise the
     * original file.
     */
    private String headPath;
    /**
     * Created once in onCreate; upLoadOneImage shows it and both upload callbacks dismiss it.
     */
    private Dialog waitDialog;
    /**
     * Server URL of the uploaded avatar. Only a successful upload sets it and a failed one clears
     * it, so next() reads it as "avatar ready".
     */
    private String queryHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_business_card);
        // Keeps the soft keyboard closed when the screen opens, so it appears only after the
        // nickname field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        waitDialog = DialogUtil.getWaitDialog(this, "请稍等...");
        initView();
    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initView; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.img:
                startPhoto();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.tv_to_model:
                switchRole();
                break;
        }
    }

    private void next() {
        // Checks the nickname before the avatar, so when both are missing only the nickname toast
        // shows.
        if (TextUtils.isEmpty(etNickname.getText().toString())) {
            ToastUtil.showToast(getBaseContext(), "请填写昵称");
            return;
        }
        // A photo that was picked but is still uploading, or whose upload failed, leaves queryHead
        // empty, so this toast also covers those cases.
        if (TextUtils.isEmpty(queryHead)) {
            ToastUtil.showToast(getBaseContext(), "请设置头像");
            return;
        }
        // The stored token has every double quote stripped: a saved value "abc" wrapped in quotes
        // is sent as abc.
        NetWorkManager.getRequest().updateBossCardV2(
                PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this),
                "ANDROID",
                etNickname.getText().toString(),
                queryHead
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty2>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty2 empty) {
                        Log.e("hxg", "商家名片" + empty);
                        if (empty.getCode() == 200) {

                            // A 200 response whose data is false does nothing: no toast, no
                            // navigation, and the screen stays open.
                            if (empty.isData()) {
                                // Saves ISPERFECT before leaving, so other screens can see that
                                // the card was completed.
                                PreferenceHelper.write(getBaseContext(), "USER_FILE", "ISPERFECT", true);
                                startActivity(new Intent(getBaseContext(), BusinessSettlementAvtivity.class).putExtra("isEdit", false));
                                finish();
                            }

                        } else {
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(),empty.getMessage().toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Matches only this exact message text; any other error that is not an
                        // HttpException gives the user no feedback.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
                            // The error body is read as JSON with code and message fields; 403
                            // shows the message and then calls the inherited toLogin.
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
                                // An error body that is empty or is not a JSON object ends up here
                                // and only prints the stack trace, with no toast.
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initView() {
        //切换角色
        findViewById(R.id.tv_to_model).setOnClickListener(this);

        // initView runs after setContentView in onCreate, which is why these lookups find the
        // views.
        img = findViewById(R.id.img);
        img.setOnClickListener(this);

        etNickname = findViewById(R.id.et_nickname);


        findViewById(R.id.btn_next).setOnClickListener(this);

    }


    private void startPhoto() {
        // Opens a single-image picker with the camera offered and compression on. Request code 101
        // must match the check in onActivityResult and the type check in upLoadOneImage.
        PictureSelector.create(this)
                //参数写ofAll 包含图片、视频、音频 也可以只有图片 ofImage
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .isCamera(true)
                .isZoomAnim(true)
                .selectionMode(PictureConfig.SINGLE)
                //设置每行显示个数
                .imageSpanCount(4)
                .previewImage(true)
                .enableCrop(false)
                .isCompress(true)
                .minimumCompressSize(1)
                .forResult(101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves headPath, the preview and queryHead as they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // PictureConfig.SINGLE allows a single pick, so only the first entry is used.
                LocalMedia media = localMedia.get(0);

                // The compressed copy is used when there is one, so the upload is smaller;
                // otherwise the original path is used.
                if (media.isCompressed()) {
                    headPath = media.getCompressPath();
                    Log.e("hxg", "压缩了" + headPath);
                    Glide.with(getBaseContext()).load(headPath).placeholder(R.drawable.zhanwei).into(img);
                } else {
                    headPath = media.getPath();
                    Log.e("hxg", "未压缩" + headPath);
                    Glide.with(getBaseContext()).load(headPath).placeholder(R.drawable.zhanwei).into(img);
                }
                // The upload starts as soon as the preview is set. requestCode is passed as the
                // type so that onNext knows to store the URL.
                upLoadOneImage(headPath, requestCode);
            }
        }
    }


    private void upLoadOneImage(String path, int type) {
        waitDialog.show();
        File file = new File(path);
        // Every file is sent as "image/jpg" in a form part named "file" that keeps the file's own
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
        MultipartBody.Part photo = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        NetWorkManager.getRequest().uploadV2(
                PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this),
                "ANDROID",
                photo)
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
                        // Only type 101 writes queryHead; an upload with any other type succeeds
                        // but its URL is thrown away.
                        if (type == 101) {
                            // Quotes are removed from the URL in the same way as from the token,
                            // before it is later sent by next().
                            queryHead = uploadFile.getData().getFileUrl().replace("\"", "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        waitDialog.dismiss();
                        // The preview shows the photo that failed, so an earlier upload's URL is
                        // not saved with it.
                        queryHead = null;
                        Log.e("test", "upload-error " + e.getMessage());
                        // String.valueOf turns a null message into "null", which falls to the
                        // default case instead of throwing in the switch. With an empty reason
                        // phrase the message looks like "HTTP 500 ", with a trailing space, which
                        // is why the case labels end in a space.
                        switch (String.valueOf(e.getMessage())) {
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
     * Asks the server to switch roles. On 200 it clears the whole USER_FILE store, TOKEN and
     * ISPERFECT included, then opens phone login with identity "seeker" and closes this screen.
     */
    private void switchRole() {
        NetWorkManager.getRequest().switchRoleV2(
                PreferenceHelper.readString(getBaseContext(), "USER_FILE", "TOKEN").replace("\"", ""),
                DeviceUtil.getVersionName(this),
                "ANDROID"
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Empty>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Empty empty) {
                        Log.e("hxg", "切换角色" + empty);
                        if (empty.getCode() == 200) {
                            PreferenceHelper.clean(getBaseContext(), "USER_FILE");
                            startActivity(new Intent(getBaseContext(), PhoneLoginAcitvity.class).putExtra("identity", "seeker"));
                            finish();
                        } else {
                            if (empty.getMessage() != null) {
                                ToastUtil.showToast(getBaseContext(),empty.getMessage().toString());
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is the same as in next(): an exact 502 message gets a
                        // toast, and an HTTP error body is parsed for its code and message, with
                        // 403 also calling toLogin.
                        if ("HTTP 502 Bad Gateway".equals(e.getMessage())) {
                            ToastUtil.showToast(getBaseContext(), "HTTP 502 Bad Gateway");
                            return;
                        }
                        if (e instanceof HttpException) {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key without calling the superclass, so Activity's own onKeyDown
        // handling, including its back-key handling there, is skipped.
        return false;
    }
}
