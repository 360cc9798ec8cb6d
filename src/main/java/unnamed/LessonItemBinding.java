/*
 * Data-binding class that shows a GuideHead.ItemViewModel in a row. setItem and invalidateAll mark
 * bits in dirtyFlags and request a rebind; executeBindings later reads the item and writes its
 * title, body and call-to-action text, hiding the body for intro items. Every read and write of
 * dirtyFlags is synchronized, so a flag set while a binding pass runs is not lost.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;

/**
 * Binds a GuideHead.ItemViewModel to the title, body and action texts; the views themselves are
 * fields of the parent binding.
 */
public class LessonItemBinding extends ViewGuideHeadBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps R.id.intro_image to slot 4 of the array that mapBindings fills, which the constructor
     * reads as the ImageView.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.intro_image, 4);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public LessonItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills five slots: slot 0 is the root LinearLayout, slots 1 to 3 are the text
        // views and slot 4 is the intro image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    private LessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (FontTextView) bindings[2], (TextView) bindings[3], (FontTextView) bindings[1], (ImageView) bindings[4]);


        // Clears the tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.actionText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which replaces any pending bits with the full-rebind bit.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setItem(GuideHead.ItemViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 records an item change; executeBindings treats it the same as 0x2 through
            // its 0x3 mask.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags in one locked step, so changes made during this pass set
            // new bits and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemIsIntro = false;
        int itemIsIntroVisibility = 0;
        java.lang.String itemBody = null;
        java.lang.String itemTitle = null;
        java.lang.String itemCta = null;
        GuideHead.ItemViewModel item = this.mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item, the three texts are set to null and the body stays visible, since
            // 0 is View.VISIBLE.
            if (item != null) {
                itemIsIntro = item.isIntro();
                itemBody = item.getBody();
                itemTitle = item.getTitle();
                itemCta = item.getCta();
            }


            if ((dirtyFlags & 0x3L) != 0) {
                if (itemIsIntro) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // the body text is hidden (GONE) for the intro item
            itemIsIntroVisibility = itemIsIntro ? 8 : 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextUtil.setTextIfChanged(this.titleText, itemTitle);
            TextUtil.setTextIfChanged(this.bodyText, itemBody);
            this.bodyText.setVisibility(itemIsIntroVisibility);
            TextUtil.setTextIfChanged(this.actionText, itemCta);
        }
    }
}
