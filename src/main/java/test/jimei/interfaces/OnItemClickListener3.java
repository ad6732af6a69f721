package test.jimei.interfaces;

import android.view.View;

/**
 * An item with two actions.
 */
public interface OnItemClickListener3 {
    void onItemClick(View view, int position);

    void onItemClick2(View view, int position);
}
