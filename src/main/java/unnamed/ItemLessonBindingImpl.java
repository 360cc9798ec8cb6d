/*
 * Fills a lesson item view from a ClickableItem and routes clicks back to it. setItem and
 * invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings copies the item's
 * text, subtitle, title and icon drawable into the views, and on a full invalidation attaches two
 * ItemClickListener instances. Each listener carries an id that onItemClick switches on, reading
 * the current item at click time.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.SpacingTextView;

public class ItemLessonBindingImpl extends ItemLessonBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, all six views in slots 0 to 5 are found through their layout tags, so
        // each tag is cleared once the view is stored.
        sViewsWithIds = null;
    }
    // views
    private final ConstraintLayout mboundView0;
    private final ImageView mboundView1;
    private final SpacingTextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;

    public ItemLessonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLessonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FontTextView) bindings[5]
            , (FontTextView) bindings[4]
            , (ImageView) bindings[3]
            );
        this.btnAction.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SpacingTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.btnActionText.setTag(null);
        this.iconImage.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new ItemClickListener(this, 2);
        mCallback7 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setItem(ClickableItem Item) {
        // Only flag 0x1 is added here, so the click listeners are not attached again. They read
        // mItem when clicked and need no rebinding.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is announced before the rebind is requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // item.id is used as a drawable resource id, taken from the context of the view that getRoot()
        // returns.
        int itemId = 0;
        String itemTitle = null;
        String itemSubtitle = null;
        CharSequence itemText = null;
        Drawable itemIdJavaLangObjectIntGetDrawableViewGetContext = null;
        ClickableItem item = mItem;

        // Runs for a new item (0x1) or a full invalidation (0x2). Texts left null when the item is
        // null are passed to the views as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.id
                    itemId = item.getId();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.text
                    itemText = item.getText();
                }


                // read ContextCompat.getDrawable(view.getContext(), item.id)
                itemIdJavaLangObjectIntGetDrawableViewGetContext = ContextCompat.getDrawable(getRoot().getContext(), itemId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Mapping as written: btnAction shows item.text, btnActionText shows item.title, and
            // the SpacingTextView mboundView2 shows the subtitle.
            TextUtil.setTextIfChanged(this.btnAction, itemText);
            TextUtil.setTextIfChanged(this.mboundView2, itemSubtitle);
            TextUtil.setTextIfChanged(this.btnActionText, itemTitle);
            ImageViews.setImage(this.iconImage, itemIdJavaLangObjectIntGetDrawableViewGetContext);
        }
        // Listeners are set only when 0x2 is present, which follows invalidateAll. A setItem alone
        // (0x1) leaves them in place.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback7);
            this.mboundView2.setOnClickListener(mCallback6);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        // callbackArg_0 is the id given to ItemClickListener; the clicked view in callbackArg_1 is
        // not used.
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // item
                ClickableItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // The null check and the call both use the local copy of mItem, so a setItem
                // between them cannot swap the item. A click with no item does nothing.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    // Id 1 is the listener on mboundView1, the image view.
                    item.triggerSecond();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                ClickableItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    // Id 2 is the listener on mboundView2, the subtitle text view.
                    item.triggerFirst();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
