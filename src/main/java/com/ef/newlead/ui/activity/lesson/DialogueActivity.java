/*
 * Plays one lesson's dialogue as audio or video while a DialoguePresenter pushes the spoken lines
 * into a chat-style list. onCreate starts the lesson download through the presenter. onCreated
 * builds the playback listeners and the player, and setupToolbar then inflates the media area,
 * builds the list and the translation toggles, and loads the thumbnail. The presenter answers
 * through the PlaybackView methods: setPlaying hands over the media source, showLesson adds lines,
 * and seekTo and setSpeed drive the player and progress bars. Rotating a video swaps in a portrait
 * or a landscape control layout. Both skip actions and the end of playback go through
 * goToNextTemplate.
 */
package com.ef.newlead.ui.activity.lesson;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.lesson.dialog.AudioAdapter;
import com.ef.newlead.ui.activity.lesson.dialog.MediaAdapter;
import com.ef.newlead.ui.activity.lesson.dialog.VideoAdapter;
import com.ef.newlead.ui.adapter.ChatDialogueAdapter;
import com.ef.newlead.ui.view.PlaybackView;
import com.ef.newlead.ui.widget.AutoSizeVideoView;
import com.ef.newlead.ui.widget.ColorfulProgressBar;
import com.ef.newlead.ui.widget.DialogItemAnimator;
import com.ef.newlead.ui.widget.SmoothScrollLayoutManager;
import com.ef.newlead.ui.widget.VideoControlHorizontalLayout;
import com.ef.newlead.ui.widget.VideoControlLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.AppFileUtils;
import unnamed.BaseViewPresenter;
import unnamed.DialogItem;
import unnamed.DialoguePresenter;
import unnamed.LocaleManager;
import unnamed.Logger;
import com.afollestad.materialdialogs.MaterialDialog;
import unnamed.ReadyListener;
import unnamed.UiUtils;

public class DialogueActivity extends BaseLessonActivity implements PlaybackView {

    @BindView(R.id.activity_containter)
    LinearLayout activityContainer;
    @BindView(R.id.video_dialogue_list)
    RecyclerView list;
    @BindView(R.id.video_dialogue_hint)
    TextView hint;
    @BindView(R.id.video_dialogue_switch)
    SwitchCompat switcher;
    @BindView(R.id.video_dialogue_bottom_bar)
    CardView bottomBar;

    @BindView(R.id.textViewSkip)
    TextView skipView;

    @BindView(R.id.video_dialogue_progressbar)
    ColorfulProgressBar progress;

    @BindView(R.id.lesson_load_progress)
    ProgressBar loadProgress;
    @BindView(R.id.lesson_load_text)
    TextView loadText;
    @BindView(R.id.lesson_load_wrapper)
    PercentRelativeLayout loadWrapper;

    @BindView(R.id.video_dialogue_video_wrapper)
    LinearLayout mediaLayoutParent;

    /**
     * Navigates first, then records the skip. The event carries the lesson id and a count of 1,
     * and is sent with an empty page name.
     */
    @OnClick
    public void skipControlClick(View view) {

        goToNextTemplate();

        //track skip event

        HashMap<String, Object> skipLessonTrackEvent = new HashMap<>();

        skipLessonTrackEvent.put("action.skipid",lesson.getId());
        skipLessonTrackEvent.put("action.skip",1);

        DroidTracker.getInstance().trackOmnitureEvent("",skipLessonTrackEvent);
    }

    @BindView(R.id.skip_layout)
    LinearLayout skipLayout;

    @BindView(R.id.skip_content)
    TextView skipContent;

    @BindView(R.id.skip_tv)
    TextView skipTv;

    @BindView(R.id.skip_control)
    LinearLayout skipControl;


    /**
     * An AudioAdapter when audioOnly is set, otherwise a VideoAdapter. Many methods check for
     * VideoAdapter or cast to it, because the video controls, rotation and subtitles exist only
     * there.
     */
    MediaAdapter player;

    /**
     * Filled in by readAudioFlag from the "audio" intent extra, which defaults to false. It is
     * read before setUpPlayer picks the adapter.
     */
    protected boolean audioOnly;

    /**
     * Read only in setUpPlayer. A subclass must change it before onCreated runs for it to stop the
     * toolbar from hiding with the controls.
     */
    protected boolean autoHideToolbar = true;


    // works for video
    private boolean landscape;
    private Drawable playDrawable;
    private Drawable pauseDrawable;

