// App class absent from the first commit: row holder of BaseRecyclerAdapter that finds, keeps and sets the row views by id.
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Row holder of BaseRecyclerAdapter: finds the row's views by id once, keeps them, and sets their
 * text, colour, image and visibility by id.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * The view with this id inside the row, looked up once and then kept.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View findView(int viewId) {
        return getView(viewId);
    }

    public View findViewById(int viewId) {
        return getView(viewId);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int color) {
        TextView textView = getView(viewId);
        textView.setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public RecyclerViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * GONE rather than INVISIBLE when hidden, so a hidden view takes no space.
     */
    public RecyclerViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public RecyclerViewHolder setImageUrl(int viewId, String url) {
        return setImageUrl(viewId, url, false);
    }

    /**
     * Loads the image at url into the ImageView; centerCrop scales it to fill the view.
     */
    public RecyclerViewHolder setImageUrl(int viewId, String url, boolean centerCrop) {
        ImageView imageView = getView(viewId);
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
        return this;
    }

    /**
     * Shows the placeholder until the image at url has loaded, and keeps it if loading fails.
     */
    public RecyclerViewHolder loadImage(int viewId, int placeholderRes, String url) {
        ImageView imageView = getView(viewId);
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
        return this;
    }
}
