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
import test.jimei.interfaces.OnItemClickRecyclerView2;

/**
 * City grid of the city picker (second level and search results). A tap marks the city selected,
 * clears the one tapped before and reports the position and name.
 */
public class ChooseCityAdapter2 extends RecyclerView.Adapter<ChooseCityAdapter2.ViewHolder> {
    private Context context;
    private List<CityLocationBean.SonsBeanXX> data;
    private OnItemClickRecyclerView2 onItemClickRecyclerView;
    /**
     * Index of the last tapped city. It starts at 0 so that it is always a valid index for a
     * non-empty group.
     */
    private int last = 0;

    public ChooseCityAdapter2(Context context, List<CityLocationBean.SonsBeanXX> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickRecyclerView(OnItemClickRecyclerView2 onItemClickRecyclerView) {
        this.onItemClickRecyclerView = onItemClickRecyclerView;
    }

    public int getLast() {
        return last;
    }

    /**
     * Forgets the last tapped city, for when the grid gets another group.
     */
    public void setLast() {
        last = 0;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).getName());
        if (data.get(position).isSelected()) {
            holder.tvName.setTextColor(Color.parseColor("#ed9971"));
            holder.tvName.setBackgroundColor(Color.parseColor("#fff3cc"));
        } else {
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.tvName.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
    }

    @Override
    public int getItemCount() {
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
                    int pos = getLayoutPosition();
                    if (last < data.size()) {
                        data.get(last).setSelected(false);
                    }
                    data.get(pos).setSelected(true);
                    last = pos;
                    notifyDataSetChanged();
                    if (onItemClickRecyclerView != null) {
                        onItemClickRecyclerView.OnItemClick(pos, data.get(pos).getName());
                    }
                }
            });
        }
    }
}
