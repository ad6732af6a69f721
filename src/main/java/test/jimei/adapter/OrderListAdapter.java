/*
 * Renders orders as rows showing the order number, pay status, service agent's nickname, creation
 * time and amount. A tapped row's layout position goes to an optional listener. onBindViewHolder
 * builds all labels from the bean's raw values.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import test.jimei.R;
import test.jimei.bean.OrderListBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * 订单列表：订单号、服务经纪人、创建时间、金额、付款状态
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.ViewHolder> {
    private List<OrderListBean.DataBeanX.DataBean> data;
    private Context context;
    private OnItemClickListener callback;

    public OrderListAdapter(Context context, List<OrderListBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        OrderListBean.DataBeanX.DataBean bean = data.get(position);
        holder.tvOrderNumber.setText("订单号：" + bean.getOrderNumber());
        // Only the exact string "YES" counts as paid. Any other value, including null, shows the
        // unpaid label.
        holder.tvStatus.setText("YES".equals(bean.getPayStatus()) ? "已付款" : "待付款");
        // The servers member must be non-null, because its nickname is read directly.
        holder.tvName.setText("服务经纪人：" + bean.getServersMember().getNickname());
        holder.tvTime.setText(bean.getCreateTime());
        // A currency sign is prepended to the raw amount, with no number formatting.
        holder.tvMoney.setText("¥" + bean.getOrderMoney());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrderNumber, tvStatus, tvName, tvTime, tvMoney;

        public ViewHolder(View view) {
            super(view);
            tvOrderNumber = view.findViewById(R.id.tv_order_number);
            tvStatus = view.findViewById(R.id.tv_status);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvMoney = view.findViewById(R.id.tv_money);
            // The listener is attached once per holder, and the position is read when the tap
            // happens.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
