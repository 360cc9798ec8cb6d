/*
 * Binds a FeedbackInfo's tips text into the tips view of the lesson rating layout. Setters and
 * invalidateAll record pending work in the mDirtyFlags bit mask under the object lock and request
 * a rebind. executeBindings later takes and clears the mask and pushes the tips value, or null
 * when no FeedbackInfo is set. The other views are only located and exposed.
 */
package unnamed;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.FeedbackInfo;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.ratingbar.ScaleRatingBar;

public class FragmentLessonRateBindingImpl extends FragmentLessonRateBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // View ids map to slots 2 to 8 of the bindings array. Slots 0 (the root ScrollView) and 1
        // (tips) are filled from the views' layout tags instead, which is why only those two tags
        // are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_layout, 2);
        sViewsWithIds.put(R.id.ratingBar, 3);
        sViewsWithIds.put(R.id.note, 4);
        sViewsWithIds.put(R.id.editor_parent, 5);
        sViewsWithIds.put(R.id.comment_editor, 6);
        sViewsWithIds.put(R.id.counter, 7);
        sViewsWithIds.put(R.id.btn_submit, 8);
    }

    public FragmentLessonRateBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 is the size of the bindings array, one slot for each index from 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentLessonRateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (EditText) bindings[6]
            , (FontTextView) bindings[7]
            , (LinearLayout) bindings[5]
            , (FontTextView) bindings[4]
            , (ScaleRatingBar) bindings[3]
            , (ScrollView) bindings[0]
            , (FontTextView) bindings[1]
            , (LinearLayout) bindings[2]
            );
        this.scrollView.setTag(null);
        this.tips.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only flag 0x2. executeBindings() tests mask 0x3, so this still refreshes the tips text.
     */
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
    public void setFeedbackInfo(FeedbackInfo FeedbackInfo) {
        this.mFeedbackInfo = FeedbackInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 2 is announced to listeners before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared in one locked step. A setter running during this pass
        // therefore sets new bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tipsGetTips = null;
        FeedbackInfo feedbackInfo = mFeedbackInfo;

        // Mask 0x3 covers a new FeedbackInfo (0x1) and a full invalidation (0x2). For example,
        // calling setFeedbackInfo right after construction leaves 0x3 before the first pass. A
        // null FeedbackInfo sends null to setTextIfChanged.
        if ((dirtyFlags & 0x3L) != 0) {



                if (feedbackInfo != null) {
                    // read feedbackInfo.tips
                    tipsGetTips = feedbackInfo.getTips();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextUtil.setTextIfChanged(this.tips, tipsGetTips);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): feedbackInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
