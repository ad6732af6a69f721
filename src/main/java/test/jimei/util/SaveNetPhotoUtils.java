/*
 * Downloads an image URL with OkHttp on a new thread, decodes it to a bitmap and inserts it into
 * the MediaStore images collection as a JPEG. It then posts a toast with the outcome to the main
 * thread. Each failure path makes save return false, and a gallery entry created before a failed
 * write is deleted.
 */
package test.jimei.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a picture and saves it to the gallery.
 */
public class SaveNetPhotoUtils {

    public static void savePhoto(final Context context, final String url) {
        // The application context is kept so the thread does not hold on to the calling activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean saved = save(appContext, url);
                // The toast is shown on the main looper, so the result is posted there from the
                // worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(appContext, saved ? "图片已保存到相册" : "图片保存失败");
                    }
                });
            }
        }).start();
    }

    private static boolean save(Context context, String url) {
        Bitmap bitmap;
        try {
            // execute blocks until the reply arrives, which is why save runs off the main thread.
            // A malformed url makes the builder throw IllegalArgumentException, which is caught
            // below.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                response.close();
                return false;
            }
            // bytes() reads the whole body into memory.
            byte[] bytes = body.bytes();
            // decodeByteArray returns null for data that is not an image; that case is handled
            // after the try.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
        if (bitmap == null) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The current time in milliseconds gives each save its own file name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "jimei_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH exists only from Android 10 (Q). On older versions the folder is left to
        // the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // JPEG quality 100 is the highest. A null stream or a false result from compress falls
            // through to the cleanup.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Removes the entry that was never fully written, so no empty picture is left in the
        // gallery.
        resolver.delete(uri, null, null);
        return false;
    }
}
