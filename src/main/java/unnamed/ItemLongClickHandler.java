package unnamed;

import android.view.View;

/**
 * Looks the item up by adapter position at the moment of the press. Returning true consumes the
 * event, so no plain click follows.
 */
final class ItemLongClickHandler implements View.OnLongClickListener {
    private final BaseRecyclerAdapter adapter;
    private final RecyclerViewHolder holder;

    private ItemLongClickHandler(BaseRecyclerAdapter adapter, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnLongClickListener create(BaseRecyclerAdapter adapter, RecyclerViewHolder holder) {
        return new ItemLongClickHandler(adapter, holder);
    }

    @Override
    public boolean onLongClick(View v) {
        //noinspection unchecked
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return true;
        }
        adapter.longClickListener.onItemLongClick(v, position, adapter.items.get(position));
        return true;
    }

}
