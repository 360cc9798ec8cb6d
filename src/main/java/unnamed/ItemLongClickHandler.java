package unnamed;

import android.view.View;

/**
 * Looks the item up by layout position at the moment of the press. Returning true consumes the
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
        adapter.longClickListener.onItemLongClick(v, holder.getLayoutPosition(), adapter.items.get(holder.getLayoutPosition()));
        return true;
    }

}
