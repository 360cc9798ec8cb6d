/*
 * Runs a lesson's closing score screen. It picks an image, video or audio media integration from
 * the presenter's template type and drives the progress bar from that integration's progress
 * callbacks. As playback passes each role-play element's start time, it plays the learner's
 * recorded ASR clip for that element and steps through the bundled images. initViews fills
 * timePoints and imagePaths, which the progress listener, onCompletion and playFinalAudio read.
 * isPaused and audioEnded are shared with the integration through integrationCallback, and
 * populateContent creates the mediaIntegration and mediaPlayer that the lifecycle methods later
 * use. The fragment also handles sharing to WeChat or Weibo and, for image task lessons, a
 * scrollable final image page.
 */
package com.ef.newlead.ui.fragment.score;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonReviewBlock;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.ShareBean;
import com.ef.newlead.data.model.databundle.VideoScoreBundle;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.data.model.template.RolePlayElement;
import com.ef.newlead.data.model.template.RolePlayTemplate;
import com.ef.newlead.data.model.template.TemplateType;
import com.ef.newlead.sentencebuilder.SentenceBuilderManager;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.ef.newlead.ui.activity.lesson.integration.AudioIntegration;
import com.ef.newlead.ui.activity.lesson.integration.ImageIntegration;
import com.ef.newlead.ui.activity.lesson.integration.IntegrationBase;
import com.ef.newlead.ui.activity.lesson.integration.IntegrationCallback;
import com.ef.newlead.ui.activity.lesson.integration.VideoIntegration;
import com.ef.newlead.ui.view.ShareView;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.AudioPlayer;
import unnamed.AudioStore;
import unnamed.BaseViewPresenter;
import unnamed.CompletionListener;
import unnamed.AppUtils;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.PlaybackOptions;
import unnamed.PlaybackOptionsFactory;
import unnamed.ReadyListener;
import unnamed.RolePlayPresenter;
import unnamed.ToggleEvent;
import unnamed.UiUtils;
import unnamed.WeChatShare;

public class VideoScoreFragment extends BaseScoreFragment implements ShareView, VideoControlLayout.PlaybackStateListener, CompletionListener, ReadyListener {
    /**
     * Action bar color while the final image is scrolled to the top; translucentBackgroundColor,
     * 90% opaque white, replaces it once the image is scrolled down.
     */
    public static final int defaultBackgroundColor = Color.parseColor("#F2F2F2");
    public static final int translucentBackgroundColor = UiUtils.withAlpha(0.9f, Color.WHITE);

