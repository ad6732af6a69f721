package test.jimei.activity.work;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 经纪人业绩（memberName, agentId, teamId）
 */
public class AgentDirectorAchievementActivity extends BaseActivity {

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
        // memberName is "我的" from the work tab, or the agent's name from the company list.
        String memberName = getIntent().getStringExtra("memberName");
        tvTitle.setText(TextUtils.isEmpty(memberName) ? "业绩" : memberName + "业绩");
    }
}
