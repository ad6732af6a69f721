/*
 * Decides the first screen at launch from the TOKEN value in the USER_FILE preferences, with no
 * layout of its own.
 */
package test.jimei.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import test.jimei.activity.BaseActivity;
import test.jimei.activity.MainActivity;
import test.jimei.util.PreferenceHelper;

/**
 * The launcher: a stored token opens the main screen, otherwise the guide page.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected void initView() {
        boolean loggedIn = !TextUtils.isEmpty(PreferenceHelper.readString(this, "USER_FILE", "TOKEN"));
        // A non-empty token opens MainActivity, while a null or empty token opens GuideActivity.
        startActivity(new Intent(this, loggedIn ? MainActivity.class : GuideActivity.class));
        // Finishing at once keeps the splash screen out of the back stack, so Back from the next
        // screen does not return here.
        finish();
    }
}
