/*
 * Shows the end-of-lesson score screen for an audio story. It replays the user's story page by
 * page, or, for an audio guide, opens a scrollable guide overview whose items play per-sentence
 * audio. Playback is a chain: onClick starts playNextSentence, and the player's completion
 * listener swaps in the next image and slides the dialogue out. That animation's end calls
 * playNextSentence again, until checkPlaybackComplete resets playbackIndex to 0 and restores the
 * result controls. playbackIndex, currentIndex, speaking and paused are shared by the click
 * handler, the lifecycle callbacks and this chain. Presenter callbacks for lesson start, phrase
 * submission and sharing either update the controls or show a retry dialog.
 */
package com.ef.newlead.ui.fragment.score;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LessonWithPhrase;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databean.ShareBean;
import com.ef.newlead.data.model.databundle.AudioScoreBundle;
import com.ef.newlead.data.model.template.StoryPage;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.adapter.GuideOverviewAdapter;
import com.ef.newlead.ui.view.LessonPhraseView;
import com.ef.newlead.ui.view.ShareView;
import com.ef.newlead.ui.view.ToggleStateListener;
import com.ef.newlead.ui.widget.ColorfulProgressBar;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppFileUtils;
import unnamed.AudioPlayerManager;
import unnamed.AudioStore;
import unnamed.GuidePresenter;
import unnamed.AppUtils;
import unnamed.ImageLoaderHelper;
import unnamed.Logger;
import unnamed.LocaleManager;
import unnamed.PhrasePresenter;
import unnamed.SpaceItemDecoration;
import unnamed.TemplateGroup;
import unnamed.ToggleEvent;
import unnamed.TypedItem;
import unnamed.UiUtils;
import unnamed.WeChatShare;

/**
 * Acts as the view for the guide presenter, the phrase downloader and sharing; results come back
 * through setLoading, setEnabled, setChecked, shareBean, shareText and showPhraseDetail.
 */
public class AudioScoreFragment extends BaseScoreFragment<GuidePresenter> implements ToggleStateListener, LessonPhraseView, ShareView {

    @BindView(R.id.score_close)
    ViewGroup close;

    @BindView(R.id.score_audio)
    ImageView audioImage;

    @BindView(R.id.score_progressbar)
    ColorfulProgressBar progress;

    @BindView(R.id.score_play)
    ImageView playButton;

    @BindView(R.id.score_play_wrapper)
    RelativeLayout playWrapper;

    @BindView(R.id.score_play_text)
    TextView playText;

    @BindView(R.id.score_dialogue_avatar)
    ImageView dialogueAvatar;

    @BindView(R.id.score_dialogue_sentence)
    TextView dialogueSentence;

    @BindView(R.id.score_dialogue_wrapper)
    RelativeLayout dialogueWrapper;

    @BindView(R.id.score_play_button_wrapper)
    LinearLayout playButtonWrapper;

    @BindView(R.id.score_result_wrapper)
    RelativeLayout resultWrapper;

