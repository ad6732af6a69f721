/*
 * Shows a plain page whose title depends on the int extra "id": 14 picks the commitment-letter
 * title, and any other value, or no extra (read as 0), picks the generic one.
 */
package test.jimei.activity;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;

/**
 * 协议（id: 14 = 《文化娱乐行业从业人员承诺书》）
 */
public class AgreementActivity extends BaseActivity {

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
        if (getIntent().getIntExtra("id", 0) == 14) {
            tvTitle.setText("《文化娱乐行业从业人员承诺书》");
        } else {
            tvTitle.setText("协议");
        }
    }
}
