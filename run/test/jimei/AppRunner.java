package test.jimei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import test.jimei.activity.login.SplashActivity;
import test.jimei.backend.BackendServer;

/**
 * Runs the app in its host here, Robolectric: launches the launcher activity, follows each activity
 * the app starts as Android would, prints each screen's visible texts and saves a PNG of each under
 * target/run/. Not a test: only the "run" profile compiles it (see README).
 * -Dphone=P logs in with that phone, reading the SMS code from the backend as a user reads an SMS.
 * -Djimei.api.base=URL talks to a running backend; without it one is started in-process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    private final File out = new File("target/run");
    private int shot;

    @Test
    public void run() throws Exception {
        BackendServer server = null;
        if (System.getProperty("jimei.api.base") == null) {
            server = BackendServer.start(0);
            System.setProperty("jimei.api.base", server.baseUrl());
        }
        String base = System.getProperty("jimei.api.base");
        String phone = System.getProperty("phone");
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        Activity current = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        for (int steps = 0; steps < 12; steps++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            if (next == null && phone != null && current != null) next = login(current, phone, base);
            if (next == null) break;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = show(Robolectric.buildActivity(cls, next).setup().get());
        }
        // the main screen: each of its other tabs too
        if (current != null && current.findViewById(R.id.box1) != null) {
            for (int box : new int[]{R.id.box1, R.id.box2, R.id.box3}) {
                current.findViewById(box).performClick();
                show(current);
            }
        }
        if (server != null) server.stop();
    }

    /** Types the phone and the SMS code into the login screens, as a user would. */
    private Intent login(Activity a, String phone, String base) throws Exception {
        View btn = a.findViewById(R.id.btn_login);
        if (btn == null) return null;
        EditText etPhone = a.findViewById(R.id.et_phone);
        if (etPhone != null) {
            etPhone.setText(phone);
            a.findViewById(R.id.tv_get_code).performClick();
            settle();
            try (InputStream in = new URL(base + "__sms?phone=" + phone).openStream()) {
                String code = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
                System.out.println("SMS code for " + phone + ": " + code);
                ((EditText) a.findViewById(R.id.et_code)).setText(code);
            }
        }
        btn.performClick();
        settle();
        return shadowOf(a).getNextStartedActivity();
    }

    private Activity show(Activity a) throws Exception {
        settle();
        View root = a.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + a.getClass().getName() + ": " + texts);
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File f = new File(out, String.format("%02d-%s.png", ++shot, a.getClass().getSimpleName()));
            try (FileOutputStream fos = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("   saved " + f.getPath());
        }
        return a;
    }

    /** Lets background requests finish and their results reach the main thread. */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void collect(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), texts);
        }
    }
}