    @BindView(R.id.dimView)
    ViewGroup dimView;
    @BindView(R.id.image_loading_progressbar)
    ProgressBar imageLoadingProgressbar;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.share_icon)
    ImageView shareIcon;
    @BindView(R.id.action_parent_layout)
    FrameLayout actionParentLayout;
    @BindView(R.id.guide_recyclerview)
    RecyclerView guideRecyclerview;
    @BindView(R.id.score_share_icon)
    ImageView scoreShareIcon;
    @BindView(R.id.image_parent)
    FrameLayout imageParent;
    @BindView(R.id.body_parent)
    ScrollView bodyParent;
    @BindView(R.id.image_share_audio_parent)
    RelativeLayout shareViewGroup;

    /**
     * A separate PhrasePresenter that locates or fetches per-sentence source audio for the guide
     * overview; it is created in initViews and read by playSentenceAudio.
     */
    private PhrasePresenter downloader;
    /**
     * Running sum of vertical scroll deltas from the guide list; a positive value means the list
     * is scrolled away from its top.
     */
    private int scrollOffset = 0;
    /**
     * Set when playback is interrupted by losing visibility or by onPause, so the next tap resumes
     * the sentence instead of restarting it.
     */
    private boolean paused = false;
    private List<String> imagePaths = new LinkedList<>();

    private MediaPlayer mediaPlayer;
    /**
     * Main-thread handler used only to delay hideRunnable.
     */
    private Handler handler = new Handler();
    private Runnable hideRunnable;
    // used to record the state of current playback
    private boolean speaking = false;

    /**
     * Index of the page whose sentence is on screen, or -1 when idle; updateImageForNext loads the
     * image of the page after it.
     */
    private int currentIndex = -1;
    /**
     * Index of the page whose sentence plays next; 0 when playback starts over.
     */
    private int playbackIndex = 0;
    /**
     * The user's answer for each page, indexed like the pages, used to highlight that page's
     * sentence.
     */
    protected List<String> userInputs;
    /**
     * One row of flags per guide section and one flag per item, flipped on each upload of that
     * item's source recording; sized in initGuideOverview.
     */
    private boolean[][] sentenceChecked;

    GuideOverviewAdapter guideAdapter;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Row, column, source and line id of the last tapped guide item, kept so showPhraseDetail can
     * match an asynchronous result to it.
     */
    int pendingRow;
    int pendingColumn;
    String pendingSource;
    String pendingLineId;

    @Override
    protected GuidePresenter createPresenter() {
        return createGuidePresenter();
    }

    /**
     * initViews later casts the bundle to AudioScoreBundle, so the argument must be one or that
     * cast throws.
     */
    public static Fragment newInstance(Serializable parcelable) {
        final Fragment recorderFragment = new AudioScoreFragment();
        recorderFragment.setArguments(createArguments(parcelable));
        return recorderFragment;
    }

    @Override
    public void initViews() {

        super.initViews();
        // The presenter is set up with the template and lesson id before page files and pages are
        // read from it below.
        presenter.setupWithTemplate(template, lesson.getId());
        savePhrases(buildAndSavePhrases());
        AudioScoreBundle recorderBundle = (AudioScoreBundle) bundle;
        userInputs = recorderBundle.getUserInputs();
        // One image path per page; these drive both the images shown during playback and the idle
        // image chosen by refreshImage.
        imagePaths = recorderBundle.getImageRelativePaths();

        loadAudioFiles();
        // One player is reused for every sentence; playNextSentence resets it before each page,
        // and onDestroy releases it.
        mediaPlayer = new MediaPlayer();
        presenter.startLesson(lesson.getHash(), this);
        playText.setText(getLocalizedString("lesson_play_my_story").toUpperCase());

        // The downloader is built last, after the presenter setup; only playSentenceAudio reads
        // it.
        downloader = new PhrasePresenter(getContext(), this);
    }

    private void loadAudioFiles() {

        // Page files that playNextSentence hands to the player as data sources, one per page
        // index.
        imageFiles = presenter.getPageFiles();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_score_audio;
    }

    protected GuidePresenter createGuidePresenter() {
        return new GuidePresenter(getContext());
    }

    /**
     * Refreshes suggested lessons on each toggle event, delivered on the main thread; events
     * arrive only between the register in populateContent and the unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(ToggleEvent event) {
        Logger.debug(">>> event captured : %s", event.getClass().getSimpleName());
        presenter.loadSuggestedLessons(this, lesson.getId());
    }

    @Override
    public void populateContent() {

        super.populateContent();
        refreshImage();
        // A locally saved avatar image replaces the default avatar in the dialogue bubble when the
        // file exists.
        File avatarFile = new File(AppFileUtils.getFilesSubdirectory(getActivity(), null), "myAvatar.jpg");

        if (avatarFile.exists()) {

            AppUtils.load(getActivity(), dialogueAvatar, avatarFile.getAbsolutePath());

        } else {
            dialogueAvatar.setImageResource(R.drawable.ic_default_avatar);
        }

        updatePlayIcon(false);
        presenter.shareLesson(this, lesson.getId(), LocaleManager.getInstance().getCurrentLanguage());
        suggestedTv.setText(getLocalizedString("lesson_suggested_lesson"));
        presenter.loadSuggestedLessons(this, lesson.getId());
        // This registration pairs with the unregistration in onDestroyView.
        NewLeadApplication.getInstance().getEventBus().register(this);
        // For an audio guide the play control becomes a button that opens the guide overview,
        // matching the first branch of onClick.
        if (presenter.isAudioGuide()) {
            playText.setText(getLocalizedString("lesson_end_see_my_guide"));
            playButton.setImageResource(R.drawable.eye);
        }
    }

    @Override
    public void onDestroyView() {

        NewLeadApplication.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * show the last slide image while playback is not in progress.
     */
    private void refreshImage() {

        // Example: paths [a, b, c] show c, while a null or empty list shows the default
        // background. dimView is shown in both cases to dim the idle image.
        if (imagePaths != null && imagePaths.size() > 0) {

            String lastImagePath = imagePaths.get(imagePaths.size() - 1);
            AppUtils.load(getContext(), audioImage, lastImagePath);
            Logger.debug(">>> Default the last image used here %s", lastImagePath);
        } else {
            audioImage.setImageResource(R.drawable.bg_avatar_big);
        }
        dimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Only when the fragment has started and is leaving view: pause an active sentence, mark
        // it paused so the next tap resumes, and bring the controls back without animation.
        if (started && !isVisibleToUser) {

            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayIcon(false);
                paused = true;
            }

            cancelHideAnimation();
            playWrapper.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Nothing plays in an audio guide, so resuming refreshes the next button and closes any
        // share dialog instead.
        if (!presenter.isAudioGuide()) {
            playWrapper.setVisibility(View.VISIBLE);
        } else {
            updateNextButton();
            dismissShareDialog();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        // paused is set only if a sentence was actually playing, so a later tap resumes rather
        // than restarts; pause() is still called for a player that is not playing.
        if (mediaPlayer != null && !presenter.isAudioGuide()) {

            if (mediaPlayer.isPlaying()) {
                paused = true;
            }
            mediaPlayer.pause();
            updatePlayIcon(false);
            cancelHideAnimation();
            playWrapper.setVisibility(View.VISIBLE);
        }

        // The shared player used for guide audio is released on every pause, guide or not.
        AudioPlayerManager.getInstance().release();
    }

    @Override
    public void onDestroy() {

        // The player and the pending hide callback are torn down here, and the scroll listener is
        // removed if the list view is still bound.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        handler.removeCallbacks(hideRunnable);

        if (guideRecyclerview != null) {
            guideRecyclerview.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
    }

    @Override
    protected void shareToPlatform(int platform) {
        super.shareToPlatform(platform);
        switch (platform) {
            case 1:
                if (sharer.isWeChatInstalled(getContext())) {
                    WeChatShare.WebpageShareMessage shareMessage = (WeChatShare.WebpageShareMessage)
                            sharer.createShareMessage(shareTitle, shareDescription, shareUrl, shareImage);
                    sharer.share(shareMessage, 0);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.has_not_installed_wechat), Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                if (sharer.isWeChatInstalled(getContext())) {
                    WeChatShare.WebpageShareMessage shareMessage = (WeChatShare.WebpageShareMessage)
                            sharer.createShareMessage(shareTitle, shareDescription, shareUrl, shareImage);
                    sharer.share(shareMessage, 1);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.has_not_installed_wechat), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                if (downloadManager.isWeiboInstalled(getContext())) {
                    downloadManager.share(
                            downloadManager.createContent(shareTitle, shareDescription, shareUrl, shareImage),
                            getContext());
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.has_not_installed_weibo), Toast.LENGTH_LONG).show();
                }
                break;
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000 with RESULT_OK restores the controls and the next button.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            playWrapper.setVisibility(View.VISIBLE);
            updateNextButton();

        }
    }

    @OnClick
    public void onMediaInteract(View ignored) {


        // A tap on the image while a sentence plays and the controls are hidden shows them
        // briefly.
        if (speaking && playWrapper.getVisibility() != View.VISIBLE) {
            scheduleHide(false);
        }
    }

    /**
     * With false, shows the wrapper and posts hideRunnable to slide it away after 1800 ms; any
     * pending hide is cancelled first, so each tap restarts the delay. With true, only shows the
     * wrapper.
     */
    private void scheduleHide(boolean immediately) {

        cancelHideAnimation();
        if (!immediately) {

            animatePlayWrapper(true);
            // Created once and reused, so removeCallbacks always finds the posted instance.
            if (hideRunnable == null) {
                hideRunnable = () -> {
                    playWrapper.animate().cancel();
                    animatePlayWrapper(false);
                };
            }

            handler.postDelayed(hideRunnable, 1800);
        } else {
            animatePlayWrapper(true);
        }
    }

    /**
     * Stops any running animation and pending hide and resets alpha and offset, so the wrapper
     * ends fully visible in place whatever state the animation left.
     */
    private void cancelHideAnimation() {
        playWrapper.animate().cancel();
        handler.removeCallbacks(hideRunnable);
        playWrapper.setAlpha(1f);
        playWrapper.setTranslationY(0);
    }

    /**
     * With true, the wrapper fades in while rising from one height below and ends VISIBLE; with
     * false, it fades out while moving down by its height and ends GONE. Example: for a height of
     * 120 px, true animates translationY from 120 to 0 and alpha from 0 to 1 over 300 ms.
     */
    private void animatePlayWrapper(boolean hide) {

        final float startAlpha = hide ? 0f : 1f;
        final float endAlpha = hide ? 1f : 0f;
        playWrapper.setAlpha(startAlpha);
        playWrapper.setTranslationY(hide ? playWrapper.getHeight() : 0);

        playWrapper.animate()
                .alpha(endAlpha)
                .translationY(hide ? 0 : playWrapper.getHeight())
                .setInterpolator(hide ? new DecelerateInterpolator() : new AccelerateInterpolator())
                .setDuration(300)
                .withEndAction(() -> playWrapper.setVisibility(hide ? View.VISIBLE : View.GONE))
                .start();
    }

    /**
     * true shows the pause icon and false the play icon.
     */
    private void updatePlayIcon(boolean pause) {

        if (pause) {
            playButton.setImageResource(R.drawable.exomedia_ic_pause_white);
        } else {
            playButton.setImageResource(R.drawable.exomedia_ic_play_arrow_white);
        }
    }

    /**
     * Maps a file name to its absolute path in the lesson's cache directory; used for section
     * thumbnails.
     */
    private String getCachedPath(String child) {
        return AppFileUtils.getCachedFile(getActivity(), lesson.getId(), child).getAbsolutePath();
    }

    @OnClick
    public void onClick() {

        // Branches in order: an audio guide opens the overview; a paused or stopped player
        // mid-story resumes; a playing sentence pauses; otherwise the story starts or continues
        // from playbackIndex.
        if (presenter.isAudioGuide()) {
            bodyParent.setVisibility(View.GONE);
            shareViewGroup.setVisibility(View.VISIBLE);

            // The overview is built only on the first open; later opens just toggle visibility.
            if (guideAdapter == null) {
                initGuideOverview();
            }
        } else if ((paused || !mediaPlayer.isPlaying()) && playbackIndex != 0) {

            // playbackIndex is nonzero only mid-story, since checkPlaybackComplete resets it to 0,
            // so this branch continues the current sentence and animates the controls away.
            updatePlayIcon(true);
            mediaPlayer.start();
            paused = false;

            playText.setVisibility(View.GONE);
            playWrapper.setVisibility(View.VISIBLE);
            cancelHideAnimation();
            animatePlayWrapper(false);

        } else if (speaking && mediaPlayer.isPlaying()) {
            // pause current sentence audio.

            mediaPlayer.pause();
            // Pausing keeps playbackIndex, so the next tap takes the resume branch.
            updatePlayIcon(false);
            cancelHideAnimation();
            playWrapper.setVisibility(View.VISIBLE);
        } else {

            // Start or continue: hide the close and result controls and show the dialogue bubble.
            playText.setVisibility(View.GONE);
            close.setVisibility(View.INVISIBLE);
            resultWrapper.setVisibility(View.INVISIBLE);
            dialogueWrapper.setVisibility(View.VISIBLE);

            // On a fresh start the dim overlay is removed and the first page image is shown before
            // the first sentence plays.
            if (playbackIndex == 0) {
                dimView.setVisibility(View.INVISIBLE);

                if (TextUtils.isEmpty(imagePaths.get(playbackIndex))) {
                    audioImage.setImageResource(R.drawable.bg_avatar_big);
                } else {
                    AppUtils.load(getContext(), audioImage, imagePaths.get(playbackIndex));
                }
            }
            playNextSentence();
        }
    }

    final void playSentenceAudio(String source, int row, int column, String lineId) {

        // This local named presenter shadows the field and holds the downloader.
        PhrasePresenter presenter = downloader;
        String courseId = lesson.getId();
        // When the shared player reports the end of playback, the tapped item's playing state is
        // finished in the adapter.
        AudioPlayerManager.getInstance().setPlaybackView(uri -> guideAdapter.finishItemPlayback(row, column));
        // A cached ASR audio file for the line is played directly. Otherwise the downloader's
        // source file is uploaded, or, if that is absent too, the item shows loading.
        File audioFile = AudioStore.getInstance(getActivity()).getFile(lesson.getId(), lineId, AudioStore.AudioType.ASR);

        if (!audioFile.exists()) {

            File srcFile = presenter.getAudioFile(courseId, lineId, source);

            if (srcFile.exists()) {
                // row is an adapter position whose 0 is the heading, so the section index is row -
                // 1; for example row 1, column 2 reads sentenceChecked[0][2]. The current flag is
                // passed, then flipped for the next tap.
                uploadRecording(srcFile, sentenceChecked[row - 1][column]);
                sentenceChecked[row - 1][column] = !sentenceChecked[row - 1][column];
                guideAdapter.updateItemState(row, column, GuideOverviewAdapter.STATE_PLAYING);
            } else {
                guideAdapter.showItemLoading(row, column);
            }
        } else {
            showSentenceAudio(row, column, audioFile);
        }
    }

    private void showSentenceAudio(int row, int column, File file) {

        playAudio(file);
        guideAdapter.updateItemState(row, column, GuideOverviewAdapter.STATE_PLAYING);
    }

    /**
     * Init recycler view for guide overview.
     */
    protected void initGuideOverview() {

        FragmentActivity activity = getActivity();
        // Adapter data is the heading followed by each section, which is why adapter rows are one
        // ahead of the sentenceChecked indices.
        TemplateGroup templateGroup = presenter.buildSurvivalGuide();
        List<TypedItem> dataSet = new LinkedList<>();
        dataSet.add(templateGroup.getHeading());
        List<TemplateGroup.Section> sectionList = templateGroup.getSections();
        int size = sectionList.size();
        sentenceChecked = new boolean[size][];

        for (int i = 0; i < size; i++) {

            TemplateGroup.Section section = sectionList.get(i);
            // Thumbnail names are rewritten in place to absolute cache paths before the adapter
            // sees them.
            section.setThumbnail(getCachedPath(section.getThumbnail()));
            dataSet.add(section);
            sentenceChecked[i] = new boolean[section.getItems().size()];
        }
        // Each item tap records its coordinates as pending before playback, so later callbacks can
        // find the item.
        guideAdapter = new GuideOverviewAdapter(activity, dataSet, (source, row, column, lineId) -> {
            pendingSource = source;
            pendingRow = row;
            pendingColumn = column;
            pendingLineId = lineId;
            playSentenceAudio(source, row, column, lineId);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        guideRecyclerview.setLayoutManager(layoutManager);
        guideRecyclerview.addItemDecoration(new SpaceItemDecoration(1));
        guideRecyclerview.setAdapter(guideAdapter);

        // The action bar is raised above the list and starts transparent; the scroll listener then
        // switches its colour.
        actionParentLayout.bringToFront();
        layoutManager.setSmoothScrollbarEnabled(true);
        actionParentLayout.setBackgroundColor(Color.TRANSPARENT);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: scrolling down 30 then up 30 gives 0, which restores white with no
                // elevation; any positive total gives the translucent colour plus 2 dp elevation
                // on Lollipop and later.
                scrollOffset += dy;
                if (scrollOffset > 0) {
                    actionParentLayout.setBackgroundColor(VideoScoreFragment.translucentBackgroundColor);
                    if (UiUtils.isLollipop()) {
                        actionParentLayout.setTranslationZ(1.0f * UiUtils.dpToPixels(getActivity(), 2));
                    }
                } else {
                    actionParentLayout.setBackgroundColor(Color.WHITE);
                    if (UiUtils.isLollipop()) {
                        actionParentLayout.setTranslationZ(0);
                    }
                }
            }
        };

        guideRecyclerview.addOnScrollListener(scrollListener);
        // The back arrow and share icon are wired only here, so they act only once the overview
        // has been built.
        arrowBack.setOnClickListener(view -> {
            bodyParent.setVisibility(View.VISIBLE);
            shareViewGroup.setVisibility(View.GONE);
        });
        shareIcon.setOnClickListener(view -> shareImage());
    }


    /**
     * @param forward indicates whether we are animating the dialogue forward or not
     * @see ObjectAnimator#ofFloat(Object, String, float...)
     */
    final void animateDialogue(boolean forward) {

        // Forward slides the bubble in from one width to the left over 500 ms. Backward waits 400
        // ms, slides the bubble out to the right, and on end calls playNextSentence, which is what
        // advances the story.
        if (forward) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    dialogueWrapper,
                    "translationX",
                    -dialogueWrapper.getWidth(),
                    0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(500)
                    .start();
        } else {

            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    dialogueWrapper,
                    "translationX",
                    0,
                    dialogueWrapper.getWidth());
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {

                    playNextSentence();
                }
            });
            animator.setDuration(500)
                    .setStartDelay(400);
            animator.start();
        }
    }

    private void playNextSentence() {
        // This guard ends the chain once every page has played.
        if (checkPlaybackComplete()) {
            return;
        }

        try {

            updatePlayIcon(false);
            speaking = false;

            // reset() returns the reused player to idle so that a new data source can be set.
            mediaPlayer.reset();

            // On completion, loads the next page's image, then slides the bubble out unless that
            // was the last page; the end of the slide plays the next sentence.
            mediaPlayer.setOnCompletionListener(player -> {
                updateImageForNext();
                if (!checkPlaybackComplete()) {
                    animateDialogue(false);
                }
            });

            Uri uri = Uri.parse(imageFiles[playbackIndex].getAbsolutePath());
            mediaPlayer.setDataSource(getContext(), uri);
            // prepare() is synchronous, so the file is ready before start().
            mediaPlayer.prepare();
            mediaPlayer.start();

            updatePlayIcon(true);
            speaking = true;
            cancelHideAnimation();
            playWrapper.setVisibility(View.GONE);

            StoryPage template = (StoryPage) presenter.getPages3().get(playbackIndex);
            // currentIndex records the page on screen before playbackIndex advances; for example,
            // playing page 0 leaves currentIndex at 0 and playbackIndex at 1.
            currentIndex = playbackIndex;
            // The sentence text is highlighted against the user's input for this page.
            dialogueSentence.setText(ImageLoaderHelper.buildHighlightedText(template.getSentence().getResult(),
                    userInputs.get(playbackIndex), Color.parseColor("#0078ff")));
            animateDialogue(true);

            playbackIndex++;

        } catch (Exception e) {
            e.printStackTrace();
            // After onDestroy the player is released, and reset() would throw again.
            if (isAdded()) {
                // Setting playbackIndex to the file count forces checkPlaybackComplete to reset
                // the screen as if the story had ended.
                mediaPlayer.reset();
                speaking = false;
                playbackIndex = imageFiles.length;
                checkPlaybackComplete();
            }
        }
    }

    final boolean checkPlaybackComplete() {

        // True once playbackIndex passes the last file: with 3 files, index 3 > 2; with no files,
        // index 0 > -1. On completion, restores the result controls, resets both indices and shows
        // the idle image.
        if (playbackIndex > imageFiles.length - 1) {

            // playback complete
            cancelHideAnimation();
            updatePlayIcon(false);

            playButton.setVisibility(View.VISIBLE);
            playWrapper.setVisibility(View.VISIBLE);
            playText.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            resultWrapper.setVisibility(View.VISIBLE);
            dialogueWrapper.setVisibility(View.INVISIBLE);

            playbackIndex = 0;
            currentIndex = -1;
            refreshImage();
            return true;
        }

        return false;
    }

    @Override
    protected void savePhrasesBean(PhrasesBean bean) {
        // Collects the sentence ids of pages not marked excluded, in page order.
        List<String> ids = new ArrayList<>();
        for (StoryPage page : presenter.getPages3()) {
            if (!page.isExcluded()) {
                ids.add(page.getSentence().getId());
            }
        }
        bean.setPhrases(ids);
    }

    @Override
    public void setLoading(boolean loading) {
        // Only false is handled: the lesson start failed, so a retry dialog appears.
        if (!loading) {
            showLessonError();
        }
    }

    private void showLessonError() {

        // The dialog is skipped when the activity is gone or finishing. Retry restarts the lesson
        // with this fragment as callback, and cancel has no action.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showActionDialog(getLocalizedString("alert_lesson_complete_error_message"),
                    "",
                    getLocalizedString("action_retry"),
                    getLocalizedString("action_cancel"),
                    false,
                    () -> presenter.startLesson(lesson.getHash(), this), null);
        }
    }

    @Override
    public void setEnabled(boolean enable) {
        if (!enable) {
            showLessonError();
        }
    }

    @Override
    public void setChecked(boolean success) {
        // On failure the retry resubmits the phrases. On success the controls and next
        // button are shown.
        if (!success) {

            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.showActionDialog(getLocalizedString("alert_lesson_complete_error_message"),
                        "",
                        getLocalizedString("action_retry"),
                        getLocalizedString("action_cancel"),
                        false,
                        () -> presenter.submitPhrases(getPhrases(), this), null);
            }
        } else {
            playWrapper.setVisibility(View.VISIBLE);
            updateNextButton();
        }
    }

    final void updateImageForNext() {

        // Loads the image after the one on screen; for example, currentIndex 1 loads
        // imagePaths[2]. After the last page nextIndex is out of range and nothing changes; an
        // empty path shows the default background.
        int nextIndex = currentIndex + 1;
        if (nextIndex >= 0 && nextIndex < imagePaths.size()) {
            if (!TextUtils.isEmpty(imagePaths.get(nextIndex))) {
                AppUtils.load(getContext(), audioImage, imagePaths.get(nextIndex));
            } else {
                audioImage.setImageResource(R.drawable.bg_avatar_big);
            }
        }
    }

    @Override
    public void shareBean(ShareBean bean) {
        // These values feed shareToPlatform; shareImage is not set here.
        shareTitle = bean.getTitle();
        shareUrl = bean.getLink();
        shareDescription = bean.getDescription();
    }

    @Override
    public void shareText(String text) {
        // Retry requests the share data again for the current language.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.showActionDialog(getLocalizedString("notice_lesson-share_error"),
                    "",
                    getLocalizedString("action_retry"),
                    getLocalizedString("action_cancel"),
                    false,
                    () -> presenter.shareLesson(this, lesson.getId(),
                            LocaleManager.getInstance().getCurrentLanguage()), null);
        }
    }

    @Override
    protected ProgressBar getShareProgressBar() {
        return imageLoadingProgressbar;
    }

    @Override
    public void showLoadingPhrases() {
        // The source audio could not be loaded, so every loading indicator is cleared and a toast
        // is shown.
        guideAdapter.clearLoadingStates();
        showToast(getLocalizedString("notice_phrases-source_error"));
    }

    @Override
    public void hidePhrases() {

    }

    @Override
    public void showPhrases(List<LessonWithPhrase> items) {

    }

    @Override
    public void showPhraseDetail(String absoluteFilePath, String testId, String userFilePath) {

        // Plays the cached user recording named by the result.
        playAudio(AppFileUtils.getCachedFile(getContext(), absoluteFilePath, userFilePath));

        // The item state changes only when the result's testId equals pendingLineId, the value
        // stored on the last tap.
        if (pendingLineId.equals(testId)) {
            guideAdapter.updateItemState(pendingRow, pendingColumn, GuideOverviewAdapter.STATE_PLAYING);
        }
    }

    @Override
    protected String getUploadTag() {
        return "guideOverview";
    }

    protected void playAudio(File file) {
        // Playback goes through uploadRecording with true; playSentenceAudio makes the same call
        // with the item's flag instead.
        uploadRecording(file, true);
    }
}
