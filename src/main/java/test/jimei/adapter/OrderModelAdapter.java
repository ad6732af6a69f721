/*
 * Lists an order's models by avatar and nickname, with a call button whose visibility follows one
 * adapter-wide flag. isCall changes the flag for all rows at once and onBindViewHolder applies it,
 * so visible rows change only after the adapter is notified. Taps on the call button, not on the
 * row, send the layout position to the optional callback.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import test.jimei.R;
import test.jimei.bean.OrderDetail;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Models of an order. The call button shows only after isCall(true) (the order is paid) and
 * reports the row's position through the callback.
 */
public class OrderModelAdapter extends RecyclerView.Adapter<OrderModelAdapter.ViewHolder> {
    private Context context;
    private List<OrderDetail.DataBean.ModelVosBean> data;
    private OnItemClickListener callback;
    /**
     * Starts false, so call buttons stay hidden until isCall(true) is followed by a refresh.
     */
    private boolean isCall = false;

    public OrderModelAdapter(Context context, List<OrderDetail.DataBean.ModelVosBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Only stores the flag. The caller notifies the adapter afterwards.
     */
    public void isCall(boolean isCall) {
        this.isCall = isCall;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_model, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(data.get(position).getNickname());
        // GONE rather than INVISIBLE, so a hidden button takes up no space in the row.
        holder.tvCall.setVisibility(isCall ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgFace;
        TextView tvName, tvCall;

        public ViewHolder(View view) {
            super(view);
            imgFace = view.findViewById(R.id.img_face);
            tvName = view.findViewById(R.id.tv_name);
            tvCall = view.findViewById(R.id.tv_call);
            // Only the call button gets a listener; the rest of the row is not clickable through
            // this adapter.
            tvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, a tap on the call button does nothing.
                    if (callback != null) {
                        callback.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
