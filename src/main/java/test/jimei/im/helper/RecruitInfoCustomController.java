/*
 * Builds the chat bubble for a recruitment-info custom message and wires its click. The card shows
 * shop name, height, weight, city and salary with unit suffixes, plus a publisher line only when
 * one is set; with null data only an unsupported-message text is shown. Tapping opens the shop
 * detail screen with the whole message object attached, or shows a toast when there is none.
 */
package test.jimei.im.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import test.jimei.R;
import test.jimei.activity.shop.ShopDetailActivity;
import test.jimei.bean.im.RecruitInfoCustom;
import test.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import test.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class RecruitInfoCustomController {

    private static final String TAG = RecruitInfoCustomController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup viewGroup, RecruitInfoCustom data, final Context context){
        View merchantInfoView = LayoutInflater.from(context).inflate(R.layout.merchant_info_layout, null, false);
        viewGroup.addMessageContentView(merchantInfoView);
        TextView tv_address = merchantInfoView.findViewById(R.id.tv_address);
        TextView tv_publisher = merchantInfoView.findViewById(R.id.tv_publisher);

        TextView tv_height = merchantInfoView.findViewById(R.id.tv_height);
        TextView tv_weight = merchantInfoView.findViewById(R.id.tv_weight);
        TextView tv_city = merchantInfoView.findViewById(R.id.tv_city);
        TextView tv_price = merchantInfoView.findViewById(R.id.tv_price);


        // With null data the other text views keep whatever text the layout defines.
        if(data == null){
            tv_address.setText("不支持的自定义消息");
        }else{
            tv_address.setText(data.getShopName());

            // Units are appended by string concatenation; for example, weight 50 shows "50kg" and
            // salary 8 shows "8K".
            tv_weight.setText(data.getWeight() + "kg");
            tv_height.setText(data.getHeight() + "cm");
            tv_city.setText(data.getCity());
            tv_price.setText(data.getSalary() + "K");

            // A null or empty publisher hides the row with GONE, so it takes no space in the card.
            if(TextUtils.isEmpty(data.getPublisher())){
                tv_publisher.setVisibility(View.GONE);
            }else{
                tv_publisher.setVisibility(View.VISIBLE);
                tv_publisher.setText("发布人：" + data.getPublisher());
            }
        }

        merchantInfoView.setClickable(true);
        merchantInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(data == null){
                    Log.e(TAG, "Do what?");
                    ToastUtil.toastShortMessage("不支持的自定义消息");
                    return;
                }else{
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    // Intent.putExtra with an object compiles only for Serializable or Parcelable
                    // types, so RecruitInfoCustom has to stay one of them; isShowEdit false is
                    // passed alongside it.
                    intent.putExtra("recruitInfoCustom", data);
                    intent.putExtra("isShowEdit", false);
                    // NEW_TASK lets the start succeed when the context is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }

}
