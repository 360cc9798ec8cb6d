/*
 * Callback for a tap on a recycler row, with position and item.
 */
package unnamed;

import android.view.View;

public interface RecyclerItemClickListener<T> {
    void onItemClick(View v, int position, T item);
}
