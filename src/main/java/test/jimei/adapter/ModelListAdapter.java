/*
 * Binds each model's head portrait, nickname and city into the item_family_manage layout. Unlike
 * the holder-wired adapters, this one sets the row click listener on every bind. That listener
 * reports the position captured at bind time.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import test.jimei.R;
import test.jimei.bean.ModelListBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Models on the home tab: head, nickname and city; a tap reports the row.
 */
public class ModelListAdapter extends RecyclerView.Adapter<ModelListAdapter.ViewHolder> {
    private List<ModelListBean.DataBeanX.DataBean> data;
    private Context context;
    /**
     * Must be set before a row is tapped, because the click handler calls it directly.
     */
    private OnItemClickListener callback;

    public ModelListAdapter(Context context, List<ModelListBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_family_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        ModelListBean.DataBeanX.DataBean bean = data.get(position);
        // The placeholder drawable shows until the head portrait loads.
        Glide.with(context).load(bean.getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(bean.getNickname());
        // The view held as tvNum shows the city here.
        holder.tvNum.setText(bean.getCity());
        // Each bind replaces the previous listener, so a recycled view reports the position from
        // its latest bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because its size is returned without a check.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFace;
        TextView tvName, tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFace = itemView.findViewById(R.id.img_face);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
