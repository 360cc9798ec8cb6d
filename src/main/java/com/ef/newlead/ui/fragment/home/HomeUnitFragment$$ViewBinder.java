/*
 * Wires a HomeUnitFragment's view fields to the views of its inflated layout and clears them
 * again. bind hands the fragment, the Finder and the source to a new HomeUnitViewUnbinder. Its
 * constructor looks up each view by resource id, casts it to the field's type, stores it on the
 * fragment, and attaches a debounced click listener to the avatar that calls avatarClick. unbind
 * on the returned Unbinder undoes all of this: it nulls every field it set, detaches the avatar
 * listener and drops its own target reference.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;
import com.ef.newlead.ui.widget.FontTextView;
import com.ef.newlead.ui.widget.recyclerviewpager.RecyclerViewPager;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import ru.tinkoff.scrollingpagerindicator.SimpleDotsIndicator;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HomeUnitFragment$$ViewBinder<T extends HomeUnitFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T t, Object source) {
        return new HomeUnitViewUnbinder<T>(t, viewFinder, source);
    }

    /**
     * Keeps the target and the avatar view so that unbind can undo exactly what the constructor
     * set up; one instance belongs to one bind call.
     */
    protected static class HomeUnitViewUnbinder<T extends HomeUnitFragment> implements Unbinder {

        protected T target;

        /**
         * Held apart from target.imageAvatar so unbind can still reach the same view to remove its
         * click listener after that field has been nulled.
         */
        private View avatarView;

        protected HomeUnitViewUnbinder(T target, Finder viewFinder, Object source) {
            this.target = target;

            View view;
            // The description string names both the field and the method that need this view, so
            // Finder's failure message for a missing id points at both.
            view = viewFinder.findRequiredView(source, R.id.image_avatar, "field 'imageAvatar' and method 'avatarClick'");
            target.imageAvatar = (CircleImageView) viewFinder.castView(view, R.id.image_avatar, "field 'imageAvatar'");
            avatarView = view;
            // DebouncingOnClickListener collapses rapid repeated taps into a single call to
            // avatarClick on the fragment.
            avatarView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.avatarClick(v);
                }
            });
            // findRequiredViewAsType does the lookup and the cast in one step and fails if the
            // view is missing or has another type.
            target.pointText = viewFinder.findRequiredViewAsType(source, R.id.point_text, "field 'pointText'", FontTextView.class);
            target.pointValue = viewFinder.findRequiredViewAsType(source, R.id.point_value, "field 'pointValue'", FontTextView.class);
            target.recyclerViewAds = viewFinder.findRequiredViewAsType(source, R.id.recycler_view_ads, "field 'recyclerViewAds'", RecyclerViewPager.class);
            target.bannerIndicator = viewFinder.findRequiredViewAsType(source, R.id.bannerIndicator, "field 'bannerIndicator'", SimpleDotsIndicator.class);
            target.recyclerView = viewFinder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerViewPager.class);
            target.unitIndicator = viewFinder.findRequiredViewAsType(source, R.id.pageIndicator, "field 'unitIndicator'", SimpleDotsIndicator.class);
            target.debugClearBtn = viewFinder.findRequiredViewAsType(source, R.id.debug_clear, "field 'debugClearBtn'", TextView.class);
            target.freeDemoPlaceHolderLayout = viewFinder.findRequiredViewAsType(source, R.id.free_demo_placeholder_layout, "field 'freeDemoPlaceHolderLayout'", LinearLayout.class);
            target.freeDemoParent = viewFinder.findRequiredViewAsType(source, R.id.free_demo_parent, "field 'freeDemoParent'", LinearLayout.class);
            target.aboutEF = viewFinder.findRequiredViewAsType(source, R.id.text_about_ef, "field 'aboutEF'", TextView.class);
            target.greetingText = viewFinder.findRequiredViewAsType(source, R.id.greeting_text, "field 'greetingText'", TextView.class);
            target.courseText = viewFinder.findRequiredViewAsType(source, R.id.course_text, "field 'courseText'", FontTextView.class);
            target.courseValue = viewFinder.findRequiredViewAsType(source, R.id.course_value, "field 'courseValue'", FontTextView.class);
            target.freeCourseText = viewFinder.findRequiredViewAsType(source, R.id.home_free_course_text, "field 'freeCourseText'", TextView.class);
            target.imageFreeDemo = viewFinder.findRequiredViewAsType(source, R.id.image_free_demo, "field 'imageFreeDemo'", RoundedImageView.class);
            target.textFreeDemo = viewFinder.findRequiredViewAsType(source, R.id.text_free_demo, "field 'textFreeDemo'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Each binding can be cleared once; a second unbind finds target already null and
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.imageAvatar = null;
            target.pointText = null;
            target.pointValue = null;
            target.recyclerViewAds = null;
            target.bannerIndicator = null;
            target.recyclerView = null;
            target.unitIndicator = null;
            target.debugClearBtn = null;
            target.freeDemoPlaceHolderLayout = null;
            target.freeDemoParent = null;
            target.aboutEF = null;
            target.greetingText = null;
            target.courseText = null;
            target.courseValue = null;
            target.freeCourseText = null;
            target.imageFreeDemo = null;
            target.textFreeDemo = null;

            // The listener captures target, so it is removed before the reference is dropped, and
            // the view can no longer call into a fragment whose bindings are gone.
            avatarView.setOnClickListener(null);
            avatarView = null;

            // Nulling target last is what makes any later unbind call hit the guard above.
            this.target = null;
        }
    }
}
