/*
 * Downloads the installer package named by the "apkUrl" extra into update.apk, on a background
 * thread. It reports the percentage in tvProgress and then hands the file to the system installer.
 * isDownloading and the presence of apkFile together decide what a tap on the progress text does.
 * A tap during a download is ignored. Once the file exists, a tap reopens the installer. After a
 * failed download the file is deleted, so a tap downloads it again.
 */
package test.jimei.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import test.jimei.R;

/**
 * 版本更新：下载 apkUrl 的安装包并交给系统安装器（isForce 时返回键无效）
 */
public class UpdateVersionActivity extends BaseActivity {

    private TextView tvProgress;
    private String apkUrl;
    private boolean isForce;
    private File apkFile;
    /**
     * Written only inside UI-thread code: the click handler, download's first line and the
     * runOnUiThread callbacks.
     */
    private boolean isDownloading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_version);
        apkUrl = getIntent().getStringExtra("apkUrl");
        isForce = getIntent().getBooleanExtra("isForce", false);
        apkFile = new File(getExternalFilesDir(null), "update.apk");
        initView();
    }

    @Override
    protected void initView() {
        tvProgress = findViewById(R.id.tv_progress);
        // After a failure the text offers a retry, after the download it reopens the installer.
        tvProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDownloading) {
                    return;
                }
                // A failed download deletes the file, so its existence here means the last
                // download finished.
                if (apkFile.exists()) {
                    install();
                } else {
                    download();
                }
            }
        });
        // The download starts as soon as the screen is created, without waiting for a tap.
        download();
    }

    private void download() {
        isDownloading = true;
        tvProgress.setText("正在下载 0%");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try (Response response = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // contentLength is -1 when the server sends no length; then total > 0
                        // fails and the text stays at 0% until the end.
                        long total = response.body().contentLength();
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apkFile)) {
                            byte[] buf = new byte[8192];
                            long done = 0;
                            int lastPercent = -1;
                            int len;
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                                done += len;
                                if (total > 0) {
                                    // Example: 4096 of 10000 bytes gives 409600 / 10000 = 40.
                                    // Multiplying before dividing keeps whole percents, and the
                                    // long math avoids int overflow for large files.
                                    final int percent = (int) (done * 100 / total);
                                    // Posting only when the percent changes limits UI updates to
                                    // about 101, however many 8 KB chunks arrive.
                                    if (percent != lastPercent) {
                                        lastPercent = percent;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tvProgress.setText("正在下载 " + percent + "%");
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                    // Runs after the try-with-resources blocks have closed the file and the
                    // response, so the installer sees a complete file.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownloading = false;
                            tvProgress.setText("下载完成，点击安装");
                            install();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Deleting the partial file makes the next tap call download again instead of
                    // install.
                    apkFile.delete();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isDownloading = false;
                            tvProgress.setText("下载失败，点击重试");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Hands the downloaded file to the system installer; API 24+ needs a content URI.
     */
    private void install() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "test.jimei.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is added on every API level, and the installer is started from this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A forced update cannot be left with Back.
        if (isForce) {
            // A forced update consumes Back, so this screen stays until the installer replaces the
            // app.
            return;
        }
        super.onBackPressed();
    }
}
