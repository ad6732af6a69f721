/*
 * Shows the plain layout titled 岗位管理. initView must run after setContentView, because before that
 * the title view cannot be found.
 */
package test.jimei.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 招聘岗位管理
 */
public class PostManageActivity extends BaseActivity {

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
        tvTitle.setText("岗位管理");
    }
}
