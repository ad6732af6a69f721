/*
 * Shows a grid of photo URLs, each with a delete button. While there are fewer than MAX URLs, one
 * extra cell follows them and shows only an add button. isAdd recognises that cell by its
 * position, and getItemCount decides whether it exists. Taps go to the nested listener: the add
 * button reports only the event, and delete reports the layout position, which is the URL's index
 * in the list.
 */
package test.jimei.adapter;

import android.app.Activity;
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

/**
 * Uploaded photo URLs, followed by an "add" cell while there are fewer than MAX photos.
 */
public class SuggestPhotoAdapter extends RecyclerView.Adapter<SuggestPhotoAdapter.ViewHolder> {
    /**
     * Example: with 8 URLs there are 9 cells including the add cell. With 9 URLs only the 9 photos
     * show.
     */
    private static final int MAX = 9;
    private Activity activity;
    private List<String> data;
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the two cell actions. The add action carries no position because the add cell is
     * not in the list.
     */
    public interface OnItemClickListener {
        void onAddPhotoClick();

        void onItemDelClick(View view, int position);
    }

    public SuggestPhotoAdapter(Activity activity, List<String> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The add cell sits one past the last URL, for example position 3 with three URLs. With MAX
     * URLs no cell reaches that position, so nothing matches.
     */
    private boolean isAdd(int position) {
        return position == data.size();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_suggest_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        if (isAdd(position)) {
            // Both branches toggle all three views, so a recycled holder that switches between the
            // add and photo roles shows the right set.
            holder.imgPhoto.setVisibility(View.GONE);
            holder.tvDel.setVisibility(View.GONE);
            holder.tvAdd.setVisibility(View.VISIBLE);
        } else {
            holder.tvAdd.setVisibility(View.GONE);
            holder.imgPhoto.setVisibility(View.VISIBLE);
            holder.tvDel.setVisibility(View.VISIBLE);
            // Double quotes are stripped from the stored string before Glide loads it, so a value
            // wrapped in quotes still works as a URL.
            Glide.with(activity).load(data.get(position).replace("\"", "")).placeholder(R.drawable.zhanwei).into(holder.imgPhoto);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The add cell adds one to the count only below MAX.
        return data.size() < MAX ? data.size() + 1 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        TextView tvDel, tvAdd;

        public ViewHolder(View view) {
            super(view);
            imgPhoto = view.findViewById(R.id.img_photo);
            tvDel = view.findViewById(R.id.tv_del);
            tvAdd = view.findViewById(R.id.tv_add);
            // Both buttons are wired once per holder. The role set at bind time decides which
            // button is visible and therefore which one can be tapped.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddPhotoClick();
                    }
                }
            });
            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemDelClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }
}
