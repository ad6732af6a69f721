package test.jimei.widget.stackcardviewgroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stacked-card carousel. The top card lies at the left; up to initialStackCount cards show, each
 * deeper one space pixels further right and scaleRatio smaller. Scrolling left slides the top card
 * away and brings the next one forward; when scrolling stops, the stack settles on a whole card.
 */
public class DefineLeftLayoutManager extends RecyclerView.LayoutManager {
    private DefineConfig config;
    /**
     * Scrolled distance in pixels. offset / card width is the position of the top card.
     */
    private int offset = 0;
    private RecyclerView recyclerView;

    public DefineLeftLayoutManager(Context context, DefineConfig config) {
        this.config = config;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Without an exact height, the cards get a 3:4 portrait shape.
     */
    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        if (heightMode == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthSpec);
        int height = (width - getPaddingLeft() - getPaddingRight() - stackWidth()) * 4 / 3 + getPaddingTop() + getPaddingBottom();
        if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightSpec));
        }
        setMeasuredDimension(width, Math.max(height, 0));
    }

    private int stackWidth() {
        return Math.max(config.initialStackCount - 1, 0) * config.space;
    }

    private int cardWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - stackWidth();
    }

    private int cardHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int maxOffset() {
        return Math.max(0, (getItemCount() - 1) * cardWidth());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int unit = cardWidth();
        int height = cardHeight();
        if (unit > 0 && height > 0 && getItemCount() > 0) {
            int top = offset / unit;
            float fraction = (offset % unit) / (float) unit;
            int maxDepth = Math.max(config.initialStackCount - 1, 0);
            // Deepest card first, so the top card is drawn over the others.
            for (int i = findLastVisibleItemPosition(); i >= top; i--) {
                View child = recycler.getViewForPosition(i);
                addView(child);
                child.measure(View.MeasureSpec.makeMeasureSpec(unit, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
                float depth = i - top - fraction;
                float shift;
                float scale;
                if (i == top) {
                    shift = -fraction * unit;
                    scale = 1f;
                } else {
                    // A card coming in from beyond the stack stays hidden behind the last one.
                    shift = Math.min(depth, maxDepth) * config.space;
                    scale = Math.max(1f - config.scaleRatio * depth, 0f);
                }
                int left = getPaddingLeft() + Math.round(shift);
                layoutDecorated(child, left, getPaddingTop(), left + unit, getPaddingTop() + height);
                // Scaling keeps the card's outer edge, so each deeper card peeks out by space.
                child.setPivotX(unit);
                child.setPivotY(height / 2f);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
        List<RecyclerView.ViewHolder> scrap = recycler.getScrapList();
        for (int i = scrap.size() - 1; i >= 0; i--) {
            recycler.recycleView(scrap.get(i).itemView);
        }
    }

    /**
     * Position of the deepest card shown, or RecyclerView.NO_POSITION when nothing is shown.
     */
    public int findLastVisibleItemPosition() {
        int unit = cardWidth();
        if (unit <= 0 || getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        int last = offset / unit + Math.max(config.initialStackCount - 1, 0) + (offset % unit == 0 ? 0 : 1);
        return Math.min(last, getItemCount() - 1);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offset + dx, maxOffset()));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int unit = cardWidth();
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || unit <= 0) {
            return;
        }
        int rest = offset % unit;
        if (rest != 0) {
            int delta = rest < unit / 2 ? -rest : unit - rest;
            recyclerView.smoothScrollBy(delta, 0);
        }
    }
}
