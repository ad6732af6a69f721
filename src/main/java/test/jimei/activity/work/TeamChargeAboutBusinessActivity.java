/*
 * Team management screen. It inflates the shared plain layout and sets the title to 队伍管理, the same
 * text TeamManageActivity shows. It reads no intent extras.
 */
package test.jimei.activity.work;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 商家老板的队伍管理
 */
public class TeamChargeAboutBusinessActivity extends BaseActivity {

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
        tvTitle.setText("队伍管理");
    }
}
