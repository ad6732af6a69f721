/*
 * Shows a list of refused session records in a RecyclerView, followed by one footer row that is
 * always last. Each data row shows an avatar loaded through Glide, the member's nickname, two time
 * fields, a confirm time and a remark. The adapter reports view type 1 for data rows and 2 for the
 * footer slot. onCreateViewHolder stores that type in a shared field just before it builds a
 * Holder, and the Holder constructor reads the field to decide whether to look up the row's child
 * views.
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

import java.util.List;

import test.jimei.R;
import test.jimei.bean.SignedSessionsList;

/**
 * 已拒绝
 */
public class RefusedSalesSessionsAdapter extends RecyclerView.Adapter<RefusedSalesSessionsAdapter.Holder>{
    private Context context;
    private List<SignedSessionsList.DataBeanX.DataBean> data;
    public View footerView;
    /**
     * View type of the holder being built. onCreateViewHolder writes it immediately before each
     * Holder constructor reads it, so it must be set before every new Holder.
     */
    private int type = 1;

    public RefusedSalesSessionsAdapter(Context context, List<SignedSessionsList.DataBeanX.DataBean> data,View footerView) {
        this.context = context;
        this.data = data;
        this.footerView =  footerView;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 2){
            type = 2;
            // The footer view passed to the constructor is reused as is rather than inflated, so
            // its holder gets no child views looked up.
            return new Holder(footerView);
        }
        type = 1;
        View view = LayoutInflater.from(context).inflate(R.layout.item_refused_sales_sessions, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The footer slot has no data entry and its holder's view fields are null, so binding
        // stops here; with 3 items, position 3 returns at once.
        if (data == null || position == data.size()){
            return;
        }
        Glide.with(context).load(data.get(position).getMember().getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.circleImage);
        holder.tvName.setText(data.get(position).getMember().getNickname());
        holder.tvTime.setText(data.get(position).getTime());
        holder.tvTimes.setText(data.get(position).getData());
        holder.tvRefusedTime.setText(data.get(position).getConfirmTime());
        holder.tvRefuseReason.setText(data.get(position).getRemarks());

    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer: a null list gives a count of 1 (footer only), and a list
        // of 3 gives 4, with the footer at index 3.
        return data == null ? 1 : data.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(data == null || position == data.size()){
            return 2;
        }else{
            return 1;
        }
    }

    public class  Holder extends RecyclerView.ViewHolder{
        public CircleImageView circleImage;
        public TextView tvName;
        public TextView tvTime;
        public TextView tvTimes;
        public TextView tvRefusedTime;
        public TextView tvRefuseReason;

        public Holder(View view) {
            super(view);
            // Footer holders return here, leaving every view field null; only data rows reach the
            // lookups below.
            if(type == 2){
                return;
            }
            circleImage = view.findViewById(R.id.circleImage);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvTimes = view.findViewById(R.id.tv_times);
            tvRefusedTime = view.findViewById(R.id.tv_refused_time);
            tvRefuseReason = view.findViewById(R.id.tv_refuse_reason);
        }
    }
}
