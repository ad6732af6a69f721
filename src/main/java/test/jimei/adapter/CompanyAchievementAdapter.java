/*
 * Lists members' names and money amounts below one header view supplied by the caller.
 * getItemViewType marks position 0 as type 0. onCreateViewHolder records that type in a field
 * before it builds the holder, and the ViewHolder constructor reads the field to skip view lookup
 * and click wiring for the header. Binding and clicks both turn adapter positions into data
 * indexes by subtracting one.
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
import test.jimei.bean.CompanyAchievementBean;
import test.jimei.interfaces.OnItemClickListener;

/**
 * Position 0 is the header row, and members fill positions 1..size, so data is indexed with
 * position - 1 and the callback reports that data index.
 */
public class CompanyAchievementAdapter extends RecyclerView.Adapter<CompanyAchievementAdapter.ViewHolder> {
    private List<CompanyAchievementBean.DataBean.ListBean> data;
    private Context context;
    private OnItemClickListener callback;
    /**
     * Passes the view type from onCreateViewHolder to the ViewHolder constructor. It is only
     * meaningful during that call.
     */
    private int type = 1;
    /**
     * The same header instance is returned for the header holder and is never bound.
     */
    public View headerView;

    public CompanyAchievementAdapter(Context context, List<CompanyAchievementBean.DataBean.ListBean> data, View view) {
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
        // Example: with two members, positions 0, 1 and 2 give types 0, 1 and 1, so only position
        // 0 uses the header.
        if (viewType == 0) {
            // Must be set before the constructor runs, because the constructor reads it to detect
            // the header case.
            type = 0;
            return new ViewHolder(headerView);
        } else {
            type = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_company_achievement, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The header holder has no tvName or tvMoney, so binding has to stop here.
        if (position == 0) {
            return;
        }
        holder.tvName.setText(data.get(position - 1).getMemberName());
        // The amount is converted to a String before it is displayed.
        holder.tvMoney.setText(String.valueOf(data.get(position - 1).getMoney()));
    }

    @Override
    public int getItemCount() {
        // The header always counts, so a null or empty list still yields one row.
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
        TextView tvName, tvMoney;

        public ViewHolder(View view) {
            super(view);
            // Header holders return here with no view lookups and no click listener.
            if (type == 0) {
                return;
            }
            tvName = view.findViewById(R.id.tv_name);
            tvMoney = view.findViewById(R.id.tv_money);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Example: tapping the first member row, at layout position 1, reports
                        // index 0.
                        callback.onItemClick(v, getLayoutPosition() - 1);
                    }
                }
            });
        }
    }
}
