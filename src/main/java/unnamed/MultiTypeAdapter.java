/*
 * Extends the base adapter for lists whose items report a view type, picking each row's layout
 * from getLayoutForType. getItemViewType asks the item for its type, RecyclerView passes that type
 * to inflateItemHolder, and bindHolder casts the item to T before binding. Click and long-click
 * handlers are attached in inflateItemHolder, only for listeners already set.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiTypeAdapter<T extends TypedItem> extends BaseRecyclerAdapter {

    public MultiTypeAdapter(Context context, List items) {
        super(context, items);
    }

    // Untyped binding from the base adapter goes to the optional typed hook
    @Override
    protected void bindItem(RecyclerViewHolder holder, int position, Object item) {
        bindTypedItem(holder, position, (T) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(context, inflater.inflate(getLayoutForType(viewType), parent, false));
        if (clickListener != null)
            holder.itemView.setOnClickListener(TypedItemClickHandler.create(this, holder));
        if (longClickListener != null)
            holder.itemView.setOnLongClickListener(TypedItemLongClickHandler.create(this, holder));
        return holder;
    }

    @Override
    public final void bindHolder(RecyclerViewHolder holder, int position) {
        // Unlike the base bindHolder, a position past the end throws here instead of binding a
        // null item.
        final T item = (T) items.get(position);
        // With the item statically typed T, overload resolution picks the abstract typed bindItem
        // declared below, not the Object overload above.
        bindItem(holder, position, (T) item);
    }

    /**
     * Empty by default; in this class it is reached only through the Object overload of bindItem.
     */
    protected void bindTypedItem(RecyclerViewHolder holder, int position, T item) {
    }

    @Override
    public int getItemViewType(int position) {
        //noinspection unchecked
        return ((T) items.get(position)).getType();
    }

    @Override
    public int getLayoutResId() {
        // Returns 0 because rows are inflated from getLayoutForType; the inflateItemHolder
        // override here never reads this value.
        return 0;
    }

    public abstract int getLayoutForType(int type);

    protected abstract void bindItem(RecyclerViewHolder holder, int position, T item);
}
