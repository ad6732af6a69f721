/*
 * Shows the plain layout titled 联系我们. The title view is looked up in initView, which runs only
 * after setContentView has attached the layout.
 */
package test.jimei.activity.wode;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("联系我们");
    }
}
