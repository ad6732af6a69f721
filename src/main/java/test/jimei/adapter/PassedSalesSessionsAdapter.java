/*
 * Shows confirmed sales-session entries followed by a footer view. Each row shows the member's
 * avatar and nickname, the time, the entry's data text, a fixed status and the confirm time. The
 * count is the list size plus one, and the last position gets view type 2, which
 * onCreateViewHolder wraps around the supplied footer. The type field is set just before each
 * Holder is built so the constructor knows whether to look up row views.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import test.jimei.R;
import test.jimei.bean.SignedSessionsList;

public class PassedSalesSessionsAdapter extends RecyclerView.Adapter<PassedSalesSessionsAdapter.Holder> {
    private Context context;
    private List<SignedSessionsList.DataBeanX.DataBean> data;
    /**
     * Written in onCreateViewHolder right before each Holder is constructed and read only by that
     * constructor.
     */
    private int type = 1;
    public View footerView;

    public PassedSalesSessionsAdapter(Context context, List<SignedSessionsList.DataBeanX.DataBean> list,View view) {
        this.context = context;
        this.data = list;
        this.footerView = view;
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            type = 2;
            return new Holder(footerView);
        } else {
            type = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_passed_sales_sessions, parent, false);
            return new Holder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, int position) {
        // The footer position, or any position when data is null, has nothing to bind.
        if(data==null||position==data.size()){
            return;
        }
        // The member's head portrait loads asynchronously, with the placeholder drawable shown
        // until then.
        Glide.with(context).load(data.get(position).getMember().getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.circleImage);
        holder.tvName.setText(data.get(position).getMember().getNickname());
        holder.tvTime.setText(data.get(position).getTime());
        // The times field shows the entry's getData value, not its time.
        holder.tvTimes.setText(data.get(position).getData());
        // The status text is the same constant "已确认" for every row rather than read from the item.
        holder.tvStatus.setText("已确认");
        holder.tvConfirmTime.setText(data.get(position).getConfirmTime());
    }

    @Override
    public int getItemCount() {
        // One extra item for the footer; null data still yields the footer alone.
        if(data!=null){
            return data.size()+1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (data==null||position== data.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    public class Holder extends RecyclerView.ViewHolder {
        public CircleImageView circleImage;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvTimes;
        public TextView tvStatus;
        public TextView tvConfirmTime;

        public Holder(View view) {
            super(view);
            // The footer Holder skips all lookups, so its view fields stay null.
            if(type==2){
                return;
            }
            circleImage = view.findViewById(R.id.circleImage);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvTimes = view.findViewById(R.id.tv_times);
            tvStatus = view.findViewById(R.id.tv_status);
            tvConfirmTime = view.findViewById(R.id.tv_confirm_time);
        }
    }
}
