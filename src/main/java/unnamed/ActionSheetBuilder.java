/*
 * Collects items in a support MenuBuilder, used only as an ordered list of id, title and icon, and
 * create() turns them into a new BottomDialog-styled Dialog: one TextView per item in a
 * LinearLayout, wrapped in a scroll view that matches the style. Each create() call builds a fresh
 * dialog from the current items and style. The click handler reads the listener field at click
 * time, so setItemClickListener also affects dialogs that were already created.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ef.english24_7.R;

/**
 * Builds a sheet pinned to the bottom of the screen that lists the added items, each with its
 * label and icon. A tap passes the item to the listener and closes the sheet.
 */
public class ActionSheetBuilder {
    private final Context context;
    private final MenuBuilder menu;
    /**
     * Any value other than HORIZONTAL, including this VERTICAL default, gives the vertical list.
     */
    private int style = LinearLayoutManager.VERTICAL;
    private OnActionItemClickListener listener;

    public ActionSheetBuilder(Context context) {
        this.context = context;
        this.menu = new MenuBuilder(context);
    }

    /**
     * LinearLayoutManager.HORIZONTAL (0) puts the items side by side with the icon above the
     * label; VERTICAL (1) lists them with the icon left of the label.
     */
    public ActionSheetBuilder setStyle(int style) {
        this.style = style;
        return this;
    }

    /**
     * Items keep the order they are added in. The id comes back as MenuItem.getItemId().
     */
    public ActionSheetBuilder addItem(int id, String title, Drawable icon) {
        // Passing menu.size() as the order gives 0, 1, 2 and so on, so the menu's ordering by
        // order value matches insertion order.
        menu.add(Menu.NONE, id, menu.size(), title).setIcon(icon);
        return this;
    }

    public ActionSheetBuilder setItemClickListener(OnActionItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        boolean horizontal = style == LinearLayoutManager.HORIZONTAL;
        int margin = context.getResources().getDimensionPixelSize(R.dimen.app_normal_margin);
        // The icon size depends on the style, because the icon sits above the label in a row and
        // beside it in a list.
        int iconSize = context.getResources().getDimensionPixelSize(horizontal ? R.dimen.bottom_dialog_top_icon : R.dimen.bottom_dialog_left_icon);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);

        // With no items added, the sheet shows an empty white strip.
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            final MenuItem item = menu.getItem(i);
            TextView label = new TextView(context);
            label.setText(item.getTitle());
            label.setMaxLines(1);
            label.setEllipsize(TextUtils.TruncateAt.END);
            label.setTextColor(ContextCompat.getColor(context, R.color.gray_font_dark));
            // The gap between icon and label is half the margin: a 16 px margin gives 8 px.
            label.setCompoundDrawablePadding(margin / 2);
            label.setPadding(margin, margin, margin, margin);
            // The icons come from other apps, so they are sized here rather than scaled bitmaps.
            Drawable icon = item.getIcon();
            if (icon != null) {
                // setCompoundDrawables uses the drawable's existing bounds, unlike the
                // WithIntrinsicBounds variant, so without these bounds the icon would not be
                // drawn.
                icon.setBounds(0, 0, iconSize, iconSize);
            }
            if (horizontal) {
                label.setGravity(Gravity.CENTER);
                label.setCompoundDrawables(null, icon, null, null);
            } else {
                label.setGravity(Gravity.CENTER_VERTICAL);
                label.setCompoundDrawables(icon, null, null, null);
            }
            // Each label gets the theme's selectable background, so a tap shows touch feedback.
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
            label.setBackgroundResource(value.resourceId);
            label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet closes on any tap, even with no listener set, and only then is the
                    // item handed on.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
            // In a row, items wrap their width so the row can grow past the screen and scroll. In
            // a list, they fill the width so the whole line is tappable.
            container.addView(label, new LinearLayout.LayoutParams(
                    horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Scroll views take a single child, which is why all labels go into one container.
        ViewGroup scroller = horizontal ? new HorizontalScrollView(context) : new ScrollView(context);
        scroller.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
        scroller.addView(container);
        dialog.setContentView(scroller);
        // Back or a tap outside closes the sheet without calling the listener.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The window is pinned to the bottom, full width, with its height following the content.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
