/*
 * Shows the signed-in member's share poster in a WebView and lets the member save that poster
 * image to the device. Both the page and the saved image are addressed by the member id read from
 * the USER_FILE preferences under ID. Saving starts from the save2Local click. Before saving it
 * may first ask for storage permission, resuming in onRequestPermissionsResult. From Android O it
 * may instead go to the unknown-app-sources settings screen under request 888, resuming in
 * onActivityResult. The WebView clients drive the shared progressBar, and the back key walks the
 * WebView history before leaving the screen.
 */
package test.jimei.activity.wode;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.app.ActivityCompat;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.network.NetWorkManager;
import test.jimei.util.PreferenceHelper;
import test.jimei.util.SaveNetPhotoUtils;
import test.jimei.util.ToastUtil;

public class MyShareActivity extends BaseActivity {
    private WebView webView;
    /**
     * Shown when a page starts, fed load progress by MyWebChromeClint, and hidden when the page
     * finishes.
     */
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share);
        initView();
    }

    @Override
    protected void initView() {

        //保存海报到本地
        findViewById(R.id.save2Local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From Android 10 the gallery takes the poster without storage permission. Below
                // that the save waits for the answer and goes on in onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//判断当前sdk版本号，5.0以上、10以下要添加权限
                    if (ActivityCompat.checkSelfPermission(MyShareActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED||ActivityCompat.checkSelfPermission(MyShareActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MyShareActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                }

                //安装权限适配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断是否为android O 以上版本
                    // From Android O the poster is saved only when the app may request package
                    // installs. Otherwise the member is sent to the system screen for this app's
                    // unknown-source setting, and the save resumes in onActivityResult under
                    // request code 888.
                    boolean isIstall = getPackageManager().canRequestPackageInstalls();
                    if (isIstall) {
                        //已授权
                        ToastUtil.showToast(getBaseContext(),"正在下载海报，请稍等...");
                        // The image URL is the network base URL plus the share-image path and the
                        // stored member id, and savePhoto gets the activity's base context.
                        SaveNetPhotoUtils.savePhoto(getBaseContext(), NetWorkManager.getBaseUrl() + "member/v2/shareImages?memberId=" + PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"));
                    } else {
                        //未授权，打开权限申请界面
                        Uri packageUri = Uri.parse("package:" + getPackageName());
                        Intent permissionUnKnow = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        startActivityForResult(permissionUnKnow, 888);
                    }
                } else {
                    //小于安卓O不用处理
                    ToastUtil.showToast(getBaseContext(),"正在下载海报，请稍等...");
                    // Before Android O no install setting is checked, so the save starts at once.
                    SaveNetPhotoUtils.savePhoto(getBaseContext(), NetWorkManager.getBaseUrl() + "member/v2/shareImages?memberId=" + PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"));
                }

            }
        });

        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webView);
        // All settings are applied before loadUrl, so the first page load already uses them.
        WebSettings webSettings = webView.getSettings();
        //加载JavaScript
        webSettings.setJavaScriptEnabled(true);
        //允许访问文件
        webSettings.setAllowFileAccess(true);
        //显示默认的放大缩小的控件
        webSettings.setDisplayZoomControls(true);
        //将图片调整到适合屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //允许缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //不显示网络图像
        webSettings.setBlockNetworkImage(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        //JS可以直接打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // Of the two layout algorithm calls, this later one is the value left in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // This undoes the image block set above, so network images do load; the earlier setting
        // has no lasting effect.
        webView.getSettings().setBlockNetworkImage(false);
        // Both clients are inner classes, so they reach this activity's progressBar directly.
        webView.setWebChromeClient(new MyWebChromeClint());
        webView.setWebViewClient(new MyWebViewClient());
        // 使用 WebView 加载显示 url
        webView.loadUrl("http://share.poster-app.example/#/Poster?memberId=" + PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"));
        Log.e("zz","海报分享url"+"http://share.poster-app.example/#/Poster?memberId=" + PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"));
    }

    /**
     * Keeps each navigation inside this WebView and ties the progress bar's visibility to page
     * start and finish.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Loading the request's URL in the same view and returning true keeps links from
            // opening outside this screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.loadUrl(request.getUrl().toString());
            } else {
                view.loadUrl(request.toString());
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any certificate error the error is logged and the load is cancelled.
            Log.e("hxg", "SslError" + error);
            handler.cancel();
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Feeds the 0 to 100 load progress to the bar that MyWebViewClient shows and hides.
     */
    public class MyWebChromeClint extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Storage granted (request 1): the save that asked for it goes on.
        if (requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            // The length check of 2 matches the two permissions asked for. performClick re-enters
            // the save handler, which checks the permissions and the install setting again before
            // saving.
            findViewById(R.id.save2Local).performClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 888 comes back from the unknown-app-sources screen; the poster is saved only on
        // RESULT_OK, and any other result ends the save without a message.
        if (requestCode == 888) {
            if (resultCode == RESULT_OK) {
                ToastUtil.showToast(getBaseContext(), "正在下载海报，请稍等...");
                SaveNetPhotoUtils.savePhoto(this, NetWorkManager.getBaseUrl() + "member/v2/shareImages?memberId=" + PreferenceHelper.readInt(getBaseContext(), "USER_FILE", "ID"));
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first steps back through pages visited in the WebView, and only falls
        // through to normal back handling when there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void back(View v){
        super.onBackPressed();
    }
}
