package test.jimei.activity.model;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 编辑模特资料。调用方 ModelDetailActivity 以请求码 99 启动。
 */
public class EditModelInfoActivity extends BaseActivity {

    private TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // 离开时总是返回 RESULT_OK，调用方据此重新加载
        setResult(RESULT_OK);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("编辑资料");
    }
}
