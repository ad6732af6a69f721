/*
 * Displays already-picked models as a plain list of avatars and nicknames, with no click handling
 * or selection state. Each bind loads the head portrait through Glide with a placeholder and sets
 * the nickname from the same list index.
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
import test.jimei.bean.SignUpModelsBean;

/**
 * Shows the models picked for an order. Display only.
 */
public class SelectedSignerAdapter extends RecyclerView.Adapter<SelectedSignerAdapter.ViewHolder> {
    private Context context;
    private List<SignUpModelsBean.DataBeanX.DataBean> data;

    public SelectedSignerAdapter(Context context, List<SignUpModelsBean.DataBeanX.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_signer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The placeholder drawable shows until the head portrait loads into the circular image
        // view.
        Glide.with(context).load(data.get(position).getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(data.get(position).getNickname());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgFace;
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            imgFace = view.findViewById(R.id.img_face);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
