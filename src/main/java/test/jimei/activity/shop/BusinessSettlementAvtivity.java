package test.jimei.activity.shop;

import android.os.Bundle;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;

/**
 * 商家入驻（isEdit: false 首次入驻，true 审核未通过后重新编辑 / 商家资料）
 */
public class BusinessSettlementAvtivity extends BaseActivity {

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
        tvTitle.setText(getIntent().getBooleanExtra("isEdit", false) ? "商家资料" : "商家入驻");
    }
}
