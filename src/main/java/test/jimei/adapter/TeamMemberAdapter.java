/*
 * Backs a RecyclerView with a fixed header view followed by one row per team member.
 * getItemViewType decides the row kind, onCreateViewHolder either wraps the supplied header view
 * or inflates a member row, and onBindViewHolder fills member rows from the list. The field type
 * is shared between onCreateViewHolder and the ViewHolder constructor: it is set just before each
 * holder is built, and the constructor reads it to decide whether to look up the row's views and
 * attach the click listener.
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
import test.jimei.bean.TeamMemberListBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Position 0 is the header row, and members fill positions 1..size, so data is indexed with
 * position - 1 and the callback reports that data index.
 */
public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.ViewHolder> {
    private List<TeamMemberListBean.DataBeanX.DataBean> data;
    private Context context;
    private OnItemClickListener callback;
    /**
     * Only meaningful between its assignment in onCreateViewHolder and the ViewHolder constructor
     * that reads it; it holds no lasting state.
     */
    private int type = 1;
    /**
     * The same View instance is wrapped each time a header holder is created.
     */
    public View headerView;

    public TeamMemberAdapter(Context context, List<TeamMemberListBean.DataBeanX.DataBean> data, View view) {
        this.context = context;
        this.data = data;
        this.headerView = view;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it is 0 only for the header.
        if (viewType == 0) {
            type = 0;
            return new ViewHolder(headerView);
        } else {
            type = 1;
            // attachToRoot is false because RecyclerView adds the row itself; parent is passed so
            // the row's layout params are resolved against it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_team_member, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The header has nothing to bind, and returning here also keeps data.get(-1) from running.
        if (position == 0) {
            return;
        }
        // Example: position 3 binds data.get(2), the third member.
        TeamMemberListBean.DataBeanX.DataBean bean = data.get(position - 1);
        Glide.with(context).load(bean.getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(bean.getNickname());
        holder.tvDays.setText("已入职" + bean.getDays() + "天");
        holder.tvSurplusDay.setText("剩余" + bean.getSurplusDay() + "天");
    }

    @Override
    public int getItemCount() {
        // A null list still yields 1, so the header is shown on its own.
        if (data != null) {
            return data.size() + 1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgFace;
        TextView tvName, tvDays, tvSurplusDay;

        /**
         * A header holder keeps null view fields and gets no click listener, which is why binding
         * must skip position 0.
         */
        public ViewHolder(View view) {
            super(view);
            if (type == 0) {
                return;
            }
            imgFace = view.findViewById(R.id.img_face);
            tvName = view.findViewById(R.id.tv_name);
            tvDays = view.findViewById(R.id.tv_days);
            tvSurplusDay = view.findViewById(R.id.tv_surplus_day);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Example: tapping layout position 2 reports index 1, the second member.
                        callback.onItemClick(v, getLayoutPosition() - 1);
                    }
                }
            });
        }
    }
}
