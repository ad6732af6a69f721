/*
 * Lists subordinate family members below a header view fixed at position 0. Because the header
 * comes first, the row at position p shows data entry p-1, and the count is the list size plus
 * one. Each row shows an avatar, a nickname and a number. An arrow icon depends on the stored
 * ROLE_CODE: merchant and model roles hide it, while agent roles show it and open
 * ModelDetailActivity for that member. The type field, set in onCreateViewHolder, tells the
 * ViewHolder constructor whether to look up row views.
 */
package test.jimei.adapter;

import android.content.Context;
import android.content.Intent;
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
import test.jimei.activity.model.ModelDetailActivity;
import test.jimei.bean.MyFamilyBean;
import test.jimei.util.PreferenceHelper;

public class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyMemberAdapter.ViewHolder> {
    private List<MyFamilyBean.DataBeanX.SubordinateBean.DataBean> data;
    private Context context;
    private int type = 1;
    public View headerView;

    public FamilyMemberAdapter(Context context, List<MyFamilyBean.DataBeanX.SubordinateBean.DataBean> data, View view) {
        this.context = context;
        this.data = data;
        this.headerView = view;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // View type 0 is only ever returned for position 0, the header.
        if (viewType == 0) {
            type = 0;
            return new ViewHolder(headerView);
        } else {
            type = 1;
            View view = LayoutInflater.from(context).inflate(R.layout.item_family_manage, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        if (position == 0) {
            return;
        }
        // Positions are shifted by one for the header: position 1 binds data.get(0).
        Glide.with(context).load(data.get(position - 1).getHeadPortrait()).placeholder(R.drawable.zhanwei).into(holder.imgFace);
        holder.tvName.setText(data.get(position - 1).getNickname());
        holder.tvNum.setText(String.valueOf(data.get(position - 1).getSuperiorA()));
        // The role is read from preferences with quotes stripped; a role matching no case leaves
        // the arrow's visibility and listener as they were on the reused holder.
        switch (PreferenceHelper.readString(context, "USER_FILE", "ROLE_CODE").replace("\"", "")) {
            case "director":
            case "boss":
            case "model":
                //模特商家
                holder.imgJiantou.setVisibility(View.INVISIBLE);
                break;
            case "agent_director":
            case "agent":
                //代理公司
                holder.imgJiantou.setVisibility(View.VISIBLE);
                holder.imgJiantou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NEW_TASK is set so the start also works when the adapter's context is
                        // not an Activity.
                        context.startActivity(new Intent(context, ModelDetailActivity.class)
                                .putExtra("id", data.get(position - 1).getId())
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        );
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        if(data!=null){
            return data.size()+1;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position== 0) {
            return 0;
        } else {
            return 1;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgFace, imgJiantou;
        TextView tvName, tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // The header view has none of the row views, so lookups are skipped and its fields
            // stay null.
            if(type==0){
                return;
            }
            imgFace = itemView.findViewById(R.id.img_face);
            tvName = itemView.findViewById(R.id.tv_name);
            tvNum = itemView.findViewById(R.id.tv_num);
            imgJiantou = itemView.findViewById(R.id.img_jiantou);
        }
    }
}
