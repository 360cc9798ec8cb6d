/*
 * Click listener bound to one list position at construction, so each item view needs its own
 * instance and the callback learns which item was clicked.
 */
package unnamed;

import android.view.View;

/**
 * Forwards clicks to a callback together with a fixed position.
 */
public final class ItemClickListener implements View.OnClickListener {


    final ItemClickListener.ItemClickCallback callback;
    final int position;

    public ItemClickListener(ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    public interface ItemClickCallback {

        void onItemClick(int position, View view);
    }


    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

}
