/*
 * Shows a recruitment card from chat as plain text: the card arrives as the serialized
 * recruitInfoCustom extra and is turned into one multi-line string.
 */
package test.jimei.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.BaseActivity;
import test.jimei.bean.im.RecruitInfoCustom;

/**
 * 商家详情，来自聊天里的招聘卡片（recruitInfoCustom, isShowEdit）
 */
public class ShopDetailActivity extends BaseActivity {

    private TextView tvTitle;
    private TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        initView();
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvTitle.setText("商家详情");
        // The extra must be present. Shop name, city and salary always appear, and the publisher
        // line is added only when it is non-empty. Example: a salary of 8 shows as 薪资：8K.
        RecruitInfoCustom recruitInfoCustom = (RecruitInfoCustom) getIntent().getSerializableExtra("recruitInfoCustom");
        // Units as on the chat card: salary is in K.
        StringBuilder text = new StringBuilder();
        text.append("商家：").append(recruitInfoCustom.getShopName()).append("\n");
        text.append("城市：").append(recruitInfoCustom.getCity()).append("\n");
        text.append("薪资：").append(recruitInfoCustom.getSalary()).append("K");
        if (!TextUtils.isEmpty(recruitInfoCustom.getPublisher())) {
            text.append("\n发布人：").append(recruitInfoCustom.getPublisher());
        }
        tvContent.setText(text.toString());
    }
}
