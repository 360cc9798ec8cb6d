/*
 * Runs the welcome screen, driven by a WelcomePresenter that calls back through the MessageView
 * methods. setupToolbar fills the localized texts and picks a background from a downloaded welcome
 * image or a region default. It also ties the consent checkbox to the start button, attaches a
 * retained placeholder fragment and, for CN users, plays a looping welcome video. When
 * createStatusBarSpacer is called, non-Spanish users get an animated start button, while ES users
 * go straight to SplashFragmentES. showMessageSubtitle shows a retry panel, and onRetry asks the
 * presenter again; tapping start calls resetCountryLock before startCollectInfo.
 */
package com.ef.newlead.ui.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.ef.english24_7.R;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.Region;
import com.ef.newlead.ui.fragment.PlaceHolderFragment;
import com.ef.newlead.ui.fragment.SplashFragmentES;
import com.ef.newlead.ui.view.MessageView;
import com.ef.newlead.ui.widget.CheckProgressView;

import java.io.File;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.AppUtils;
import unnamed.Logger;
import com.google.common.base.Preconditions;
import unnamed.WelcomePresenter;

public class SplashActivity
        extends BaseMVPActivity
        implements MessageView {

    @BindView
    Button retry;
    @BindView
    LinearLayout legalLayout;
    @BindView
    ProgressBar progress;
    @BindView
    TextView start;
    @BindView
    TextView title;
    @BindView
    TextView info;
    @BindView
    RelativeLayout buttonWrapper;
    @BindView
    CheckProgressView progressView;
    @BindView
    ViewGroup retryPanel;
    @BindView
    TextView legalTv;
    @BindView
    RelativeLayout topLayout;
    @BindView
    CheckBox checkBox;
    @BindView
    VideoView videoView;

    /**
     * Set in setupToolbar so onTitleLoaded can pass it to loadBackground along with the URL; it
     * stays null when neither the file nor a region default applied.
     */
    private Drawable welcomeDrawable;
    /**
     * Derived from the presenter's user key; it decides whether the video plays and whether the
     * start button or the ES fragment follows.
     */
    private CountryCode countryCode;

    /**
     * Found or added by tag in attachPlaceHolderFragment; navigateNext runs its fragment
     * transaction through it.
     */
    private PlaceHolderFragment placeHolderFragment;

    @Override
    public BaseViewPresenter createPresenter() {
        return applyTransitions();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already in place when the base class's onCreate runs.
        statusBarTranslucent = true;
        super.onCreate(savedInstanceState);
        ((WelcomePresenter) presenter).findViewInterface();
        ((WelcomePresenter) presenter).shareApp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setupTexts();
        progress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // One user key yields both the CountryCode, which gates the video and the start flow, and
        // the Region, which picks a default background.
        String userKey = ((WelcomePresenter) presenter).getUserKey();
        countryCode = CountryCode.from(userKey);

        File background = new File(AppFileUtils.getFilesSubdirectory(getApplication(), "images"), "welcome");
        // An image saved as "welcome" in the app's images files subdirectory takes priority;
        // otherwise the region default is used, and with no region the layout background is left
        // as it is.
        if (!background.exists()) {
            Region region = Region.fromCountry(userKey);
            if (region != null) {
                int resId = 0;
                Logger.info(">>> welcome file not existed, try with Region %s default image", region);
                switch (region) {
                    case ASIA:
                        resId = R.drawable.bkg_asia_default;
                        break;
                    case EU:
                        resId = R.drawable.bkg_eu_default;
                        break;
                    default:
                        break;
                }
                AppUtils.loadBackground(AppUtils.ImageSource.DrawableId, resId, null, "", null, topLayout);
                welcomeDrawable = getResources().getDrawable(resId, getTheme());
            }
        } else {
            Logger.info(">>> welcome file existed %s", background.getAbsoluteFile());
            welcomeDrawable = new BitmapDrawable(getResources(), background.getAbsolutePath());
            AppUtils.loadBackground(AppUtils.ImageSource.File, 0, background, "", null, topLayout);
        }

        // The consent box starts checked so start is usable at once. Unchecking dims start to 0.6
        // alpha and makes it unclickable, which blocks the binder's click listener until the box
        // is checked again.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    start.setAlpha(1.0f);
                    start.setClickable(true);
                } else {
                    start.setAlpha(0.6f);
                    start.setClickable(false);
                }
            }
        });
        attachPlaceHolderFragment();
        // init video
        startWelcomeVideo();
        // keep placeholder, not used here
        placeholder();
    }

    private void placeholder() {
    }

    private void attachPlaceHolderFragment() {
        // After recreation the fragment manager still holds the tagged fragment, so it is reused
        // instead of a second copy being added.
        Fragment frag = getSupportFragmentManager().findFragmentByTag("EF_PlaceHolderFragment");
        if (frag == null) {
            placeHolderFragment = new PlaceHolderFragment();
            getSupportFragmentManager().beginTransaction().add(placeHolderFragment, "EF_PlaceHolderFragment").commit();
        } else {
            placeHolderFragment = (PlaceHolderFragment) frag;
        }
    }

    private void startWelcomeVideo() {
        // Only CN users see the video; for everyone else the view keeps its layout visibility.
        if (CountryCode.CN.equals(countryCode)) {
            videoView.setVisibility(View.VISIBLE);
            // reset clears earlier playback before the URI is set again, since onRestart calls
            // this on every return to the screen.
            videoView.reset();

            Uri test = Uri.parse("file:///android_asset/media/welcome.mp4");
            prepareVideo(test);
        }
    }

    private boolean isNotSpanish() {
        return !CountryCode.ES.equals(countryCode);
    }

    private void prepareVideo(Uri uri) {
        if (uri == null) {
            throw new IllegalArgumentException("Uri can not be null");
        }

        // Playback starts once the video is prepared and restarts on completion, so the clip loops
        // until it is released in onDestroy.
        videoView.setOnPreparedListener(() -> videoView.start());
        videoView.setOnCompletionListener(() -> videoView.restart());
        videoView.setVideoURI(uri);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Replays the CN video when the activity returns after being stopped.
        if (videoView != null) {
            startWelcomeVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    public void resetCountryLock() {
        ((WelcomePresenter) presenter).installEmptyProxy();
    }

    private void setupTexts() {
        // setupTexts runs again from createStatusBarSpacer, so the texts are fetched afresh at
        // that point too.
        title.setText(getLocalizedString("splash_title"));
        info.setText(getLocalizedString("splash_detail"));
        start.setText(getLocalizedString("splash_action_start"));
        String result = getLocalizedString("legal_link");
        setupLegalLink(result);
    }

    /**
     * The legal text marks its link as [*label*]; the bold and click spans cover the first to the
     * last asterisk, and then the markers are cut. For example, with "Read [*Terms*] now", begin
     * is 6 and end is 12. Deleting 5..7 removes "[*" and shifts the spans to 5..10. Deleting from
     * the original "*]" index 12 minus 2, that is 10..12, removes "*]" because the text moved left
     * by two. The result is "Read Terms now". Text without an asterisk makes setSpan throw; the
     * exception is caught and the text is shown unstyled.
     */
    private void setupLegalLink(final String result) {
        SpannableStringBuilder sb = new SpannableStringBuilder(result);
        try {
            int begin = result.indexOf("*");
            int end = result.lastIndexOf("*");
            StyleSpan sp = new StyleSpan(Typeface.BOLD);
            sb.setSpan(sp, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this, LegalActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Draws the link white and underlined instead of in the theme's link color.
                    ds.setColor(Color.WHITE);
                    ds.setUnderlineText(true);
                }
            };
            sb.setSpan(clickSpan, begin, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            sb.delete(result.indexOf("["), begin + 1)
                    .delete(result.lastIndexOf("*]") - 2, result.lastIndexOf("*]"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        legalTv.setText(sb);
        //add clickable
        legalTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public WelcomePresenter applyTransitions() {
        return new WelcomePresenter(this, this);
    }

    @Override
    public void createStatusBarSpacer() {
        // Returns the screen to its ready state: the retry panel and progress view are hidden, the
        // progress view's state is reset to 0, and the start flow is shown.
        progressView.setState(0);
        progressView.setVisibility(View.GONE);
        retryPanel.setVisibility(View.GONE);
        buttonWrapper.setVisibility(View.VISIBLE);
        setupTexts();
        showStartButton();
    }

    @Override
    public void onTitleLoaded(String title) {
        Preconditions.checkNotNull(title);
        Logger.info(">>> bkg changed to url : %s", title);
        // The received string is used as the background image URL, with welcomeDrawable passed
        // alongside it.
        AppUtils.loadBackground(AppUtils.ImageSource.Url, 0, null, title, welcomeDrawable, topLayout);
    }

    @Override
    public void showMessageSubtitle(String throwable) {
        // The string is shown as a toast and the retry panel replaces the start area. The progress
        // view is reset so that a later retry begins from state 0.
        showToast(throwable);
        retry.setText(getLocalizedString("action_retry"));
        retryPanel.setVisibility(View.VISIBLE);
        buttonWrapper.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.INVISIBLE);
        progressView.setState(0);
        progressView.setVisibility(View.GONE);
    }


    private void showStartButton() {
        progress.setVisibility(View.INVISIBLE);
        // Only ES users skip the button; everyone else sees the button area slide up from its own
        // height to 0 over 500 ms.
        if (isNotSpanish()) {
            start.setVisibility(View.VISIBLE);
            legalLayout.setVisibility(View.VISIBLE);
            ObjectAnimator buttonAnim = ObjectAnimator.ofFloat(buttonWrapper,
                    "translationY", buttonWrapper.getHeight(), 0);
            buttonAnim.setInterpolator(new DecelerateInterpolator());
            buttonAnim.setDuration(500).start();
        } else {
            navigateNext();
        }
    }

    private void navigateNext() {
        // SplashFragmentES is added over top_layout, with slide animations, inside the placeholder
        // fragment's runWithActivity callback.
        placeHolderFragment.runWithActivity(activity -> {
            SplashFragmentES es = new SplashFragmentES();
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_up, R.anim.push_left_out).add(R.id.top_layout, es).commit();
        });
    }


    @OnClick
    public void onRetry(View view) {
        ((WelcomePresenter) presenter).findViewInterface();
        // The retry text is cleared and the progress view advances until showMessageSubtitle or
        // createStatusBarSpacer resets it.
        retry.setText("");
        progressView.setVisibility(View.VISIBLE);
        progressView.advanceState();
        buttonWrapper.setVisibility(View.INVISIBLE);
    }


    @OnClick
    public void onClick(View view) {
        // Only splash_start is bound to this handler, and any other id falls through.
        switch (view.getId()) {
            case R.id.splash_start:
                proceedToCollectInfo();
                break;
            default:
                break;
        }
    }

    public void proceedToCollectInfo() {
        // resetCountryLock runs first, so installEmptyProxy is called on the presenter before the
        // collect-info flow starts.
        resetCountryLock();
        startCollectInfo(this);
    }
}
