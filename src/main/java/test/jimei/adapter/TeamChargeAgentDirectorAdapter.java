/*
 * Lists agents by member name, one text view per row, and reports a tapped row's layout position
 * to an optional callback. The listener is attached once, when a holder is created, so a recycled
 * row reports the position it holds at tap time.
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
import test.jimei.bean.TeamChargeAgentDirectorListBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Agents under the boss. A tap reports the row's position.
 */
public class TeamChargeAgentDirectorAdapter extends RecyclerView.Adapter<TeamChargeAgentDirectorAdapter.ViewHolder> {
    private Context context;
    private List<TeamChargeAgentDirectorListBean.DataBeanX.DataBean> data;
    private OnItemClickListener callback;

    public TeamChargeAgentDirectorAdapter(Context context, List<TeamChargeAgentDirectorListBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_team_charge_agent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The row view is looked up once in the holder, so binding only replaces its text.
        holder.tvName.setText(data.get(position).getMemberName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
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
