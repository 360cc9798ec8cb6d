/*
 * Generic RecyclerView adapter that keeps a mutable list of items, inflates one layout for every
 * row and hands each row's item to the subclass through bindItem. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which forward to createHolder and bindHolder.
 * createHolder attaches click and long-click handlers only when the matching listener field is
 * non-null at that moment, so listeners must be assigned before holders are created. The list
 * mutators change the shared items list and then send the matching notify call, so RecyclerView's
 * idea of the positions stays in step with the list.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    protected final Context context;
    protected List<T> items;
    protected RecyclerItemClickListener<T> clickListener;
    protected ItemLongClickListener<T> longClickListener;
    protected LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from createHolder,
        // which returns a RecyclerViewHolder.
        bindHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseRecyclerAdapter(Context context, List<T> items) {
        // A null list becomes an empty ArrayList, so getItemCount and bindHolder never see null. A
        // non-null list is kept as the same object, so the mutators below change the caller's list
        // too.
        this.items = items == null ? new ArrayList<T>() : items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public RecyclerViewHolder createHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = inflateItemHolder(parent, viewType);
        if (clickListener != null)
            holder.itemView.setOnClickListener(ItemClickHandler.create(this, holder));
        if (longClickListener != null)
            holder.itemView.setOnLongClickListener(ItemLongClickHandler.create(this, holder));
        return holder;
    }

    public RecyclerViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(context, inflater.inflate(getLayoutResId(), parent, false));
    }

    public void bindHolder(RecyclerViewHolder holder, int position) {
        // A position past the end binds a null item instead of throwing, so bindItem must accept
        // null; with 3 items, position 3 gets null.
        bindItem(holder, position, position >= items.size() ? null : items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(RecyclerItemClickListener<T> listener) {
        this.clickListener = listener;
    }

    public abstract int getLayoutResId();

    protected abstract void bindItem(RecyclerViewHolder holder, int position, T item);

    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addItem(int position, T item) {
        this.items.add(position, item);
        notifyItemInserted(position);
    }

    public void addItems(List<T> list) {
        if (!list.isEmpty()) {
            // The old size is read before addAll so that the notified range starts at the first
            // new row: 4 existing items plus 2 added notifies inserts at positions 4 and 5.
            int oldSize = items.size();
            int addSize = list.size();
            items.addAll(list);
            notifyItemRangeInserted(oldSize, addSize);
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void removeItem(int position) {
        // Out-of-range positions are ignored; with 3 items only positions 0 to 2 remove anything.
        if (items != null && position >= 0 && position <= items.size() - 1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

}
