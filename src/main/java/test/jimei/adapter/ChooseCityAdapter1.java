/*
 * Backs a single-choice list of CityLocationBean entries whose selected flag is stored in the
 * beans themselves. onBindViewHolder paints each row from that flag. A row tap in ViewHolder
 * rewrites every flag so only the tapped index is true, redraws the list, and then passes the
 * index to the listener. The constructor stores the caller's list reference, so flags set here are
 * visible to the caller.
 */
package test.jimei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import test.jimei.R;
import test.jimei.bean.CityLocationBean;
import test.jimei.interfaces.OnItemClickRecyclerView;

/**
 * First-level list of the city picker. A tap selects that entry alone, then reports its position.
 */
public class ChooseCityAdapter1 extends RecyclerView.Adapter<ChooseCityAdapter1.ViewHolder> {
    private Context context;
    private List<CityLocationBean> data;
    /**
     * Optional. When it is null a tap still moves the selection but reports nothing.
     */
    private OnItemClickRecyclerView onItemClickRecyclerView;

    public ChooseCityAdapter1(Context context, List<CityLocationBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickRecyclerView(OnItemClickRecyclerView onItemClickRecyclerView) {
        this.onItemClickRecyclerView = onItemClickRecyclerView;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city1, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).getName());
        // Both branches set the text colour and the background, so a recycled view never keeps the
        // look of the other state.
        if (data.get(position).isSelected()) {
            holder.tvName.setTextColor(Color.parseColor("#ed9971"));
            holder.tvName.setBackgroundColor(Color.WHITE);
        } else {
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.tvName.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty and gives zero rows.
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
                    // getLayoutPosition is the index this view shows in the current layout. It
                    // picks the bean to select and is also the value reported.
                    int pos = getLayoutPosition();
                    // Example: with three entries and pos 1, the flags become false, true, false.
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(i == pos);
                    }
                    // Any row's colour may change, so the whole list is rebound rather than a
                    // single item.
                    notifyDataSetChanged();
                    // Flags are updated before the listener runs, so the listener already sees the
                    // new selection.
                    if (onItemClickRecyclerView != null) {
                        onItemClickRecyclerView.OnItemClick(pos);
                    }
                }
            });
        }
    }
}
