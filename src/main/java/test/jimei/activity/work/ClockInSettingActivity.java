/*
 * Clock-in settings screen. It inflates the shared plain layout and sets the title view's text to
 * 打卡设置 in initView, which onCreate calls once.
 */
package test.jimei.activity.work;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 打卡设置
 */
public class ClockInSettingActivity extends BaseActivity {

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
        tvTitle.setText("打卡设置");
    }
}
