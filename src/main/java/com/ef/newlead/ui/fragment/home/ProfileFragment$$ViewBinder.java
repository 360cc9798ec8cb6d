/*
 * Wires a ProfileFragment to its inflated layout: bind returns a BoundViews, whose constructor
 * looks up each required view by id, assigns it to the fragment's fields and attaches debounced
 * click listeners that call the fragment's handler methods. Views that carry a listener are also
 * kept in BoundViews' own fields, because each listener holds the fragment and must be removed
 * later. unbind reverses this work: it nulls the fragment's view fields, detaches every stored
 * listener and then drops the target, so it works only once per bind. bind needs the layout to
 * exist already, since every lookup here is a required one.
 */
package com.ef.newlead.ui.fragment.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ef.english24_7.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * Has no state of its own; each bind call creates a fresh BoundViews, so one instance can serve
 * any number of fragments.
 */
public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object obj) {
        // obj is the root the Finder searches for ids; it is handed through unchanged as the
        // constructor's source.
        return new BoundViews<>(target, viewFinder, obj);
    }

    /**
     * Holds the live bindings for one target between bind and unbind; a null target marks the
     * binding as already cleared.
     */
    protected static class BoundViews<T extends ProfileFragment> implements Unbinder {
        /**
         * Read first in unbind to reject a second call, and set to null only at the very end of
         * unbind.
         */
        protected T target;
        /**
         * Each of these thirteen View fields keeps a view whose click listener was set in the
         * constructor, so unbind can detach that listener; views bound only to a field need no
         * entry here.
         */
        private View arrowToggleView;
        private View avatarPickerView;
        private View clearCacheParentView;
        private View contactUsView;
        private View emailParentView;
        private View focusParentView;
        private View languageParentView;
        private View levelParentView;
        private View locationParentView;
        private View nameParentView;
        private View phoneParentView;
        private View purposeLayoutView;
        private View strengthenButtonView;

        /**
         * Every lookup uses a required finder method, which fails when the id is absent and puts
         * the quoted description into the error, so a layout lacking any of these ids cannot be
         * bound at all. target is final so the anonymous listeners below can capture it.
         */
        protected BoundViews(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType looks up and casts in one call; it is used for views that
            // only need a field and no click handler.
            target.clearProgressParent = finder.findRequiredViewAsType(source, R.id.clear_progress_parent, "field 'clearProgressParent'", ProgressBar.class);
            // A view that needs both a field and a click handler is looked up once as a plain View
            // and then cast separately, so the same object can be stored for unbind and given the
            // listener.
            View view = finder.findRequiredView(source, R.id.avatar_picker, "field 'avatarPicker' and method 'onChangeAvatar'");
            target.avatarPicker = (ImageView) finder.castView(view, R.id.avatar_picker, "field 'avatarPicker'");
            this.avatarPickerView = view;
            // DebouncingOnClickListener drops clicks that arrive while an earlier click is still
            // being debounced, so a fast double tap does not reach onChangeAvatar twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeAvatar();
                }
            });
            target.nameHeader = finder.findRequiredViewAsType(source, R.id.name_header, "field 'nameHeader'", TextView.class);
            target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
            View view2 = finder.findRequiredView(source, R.id.arrow_toggle, "field 'arrowToggle' and method 'onChangeBodyVisibility'");
            target.arrowToggle = (ImageView) finder.castView(view2, R.id.arrow_toggle, "field 'arrowToggle'");
            this.arrowToggleView = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeBodyVisibility();
                }
            });
            target.profilePanel = finder.findRequiredViewAsType(source, R.id.profile_panel, "field 'profilePanel'", RelativeLayout.class);
            target.avatarParent = finder.findRequiredViewAsType(source, R.id.avatar_parent, "field 'avatarParent'", FrameLayout.class);
            target.profileHeader = finder.findRequiredViewAsType(source, R.id.profile_header, "field 'profileHeader'", TextView.class);
            target.strengthBody = finder.findRequiredViewAsType(source, R.id.strength_body, "field 'strengthBody'", LinearLayout.class);
            target.strengthTitle = finder.findRequiredViewAsType(source, R.id.strength_title, "field 'strengthTitle'", TextView.class);
            target.strengthDetail = finder.findRequiredViewAsType(source, R.id.strength_detail, "field 'strengthDetail'", TextView.class);
            View view3 = finder.findRequiredView(source, R.id.strengthen_btn, "field 'strengthenBtn' and method 'onStrengthenProfile'");
            target.strengthenBtn = (TextView) finder.castView(view3, R.id.strengthen_btn, "field 'strengthenBtn'");
            this.strengthenButtonView = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onStrengthenProfile();
                }
            });
            target.phoneHeader = finder.findRequiredViewAsType(source, R.id.phone_header, "field 'phoneHeader'", TextView.class);
            target.editorPhone = finder.findRequiredViewAsType(source, R.id.editor_phone, "field 'editorPhone'", TextView.class);
            target.textVerify = finder.findRequiredViewAsType(source, R.id.text_verify, "field 'textVerify'", TextView.class);
            target.locationHeader = finder.findRequiredViewAsType(source, R.id.location_header, "field 'locationHeader'", TextView.class);
            target.editorLocation = finder.findRequiredViewAsType(source, R.id.editor_location, "field 'editorLocation'", TextView.class);
            // locationParent is declared as a ViewGroup on the fragment, so castView checks
            // against that type rather than a concrete layout class.
            View view4 = finder.findRequiredView(source, R.id.location_parent, "field 'locationParent' and method 'onChangeLocation'");
            target.locationParent = (ViewGroup) finder.castView(view4, R.id.location_parent, "field 'locationParent'");
            this.locationParentView = view4;
            view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeLocation();
                }
            });
            target.levelHeader = finder.findRequiredViewAsType(source, R.id.level_header, "field 'levelHeader'", TextView.class);
            target.focusHeader = finder.findRequiredViewAsType(source, R.id.focus_header, "field 'focusHeader'", TextView.class);
            target.emailHeader = finder.findRequiredViewAsType(source, R.id.email_header, "field 'emailHeader'", TextView.class);
            target.clearCacheHeader = finder.findRequiredViewAsType(source, R.id.clear_cache_header, "field 'clearCacheHeader'", TextView.class);
            target.purposeHeader = finder.findRequiredViewAsType(source, R.id.purpose_header, "field 'purposeHeader'", TextView.class);
            target.editorPurpose = finder.findRequiredViewAsType(source, R.id.editor_purpose, "field 'editorPurpose'", TextView.class);
            target.editorLevel = finder.findRequiredViewAsType(source, R.id.editor_level, "field 'editorLevel'", TextView.class);
            target.editorFocus = finder.findRequiredViewAsType(source, R.id.editor_focus, "field 'editorFocus'", TextView.class);
            target.emailRow = finder.findRequiredViewAsType(source, R.id.email_row, "field 'emailRow'", RelativeLayout.class);
            target.editorEmail = finder.findRequiredViewAsType(source, R.id.editor_email, "field 'editorEmail'", TextView.class);
            target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
            target.languageHeader = finder.findRequiredViewAsType(source, R.id.language_header, "field 'languageHeader'", TextView.class);
            target.editorLanguage = finder.findRequiredViewAsType(source, R.id.editor_language, "field 'editorLanguage'", TextView.class);
            target.editorClearCache = finder.findRequiredViewAsType(source, R.id.editor_clear_cache, "field 'editorClearCache'", TextView.class);
            target.cacheSizeProgress = finder.findRequiredViewAsType(source, R.id.cache_size_progress, "field 'cacheSizeProgress'", ProgressBar.class);
            View view5 = finder.findRequiredView(source, R.id.contact_us, "field 'contactUs' and method 'onClickContactUs'");
            target.contactUs = (TextView) finder.castView(view5, R.id.contact_us, "field 'contactUs'");
            this.contactUsView = view5;
            view5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClickContactUs();
                }
            });
            // Bound as a plain View with no cast, since the fragment only changes its visibility.
            target.contactSpaceView = finder.findRequiredView(source, R.id.contact_space_view, "field 'contactSpaceView'");
            target.settings = finder.findRequiredViewAsType(source, R.id.settings, "field 'settings'", TextView.class);
            // The remaining eight views only carry a click handler and have no fragment field, so
            // they are found without a cast and one local variable is reused for all of them.
            View clickTarget = finder.findRequiredView(source, R.id.purpose_layout, "method 'onChangePurpose'");
            this.purposeLayoutView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangePurpose();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.phone_parent, "method 'onChangePhone'");
            this.phoneParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangePhone();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.email_parent, "method 'onChangeEmail'");
            this.emailParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeEmail();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.focus_parent, "method 'onChangeFocus'");
            this.focusParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeFocus();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.level_parent, "method 'onChangeLevel'");
            this.levelParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeLevel();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.name_parent, "method 'onChangeName'");
            this.nameParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onChangeName();
                }
            });
            clickTarget = finder.findRequiredView(source, R.id.clear_cache_parent, "method 'onClearCache'");
            this.clearCacheParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClearCache();
                }
            });
            // In this binder, onViewClicked is reached only from the language row.
            clickTarget = finder.findRequiredView(source, R.id.language_parent, "method 'onViewClicked'");
            this.languageParentView = clickTarget;
            clickTarget.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked();
                }
            });
        }

        /**
         * Must follow exactly one bind; a second call throws IllegalStateException, because target
         * is nulled at the end of the first call.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The fragment's view fields are nulled first, so the fragment stops holding these
            // views; fragment code that runs after this sees null, which is why some fragment
            // callbacks null-check fields such as clearProgressParent and cacheSizeProgress.
            target.clearProgressParent = null;
            target.avatarPicker = null;
            target.nameHeader = null;
            target.name = null;
            target.arrowToggle = null;
            target.profilePanel = null;
            target.avatarParent = null;
            target.profileHeader = null;
            target.strengthBody = null;
            target.strengthTitle = null;
            target.strengthDetail = null;
            target.strengthenBtn = null;
            target.phoneHeader = null;
            target.editorPhone = null;
            target.textVerify = null;
            target.locationHeader = null;
            target.editorLocation = null;
            target.locationParent = null;
            target.levelHeader = null;
            target.focusHeader = null;
            target.emailHeader = null;
            target.clearCacheHeader = null;
            target.purposeHeader = null;
            target.editorPurpose = null;
            target.editorLevel = null;
            target.editorFocus = null;
            target.emailRow = null;
            target.editorEmail = null;
            target.progressBar = null;
            target.languageHeader = null;
            target.editorLanguage = null;
            target.editorClearCache = null;
            target.cacheSizeProgress = null;
            target.contactUs = null;
            target.contactSpaceView = null;
            target.settings = null;

            // Each stored listener captured the target, so it is removed before the view reference
            // is dropped; otherwise a view that outlives this binding could still call into the
            // fragment.
            arrowToggleView.setOnClickListener(null);
            arrowToggleView = null;
            avatarPickerView.setOnClickListener(null);
            avatarPickerView = null;
            clearCacheParentView.setOnClickListener(null);
            clearCacheParentView = null;
            contactUsView.setOnClickListener(null);
            contactUsView = null;
            emailParentView.setOnClickListener(null);
            emailParentView = null;
            focusParentView.setOnClickListener(null);
            focusParentView = null;
            languageParentView.setOnClickListener(null);
            languageParentView = null;
            levelParentView.setOnClickListener(null);
            levelParentView = null;
            locationParentView.setOnClickListener(null);
            locationParentView = null;
            nameParentView.setOnClickListener(null);
            nameParentView = null;
            phoneParentView.setOnClickListener(null);
            phoneParentView = null;
            purposeLayoutView.setOnClickListener(null);
            purposeLayoutView = null;
            strengthenButtonView.setOnClickListener(null);
            strengthenButtonView = null;

            // Marks the binding as cleared; the check at the top now rejects any later call.
            this.target = null;
        }
    }
}
