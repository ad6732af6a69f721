/*
 * Shows a String array of tags as chips, with text bound only for the first three; later positions
 * are still counted but hidden. Spaces are removed from each shown tag.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import test.jimei.R;

public class FlexTagAdapter extends RecyclerView.Adapter<FlexTagAdapter.ViewHolder> {
    private Context context;
    private String[] data;

    public FlexTagAdapter(Context context, String[] data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_model_tag_wode, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Positions 3 and above are set GONE instead of being left out of the count.
        if (position > 2) {
            holder.tvTag.setVisibility(View.GONE);
        } else {
            holder.tvTag.setText(data[position].replace(" ", ""));
        }
    }

    @Override
    public int getItemCount() {
        // A null array yields no items.
        return data == null ? 0 : data.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTag;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvTag=view.findViewById(R.id.tv_tag);
        }
    }
}
