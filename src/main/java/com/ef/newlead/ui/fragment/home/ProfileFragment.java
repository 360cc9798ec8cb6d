/*
 * Shows and edits the user's profile: showFeedback receives a ProfileInfo and bindProfile renders
 * it on the UI thread, while each row click opens CollectInfoActivity for one field under its own
 * request code. The fragment also registers itself as the presenter's listener, and the
 * onSignInSuccess, onLogoutSuccess and onError callbacks swap the cache spinners for the size
 * text. An AvatarPicker delivers the chosen image to onAvatarReady, and a blurred copy comes back
 * through onSuccess as the header background. populateContent must run after the views are bound,
 * since it fills the labels, creates the two background drawables and registers the listener.
 */
package com.ef.newlead.ui.fragment.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.MultiTag;
import com.ef.newlead.data.model.profile.ProfileCompletionStatus;
import com.ef.newlead.ext.UiHelpersKt;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.fragment.BaseFragment;
import com.ef.newlead.ui.fragment.BaseMVPFragment;
import com.ef.newlead.ui.view.FeedbackView;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import unnamed.AvatarPicker;
import unnamed.BaseViewPresenter;
import unnamed.Checks;
import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ProfileInfo;
import unnamed.ProfilePresenter;
import unnamed.UiUtils;

