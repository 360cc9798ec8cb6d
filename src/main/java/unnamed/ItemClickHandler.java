package unnamed;

import android.view.View;

/**
 * The item is looked up by the holder's adapter position at click time, so a recycled holder
 * reports the row it now shows.
 */
final class ItemClickHandler implements View.OnClickListener {

    private final BaseRecyclerAdapter adapter;
    private final RecyclerViewHolder holder;

    private ItemClickHandler(BaseRecyclerAdapter adapter, RecyclerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    public static View.OnClickListener create(BaseRecyclerAdapter adapter, RecyclerViewHolder holder) {
        return new ItemClickHandler(adapter, holder);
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
