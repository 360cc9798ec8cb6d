/*
 * Builds and shows a dialog pinned to the bottom of the window that lists the entries of a menu
 * resource as tappable labels with icons. The builder creates the private BottomDialog at once and
 * forwards each setter to it. setMenu inflates the menu, turns each item into a ShareMenuItem and
 * builds a RecyclerView with an ItemAdapter, using whatever layout type and orientation are set at
 * that moment. Grid type, or horizontal orientation, gives fifth-of-screen cells with the icon
 * above the text; otherwise rows are full width with the icon on the left. A tap on a label
 * reports its item to the ShareMenuListener.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.english24_7.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomDialogBuilder {
    /**
     * Created in the constructor and kept for the builder's life, so show and dismiss act on the
     * same dialog that the setters configured.
     */
    private BottomDialog dialog;

    public BottomDialogBuilder(Context context) {
        dialog = new BottomDialog(context);
    }

    /**
     * Every row label is made here, so each one passes through FontManager with the app's default
     * font string resource.
     */
    static TextView createTextView(Context context) {
        TextView tv = new TextView(context);
        FontManager.getInstance().applyFont(tv, context.getResources().getString(R.string.font_default));
        return tv;
    }

    public BottomDialogBuilder setTitle(String title) {
        dialog.setTitleText(title);
        return this;
    }

    /**
     * Call setLayoutType and setOrientation before this. setMenu builds the RecyclerView and its
     * layout manager at once, and later setter calls reach only the adapter. Each call adds
     * another RecyclerView to the container.
     */
    public BottomDialogBuilder setMenu(int menuRes, ShareMenuListener listener) {
        dialog.setMenuItems(menuRes, listener);
        return this;
    }

    public BottomDialogBuilder setLayoutType(int type) {
        dialog.setLayoutType(type);
        return this;
    }

    public BottomDialogBuilder setOrientation(int orientation) {
        dialog.setOrientation(orientation);
        return this;
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * cancel runs the dialog's cancel path and then dismisses it.
     */
    public void dismiss() {
        this.dialog.cancel();
    }

    private final class BottomDialog extends Dialog {
        private LinearLayout background;
        private LinearLayout container;
        private TextView titleView;

        /**
         * The pixel sizes below are read once in setupViews; the row holders read them later
         * through the outer dialog instance. textPadding is read from the same dimension as
         * margin.
         */
        private int margin;
        private int tinyMargin;
        private int textPadding;
        private int topIconSize;
        private int leftIconSize;

        /**
         * 1 selects the five-column grid; 0 and every other value select a linear list. An unset
         * field is 0.
         */
        private int layoutType;
        /**
         * Passed straight to the layout managers as LinearLayoutManager.HORIZONTAL or VERTICAL.
         * The unset value 0 equals HORIZONTAL, so without a setOrientation call the list scrolls
         * sideways and uses grid-style cells.
         */
        private int orientation;
        /**
         * Null until setMenu runs, which is why the two setters check it before forwarding.
         */
        private ItemAdapter adapter;

        BottomDialog(Context context) {
            super(context, R.style.BottomDialog);
            setupViews();
        }

        /**
         * The sizes are read before the views are built, because every holder made later sizes its
         * padding and icons from these fields.
         */
        private void setupViews() {
            this.margin = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            this.tinyMargin = getContext().getResources().getDimensionPixelSize(R.dimen.app_tiny_margin);
            this.textPadding = getContext().getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
            this.topIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_top_icon);
            this.leftIconSize = getContext().getResources().getDimensionPixelSize(R.dimen.bottom_dialog_left_icon);
            setContentView(R.layout.bottom_dialog);
            setCancelable(true);
            setCanceledOnTouchOutside(true);

            // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog a
            // full-width sheet at the bottom of the screen, only as tall as its content.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            background = (LinearLayout) findViewById(R.id.background);
            // The title is found by the support library's title id rather than an app id, so the
            // dialog layout must use that id for its title view.
            titleView = (TextView) findViewById(android.support.v4.R.id.title);
            container = (LinearLayout) findViewById(R.id.container);
            findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        /**
         * The RecyclerView is built in code with MATCH_PARENT width and WRAP_CONTENT height, then
         * appended to the container from the layout.
         */
        void setupRecycler(List<ShareMenuItem> items, ShareMenuListener listener) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            adapter = new ItemAdapter(items, layoutType, orientation);
            adapter.setListener(listener);

            RecyclerView.LayoutManager layoutManager;
            // Any type other than 0 or 1 falls through to the same linear manager as type 0.
            if (layoutType == 0) {
                layoutManager = new LinearLayoutManager(this.getContext(), orientation, false);
            } else if (layoutType == 1) {
                // Five spans match GridItemHolder, which makes each cell one fifth of the screen
                // width, so five cells fill a row.
                layoutManager = new GridLayoutManager(this.getContext(), 5, orientation, false);
            } else {
                layoutManager = new LinearLayoutManager(this.getContext(), orientation, false);
            }

            RecyclerView view = new RecyclerView(this.getContext());
            view.setLayoutParams(params);
            view.setLayoutManager(layoutManager);
            view.setAdapter(adapter);
            this.container.addView(view);
        }

        public void setTitleText(String title) {
            this.titleView.setText(title);
            this.titleView.setVisibility(View.VISIBLE);
        }

        public void setLayoutType(int type) {
            this.layoutType = type;
            // After setMenu this only changes which holder the adapter creates and rebinds; the
            // layout manager already built in setupRecycler keeps the old type.
            if (this.adapter != null) this.adapter.setLayoutType(type);
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
            if (this.adapter != null) this.adapter.setOrientation(orientation);
        }

        /**
         * The menu is inflated into a standalone MenuBuilder that is never shown, only to read
         * each item's id, title and icon in menu order.
         */
        void setMenuItems(int menuRes, ShareMenuListener listener) {
            MenuInflater inflater = new SupportMenuInflater(this.getContext());
            MenuBuilder menuBuilder = new MenuBuilder(this.getContext());
            inflater.inflate(menuRes, menuBuilder);
            List<ShareMenuItem> items = new ArrayList<>();
            int size = menuBuilder.size();
            for (int i = 0; i < size; i++) {
                MenuItem item = menuBuilder.getItem(i);
                items.add(new ShareMenuItem(
                        item.getItemId(),
                        item.getTitle().toString(),
                        item.getIcon()));
            }
            setupRecycler(items, listener);
        }

        /**
         * Chooses the holder kind from its own copies of layout type and orientation;
         * onCreateViewHolder and onBindViewHolder test them in the same order, so the casts in
         * binding match the holders created.
         */
        private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private ShareMenuListener listener;
            private List<ShareMenuItem> items;
            private int layoutType;
            private int orientation;

            ItemAdapter(List<ShareMenuItem> items, int layoutType, int orientation) {
                // Starts with an empty list and then lets setItems swap in the given one, so items
                // is never null even when null is passed.
                this.items = Collections.emptyList();
                setItems(items);
                this.layoutType = layoutType;
                this.orientation = orientation;
            }

            private void setItems(List<ShareMenuItem> items) {
                this.items = (items == null) ? new ArrayList<ShareMenuItem>() : items;
            }

            void setListener(ShareMenuListener listener) {
                this.listener = listener;
            }

            public void setOrientation(int orientation) {
                this.orientation = orientation;
                notifyDataSetChanged();
            }

            public void setLayoutType(int layoutType) {
                this.layoutType = layoutType;
                notifyDataSetChanged();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Grid type and horizontal orientation both produce GridItemHolder; only a
                // non-grid vertical list gets ListItemHolder. Each holder wraps a fresh
                // LinearLayout whose single child is the label.
                if (layoutType == 1) {
                    return new GridItemHolder(new LinearLayout(parent.getContext()));
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    return new GridItemHolder(new LinearLayout(parent.getContext()));
                } else {
                    return new ListItemHolder(new LinearLayout(parent.getContext()));
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each click listener captures this item, so a tap reports the item last bound to
                // that label; rebinding a recycled holder replaces the listener.
                final ShareMenuItem item = items.get(position);

                if (layoutType == 1) {
                    GridItemHolder grid = (GridItemHolder) holder;
                    grid.label.setText(item.getTitle());
                    // Grid cells put the icon on top, scaled to topIconSize.
                    grid.label.setCompoundDrawablesWithIntrinsicBounds(null, grid.scaleIcon(item.getIcon()), null, null);
                    grid.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Taps are ignored when no ShareMenuListener was given.
                            if (listener != null) listener.onItemSelected(item);
                        }
                    });
                } else if (orientation == LinearLayoutManager.HORIZONTAL) {
                    GridItemHolder grid = (GridItemHolder) holder;
                    grid.label.setText(item.getTitle());
                    grid.label.setCompoundDrawablesWithIntrinsicBounds(null, grid.scaleIcon(item.getIcon()), null, null);
                    grid.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onItemSelected(item);
                        }
                    });
                } else {
                    ListItemHolder holder1 = (ListItemHolder) holder;
                    holder1.label.setText(item.getTitle());
                    // List rows put the icon on the left, scaled to leftIconSize.
                    holder1.label.setCompoundDrawablesWithIntrinsicBounds(holder1.scaleIcon(item.getIcon()), null, null, null);
                    holder1.label.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) listener.onItemSelected(item);
                        }
                    });
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }

            /**
             * A full-width, single-line row whose text is vertically centered, ending in an
             * ellipsis if it is too long.
             */
            class ListItemHolder extends RecyclerView.ViewHolder {
                private TextView label;

                ListItemHolder(View itemView) {
                    super(itemView);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(params);

                    Context context = itemView.getContext();
                    this.label = BottomDialogBuilder.createTextView(context);
                    this.label.setLayoutParams(params);
                    this.label.setMaxLines(1);
                    this.label.setEllipsize(TextUtils.TruncateAt.END);
                    this.label.setGravity(Gravity.CENTER_VERTICAL);
                    this.label.setTextColor(ContextCompat.getColor(context, R.color.black));
                    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, BottomDialog.this.getContext().getResources().getDimension(R.dimen.font_normal));
                    this.label.setCompoundDrawablePadding(textPadding);
                    this.label.setPadding(margin, margin, margin, margin);
                    TypedValue value = new TypedValue();
                    // Resolves the theme's selectableItemBackground attribute to a resource id so
                    // the label shows the platform's press feedback.
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                    this.label.setBackgroundResource(value.resourceId);
                    ((LinearLayout) itemView).addView(this.label);
                }

                /**
                 * The icon is cast to BitmapDrawable, so menu icons must be bitmap images. The
                 * bitmap is scaled to a leftIconSize square, and the drawable from its constant
                 * state is mutated so later changes to it do not reach other drawables sharing
                 * that state. A null icon returns null, leaving the row without an icon.
                 */
                private Drawable scaleIcon(Drawable drawable) {
                    Drawable result = null;
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BottomDialog.this.getContext().getResources(), Bitmap.createScaledBitmap(bitmap, leftIconSize, leftIconSize, true));
                        Drawable.ConstantState constantState = bitmapDrawable.getConstantState();
                        result = DrawableCompat.wrap((constantState != null) ? constantState.newDrawable().mutate() : bitmapDrawable);
                    }
                    return result;
                }
            }

            class GridItemHolder extends RecyclerView.ViewHolder {
                private TextView label;

                GridItemHolder(View itemView) {
                    super(itemView);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The width is a fifth of the screen: on a 1080 px wide display each cell is
                    // 216 px, matching the grid's five spans.
                    params.width = ScreenUtils.getScreenWidth(BottomDialog.this.getContext()) / 5;

                    Context context = itemView.getContext();
                    this.label = BottomDialogBuilder.createTextView(context);
                    this.label.setLayoutParams(params);
                    this.label.setMaxLines(1);
                    this.label.setEllipsize(TextUtils.TruncateAt.END);
                    this.label.setGravity(Gravity.CENTER);
                    this.label.setTextColor(ContextCompat.getColor(context, R.color.gray_font_dark));
                    this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, BottomDialog.this.getContext().getResources().getDimension(R.dimen.font_small));
                    this.label.setCompoundDrawablePadding(tinyMargin);
                    // No side padding, so the whole fifth-width cell holds the centered icon and
                    // text.
                    this.label.setPadding(0, margin, 0, margin);
                    TypedValue value = new TypedValue();
                    context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                    this.label.setBackgroundResource(value.resourceId);
                    ((LinearLayout) itemView).addView(this.label);
                }

                /**
                 * Same scaling as the list holder, but to a topIconSize square for the icon above
                 * the text; null stays null.
                 */
                private Drawable scaleIcon(Drawable drawable) {
                    Drawable result = null;
                    if (drawable != null) {
                        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(BottomDialog.this.getContext().getResources(), Bitmap.createScaledBitmap(bitmap, topIconSize, topIconSize, true));
                        Drawable.ConstantState constantState = bitmapDrawable.getConstantState();
                        result = DrawableCompat.wrap((constantState != null) ? constantState.newDrawable().mutate() : bitmapDrawable);
                    }
                    return result;
                }
            }
        }
    }
}
