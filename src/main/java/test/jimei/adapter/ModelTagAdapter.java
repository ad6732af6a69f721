/*
 * Shows tag strings as chips, optionally followed by a footer view. With a footer, the count has
 * one extra item and the position equal to the list size is the footer. Without one, only the tags
 * are counted. Only positions 0 to 2 get text; later tags are hidden. The type field is set before
 * each holder is built so the constructor skips lookups for the footer.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import test.jimei.R;

public class ModelTagAdapter extends RecyclerView.Adapter<ModelTagAdapter.ViewHolder> {

    private Context context;
    private List<String> data;
    public View footerView;
    private int type = 1;

    public ModelTagAdapter(Context context, List<String> data, View view) {
        this.context = context;
        this.data = data;
        // A null view leaves footerView null, which switches the count and binding to the
        // no-footer mode.
        if(view!=null){
            this.footerView = view;
        }
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            type = 2;
            return new ViewHolder(footerView);
        } else {
            type = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_model_tag1, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // Holders are marked non-recyclable, so one hidden with GONE at position 3 or later is not
        // reused at a visible position.
        holder.setIsRecyclable(false);
        if(footerView!=null){
            // The footer position has no tag to bind.
            if(data==null||position==data.size()){
                return;
            }
            if (position > 2) {
                holder.tvTag.setVisibility(View.GONE);
            } else {
                holder.tvTag.setText(data.get(position));
            }
        }else {
            if (position > 2) {
                holder.tvTag.setVisibility(View.GONE);
            } else {
                holder.tvTag.setText(data.get(position));
            }
        }
    }

    @Override
    public int getItemCount() {
        if(footerView==null){
            return data==null?0:data.size();
        }else {
            if(data!=null){
                return data.size()+1;
            }
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Without a footer no position reaches data.size(), so type 2 is only returned in footer
        // mode.
        if (data==null||position== data.size()) {
            return 2;
        } else {
            return 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTag;

        ViewHolder(@NonNull View view) {
            super(view);
            // The footer view has no tv_tag, so tvTag stays null for it.
            if(type==2){
                return;
            }
            tvTag = view.findViewById(R.id.tv_tag);
        }
    }
}
