/*
 * Shows the entry page for users who are not logged in; its login button opens the phone login
 * screen.
 */
package test.jimei.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import test.jimei.activity.BaseActivity;

import test.jimei.R;

/**
 * 未登录时的引导页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

    private Button btnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initView();
    }

    protected void initView() {
        btnLogin = findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // The guide stays on the back stack, so Back from phone login returns here.
                startActivity(new Intent(getBaseContext(), PhoneLoginAcitvity.class));
                break;
        }
    }
}
