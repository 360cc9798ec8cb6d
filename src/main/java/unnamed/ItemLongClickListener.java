/*
 * Callback for a long press on a recycler row, with position and item.
 */
package unnamed;

import android.view.View;

public interface ItemLongClickListener<T> {
    void onItemLongClick(View v, int position, T item);
}
