/*
 * Fills a role item view from a RoleItem and routes two kinds of click back to it. It uses the
 * same dirty-flag cycle as the other item bindings: setItem and invalidateAll set bits under the
 * lock and request a rebind, and executeBindings takes and clears them. Four text views receive
 * the item's strings. The two plain views in slots 1 and 2 get ItemClickListener instances, whose
 * ids onItemClick maps to onImageClick and onLabelClick.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.SpacingTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ItemRoleBindingImpl extends ItemRoleBinding implements ItemClickListener.ItemClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only role_image is found by id, in slot 6. Slots 0 to 5 come from layout tags, which is
        // why every view except roleImage has its tag cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.role_image, 6);
    }
    // views
    private final ConstraintLayout mboundView0;
    private final ImageView mboundView1;
    private final SpacingTextView mboundView2;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public ItemRoleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRoleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FontTextView) bindings[4]
            , (FontTextView) bindings[3]
            , (RoundedImageView) bindings[6]
            , (FontTextView) bindings[5]
            );
        this.btnAction.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (SpacingTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.roleName.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new ItemClickListener(this, 2);
        mCallback4 = new ItemClickListener(this, 1);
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
    public void setItem(RoleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Adds flag 0x1 only, so texts refresh on the next pass but listeners are not
            // reattached.
            mDirtyFlags |= 0x1L;
        }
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
        String itemPrimaryText = null;
        String itemActionLabel = null;
        CharSequence itemStatusText = null;
        CharSequence itemSecondaryText = null;
        RoleItem item = mItem;

        // Entered for a new item (0x1) or a full invalidation (0x2). With a null item, all four
        // texts are pushed as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.primaryText
                    itemPrimaryText = item.getPrimaryText();
                    // read item.actionLabel
                    itemActionLabel = item.getActionLabel();
                    // read item.statusText
                    itemStatusText = item.getStatusText();
                    // read item.secondaryText
                    itemSecondaryText = item.getSecondaryText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Mapping as written: btnAction gets secondaryText, mboundView2 the actionLabel,
            // roleName the primaryText and statusText the statusText. roleImage gets no value
            // here.
            TextUtil.setTextIfChanged(this.btnAction, itemSecondaryText);
            TextUtil.setTextIfChanged(this.mboundView2, itemActionLabel);
            TextUtil.setTextIfChanged(this.roleName, itemPrimaryText);
            TextUtil.setTextIfChanged(this.statusText, itemStatusText);
        }
        // Listeners are attached only on a full invalidation; they read mItem at click time.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int callbackArg_0, View callbackArg_1) {
        switch(callbackArg_0) {
            case 1: {
                // localize variables for thread safety
                // item
                RoleItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                // The null check and the call both use the local copy of mItem, so a concurrent
                // setItem cannot change the item between them. With no item, the click is ignored.
                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    // Id 1, the listener on mboundView1.
                    item.onImageClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                RoleItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    // Id 2, the listener on mboundView2.
                    item.onLabelClick();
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