public class ProfileFragment extends BaseMVPFragment implements FeedbackView, ProfilePresenter.ProfileListener, AvatarPicker.AvatarCallback, UiUtils.BitmapCallback {
    /**
     * Spinner shown while the cache is being cleared; onLogoutSuccess and onError hide it again.
     */
    @BindView(R.id.clear_progress_parent)
    ProgressBar clearProgressParent;
    @BindView(R.id.avatar_picker)
    ImageView avatarPicker;
    /**
     * Created in initViews; onDetach clears its callback so the picker no longer holds this
     * fragment.
     */
    AvatarPicker avatarPresenter;
    @BindView(R.id.name_header)
    TextView nameHeader;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone_header)
    TextView phoneHeader;
    @BindView(R.id.editor_phone)
    TextView editorPhone;
    @BindView(R.id.text_verify)
    TextView textVerify;
    @BindView(R.id.location_header)
    TextView locationHeader;
    @BindView(R.id.editor_location)
    TextView editorLocation;
    @BindView(R.id.level_header)
    TextView levelHeader;
    @BindView(R.id.focus_header)
    TextView focusHeader;
    @BindView(R.id.email_header)
    TextView emailHeader;
    @BindView(R.id.clear_cache_header)
    TextView clearCacheHeader;
    @BindView(R.id.purpose_header)
    TextView purposeHeader;
    @BindView(R.id.editor_purpose)
    TextView editorPurpose;
    @BindView(R.id.editor_level)
    TextView editorLevel;
    @BindView(R.id.editor_focus)
    TextView editorFocus;
    @BindView(R.id.location_parent)
    ViewGroup locationParent;
    @BindView(R.id.email_row)
    RelativeLayout emailRow;
    @BindView(R.id.editor_email)
    TextView editorEmail;
    @BindView(R.id.arrow_toggle)
    ImageView arrowToggle;
    @BindView(R.id.profile_panel)
    RelativeLayout profilePanel;
    @BindView(R.id.avatar_parent)
    FrameLayout avatarParent;
    @BindView(R.id.profile_header)
    TextView profileHeader;
    @BindView(R.id.strength_body)
    LinearLayout strengthBody;
    @BindView(R.id.strength_title)
    TextView strengthTitle;
    @BindView(R.id.strength_detail)
    TextView strengthDetail;
    @BindView(R.id.strengthen_btn)
    TextView strengthenBtn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.language_header)
    TextView languageHeader;
    @BindView(R.id.editor_language)
    TextView editorLanguage;
    @BindView(R.id.editor_clear_cache)
    TextView editorClearCache;
    /**
     * Spinner shown in place of the cache size text while refreshCacheSize waits for a size.
     */
    @BindView(R.id.cache_size_progress)
    ProgressBar cacheSizeProgress;
    @BindView(R.id.contact_us)
    TextView contactUs;
    @BindView(R.id.contact_space_view)
    View contactSpaceView;
    @BindView(R.id.settings)
    TextView settings;
    /**
     * Target translationY for the strength body animation: 0 when expanding, minus the body's
     * height when collapsing; isStrengthBodyHidden reads its sign.
     */
    private float strengthBodyOffset = 0.0f;
    private boolean cacheLoaded;

    /**
     * Goes through buildPresenter, which is protected, so a subclass can override it to supply a
     * different ProfilePresenter.
     */
    @Override
    protected BaseViewPresenter createPresenter() {
        return buildPresenter();
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    /**
     * Passes the hosting activity, which getActivity returns only while the fragment is attached.
     */
    protected ProfilePresenter buildPresenter() {
        return new ProfilePresenter(getActivity(), this);
    }

    /**
     * The call may come from any thread, so binding is posted to the UI thread; if the fragment is
     * detached, getActivity is null and the profile is dropped.
     */
    @Override
    public void showFeedback(final ProfileInfo profile) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> bindProfile(profile));
        }
    }

    /**
     * Asks for the cache size again whenever a hidden fragment is shown again, because hiding and
     * showing does not trigger onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshCacheSize();
        }
    }

    /**
     * Hides the clearing spinner that onClearCache showed and asks for the cache size again.
     */
    @Override
    public void onLogoutSuccess() {
        if (this.clearProgressParent != null) {
            this.clearProgressParent.setVisibility(View.GONE);
        }
        refreshCacheSize();
    }

    /**
     * Shows the given size string in the clear-cache row in place of the spinner that
     * refreshCacheSize made visible; unlike the spinner, editorClearCache is used without a null
     * check, so this callback assumes the views are still bound.
     */
    @Override
    public void onSignInSuccess(String size) {
        if (this.cacheSizeProgress != null) {
            this.cacheSizeProgress.setVisibility(View.GONE);
        }
        this.editorClearCache.setVisibility(View.VISIBLE);
        this.editorClearCache.setText(size);
    }

    /**
     * Hides both spinners; the null checks matter because this also runs from onDestroy, after the
     * views may have been unbound.
     */
    @Override
    public void onError() {
        if (this.cacheSizeProgress != null) {
            this.cacheSizeProgress.setVisibility(View.GONE);
        }
        if (this.clearProgressParent != null) {
            this.clearProgressParent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_profile;
    }

    /**
     * Runs the base setup first, then creates the avatar picker that onChangeAvatar,
     * onActivityResult and onDetach use, so those calls need initViews to have run.
     */
    @Override
    public void initViews() {
        super.initViews();
        this.avatarPresenter = AvatarPicker.ofFragment((BaseFragment) this).setCallback((AvatarPicker.AvatarCallback) this);
        this.cacheLoaded = false;
    }

    /**
     * Reuses onError to hide any spinner that is still showing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        onError();
    }

    @Override
    public void onDetach() {
        this.avatarPresenter.setCallback((AvatarPicker.AvatarCallback) null);
        super.onDetach();
    }

    /**
     * Fills every label and hint from localized strings and picks district or city wording from
     * the presenter's region check. It also starts the first cache-size query and creates the
     * overlay and placeholder drawables that showAvatar and onSuccess depend on.
     */
    @Override
    public void populateContent() {
        this.nameHeader.setText(getLocalizedString("profile_info_name"));
        this.name.setHint(getLocalizedString("profile_info_name_description"));
        this.profileHeader.setText(getLocalizedString("profile_strength"));
        this.phoneHeader.setText(getLocalizedString("profile_info_phone"));
        this.editorPhone.setHint(getLocalizedString("profile_info_phone_description"));
        if (((ProfilePresenter) this.presenter).isHongKong()) {
            this.locationHeader.setText(getLocalizedString("profile_info_district"));
            this.editorLocation.setHint(getLocalizedString("profile_info_district_description"));
        } else {
            this.locationHeader.setText(getLocalizedString("profile_info_city"));
            this.editorLocation.setHint(getLocalizedString("profile_info_city_description"));
        }
        this.purposeHeader.setText(getLocalizedString("profile_info_purpose"));
        this.editorPurpose.setHint(getLocalizedString("profile_info_purpose_description"));
        this.levelHeader.setText(getLocalizedString("profile_info_level"));
        this.editorLevel.setHint(getLocalizedString("profile_info_level_description"));
        this.focusHeader.setText(getLocalizedString("profile_info_focus"));
        this.editorFocus.setHint(getLocalizedString("profile_info_focus_description"));
        this.strengthenBtn.setText(getLocalizedString("profile_strength_action"));
        this.languageHeader.setText(getLocalizedString("profile_info_language"));
        this.editorLanguage.setHint(getLocalizedString("language_settings_title"));
        this.emailHeader.setText(getLocalizedString("profile_info_email"));
        this.editorEmail.setHint(getLocalizedString("profile_info_email_description"));
        this.clearCacheHeader.setText(getLocalizedString("profile_free_cache"));
        refreshCacheSize();
        this.contactUs.setText(getLocalizedString("profile_contact_us"));
        this.settings.setText(getLocalizedString("profile_settings"));
        // Determinate mode, so the animator in bindProfile can drive the progress value.
        this.progressBar.setIndeterminate(false);
        // The overlay is layered over the blurred avatar in onSuccess; the placeholder fills the
        // header until that blur is ready.
        this.overlayDrawable = new ColorDrawable(Color.parseColor("#55000000"));
        this.placeholderDrawable = new ColorDrawable(Color.parseColor("#8b8b8b"));
        ((ProfilePresenter) this.presenter).setListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ProfilePresenter) this.presenter).installEmptyProxy();
    }

    /**
     * INVISIBLE rather than GONE keeps the size text's space, so the row's layout does not jump
     * while the spinner shows.
     */
    private void refreshCacheSize() {
        this.cacheSizeProgress.setVisibility(View.VISIBLE);
        this.editorClearCache.setVisibility(View.INVISIBLE);
        ((ProfilePresenter) this.presenter).fetchUserIdentity(getContext());
    }

    /**
     * Runs on the UI thread through showFeedback. A null or empty field leaves its current text in
     * place, so a partial profile does not wipe earlier values; purpose and focus, however, are
     * always overwritten, even with null.
     */
    final void bindProfile(ProfileInfo profile) {
        String displayName = profile.getName();
        if (!TextUtils.isEmpty(displayName)) {
            this.name.setText(displayName);
        }
        String firstName = profile.getFirstName();
        String lastName = profile.getLastName();
        // A last name overrides the display name set above with "first last" only when there is a
        // first name too.
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            this.name.setText(firstName + " " + lastName);
        }
        showAvatar(profile.getAvatarFile());
        String phone = profile.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            this.editorPhone.setText(phone);
            // The verify label is updated only when a phone is present; with no phone its
            // visibility stays as it was.
            if (profile.needsPhoneVerification()) {
                this.textVerify.setText(getLocalizedString("action_verify"));
                this.textVerify.setVisibility(View.VISIBLE);
            } else {
                this.textVerify.setVisibility(View.GONE);
            }
        }
        String location = profile.getLocation();
        if (location != null) {
            this.editorLocation.setText(location);
        }
        String email = profile.getEmail();
        if (email != null) {
            this.editorEmail.setText(email);
        }
        String level = profile.getLevel();
        if (level != null) {
            this.editorLevel.setText(level);
        }
        if (profile.isEmailVisible()) {
            this.emailRow.setVisibility(View.VISIBLE);
        } else {
            this.emailRow.setVisibility(View.GONE);
        }
        if (profile.isLocationVisible()) {
            this.locationParent.setVisibility(View.VISIBLE);
        } else {
            this.locationParent.setVisibility(View.GONE);
        }
        if (profile.isContactUsVisible()) {
            this.contactUs.setVisibility(View.VISIBLE);
            this.contactSpaceView.setVisibility(View.VISIBLE);
        } else {
            this.contactUs.setVisibility(View.GONE);
            this.contactSpaceView.setVisibility(View.GONE);
        }
        // Purpose holds comma-separated tag ids that joinTagTexts maps to localized labels from
        // the purpose_select list; an empty result is logged but still written, which clears the
        // field.
        String purpose = joinTagTexts(profile.getPurpose(), "purpose_select");
        if (TextUtils.isEmpty(purpose)) {
            Logger.error("Empty category in Purpose found.");
        }
        this.editorPurpose.setText(purpose);
        String focus = joinTagTexts(profile.getFocus(), "focus_select");
        if (TextUtils.isEmpty(focus)) {
            Logger.error("Empty field in focus found.");
        }
        this.editorFocus.setText(focus);
        int completion = profile.getCompletion();
        // Only a completion of exactly 100 hides the button; nothing here shows it again, so a
        // later, lower value leaves it hidden.
        if (completion == 100) {
            this.strengthenBtn.setVisibility(View.GONE);
        }
        if (profile.getLanguage() != null) {
            this.editorLanguage.setText(profile.getLanguage());
        }
        // With one value, the animator runs from the bar's current progress to completion over
        // 2000 ms; for example, a bar at 0 with completion 60 climbs to 60, speeding up toward the
        // end.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", new int[]{completion});
        progressAnimator.setDuration(2000);
        progressAnimator.setInterpolator(new AccelerateInterpolator());
        progressAnimator.start();
        ProfileCompletionStatus status = profile.getCompletionStatus();
        if (status != null) {
            // The status title is a format string that receives the completion as its only
            // argument, so an integer placeholder in it shows the percentage.
            this.strengthTitle.setText(String.format(status.getTitle(), new Object[]{Integer.valueOf(completion)}));
            this.strengthDetail.setText(status.getDescription());
        }
    }

    /**
     * Splits on exactly comma plus space, so "a,b" stays a single id. A single id returns its
     * label as is, null if unmatched, while several ids are joined with ", " and unmatched ones
     * skipped. For example, "2, 9" where only 2 matches gives just the label for 2, and no matches
     * give an empty string. Null or empty input returns null.
     */
    private String joinTagTexts(String purpose, String dataKey) {
        String result = null;
        if (!TextUtils.isEmpty(purpose)) {
            String[] ids = purpose.split(", ");
            List texts = new ArrayList();
            for (String tagId : ids) {
                texts.add(findTagText(tagId, dataKey));
            }
            if (texts != null) {
                result = texts.size() == 1 ? (String) texts.get(0) : Joiner.on(", ").skipNulls().join(texts);
            }
        }
        return result;
    }

    /**
     * Parses the localized JSON list named by dataKey on every call and scans all entries; the
     * last entry whose id equals tagId wins, and null means no entry matched.
     */
    private String findTagText(String tagId, String dataKey) {
        Gson jsonParser = new Gson();
        String text = null;
        for (MultiTag multiTag : (List<MultiTag>) (List) jsonParser.fromJson(getLocalizedString(dataKey), new TypeToken<List<MultiTag>>() {
        }.getType())) {
            text = multiTag.getId().equals(tagId) ? multiTag.getText() : text;
        }
        return text;
    }

    /**
     * Does nothing when the file is null or missing, leaving the current avatar and background.
     * Otherwise it loads the image into the picker, shows the placeholder behind it, and decodes
     * the file again as a bitmap with memory and disk caching off, so a replaced file at the same
     * path is read fresh; that bitmap goes to applyBlurredAvatar.
     */
    private void showAvatar(File f) {
        if (f != null && f.exists()) {
            UiUtils.loadImage(getActivity(), this.avatarPicker, f.getAbsolutePath());
            this.avatarParent.setBackground(this.placeholderDrawable);
            Glide.with(this).load(f.getAbsoluteFile()).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                    ProfileFragment.this.applyBlurredAvatar(bitmap);
                }
            });
        }
    }

    /**
     * Errors reported through this callback are only logged, and the current header background
     * stays.
     */
    @Override
    public void onError(Throwable e) {
        Logger.error(e.getMessage());
    }

    /**
     * Builds the header background as a two-layer LayerDrawable, with the given bitmap below and
     * overlayDrawable from populateContent on top; this fragment is the callback that
     * applyBlurredAvatar passes to blurBitmapAsync.
     */
    @Override
    public void onSuccess(Bitmap bitmap) {
        Drawable[] drawableArr = new Drawable[]{new BitmapDrawable(getResources(), bitmap), this.overlayDrawable};
        this.avatarParent.setBackground(new LayerDrawable(drawableArr));
    }

    /**
     * Collapses when the body is visible (visibility 0 is VISIBLE): the arrow turns from 180 to
     * 360 degrees, the offset becomes minus the body height (e.g. -240 for a 240 px body), and the
     * body is hidden as soon as the arrow starts. Otherwise it expands: the body is parked one
     * height up with alpha 0 and offset 0, the arrow turns 0 to 180, and the body slides down and
     * fades in over 500 ms, becoming VISIBLE when the arrow stops.
     */
    @OnClick({R.id.arrow_toggle})
    void onChangeBodyVisibility() {
        float alpha = 1.0f;
        BaseInterpolator interpolator = new AccelerateInterpolator();
        float toRotation;
        float fromRotation;
        if (this.strengthBody.getVisibility() == 0) {
            toRotation = 360.0f;
            interpolator = new DecelerateInterpolator();
            this.strengthBody.setTranslationY(0.0f);
            this.strengthBodyOffset = (float) (-this.strengthBody.getHeight());
            this.strengthBody.setAlpha(1.0f);
            alpha = 0.0f;
            fromRotation = 180.0f;
        } else {
            this.strengthBody.setTranslationY((float) (-this.strengthBody.getHeight()));
            this.strengthBodyOffset = 0.0f;
            this.strengthBody.setAlpha(0.0f);
            toRotation = 180.0f;
            fromRotation = 0.0f;
        }
        ObjectAnimator arrowAnimator = ObjectAnimator.ofFloat(this.arrowToggle, "rotation", new float[]{fromRotation, toRotation});
        arrowAnimator.setDuration(500).setInterpolator(interpolator);
        arrowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // Disabling the arrow blocks a second toggle until onAnimationEnd enables it
                // again.
                ProfileFragment.this.arrowToggle.setEnabled(false);
                if (ProfileFragment.this.isStrengthBodyHidden()) {
                    ProfileFragment.this.strengthBody.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ProfileFragment.this.arrowToggle.setEnabled(true);
                if (!ProfileFragment.this.isStrengthBodyHidden()) {
                    if (ProfileFragment.this.strengthBody.getVisibility() != 0) {
                        ProfileFragment.this.strengthBody.setVisibility(View.VISIBLE);
                    } else {
                        ProfileFragment.this.strengthBody.setVisibility(View.GONE);
                    }
                }
            }
        });
        arrowAnimator.start();
        // Only the expand path animates the body, because collapsing already hid it in
        // onAnimationStart.
        if (!isStrengthBodyHidden()) {
            this.strengthBody.animate().alpha(alpha).translationY(this.strengthBodyOffset).setDuration(500).start();
        }
    }

    // A negative offset means the strength body is being collapsed.
    protected boolean isStrengthBodyHidden() {
        return Float.compare(this.strengthBodyOffset, 0.0f) < 0;
    }

    /**
     * Both drawables are created in populateContent; showAvatar and onSuccess rely on that having
     * run.
     */
    private ColorDrawable placeholderDrawable;
    private Drawable overlayDrawable;

    /**
     * Each field row opens the collect screen for one field with its own request code;
     * onActivityResult hands every result to the avatar picker, whatever the code.
     */
    @OnClick({R.id.purpose_layout})
    public void onChangePurpose() {
        openCollectInfo("purpose_2", 257);
    }

    @OnClick({R.id.phone_parent})
    public void onChangePhone() {
        // The flag is set to true before the phone field opens and is not cleared anywhere in this
        // class.
        getLocalStore().putBoolean("user_cannot_change_country", true);
        openCollectInfo("phone", 260);
    }

    @OnClick({R.id.location_parent})
    public void onChangeLocation() {
        // Both branches use the same request code; only the field key changes with the presenter's
        // region check.
        if (((ProfilePresenter) this.presenter).isHongKong()) {
            openCollectInfo("district", 258);
        } else {
            openCollectInfo("city", 258);
        }
    }

    @OnClick({R.id.email_parent})
    public void onChangeEmail() {
        openCollectInfo("email", 263);
    }

    @OnClick({R.id.focus_parent})
    public void onChangeFocus() {
        openCollectInfo("focus", 261);
    }

    @OnClick({R.id.level_parent})
    public void onChangeLevel() {
        openCollectInfo("level_2", 262);
    }

    @OnClick({R.id.name_parent})
    public void onChangeName() {
        openCollectInfo("name", 259);
    }

    @OnClick({R.id.avatar_picker})
    public void onChangeAvatar() {
        this.avatarPresenter.showChooser();
    }

    /**
     * Asks the app config for the fields still missing and opens the collect screen for all of
     * them at once; with none missing, the tap does nothing. Unlike openCollectInfo, no tracking
     * source is attached.
     */
    @OnClick({R.id.strengthen_btn})
    public void onStrengthenProfile() {
        String[] missingFields = NewLeadApplication.getInstance().getConfig().getMissingFields(true);
        if (missingFields.length > 0) {
            Intent intent = new Intent(getActivity(), CollectInfoActivity.class);
            intent.putExtra("collectType", 1);
            intent.putExtra("collectList", missingFields);
            startActivityForResult(intent, 355);
        }
    }

    @OnClick({R.id.clear_cache_parent})
    public void onClearCache() {
        // Asks for confirmation first: on confirm it shows the clearing spinner and calls the
        // presenter's logout, and onLogoutSuccess or onError hides the spinner again; cancel does
        // nothing. Both lambdas return Unit because the dialog helper takes Kotlin functions.
        UiHelpersKt.showConfirmDialog(getActivity(), getLocalizedString("alert_free_cache"), "", getLocalizedString("action_delete"), getLocalizedString("action_cancel"), false, () -> {
            this.clearProgressParent.setVisibility(View.VISIBLE);
            ((ProfilePresenter) this.presenter).logout();
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE, getResources().getColor(R.color.gen_blue), getResources().getColor(R.color.gen_blue));
    }

    @OnClick({R.id.contact_us})
    public void onClickContactUs() {
        // Opens the fixed contact URI through AppUtils.openMap.
        AppUtils.openMap(getActivity(), Uri.parse("https://www.company.example/legal/contact-us/"));
    }

    /**
     * Starts CollectInfoActivity in collect type 1 for a single field, tagged with the profile
     * tracking source; the result comes back to onActivityResult with the given request code.
     */
    private void openCollectInfo(String type, int requestCode) {
        Checks.checkNotNull(type);
        Checks.checkNotNull(Integer.valueOf(requestCode));
        Intent intent = new Intent(getActivity(), CollectInfoActivity.class);
        intent.putExtra("tracking_source", getString(R.string.source_profile));
        intent.putExtra("collectType", 1);
        intent.putExtra("collectList", new String[]{type});
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends the page-view tracking again, since the user is back on this screen, then passes
        // every result to the avatar picker with the picker view's current width and height.
        onContentReady();
        super.onActivityResult(requestCode, resultCode, data);
        this.avatarPresenter.onActivityResult(requestCode, resultCode, data, this.avatarPicker.getWidth(), this.avatarPicker.getHeight());
    }

    @Override
    public void onContentReady() {
        // Records a Profile state view with the site-section key set to Profile; this runs here
        // and after every returning activity result.
        HashMap<String, Object> map = new HashMap<>();
        map.put(NewLeadApplication.getInstance().getString(R.string.key_site_section), "Profile");
        DroidTracker.getInstance().trackState("Profile", map);
    }

    @OnClick({R.id.language_parent})
    public void onViewClicked() {
        // Builds the same one-element field array as openCollectInfo, for language only, but
        // attaches no tracking source and uses its own request code.
        Intent intent = new Intent(getActivity(), CollectInfoActivity.class);
        intent.putExtra("collectType", 1);
        intent.putExtra("collectList", Arrays.asList(new String[]{"language"}).toArray(new String[1]));
        startActivityForResult(intent, 356);
    }

    @Override
    public void onAvatarReady(Bitmap bitmap) {
        // Shows the picked bitmap at once and starts the blurred header from it before asking the
        // config to upload the avatar.
        this.avatarPicker.setImageBitmap(bitmap);
        applyBlurredAvatar(bitmap);
        NewLeadApplication.getInstance().getConfig().uploadAvatar(null);
    }

    private void applyBlurredAvatar(Bitmap bitmap) {
        // Passes the bitmap's own size and the header's current laid-out size, with this fragment
        // as the callback; a header that has not been laid out yet reports 0 by 0.
        UiUtils.blurBitmapAsync(bitmap, bitmap.getWidth(), bitmap.getHeight(), this.avatarParent.getWidth(), this.avatarParent.getHeight(), this);
    }
}
