package unnamed;

import android.view.View;

/**
 * Reads the item at the holder's current layout position. Returning true consumes the press, so no
 * plain click follows.
 */
final class TypedItemLongClickHandler implements View.OnLongClickListener {
    private final MultiTypeAdapter adapter;
    private final RecyclerViewHolder holder;

    private TypedItemLongClickHandler(MultiTypeAdapter adapter, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnLongClickListener create(MultiTypeAdapter adapter, RecyclerViewHolder holder) {
        return new TypedItemLongClickHandler(adapter, holder);
    }

    @Override
    public boolean onLongClick(View v) {
        //noinspection unchecked
        adapter.longClickListener.onItemLongClick(v, holder.getLayoutPosition(), adapter.items.get(holder.getLayoutPosition()));
        return true;
    }

}
