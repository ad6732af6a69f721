/*
 * Shows team join requests, each with the applicant's avatar, nickname, apply time, a status
 * label, and approve and refuse buttons. Both buttons are wired once in the holder and send the
 * row's current layout position to the callback. The owning screen then acts on the request at
 * that index.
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
import test.jimei.bean.TeamApplyListBean;
import test.jimei.interfaces.OnItemClickListener3;

/**
 * 加入团队申请列表：申请人、申请时间、状态，同意/拒绝
 */
public class TeamApplyAdapter extends RecyclerView.Adapter<TeamApplyAdapter.ViewHolder> {
    private List<TeamApplyListBean.DataBeanX.DataBean> data;
    private Context context;
    /**
     * Must be set before any button is tapped, because both click handlers call it directly.
     */
    private OnItemClickListener3 callback;

    public TeamApplyAdapter(Context context, List<TeamApplyListBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * 同意走 onItemClick，拒绝走 onItemClick2，都带行位置
     */
    public void setCallback(OnItemClickListener3 callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_apply, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        TeamApplyListBean.DataBeanX.DataBean bean = data.get(position);
        // The member object supplies both the image and the nickname, so it must be non-null.
        // Glide shows the placeholder until the image loads.
        Glide.with(context).load(bean.getMember().getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(bean.getMember().getNickname());
        // The label prefix is added here, so the bean supplies only the raw creation time.
        holder.tvTime.setText("申请时间：" + bean.getCreateTime());
        // 状态 0待处理 1已同意 2已拒绝
        switch (bean.getStatus()) {
            case 0:
                holder.tvStatus.setText("待处理");
                break;
            case 1:
                holder.tvStatus.setText("已同意");
                break;
            case 2:
                holder.tvStatus.setText("已拒绝");
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFace;
        TextView tvName, tvTime, tvStatus;

        public ViewHolder(View view) {
            super(view);
            imgFace = view.findViewById(R.id.img_face);
            tvName = view.findViewById(R.id.tv_name);
            tvTime = view.findViewById(R.id.tv_time);
            tvStatus = view.findViewById(R.id.tv_status);
            // The position is read when the button is tapped, so a recycled holder reports the row
            // it shows now.
            view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick(v, getLayoutPosition());
                }
            });
            view.findViewById(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onItemClick2(v, getLayoutPosition());
                }
            });
        }
    }
}
