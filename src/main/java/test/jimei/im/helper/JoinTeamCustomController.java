/*
 * Builds the chat bubble for a team-join custom message. It inflates a card, shows the sender's
 * avatar and nickname when data is present, and turns taps on the card into navigation. Clicks
 * flow through an RxBinding stream that opens the team application screen, or shows an
 * unsupported-message toast when no data was given.
 */
package test.jimei.im.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import test.jimei.R;
import test.jimei.activity.work.TeamApplyActivity;
import test.jimei.bean.im.JoinTeamCustom;
import test.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import test.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class JoinTeamCustomController {
    private static final String TAG = JoinTeamCustomController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup viewGroup, JoinTeamCustom data, Context context){
        // Inflated without a parent, so the layout's root parameters are not applied until
        // addMessageContentView attaches the card to the message holder.
        View joinTeamView = LayoutInflater.from(context).inflate(R.layout.join_team_custom_layout, null, false);
        viewGroup.addMessageContentView(joinTeamView);
        ImageView iv_face = joinTeamView.findViewById(R.id.img_face);
        TextView tv_name = joinTeamView.findViewById(R.id.tv_name);
        if (data != null) {
            // The placeholder drawable is shown while the picture loads.
            Glide.with(context).load(data.getPicture()).placeholder(R.drawable.zhanwei).into(iv_face);
            tv_name.setText(data.getNickName());
        }

        joinTeamView.setClickable(true);
        // throttleFirst passes the first tap in each four-second window and drops the rest, so a
        // burst of taps starts the activity once; for example, taps at 0 s, 1 s and 4.5 s give two
        // launches.
        RxView.clicks(joinTeamView)
                .throttleFirst(4, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        if(data == null){
                            Log.e(TAG, "Do what?");
                            ToastUtil.toastShortMessage("不支持的自定义消息");
                            return;
                        }else{
                            // NEW_TASK is required when the context is not an Activity; the screen
                            // is opened without any data from the message.
                            context.startActivity(new Intent(context, TeamApplyActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
