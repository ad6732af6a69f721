package test.jimei.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import test.jimei.util.PreferenceHelper;

/**
 * The launcher: a stored token opens the main screen, otherwise the guide page.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean loggedIn = !TextUtils.isEmpty(PreferenceHelper.readString(this, "USER_FILE", "TOKEN"));
        startActivity(new Intent(this, GuideActivity.class));
        finish();
    }
}
