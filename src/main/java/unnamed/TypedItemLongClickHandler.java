package unnamed;

import android.view.View;

/**
 * Reads the item at the holder's current adapter position. Returning true consumes the press, so no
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
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return true;
        }
        adapter.longClickListener.onItemLongClick(v, position, adapter.items.get(position));
        return true;
    }

}