    @Override
    protected BaseViewPresenter createPresenter() {
        return createDialoguePresenter();
    }

    public MediaAdapter getPlayer() {
        return player;
    }

    /**
     * The order of these values matches subtitleModes and the three items in the subtitle dialog.
     */
    public enum SubtitleMode {
        TRANSLATION,
        ENGLISH_ONLY,
        NONE
    }

    /**
     * Returns this so calls can be chained. When the flag is false, goToNextTemplate falls back to
     * the base class's navigation instead of opening the dialogue list.
     */
    public DialogueActivity setDialogueListEnabled(boolean enabled) {
        dialogueListEnabled = enabled;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so it is already set while the base class runs its
        // creation steps.
        fullscreen = true;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Kept in a field because the retry path in setPlaying(false) restarts the lesson with the
        // same archive.
        zipResource = getIntent().getStringExtra("zip_res");
        // Hidden until the presenter reports through setPlaying(true) that the media is ready.
        mediaLayoutParent.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_close);
        ((DialoguePresenter) presenter).startLesson(lesson.getId(), zipResource, lesson.getHash(), lesson.getMediaHash());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_dialogue_video;
    }

    @Override
    protected String getTitleText() {
        // Every locale except Simplified Chinese gets the default title; Simplified Chinese gets
        // the Chinese title.
        return LocaleManager.getInstance().isNotSimplifiedChinese(this) ? lesson.getTitle() : lesson.getTitleCN();
    }

    protected DialoguePresenter createDialoguePresenter() {
        return new DialoguePresenter(this, this);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Created here and used by showTitle to post text updates.
        this.handler = new Handler();
        // Group start times, later drawn as dots on the progress bars.
        this.dotPositions = ((DialoguePresenter) presenter).getGroupStartTimes();

        readAudioFlag();

        // Must exist before setUpPlayer, which passes it to the player as its navigation listener.
        // Next and previous move the presenter between dialogue groups.
        controlCallback = new VideoControlLayout.SkipListener() {
            @Override
            public void onNextClicked() {
                ((DialoguePresenter) presenter).moveToNextGroup();
            }


            @Override
            public void onPreviousClicked() {
                ((DialoguePresenter) presenter).moveToPreviousGroup();
            }
        };

        // Also created before setUpPlayer, so the onPrepared callbacks find it; they still check
        // for null.
        timeListener = new TimeListener();

        setUpPlayer();
        // Loaded after the player is built, but before setupToolbar's loadMedia and before any
        // rotation, both of which apply these icons to the control layout.
        playDrawable = getDrawable(R.drawable.ic_media_play);
        pauseDrawable = getDrawable(R.drawable.ic_media_pause);
    }

    protected void readAudioFlag() {
        audioOnly = getIntent().getBooleanExtra("audio", false);
    }

    /**
     * Only an exact LANDSCAPE request flips back to portrait. Any other requested value, including
     * unspecified, switches to landscape.
     */
    void toggleOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Both branches register the same behaviour. Once prepared, the TimeListener starts timing and
     * playback, and the page is tracked; on completion the activity moves to the next template.
     */
    private void setUpPlayer() {
        if (audioOnly) {
            player = new AudioAdapter(this)
                    .setCallback(new MediaAdapter.PlaybackCallback() {
                        @Override
                        public void onCompletion() {
                            onPlaybackEnd();
                        }

                        @Override
                        public void onPrepared() {
                            if (timeListener != null) {
                                timeListener.onReady();
                            }
                            onPlayerExit();
                        }
                    });
        } else {
            player = new VideoAdapter(this)
                    .setCallback(new MediaAdapter.PlaybackCallback() {
                        @Override
                        public void onPrepared() {
                            if (timeListener != null) {
                                timeListener.onReady();
                            }
                            onPlayerExit();
                        }

                        @Override
                        public void onCompletion() {
                            onPlaybackEnd();
                        }
                    });
        }
        // The progress listener records scrubbing positions, and controlCallback handles the next
        // and previous buttons.
        player.setClickListener(new ControlListener())
                .setNavigationListener(controlCallback);

        if (autoHideToolbar) {
            player.setStateListener(new ToolbarListener());
        }
    }

    /**
     * Runs each time the player reports it is prepared; here it only tracks the page view.
     */
    protected void onPlayerExit() {
        trackPage();
    }

    /**
     * Hook for the end of playback; subclasses can replace the default move to the next template.
     */
    protected void onPlaybackEnd() {
        goToNextTemplate();
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        // Dereferences player, so setupToolbar depends on onCreated having built the player
        // already.
        attachMediaLayout();

        if (toolbar != null) {
            toolbar.bringToFront();
        }

        hint.setText(getLocalizedString("activity_dialog_show_both"));
        setUpList();
        final boolean isEnglish = LocaleManager.getInstance().isEnglish(this);
        // English users get no translation, so the bar that toggles it is hidden for them.
        bottomBar.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
        // the bottom bar flips the translation state on each tap
        bottomBar.setOnClickListener(view -> {
            adapter.setShowTranslation(englishOnly);
            switcher.setChecked(englishOnly);
            englishOnly = !englishOnly;
        });

        // The preference stores the opposite of the switch, so checked saves false for
        // enable_translation_hidden. Hiding translation is also tracked.
        switcher.setOnCheckedChangeListener((button, checked) -> {
            getPreferences().putBoolean("enable_translation_hidden", !checked);
            if (checked) {
                adapter.setShowTranslation(true);
            } else {
                adapter.setShowTranslation(false);
                trackHideTranslation();
            }
        });
        // The listener is registered first, so this initial setChecked runs it when the state
        // differs from the current one, updating the adapter and the preference.
        if (isEnglish) {
            switcher.setChecked(false);
        } else {
            final boolean translationHiddenPref = getPreferences().getBoolean("enable_translation_hidden");
            switcher.setChecked(!translationHiddenPref);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomBar.setCardElevation(UiUtils.dpToPixels(this, 5));
        }

        // Sets the thumbnail path and configures the portrait control layout; it needs both the
        // player and the drawables from onCreated.
        loadMedia();

        skipLayout.setVisibility(View.VISIBLE);
        skipContent.setText(getLocalizedString("activity_dialog_already_watched"));
        skipTv.setText(getLocalizedString("action_skip"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The subtitle item exists only in landscape; invalidateOptionsMenu after each rotation
        // rebuilds the menu through this method.
        if (landscape) {
            menu.add(0, R.id.id_menu_item_subtitle, 0, "")
                    .setIcon(R.drawable.ic_menu_subtitles)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.removeItem(R.id.id_menu_item_subtitle);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The item appears only in landscape, and landscape is only ever set with a VideoAdapter,
        // so the unchecked casts in the cancel handlers below do not meet an audio player.
        if (item.getItemId() == R.id.id_menu_item_subtitle) {
            final MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                    .items(Arrays.asList(
                            getLocalizedString("video_subtitle_option_translation"),
                            getLocalizedString("video_subtitle_option_english"),
                            getLocalizedString("video_subtitle_option_hide")
                    )).itemsCallback((dialog, itemView, which, itemText) -> {
                        // Resumes playback, then applies the chosen mode by position: 0 is
                        // translation, 1 is English only, 2 hides subtitles. The mode is applied
                        // only when the horizontal controls are attached.
                        if (player instanceof VideoAdapter) {
                            final VideoAdapter videoAdapter = (VideoAdapter) player;
                            syncVideoState(videoAdapter);
                            if (videoAdapter.getControlLayout() instanceof VideoControlHorizontalLayout) {
                                syncPlayerState(subtitleModes[which]);
                            }
                        }
                    })
                    .title(getLocalizedString("video_subtitle_options_title"))
                    .cancelable(true)
                    .negativeText(getLocalizedString("action_cancel"))
                    .negativeColor(this.getResources().getColor(R.color.gen_blue))
                    .onNegative((dialog, action) -> {
                        dialog.dismiss();
                        syncVideoState((VideoAdapter) player);
                    })
                    .autoDismiss(true)
                    .cancelListener(dialogInterface -> {
                        dialogInterface.dismiss();
                        syncVideoState((VideoAdapter) player);
                    });
            // Paused while the dialog is open; each way of closing it resumes through
            // syncVideoState.
            if (player instanceof VideoAdapter && ((VideoAdapter) player).getVideoView().isPlaying()) {
                player.pause();
            }
            builder.build().show();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Does nothing while the video is still playing, so calling it twice does not restart
     * anything.
     */
    final void syncVideoState(VideoAdapter view) {
        if (!view.getVideoView().isPlaying()) {
            player.show();
            player.start2();
        }
    }

    /**
     * Records the mode, then sets the visibility of the two subtitle lines. Any value other than
     * the two named cases shows both lines.
     */
    void syncPlayerState(SubtitleMode mode) {
        this.subtitleMode = mode;
        switch (mode) {
            case NONE:
                text.setVisibility(View.GONE);
                translation.setVisibility(View.GONE);
                break;
            case ENGLISH_ONLY:
                text.setVisibility(View.VISIBLE);
                translation.setVisibility(View.GONE);
                break;
            case TRANSLATION:
            default:
                text.setVisibility(View.VISIBLE);
                translation.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Other orientation values are ignored, and only a video player is resized.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (player instanceof VideoAdapter) {
                final AutoSizeVideoView view = ((VideoAdapter) player).getVideoView();
                final Pair<Integer, Integer> size = UiUtils.getScreenSize(this);
                final ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = size.first;

                final VideoControlLayout control;
                if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    landscape = false;
                    // Portrait keeps the screen width and a 16:9 height; a 1080-pixel width gives
                    // 1080 × 9 / 16 = 607.5, cast to 607.
                    params.height = (int) (size.first * 9f / 16f);
                    // The portrait controls hide their own bar; the activity's progress bar below
                    // the video is shown instead.
                    control = new VideoControlLayout(this);

                    control.getProgressBar().setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);

                    if (toolbar != null) {
                        toolbar.setNavigationIcon(R.drawable.ic_close);
                    }
                    subtitleParent.setVisibility(View.GONE);
                } else {
                    landscape = true;
                    // Landscape fills the screen, and the subtitle overlay is sized to match so it
                    // covers the whole video.
                    params.height = size.second;
                    control = new VideoControlHorizontalLayout(this);
                    final ViewGroup.LayoutParams parentParams = subtitleParent.getLayoutParams();
                    parentParams.width = size.first;
                    parentParams.height = size.second;
                    subtitleParent.getParent().requestLayout();

                    final ColorfulProgressBar bar = control.getProgressBar();
                    bar.setVisibility(View.VISIBLE);
                    bar.setThumb(true);
                    // The dots use the currentSeconds value set by the last onReady.
                    bar.setDotsPosition(currentSeconds, dotPositions);

                    // The saved position can only be drawn once the bar has a width. The listener
                    // waits for the first layout pass with a width above zero, restores
                    // lastProgress, and then removes itself so it runs only once.
                    bar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (bar.getWidth() > 0) {
                                bar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                bar.setProgress(lastProgress);
                                bar.invalidate();
                            }
                        }
                    });
                    progress.setVisibility(View.GONE);

                    if (toolbar != null) {
                        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24px);
                    }
                    subtitleParent.setVisibility(View.VISIBLE);
                }
                // A new control layout starts bare, so it gets the same rotation toggle and icons
                // that loadMedia sets on the first one.
                control.setStateListener(enabled -> toggleOrientation())
                        .setCustomIcons(true)
                        .setPlayPauseDrawables(playDrawable, pauseDrawable);

                // Rebuilds the menu so the subtitle item follows the new landscape value.
                invalidateOptionsMenu();
                control.setDuration(player.getDuration());
                ((VideoAdapter) player).attachControlLayout(control);

                mediaLayoutParent.requestLayout();
                control.invalidate();
                if (toolbar != null) {
                    toolbar.bringToFront();
                }


            }
        }
    }

    void trackHideTranslation() {
        HashMap<String, Object> hideTransTrackEvent = new HashMap<>();
        hideTransTrackEvent.put("action.hideTranslation", 1);
        DroidTracker.getInstance().trackOmnitureEvent("", hideTransTrackEvent);
    }

    /**
     * Resolves the current template's thumbnail inside this lesson's cache folder.
     */
    protected String getThumbPath() {
        return AppFileUtils.getCachedFile(this, lesson.getId(), template.getMedia().getThumb()).getAbsolutePath();
    }

    private void attachMediaLayout() {
        player.inflateLayout(mediaLayoutParent);
    }

    private void loadMedia() {
        player.setMediaPath(getThumbPath());
        if (player instanceof VideoAdapter) {
            final VideoControlLayout control = ((VideoAdapter) player).getControlLayout();
            control.setStateListener(enabled -> toggleOrientation())
                    .setCustomIcons(true)
                    .setPlayPauseDrawables(playDrawable, pauseDrawable);
        }
    }

    private void setUpList() {
        list.setLayoutManager(new SmoothScrollLayoutManager(this));
        list.setItemAnimator(new DialogItemAnimator(((DialoguePresenter) presenter).getAllDialogs(), ((DialoguePresenter) presenter).getUsers2()));
        createAdapter();
        list.setAdapter(adapter);
    }

    protected void createAdapter() {
        adapter = new ChatDialogueAdapter(this, null);
        adapter.setData(((DialoguePresenter) presenter).getUsers2(), lesson.getId());
    }

    /**
     * Reattaches the controls that onStop detached and shows them again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        player.attachControls();

        player.show();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Pauses only if media is playing, so leaving the screen keeps the position.
        player.pauseIfPlaying();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.info(">>> %s onStopped.", getClass().getSimpleName());
        player.detachControls();
    }

    @Override
    protected void onDestroy() {
        // The callback is cleared before release, so nothing the adapter reports afterwards
        // reaches onPlaybackEnd or the timing code.
        player.setCallback(null);
        player.release();

        ((DialoguePresenter) presenter).clearProgressListener();
        super.onDestroy();
    }

    /**
     * Called by the presenter with the result of startLesson. On success the loading overlay fades
     * to transparent over the now-visible media area.
     */
    @Override
    public void setPlaying(boolean playing) {
        if (playing) {
            mediaLayoutParent.setVisibility(View.VISIBLE);
            // The lesson's media; the thumbnail set in loadMedia stays the preview.
            this.player.setSource(((DialoguePresenter) presenter).installEmptyProxy());
            loadWrapper.animate()
                    .alpha(0)
                    .start();
        } else {
            // retry the download or leave the lesson
            showActionDialog(getLocalizedString("alert_lesson_download_error_message"), "", getRetryText(), getQuitText(), true,
                    () -> ((DialoguePresenter) presenter).startLesson(lesson.getId(), zipResource, lesson.getHash(), lesson.getMediaHash()),
                    this::finish);
        }
    }

    @Override
    public void showTitle(String title) {
        // Posted through the handler made in onCreated, so the text is set on the thread that
        // created that handler. The handler is null until onCreated runs.
        handler.post(() -> loadText.setText(title));
    }

    public void clearLessons() {
        adapter.clearItems();
    }

    /**
     * With the dialogue list enabled, this opens DialogueListActivity for the same lesson and
     * template index, finishes this screen, and returns false. Otherwise it returns the result of
     * the base navigation.
     */
    @Override
    protected boolean goToNextTemplate() {
        boolean handled;
        if (dialogueListEnabled) {
            final Intent intent = new Intent(this, DialogueListActivity.class);
            intent.putExtra("lesson", lesson.getId());
            intent.putExtra("templateIndex", templateIndex);
            startActivityDirect(intent);
            finish();
            handled = false;
        } else {
            handled = defaultNavigate();
        }
        return handled;
    }

    /**
     * Lets subclasses reach the base navigation even though goToNextTemplate is overridden here.
     */
    protected boolean defaultNavigate() {
        return super.goToNextTemplate();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait; a second press leaves after pausing the
        // player.
        if (landscape) {
            toggleOrientation();
        } else {
            player.pause();
            super.onBackPressed();
        }
    }

    @OnClick
    void onSkip() {
        goToNextTemplate();
    }

    private String getMediaFile(String name) {
        return AppFileUtils.getCachedFile(this, lesson.getId(), name).getAbsolutePath();
    }

    @Override
    public void showLesson(DialogItem item) {
        // If the item equals the last one shown, it is dropped, so a repeated report of the
        // current line adds nothing.
        if (adapter.getItemCount() > 0) {
            DialogItem lastItem = adapter.getItem(adapter.getItemCount() - 1);
            if (lastItem.equals(item)) {
                return;
            }
        }
        showDialogueText(item);
        adapter.addItem(adapter.getItemCount(), item);
        list.smoothScrollToPosition(adapter.getItemCount());

        // Only lines that have an image change the picture shown in the player.
        String path = item.getImage();
        if (!TextUtils.isEmpty(path)) {
            player.loadImage(getMediaFile(path));
        }
    }

    private void showDialogueText(DialogItem item) {
        // Subtitle text is updated only while a video is in landscape, where the subtitle overlay
        // is visible.
        if (landscape && player instanceof VideoAdapter) {
            text.setText(item.getText());
            translation.setText(item.getRegionBasedTranslation());
        }
    }

    @Override
    public void showPlayback(DialogItem item, int progress, int playTime, final float talkLength) {
    }


    @Override
    public void showLessons(List<DialogItem> lessons) {
        // Replaces the whole list and jumps to the last item without animation.
        adapter.clearItems();
        adapter.addItems(lessons);
        list.scrollToPosition(adapter.getItemCount() - 1);

        // Walks backwards and loads only the newest image. For lines [a(img1), b(none), c(img2)],
        // img2 is loaded and img1 is skipped. An empty list loads nothing.
        for (int i = lessons.size() - 1; i >= 0; i--) {
            String path = lessons.get(i).getImage();
            if (!TextUtils.isEmpty(path)) {
                player.loadImage(getMediaFile(path));
                break;
            }
        }
    }

    @Override
    public void seekTo(int progress) {
        player.seekTo(progress);
    }

    /**
     * The value is passed as a position to both the portrait bar and the video control bar, so the
     * two stay in step.
     */
    @Override
    public void setSpeed(float speed) {
        progress.setProgress(speed);
        if (player instanceof VideoAdapter) {
            ((VideoAdapter) player).getControlLayout().getProgressBar().setProgress(speed);
        }
    }

    @Override
    public void setDirection(Direction direction) {
        player.setDirection(direction);
    }

    protected void beginPlayback() {
        player.start2();
    }

    /**
     * Runs when the player is prepared. The duration in milliseconds becomes seconds (90500 ms
     * gives 90.5), which sets the dots, informs the presenter and starts playback.
     */
    private class TimeListener implements ReadyListener {
        @Override
        public void onReady() {
            currentSeconds = player.getDuration() / 1000f;
            progress.setDotsPosition(currentSeconds, dotPositions);
            ((DialoguePresenter) presenter).setSpeed(currentSeconds);
            beginPlayback();
        }
    }

    /**
     * Each scrub position is saved so a new landscape bar can redraw it, and it is forwarded to
     * the presenter, which seeks the player. In debug builds an invisible skip view is revealed on
     * the first scrub.
     */
    private class ControlListener implements VideoControlLayout.ProgressListener {
        @Override
        public void onProgress(float progress) {
            if (NewLeadApplication.isDebugBuild() && skipView.getVisibility() == View.INVISIBLE) {
                skipView.setVisibility(View.VISIBLE);
                skipView.bringToFront();
            }
            lastProgress = progress;
            ((DialoguePresenter) presenter).seekTo(progress);
        }
    }

    /**
     * Follows the control overlay: when shown, the toolbar slides back and fades in; when hidden,
     * it moves up by its own height and fades out. It is brought to the front both times so the
     * video does not cover it.
     */
    private class ToolbarListener implements VideoControlLayout.VisibilityListener {
        @Override
        public void onVisibilityChanged(boolean shown) {
            progress.setThumb(shown);
            if (toolbar != null) {
                if (shown) {
                    toolbar.bringToFront();
                    toolbar.animate()
                            .translationY(0)
                            .alpha(1f)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                } else {
                    toolbar.bringToFront();
                    toolbar.animate()
                            .translationY(-toolbar.getHeight())
                            .alpha(0f)
                            .setInterpolator(new AccelerateInterpolator())
                            .start();
                }
            }
        }
    }

    @BindView(R.id.subtitle_parent)
    ViewGroup subtitleParent;

    @BindView(android.support.v4.R.id.text)
    TextView text;

    @BindView(R.id.text_translation)
    TextView translation;

    protected ChatDialogueAdapter adapter;

    /**
     * Indexed by the position picked in the subtitle dialog, so its order must match that dialog's
     * items.
     */
    public final SubtitleMode[] subtitleModes = {SubtitleMode.TRANSLATION, SubtitleMode.ENGLISH_ONLY, SubtitleMode.NONE};
    private SubtitleMode subtitleMode = SubtitleMode.TRANSLATION;

    private boolean translationHidden = false;

    /**
     * Toggle state for the bottom bar; each tap applies the current value, then inverts it.
     */
    boolean englishOnly = false;

    String zipResource;

    private Handler handler;

    /**
     * True unless setDialogueListEnabled(false) is called, which makes the end of a template use
     * the base navigation.
     */
    private boolean dialogueListEnabled = true;

    // for video
    private VideoControlLayout.SkipListener controlCallback;
    private TimeListener timeListener;
    // control
    private List<Double> dotPositions;
    /**
     * Last scrub position, restored once a new landscape bar is laid out.
     */
    private float lastProgress;
    // time
    private float currentSeconds;
}
