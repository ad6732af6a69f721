/*
 * Lists plain strings as a single-choice menu in a RecyclerView. The row whose index equals
 * mPosition is drawn in one text color and every other row in another. Tapping a different row
 * reports its index through the OnItemClickListener given to setCallback. The selected index comes
 * only from the constructor or getPos; the adapter never changes it on a click.
 */
package test.jimei.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import test.jimei.R;
import test.jimei.interfaces.OnItemClickListener;

public class SelectSaleSessionAdapter extends RecyclerView.Adapter<SelectSaleSessionAdapter.ViewHolder>{
    private Context context;
    private OnItemClickListener callback;
    private List<String> data;
    /**
     * Index of the highlighted row; -1 matches no position, so no row is highlighted.
     */
    private int mPosition = -1;

    public SelectSaleSessionAdapter(Context context, List<String> data,int mPosition) {
        this.context = context;
        this.data = data;
        this.mPosition = mPosition;
    }

    public void setCallback(OnItemClickListener callback) {
        this.callback = callback;
    }

    /**
     * Only stores the new index; rows already on screen keep their colors until they are bound
     * again.
     */
    public void getPos(int mPosition){
        this.mPosition = mPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sale_session, null));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.e("hxg","adapter_pos"+mPosition+" "+position);
        holder.tv.setText(data.get(position));
        // Both branches set a color because holders are recycled and would otherwise keep the
        // color from the row they showed before.
        if (mPosition == position) {
            holder.tv.setTextColor(Color.parseColor("#fbd771"));
        } else {
            holder.tv.setTextColor(Color.parseColor("#e6e6e6"));
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv;

        public ViewHolder(final View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        // Taps on the row that is already selected are ignored, and so are all
                        // taps while no callback is set; the position is read at tap time.
                        if (getLayoutPosition() == mPosition) {
                            return;
                        }
                        callback.onItemClick(itemView, getLayoutPosition());
                    }
                }
            });
        }
    }
}
