package unnamed;

import android.view.View;

/**
 * The item is looked up by the holder's adapter position at click time, so recycled holders report
 * their current row.
 */
final class TypedItemClickHandler implements View.OnClickListener {
    private final MultiTypeAdapter adapter;
    private final RecyclerViewHolder holder;

    private TypedItemClickHandler(MultiTypeAdapter adapter, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(MultiTypeAdapter adapter, RecyclerViewHolder holder) {
        return new TypedItemClickHandler(adapter, holder);
    }

    @Override
    public void onClick(View v) {
        //noinspection unchecked
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        adapter.clickListener.onItemClick(v, position, adapter.items.get(position));
    }
}
