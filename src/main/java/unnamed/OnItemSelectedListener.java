/*
 * Callback that reports the index of the selected item.
 */
package unnamed;

public interface OnItemSelectedListener {
    void onItemSelected(int pos);//选中回调
}
