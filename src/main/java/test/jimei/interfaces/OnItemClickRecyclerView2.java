/*
 * Click callback passing the clicked position and a string value.
 */
package test.jimei.interfaces;

public interface OnItemClickRecyclerView2 {
    void OnItemClick(int pos, String value);
}
