/*
 * Shows pending session records in a RecyclerView, with one footer row that is always last. Each
 * data row shows an avatar loaded through Glide, a nickname, two time fields, and confirm and
 * refuse buttons. View type 1 marks data rows and 2 the footer slot. onCreateViewHolder stores the
 * type in a field just before constructing a Holder, which reads it to skip view lookup and click
 * wiring for the footer. Button taps go to the OnItemClickListener3 callback: confirm calls
 * onItemClick and refuse calls onItemClick2, each with the row's layout position.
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
import test.jimei.interfaces.OnItemClickListener3;

/**
 * 待成约
 */
public class WaitPassSalesSessionsAdapter extends RecyclerView.Adapter<WaitPassSalesSessionsAdapter.Holder>{
    private Context context;
    private List<SignedSessionsList.DataBeanX.DataBean> data;
    public View footerView;
    /**
     * Written in onCreateViewHolder right before each Holder is constructed and read by that
     * constructor, so the two steps must stay in that order.
     */
    private int type = 1;
    /**
     * Read at tap time, so it may be set after rows already exist; while it is null, button taps
     * do nothing.
     */
    private OnItemClickListener3 callback;

    public WaitPassSalesSessionsAdapter(Context context, List<SignedSessionsList.DataBeanX.DataBean> data,View footerView) {
        this.context = context;
        this.data = data;
        this.footerView =  footerView;
    }

    public void setCallback(OnItemClickListener3 callback) {
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 2){
            type = 2;
            return new Holder(footerView);
        }
        type = 1;
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_pass_sales_sessions, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The footer slot has no data entry and its holder has null views, so it must not be
        // bound.
        if (data == null || position == data.size()){
            return;
        }
        Glide.with(context).load(data.get(position).getMember().getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.circleImage);
        holder.tvName.setText(data.get(position).getMember().getNickname());
        holder.tvTime.setText(data.get(position).getTime());
        holder.tvTimes.setText(data.get(position).getData());

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 5 items give 6 rows with the footer at index 5, and a null
        // list gives just the footer.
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
        public TextView tvConfirm;
        public TextView tvRefuse;

        public Holder(View view) {
            super(view);
            // Footer holders get no view lookups and no click listeners, leaving every field null.
            if(type == 2){
                return;
            }
            circleImage = view.findViewById(R.id.circleImage);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvTimes = view.findViewById(R.id.tv_times);
            tvConfirm = view.findViewById(R.id.tv_confirm);
            tvRefuse = view.findViewById(R.id.tv_refuse);

            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // The position is taken when the button is tapped, not when the row was
                        // bound, so it reflects the row's current place in the layout.
                        callback.onItemClick(v,getLayoutPosition());
                    }

                }
            });

           tvRefuse.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (callback != null) {
                       callback.onItemClick2(v,getLayoutPosition());
                   }
               }
           });

        }
    }
}
