/*
 * Binds each URL of the list to a stacked card. It loads the picture with Glide, showing a
 * placeholder until it arrives, and labels the card with its number out of size.
 */
package test.jimei.widget.stackcardviewgroup;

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

/**
 * One card per URL of the list. The list may grow by repeating itself, so size is the number of
 * distinct photos and each card shows its photo number out of size.
 */
public class DefineStackAdapter extends RecyclerView.Adapter<DefineStackAdapter.ViewHolder> {
    private Context context;
    private List<String> data;
    /**
     * Must be set above zero through setSize before any binding, because position % size throws
     * ArithmeticException when size is 0.
     */
    private int size;

    public DefineStackAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setSize(int size) {
        this.size = size;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_stack_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Glide.with(context).load(data.get(position)).placeholder(R.drawable.zhanwei).into(holder.imgCard);
        // Example: with size 3 and a list of 6 URLs (the 3 photos repeated), position 4 shows 4 %
        // 3 + 1, that is "2/3".
        holder.tvNum.setText((position % size + 1) + "/" + size);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCard;
        TextView tvNum;

        public ViewHolder(View view) {
            super(view);
            imgCard = view.findViewById(R.id.img_card);
            tvNum = view.findViewById(R.id.tv_num);
        }
    }
}
