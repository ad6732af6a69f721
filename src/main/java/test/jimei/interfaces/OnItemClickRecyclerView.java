/*
 * Click callback that passes only the clicked position.
 */
package test.jimei.interfaces;

public interface OnItemClickRecyclerView {
    void OnItemClick(int pos);
}
