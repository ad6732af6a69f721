/*
 * Banner adapter that turns each image URL string into one page. The banner library calls
 * onCreateHolder to inflate banner_image_point and onBindView to load the URL with Glide, showing
 * a placeholder until it arrives.
 */
package test.jimei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

import test.jimei.R;

public class ImagePointIndicatorAdapter3 extends BannerAdapter<String, ImagePointIndicatorAdapter3.BannerViewHolder> {
    /**
     * Used for Glide requests; inflation uses the parent's context instead.
     */
    private Context context;

    public ImagePointIndicatorAdapter3(Context context, List<String> strings) {
        super(strings);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_image_point, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, String data, int position, int size) {
        // Double quotes are stripped from the stored string before it is loaded, so a quoted URL
        // loads as the bare URL.
        Glide.with(context).load(data.replace("\"","")).placeholder(R.drawable.zhanwei).into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }
}
