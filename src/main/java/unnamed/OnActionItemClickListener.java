package unnamed;

import android.view.MenuItem;

/**
 * Called with the tapped item of an ActionSheetBuilder sheet; the item id is the one given to
 * addItem.
 */
public interface OnActionItemClickListener {
    void onItemClick(MenuItem item);
}