    @BindView(R.id.score_close)
    ViewGroup close;
    @BindView(R.id.score_progressbar)
    ColorfulProgressBar progress;
    @BindView(R.id.score_media_wrapper)
    FrameLayout mediaParent;
    @BindView(R.id.image_loading_progressbar)
    ProgressBar imageLoadingProgressbar;
    @BindView(R.id.video_root_layout)
    ViewGroup videoRootLayout;

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.share_icon)
    ImageView shareIcon;

    @BindView(R.id.action_parent_layout)
    FrameLayout actionParentLayout;
    @BindView(R.id.image_final)
    ImageView imageFinal;
    @BindView(R.id.image_scroller)
    ScrollView imageScrollView;
    @BindView(R.id.image_share_parent)
    RelativeLayout imageShareParent;

    /**
     * Starts true. onPlayingChanged, integrationCallback.setActive, onPause and a hidden
     * setUserVisibleHint change it, and onCompletion hides the integration only while it is false.
     */
    private boolean isPaused = true;
    /**
     * Set once the corrected progress first reaches 0.1, which shows image 0;
     * integrationCallback.reset clears it for audio so the next pass shows image 0 again.
     */
    private boolean firstClipStarted;
    /**
     * Duration reported through setDuration; onProgress multiplies the raw value by it to get the
     * units of timePoints, e.g. duration 40 and value 0.25 give 10.0.
     */
    private float progressScale;

    /**
     * Kept so showLessonEndView can remove the previous listener before adding a new one, so
     * listeners do not pile up on the scroll view.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Created in populateContent; the lifecycle and listener methods below call it without a null
     * check.
     */
    IntegrationBase mediaIntegration;
    private AudioPlayer mediaPlayer;
    /**
     * Start time of each role-play element, from the presenter; index i here is also the element
     * index and the image index used in onProgress and onCompletion.
     */
    private List<Double> timePoints;
    /**
     * Image paths from the bundle; stays null when there is no bundle, and then every image switch
     * below is skipped.
     */
    private List<String> imagePaths;
    /**
     * Raw progress above which a RolePlay video is restarted instead of looking up a clip.
     */
    public static float restartThreshold = 0.995f;

    /**
     * Read and written only through integrationCallback's isPlaying and setPlaying.
     */
    private boolean audioEnded = false;
    /**
     * -1 means no element has been reached yet. onCompletion then advances from -1 to image 0.
     */
    private int currentIndex = -1;


    /**
     * Lets the media integration read and update the fragment's playback state.
     */
    private IntegrationCallback integrationCallback = new IntegrationCallback() {
        @Override
        public boolean isActive() {
            // Reports isPaused as is, so "active" from the integration's side is the paused flag.
            return isPaused;
        }

        @Override
        public void setActive(boolean paused) {
            isPaused = paused;
        }

        @Override
        public boolean isPlaying() {
            return audioEnded;
        }

        @Override
        public void setPlaying(boolean play) {
            audioEnded = play;
        }

        @Override
        public void setDuration(float seconds) {
            // Stores the reported duration for onProgress; an audio integration also gets the last
            // image shown at once.
            progressScale = seconds;
            if (mediaIntegration instanceof AudioIntegration) {
                playFinalAudio();
            }
        }

        @Override
        public void reset() {
            // Only an audio integration is reset: it shows the last image, re-arms the first-image
            // switch and counts as paused again.
            if (mediaIntegration instanceof AudioIntegration) {
                playFinalAudio();
                firstClipStarted = false;
                isPaused = true;
            }
        }
    };

    /**
     * The four template types shown as an image; used both to choose the template in initViews and
     * to build an ImageIntegration in populateContent.
     */
    private boolean isSentenceBuilderType(TemplateType type) {
        return (type.equals(TemplateType.SentenceBuilderImage) ||
                type.equals(TemplateType.SentenceBuilderAudio) ||
                type.equals(TemplateType.SentenceBuilder) ||
                type.equals(TemplateType.ImageTaskBuilder));
    }

    /**
     * Shows the last entry of imagePaths in the integration, e.g. index 2 of three paths; does
     * nothing when imagePaths is null or empty.
     */
    void playFinalAudio() {
        if (imagePaths != null && imagePaths.size() > 0) {
            String last = imagePaths.get(imagePaths.size() - 1);
            mediaIntegration.setImage(last);
        }
    }

    public static Fragment newInstance(Serializable bundle) {
        Fragment fragment = new VideoScoreFragment();
        fragment.setArguments(BaseScoreFragment.createArguments(bundle));
        return fragment;
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return createScorePresenter();
    }

    @Override
    protected BaseTemplate getTemplate() {
        return getRolePlayTemplate();
    }

    /**
     * Sets up the presenter with the first activity that is RolePlay, RolePlayAudio or a
     * sentence-builder type; if none matches, template stays null and is passed on as is.
     */
    @Override
    public void initViews() {
        super.initViews();
        BaseTemplate template = null;
        for (BaseTemplate t : lesson.getActivities()) {
            TemplateType type = t.getType();
            if (type.equals(TemplateType.RolePlay) ||
                    type.equals(TemplateType.RolePlayAudio) ||
                    isSentenceBuilderType(type)) {
                template = t;
                break;
            }
        }
        ((RolePlayPresenter)presenter).setupWithTemplate(template, lesson.getId());
        savePhrases(buildAndSavePhrases());
        ((RolePlayPresenter)presenter).setLessonId(lesson.getHash());

        // One start time per element, searched by findIndexForProgress.
        timePoints = ((RolePlayPresenter)presenter).getStartTimes();

        // Without a bundle, imagePaths keeps its null value.
        if (bundle != null) {
            imagePaths = ((VideoScoreBundle)bundle).getImageRelativePaths();
        }

    }

    @Override
    public int getLayoutId(){
        return R.layout.fragment_score_video;
    }


    /**
     * Runs on the main thread for each ToggleEvent on the app event bus while registered, that is,
     * from the end of populateContent until onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(ToggleEvent event) {
        Logger.debug(">>> event captured : %s", event.getClass().getSimpleName());
        ((RolePlayPresenter) presenter).loadSuggestedLessons(this, lesson.getId());
    }

    @Override
    public void populateContent() {
        super.populateContent();
        final TemplateType type = ((RolePlayPresenter)presenter).getTemplateType();
        boolean isImage = isSentenceBuilderType(type);
        FragmentActivity activity = getActivity();

        VisibilityListener visibilityListener = new VisibilityListener();
        ProgressUpdateListener progressUpdateListener = new ProgressUpdateListener();

        String title = getLocalizedString("lesson_watch_my_video");

        // Sentence-builder types get an image integration, RolePlay a video integration, and every
        // other type, such as RolePlayAudio, an audio integration.
        if(isImage){
            mediaIntegration = new ImageIntegration(activity,
                    integrationCallback,
                    visibilityListener,
                    progressUpdateListener,
                    this,
                    "");
            ImageIntegration integration = (ImageIntegration) mediaIntegration;
            String image;

            // The image URL joins the stored baseCDNURL preference, the lesson id, a file
            // separator and the lesson's large image name; a missing preference gives an empty
            // prefix.
            image = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "") + lesson.getId() + File.separator
                    + lesson.getImageLarge();
            mediaIntegration.setSource(Uri.parse(image));
            // ImageTaskBuilder takes its caption from the review block, using the Chinese label
            // unless the locale manager reports a non-simplified-Chinese locale; other image types
            // get the localized completion text.
            if(type.equals(TemplateType.ImageTaskBuilder)) {
                LessonReviewBlock block = lesson.getLessonReviewBlock();
                integration.setCaption(LocaleManager.getInstance().isNotSimplifiedChinese(activity) ? block.getActionLabel() : block.getActionLabelCN());
            } else {
                integration.setCaption(getLocalizedString("lesson_end_lesson_complete"));
            }
        } else if(type.equals(TemplateType.RolePlay)) {
            mediaIntegration = new VideoIntegration(activity,
                    integrationCallback,
                    visibilityListener,
                    progressUpdateListener,
                    this,
                    title);
        } else {
            mediaIntegration = new AudioIntegration(activity,
                    integrationCallback,
                    visibilityListener,
                    progressUpdateListener,
                    this,
                    title);
        }
        // Attaches the integration's views to mediaParent before setupActionImage and initPlayer
        // use the integration.
        mediaIntegration.inflate2(mediaParent);

        setupActionImage(type, activity);

        // Needs mediaIntegration to exist, since initPlayer calls its setup and setSource.
        initPlayer();

        ((RolePlayPresenter) presenter).shareLesson(this, lesson.getId(), LocaleManager.getInstance().getCurrentLanguage());
        suggestedTv.setText(getLocalizedString("lesson_suggested_lesson"));

        ((RolePlayPresenter) presenter).loadSuggestedLessons(this, lesson.getId());

        // Registered last; onDestroyView unregisters it.
        NewLeadApplication.getInstance().getEventBus().register(this);
    }

    /**
     * Applies only to ImageTaskBuilder, which is a sentence-builder type, so mediaIntegration is
     * always an ImageIntegration here and the cast holds. The icon comes from the cached action
     * image, and tapping the caption opens the lesson end view.
     */
    private void setupActionImage(TemplateType type, FragmentActivity activity) {
        if(type.equals(TemplateType.ImageTaskBuilder)) {
            ImageIntegration integration = (ImageIntegration) mediaIntegration;
            LessonReviewBlock block = lesson.getLessonReviewBlock();
            integration.setIconDrawable(Drawable.createFromPath(
                    AppFileUtils.getCachedFile(activity, lesson.getId(), block.getActionImage()).getAbsolutePath()
            ));
            integration.getTextView().setOnClickListener(
                    view -> showLessonEndView(activity, block)
            );
        }
    }


    /**
     * Swaps the video screen for the final image page; the back arrow swaps them back. INVISIBLE
     * keeps the video layout's space while it is hidden.
     */
    final void showLessonEndView(FragmentActivity activity, LessonReviewBlock block) {
        Logger.log("lesson end ~");
        arrowBack.setOnClickListener(view -> {
            videoRootLayout.setVisibility(View.VISIBLE);
            imageShareParent.setVisibility(View.GONE);
        });
        shareIcon.setOnClickListener(view -> shareImage());
        videoRootLayout.setVisibility(View.INVISIBLE);
        imageShareParent.setVisibility(View.VISIBLE);
        String finalImagePath = block.getFinalMedia().getImage();
        final File file = AppFileUtils.getCachedFile(activity, lesson.getId(), finalImagePath);

        // Bounds-only decoding fills outWidth and outHeight without loading the pixels, which is
        // all the height calculation needs.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;


        Logger.verbose(">>> w:h -> %d:%d", outWidth, outHeight);
        // The view's width is known only after layout, so the height is computed in a global
        // layout callback that removes itself on the first pass with a non-zero height and so runs
        // once.
        imageFinal.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (imageFinal.getHeight() > 0) {
                    imageFinal.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams params = null;
                    int h = imageFinal.getHeight();
                    int w = imageFinal.getWidth();

                    // Example: a view 1080 wide and an image of 540 by 600 give 600 * 2.0 = 1200
                    // px.
                    float scaledHeight = outHeight * (w * 1.0f / outWidth);
                    params = imageFinal.getLayoutParams();
                    params.height = (int) scaledHeight;

                    // requestLayout applies the new height set in params.
                    imageFinal.requestLayout();
                    imageFinal.invalidate();
                    imageFinal.setAdjustViewBounds(true);

                    // The bitmap is requested at the view's width and the computed height, so
                    // Glide sizes it to match the view.
                    loadFinalImage(w, (int) scaledHeight, activity, file);
                }
            }
        });


        // Keeps the action bar above the scrolling image.
        actionParentLayout.bringToFront();
        imageScrollView.setSmoothScrollingEnabled(true);


        // Transparent until the first scroll event sets one of the two colors.
        actionParentLayout.setBackgroundColor(Color.TRANSPARENT);
        if (scrollListener != null) {
            imageScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
        // Raises the action bar and tints it while the image is scrolled away from the top
        scrollListener = () -> {
            if (imageScrollView.getScrollY() > 0) {
                actionParentLayout.setBackgroundColor(translucentBackgroundColor);
                if (UiUtils.isLollipop()) {
                    // setTranslationZ exists only from Lollipop on, hence the check; the bar is
                    // raised by 2 dp while scrolled.
                    actionParentLayout.setTranslationZ(1.0f * UiUtils.dpToPixels(getActivity(), 2));
                }
            } else {
                actionParentLayout.setBackgroundColor(defaultBackgroundColor);
                if (UiUtils.isLollipop()) {
                    actionParentLayout.setTranslationZ(0.0f);
                }
            }
        };
        imageScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);

    }

    /**
     * Glide decodes the file as a bitmap at w by h and sets it on imageFinal once ready; nothing
     * is set if loading fails.
     */
    protected void loadFinalImage(int w, int h, FragmentActivity activity, File file) {
        Glide.with(activity)
                .load(Uri.fromFile(file))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(w, h) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageFinal.setImageBitmap(bitmap);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, pairing with the registration at the end of populateContent.
        NewLeadApplication.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }


    /**
     * Trace: value 0.25 with progressScale 40 gives 10.0. That shows image 0 if not yet shown,
     * then finds the element whose start time was last passed and, when it differs from
     * currentIndex, plays that element's ASR recording.
     */
    private class ProgressUpdateListener implements VideoControlLayout.ProgressListener {
        @Override
        public void onProgress(float value) {
            progress.setProgress(value);
            float correctedProgress = value * progressScale;
            if (!firstClipStarted && Float.compare(correctedProgress, 0.1f) >= 0) {
                firstClipStarted = true;
                if (imagePaths != null && imagePaths.size() > 0) {
                    mediaIntegration.setImage(imagePaths.get(0));
                }
            }
            // Restarts only a video integration whose template is RolePlay; returning skips the
            // clip lookup for this tick.
            if (Float.compare(value, restartThreshold) > 0 && mediaIntegration instanceof VideoIntegration) {
                Logger.debug(">>> Current progress %f , ready to restart.", value);
                if (((RolePlayPresenter) presenter).getTemplateType().equals(TemplateType.RolePlay)) {
                    mediaIntegration.restart();
                    return;
                }
            }
            // A repeated index is ignored, so each element's clip is started once per crossing of
            // its start time.
            int idx = findIndexForProgress(correctedProgress);
            if (idx >= 0 && idx != currentIndex) {
                Logger.debug(" >>> audio index updated to %d", idx);
                currentIndex = idx;
                mediaIntegration.setHidden(true);
                AudioStore store = AudioStore.getInstance(getActivity());
                RolePlayElement roleplay = getRolePlayTemplate().getRolePlayElements().get(idx);
                File audio = store.getFile(lesson.getId(), roleplay.getId(), AudioStore.AudioType.ASR);
                // With no recording on disk, onCompletion runs at once and advances the image as
                // if the clip had finished.
                if (!audio.exists()) {
                    onCompletion();
                } else {
                    // prepare leads to onReady, which starts playback.
                    mediaPlayer.setDataSource(Uri.fromFile(audio));
                    mediaPlayer.prepare();
                }
            }
        }
    }

    /**
     * Registers the fragment as the player's completion and ready listener, so prepare leads to
     * onReady and the end of a clip leads to onCompletion.
     */
    private void initPlayer() {
        mediaIntegration.setup();
        mediaPlayer = new AudioPlayer(getActivity());
        mediaPlayer.setStreamType(AudioManager.STREAM_MUSIC);
        PlaybackOptions options = PlaybackOptionsFactory.createDefaultOptions();
        options.setCompletionListener((CompletionListener) this);
        options.setReadyListener((ReadyListener) this);
        mediaPlayer.setOptions(options);

        // The image integration already got its source in populateContent; the others get the
        // presenter's empty proxy.
        if (!(mediaIntegration instanceof ImageIntegration)){
            mediaIntegration.setSource(((RolePlayPresenter) presenter).installEmptyProxy());
        }
    }

    /**
     * Requires the host to be a ScoreActivity. Any activity whose type ordinal lies from
     * SentenceBuilder to SentenceBuilderImage, or that is ImageTaskBuilder, selects
     * SentenceBuilderManager, so reordering TemplateType changes this choice.
     */
    protected RolePlayPresenter createScorePresenter() {
        ScoreActivity activity = (ScoreActivity) getActivity();

        boolean isOtherTemplate = false;

        for (BaseTemplate t : activity.applyTransitions().getActivities()) {
            int type = t.getType().ordinal();
            if ((type >= TemplateType.SentenceBuilder.ordinal() && type <= TemplateType.SentenceBuilderImage.ordinal()) ||
                    type == TemplateType.ImageTaskBuilder.ordinal()) {
                isOtherTemplate = true;
                break;
            }
        }
        if (isOtherTemplate) {
            return new SentenceBuilderManager(getContext());
        } else {
            return new RolePlayPresenter(getContext());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does nothing before the fragment has started. Hiding from the user marks it paused and
        // calls setHidden(false); showing it shows the close button.
        if (started) {
            if (!isVisibleToUser) {
                mediaIntegration.setHidden(false);
                isPaused = true;
            } else {
                close.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows the integration and the close button each time the fragment starts.
        mediaIntegration.setVisible(true);
        close.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNextButton();
        dismissShareDialog();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Same handling as becoming invisible in setUserVisibleHint.
        isPaused = true;
        mediaIntegration.setHidden(false);


    }

    @Override
    public void onDestroy() {
        // Releases the integration and the audio player, if created, before super.
        mediaIntegration.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected ProgressBar getShareProgressBar() {
        return imageLoadingProgressbar;
    }

    @Override
    protected void shareToPlatform(int platform) {
        super.shareToPlatform(platform);
        // Platforms 1 and 2 build the same web page message and differ only in the second argument
        // to share (0 or 1); 3 uses Weibo. Any other value does nothing beyond super.
        switch (platform) {
            case 1:
                if (sharer.isWeChatInstalled(getContext())) {
                    WeChatShare.WebpageShareMessage msgWechat = (WeChatShare.WebpageShareMessage) sharer.createShareMessage(shareTitle, shareDescription, shareUrl, shareImage);
                    sharer.share(msgWechat, 0);
                } else {
                    showWechatNotInstalled();
                }
                break;
            case 2:
                if (sharer.isWeChatInstalled(getContext())) {
                    WeChatShare.WebpageShareMessage msgWechatFriend = (WeChatShare.WebpageShareMessage) sharer.createShareMessage(shareTitle, shareDescription, shareUrl, shareImage);
                    sharer.share(msgWechatFriend, 1);
                } else {
                    showWechatNotInstalled();
                }
                break;
            case 3:
                if (downloadManager.isWeiboInstalled(getContext())) {
                    downloadManager.share(downloadManager.createContent(shareTitle, shareDescription, shareUrl, shareImage), getContext());
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.has_not_installed_weibo), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void showWechatNotInstalled() {
        Toast.makeText(getContext(), getResources().getString(R.string.has_not_installed_wechat), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK refreshes the next button.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            updateNextButton();
        }
    }

    @Override
    public void shareBean(ShareBean shareBean) {
        // Stores the text and link that shareToPlatform sends later; shareImage is not set here.
        shareTitle = shareBean.getTitle();
        shareUrl = shareBean.getLink();
        shareDescription = shareBean.getDescription();
    }

    @Override
    public void shareText(String message) {
        BaseActivity activity = (BaseActivity) getActivity();
        // The retry dialog is shown only while the activity is attached and not finishing; retry
        // calls shareLesson again.
        if (activity != null && !activity.isFinishing()) {
            activity.showActionDialog(getLocalizedString("notice_lesson-share_error"), "", getLocalizedString("action_retry"), getLocalizedString("action_cancel"), false,
                    () -> ((RolePlayPresenter) presenter).shareLesson(this, lesson.getId(), LocaleManager.getInstance().getCurrentLanguage()), null);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // A failed submission offers a retry of submitPhrases; success only refreshes the next
        // button.
        if (!checked) {
            // The same attached and not finishing check as shareText.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.showActionDialog(getLocalizedString("alert_lesson_complete_error_message"), "", getLocalizedString("action_retry"), getLocalizedString("action_cancel"), false,
                        () -> ((RolePlayPresenter) presenter).submitPhrases(getPhrases(), this), null);
            }
        } else {
            updateNextButton();
        }
    }

    protected RolePlayTemplate getRolePlayTemplate() {
        // Three cases: a RolePlayTemplate from the presenter, the template held by
        // SentenceBuilderManager, or IllegalStateException for anything else.
        if (((RolePlayPresenter) presenter).getTemplate() instanceof RolePlayTemplate) {
            return (RolePlayTemplate) super.getTemplate();
        } else if (presenter instanceof SentenceBuilderManager) {
            return ((SentenceBuilderManager) presenter).getRolePlayTemplate();
        } else {
            throw new IllegalStateException("Current template is not supported.");
        }
    }

    @Override
    protected void savePhrasesBean(PhrasesBean bean) {
        // Keeps the ids of the non-excluded elements in template order; if every element is
        // excluded, the bean gets an empty list.
        List<RolePlayElement> rolePlayElementList = getRolePlayTemplate().getRolePlayElements();
        List<String> phrasesList = new ArrayList<>();
        for (RolePlayElement element : rolePlayElementList) {
            if (!element.isExcluded()) {
                phrasesList.add(element.getId());
            }
        }
        bean.setPhrases(phrasesList);
    }

    @Override
    public void onCompletion() {
        // Advances to image currentIndex + 1 unless currentIndex already points at the last start
        // time: from -1 it shows image 0, while with three start times and currentIndex 2 the
        // image stays.
        int idx = currentIndex;
        if (imagePaths != null && imagePaths.size() > 0 && idx < timePoints.size() - 1) {
            idx += 1;
            mediaIntegration.setImage(imagePaths.get(idx));
        }
        mediaPlayer.stop();
        // The integration is hidden only while playback is not paused.
        if (!isPaused) {
            mediaIntegration.setVisible(false);
            mediaIntegration.hide();
        }
    }

    @Override
    public void onReady() {
        if (mediaPlayer != null) {
            // Starts only if not already playing, so a repeated ready callback does not restart
            // the clip.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        }
    }


    /**
     * Returns the index of the last start time reached by the given progress, or -1 if none is.
     */
    private int findIndexForProgress(float progress) {
        int len = timePoints.size();
        // Scans from the end, so the first hit is the largest start time not above progress: with
        // [0.0, 5.2, 9.8], 6.0 gives 1, 10.0 gives 2 and -1.0 gives -1.
        for (int i = len - 1; i >= 0; i--) {
            double time = timePoints.get(i);
            if (Float.compare(progress, (float) time) >= 0) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onPlayingChanged(boolean playing) {
        // When paused, the integration is hidden one second later via a post on mediaParent; it is
        // dimmed while playing and undimmed otherwise.
        isPaused = !playing;
        if (isPaused) {
            mediaParent.postDelayed(() -> mediaIntegration.setVisible(false), 1000);
        }
        mediaIntegration.setDimmed(playing);
    }

    /**
     * The progress bar always stays visible, raised by 15 dp from Lollipop on. Its thumb and the
     * close button follow the controls' visibility, and INVISIBLE keeps the close button's space.
     */
    private class VisibilityListener implements VideoControlLayout.VisibilityListener {
        @Override
        public void onVisibilityChanged(boolean visible) {
            progress.setVisibility(View.VISIBLE);

            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                progress.setElevation(UiUtils.dpToPixels(getContext(), 15));
            }
            progress.setThumb(visible);
            if (visible) {
                close.setVisibility(View.VISIBLE);
            } else {
                close.setVisibility(View.INVISIBLE);
            }
        }
    }
}
