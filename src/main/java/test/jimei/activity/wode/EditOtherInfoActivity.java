package test.jimei.activity.wode;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 编辑资料（非模特角色）。调用方 WodeFragment 在 RESULT_OK 时刷新资料。
 */
public class EditOtherInfoActivity extends BaseActivity {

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
