/*
 * Binds entry-log records to rows and appends one footer view as an extra last item.
 * getItemViewType returns 2 for the position equal to the list size, and onCreateViewHolder then
 * wraps the supplied footer view; every other position inflates item_entry_record. The type field
 * is written just before each ViewHolder is built, so the constructor knows whether to look up the
 * row views. Row clicks pass the layout position to the callback.
 */
package test.jimei.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.text.DecimalFormat;
import java.util.List;

import test.jimei.R;
import test.jimei.bean.EntryLogList;
import test.jimei.interfaces.OnItemClickListener;

public class EntryRecordAdapter extends RecyclerView.Adapter<EntryRecordAdapter.ViewHolder> {
    private List<EntryLogList.DataBeanX.DataBean> data;
    private Context context;
    private OnItemClickListener callback;
    /**
     * Set in onCreateViewHolder immediately before each ViewHolder construction and read only by
     * that constructor; its value has no meaning at other times.
     */
    private int type = 1;
    public View footerView;

    public EntryRecordAdapter(Context context, List<EntryLogList.DataBeanX.DataBean> data,View view) {
        this.context = context;
        this.data = data;
        this.footerView = view;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            type = 2;
            return new ViewHolder(footerView);
        } else {
            type = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_entry_record, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The footer position has no record to bind.
        if(data==null||position==data.size()){
            return;
        }

        // The on-job value is cast to Boolean; null counts as not on job and hides the tag.
        if (data.get(position).getOnJob()!=null&&(Boolean) data.get(position).getOnJob()) {
            holder.tipOnline.setVisibility(View.VISIBLE);
        } else {
            holder.tipOnline.setVisibility(View.GONE);
        }

        holder.tvTitle.setText(data.get(position).getShopName());

        // An empty times value clears the text a recycled row may still hold.
        if(!TextUtils.isEmpty(data.get(position).getTimes())){
            holder.tvTimeRange.setText(data.get(position).getTimes());
        }else {
            holder.tvTimeRange.setText("");
        }
        holder.tvTeamLeader.setText("商家："+data.get(position).getDirector().getNickname());
        if(!TextUtils.isEmpty(data.get(position).getMoney())){
            // Money is parsed as an integer and divided by 1000 with three decimals, so "12500"
            // shows as "12.500K"; empty money clears the text.
            DecimalFormat decimalFormat = new DecimalFormat("0.000");
            String format = decimalFormat.format(Integer.parseInt(data.get(position).getMoney())/1000f);
            holder.tvSalary.setText(format+"K");
        }else {
            holder.tvSalary.setText("");
        }
        holder.tvCity.setText(data.get(position).getCity());
    }

    @Override
    public int getItemCount() {
        if(data!=null){
            // One extra item for the footer; null data still yields the footer alone.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tipOnline, tvTitle, tvTimeRange, tvTeamLeader, tvSalary, tvCity;

        public ViewHolder(View view) {
            super(view);
            // The footer holder gets no view lookups and no click listener, so footer taps never
            // reach the callback.
            if(type==2){
              return;
            }
            tipOnline = view.findViewById(R.id.tip_online);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTimeRange = view.findViewById(R.id.tv_time_range);
            tvTeamLeader = view.findViewById(R.id.tv_team_leader);
            tvSalary = view.findViewById(R.id.tv_salary);
            tvCity = view.findViewById(R.id.tv_city);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Because the footer is last, the layout position of a row equals its
                        // index in data.
                        callback.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
