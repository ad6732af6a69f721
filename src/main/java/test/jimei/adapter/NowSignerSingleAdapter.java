/*
 * Shows sign-up models as avatar and nickname cells and highlights at most one of them. The
 * highlighted index is kept in mPosition, which changes only through setPosition. A tap does not
 * move the highlight; it only reports the layout position. The highlight therefore changes when
 * the owner calls setPosition and then notifies the adapter.
 */
package test.jimei.adapter;

import android.content.Context;
import android.graphics.Color;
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
import test.jimei.bean.SignUpModelsBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Single-select grid of models. The cell at mPosition is highlighted; -1 highlights none.
 */
public class NowSignerSingleAdapter extends RecyclerView.Adapter<NowSignerSingleAdapter.ViewHolder> {
    private Context context;
    private List<SignUpModelsBean.DataBeanX.DataBean> data;
    private OnItemClickListener callback;
    /**
     * -1 matches no position, so no cell starts highlighted.
     */
    private int mPosition = -1;

    public NowSignerSingleAdapter(Context context, List<SignUpModelsBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Only stores the selected index. The caller notifies the adapter afterwards.
     */
    public void setPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_now_signer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Glide.with(context).load(data.get(position).getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(data.get(position).getNickname());
        // Each bind compares its position with mPosition. The matching cell gets the highlight
        // background and avatar border, and every other cell is reset to transparent, which clears
        // a recycled view that was highlighted before.
        if (mPosition == position) {
            holder.itemView.setBackgroundColor(Color.parseColor("#fff3cc"));
            holder.imgFace.setBorderColor(Color.parseColor("#fbd771"));
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgFace.setBorderColor(Color.TRANSPARENT);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgFace;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            imgFace = view.findViewById(R.id.img_face);
            tvName = view.findViewById(R.id.tv_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no callback set, a tap does nothing.
                    if (callback != null) {
                        callback.onItemClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
