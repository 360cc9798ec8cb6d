/*
 * Shows the selected lesson's picture, description and optional score, lists related lessons
 * grouped by type, and downloads a lesson before opening it. HomePresenter runs the downloads and
 * reports back through the LessonListView callbacks. showProgress reports progress,
 * showLessonTitle reports the main lesson's result and showLessonItemState reports a related
 * lesson's result. navigateOnLoad is set true by a tap on the content area and false by a tap on a
 * related lesson; it decides where progress is drawn. cancelledLessonIds collects ids of cancelled
 * tasks so their progress is skipped, and it is cleared each time a download starts from this
 * screen. A finished download opens the lesson only if it is still the presenter's last requested
 * one.
 */
package com.ef.newlead.ui.activity.lesson;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.Config;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.ui.activity.BaseMVPActivity;
import com.ef.newlead.ui.adapter.RelatedLessonsAdapter;
import com.ef.newlead.ui.view.LessonListView;
import com.ef.newlead.ui.view.ViewPlaceholder;
import com.ef.newlead.ui.widget.SpacingTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseViewPresenter;
import unnamed.HomePresenter;
import com.bumptech.glide.Glide;
import unnamed.RecyclerItemClickListener;
import unnamed.LessonIntents;
import unnamed.LessonManager;
import unnamed.LocaleManager;
import unnamed.Logger;
import com.google.common.base.Preconditions;
import unnamed.StringListHolder;
import unnamed.TypedItem;
import unnamed.UiUtils;
import unnamed.ViewExtensionsKt;

public class LessonOverviewActivity extends BaseMVPActivity
        implements LessonListView {

    /**
     * Read from preferences under select_lesson in onCreated and again in showLessonList, and
     * compared with incoming ids in showProgress.
     */
    String selectedLessonId;
    @BindView(R.id.related_video_tv)
    SpacingTextView relatedTxt;
    @BindView(R.id.related_tv_desc)
    TextView tvDesc;
    @BindView(R.id.related_video_iv)
    ImageView videoIv;

    @BindView(R.id.related_view)
    ListView relatedView;

    @BindView(R.id.lesson_pic)
    ImageView lessonPic;
    @BindView(R.id.lesson_completed)
    ImageView lessonCompleted;
    @BindView(R.id.score_circle)
    TextView scoreView;
    @BindView(R.id.image_loading)
    ImageView loading;
    @BindView(R.id.video_loading_cover)
    FrameLayout loadingCover;
    @BindView(R.id.image_play)
    ImageView imageViewPlay;
    @BindView(R.id.progress_bar_downloading)
    ProgressBar progressLoading;
    @BindView(R.id.lesson_load_text)
    TextView progressPercentage;
    @BindView(R.id.progress_horizontal)
    ProgressBar horizontalProgressBar;
    @BindView(R.id.video_content)
    LinearLayout contentView;

    RelatedLessonsAdapter relatedAdapter;
    /**
     * Insertion order is kept, so groups follow the presenter's type order with FINAL_TASK after
     * them. If the loop already added FINAL_TASK, that key keeps its earlier position.
     */
    Map<String, List<HomeLesson>> lessonGroups = new LinkedHashMap<>();
    HomeLesson lesson;
    HomeLesson selectedLesson;
    boolean navigateOnLoad = false;
    /**
     * Ids whose download tasks were cancelled; progress updates for them are dropped and their
     * rows refreshed.
     */
    Set<String> cancelledLessonIds = new HashSet<>();
    ObjectAnimator loadingAnimator;

    public static void start(Context context) {
        // CLEAR_TOP with SINGLE_TOP reuses an instance already on the back stack and finishes the
        // activities above it, instead of creating a second copy.
        Preconditions.checkNotNull(context);
        Intent starter = new Intent(context, LessonOverviewActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected BaseViewPresenter createPresenter() {
        return resetCountryLock();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_content;
    }

    @Override
    public void onCreated() {
        super.onCreated();
        selectedLessonId = getPreferences().getString("select_lesson");
        this.lesson = LessonManager.getInstance().getHomeLesson(selectedLessonId);
        NewLeadApplication.getInstance().getEventBusRegistry().register();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void setupToolbar(Bundle savedInstanceState) {
        super.setupToolbar(savedInstanceState);
        setBackNavigationIcon();
        // When no lesson matches the stored id, this fills nothing and leaves relatedAdapter null.
        showLessonDetails();
        Drawable progressDrawable = progressLoading.getIndeterminateDrawable();
        int color = Color.WHITE;
        // SRC_IN keeps the spinner's shape and alpha but paints it white.
        progressDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        String tag = String.format(Locale.ENGLISH, "Lesson:%s:Overview", selectedLessonId);
        trackSiteState(getString(R.string.lesson), tag);
    }

    private void showLessonDetails() {
        if (lesson != null) {
            if (LocaleManager.getInstance().isNotSimplifiedChinese(this)) {
                toolbar.setTitle(lesson.getLesson().getTitle());
            } else {
                toolbar.setTitle(lesson.getLesson().getTitleCN());
            }

            // The image URL joins the CDN base from preferences, the lesson id, a path separator
            // and the large image name.
            loadLessonPic(lessonPic, NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "")
                    + lesson.getLesson().getId() + File.separator + lesson.getLesson().getImageLarge());
            ViewExtensionsKt.setVisible(lessonCompleted, lesson.isComplete());
            relatedTxt.setText(getLocalizedString("lesson_type_video_lesson"));
            videoIv.setImageResource(R.drawable.icon_video);
            if (LocaleManager.getInstance().isNotSimplifiedChinese(this)) {
                tvDesc.setText(lesson.getLesson().getDescription());
            } else {
                tvDesc.setText(lesson.getLesson().getDescriptionCN());
            }

            // Groups are rebuilt from scratch because this also runs from showLessonList. Types
            // with no related lessons are left out.
            lessonGroups.clear();
            List<String> types = ((HomePresenter) presenter).getLessonTypes();
            for (int i = 0; i < types.size(); i++) {
                List<HomeLesson> lessons = ((HomePresenter) presenter).getRelatedLessonsOfType(lesson, types.get(i));
                if (!lessons.isEmpty()) {
                    lessonGroups.put(types.get(i), lessons);
                }
            }

            List<HomeLesson> finalTasks = new ArrayList<>();
            finalTasks.addAll(((HomePresenter) presenter).getRelatedLessonsOfType(lesson, "FINAL_TASK"));
            if (!finalTasks.isEmpty()) {
                lessonGroups.put("FINAL_TASK", finalTasks);
            }

            relatedAdapter = new RelatedLessonsAdapter(this, lessonGroups);
            relatedView.setAdapter(relatedAdapter);
            // The height is set from the children after the adapter is attached, so every row is
            // measured into it.
            UiUtils.setListViewHeightByChildren(relatedView);

            relatedAdapter.setItemClickListener(new RecyclerItemClickListener<HomeLesson>() {
                @Override
                public void onItemClick(View view, int position, HomeLesson item) {
                    // A related lesson's download clears navigateOnLoad, so its progress goes to
                    // the adapter row and not to the large bar.
                    selectedLesson = item;
                    navigateOnLoad = false;
                    cancelledLessonIds.clear();
                    ((HomePresenter) presenter).onLessonDownload(item);
                    getPreferences().putBoolean("top_lesson", false);
                }
            });

            Config config = getPreferences().getConfig();
            // The score badge replaces the completed mark only when the config allows scores and
            // the lesson has a valid one. The percent is scaled for isPassingScore, so 80 becomes
            // 0.8.
            if (config != null && config.isLessonScoreShown() && lesson.hasValidScore()) {
                lessonCompleted.setVisibility(View.GONE);
                scoreView.setVisibility(View.VISIBLE);
                int percent = lesson.getScore();
                boolean pass = getDataManager().isPassingScore(percent * 1.0f / 100);
                UiUtils.setResultBadge(scoreView, percent, this, pass);
            }

        }
    }


    private void loadLessonPic(ImageView photoView, String path) {
        // The placeholder shows while loading, and dontAnimate shows the result without a fade.
        Glide.with(this)
                .load(path)
                .placeholder(R.drawable.video_img)
                .centerCrop()
                .dontAnimate()
                .into(photoView);
    }

    protected HomePresenter resetCountryLock() {
        return new HomePresenter(this, this);
    }

    private void showLoading() {
        imageViewPlay.setVisibility(View.GONE);
        loadingCover.setVisibility(View.VISIBLE);
        progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLessonList(List<TypedItem> list) {
        // The selected lesson is re-read from preferences before the details are rebuilt, since
        // the stored selection can differ from the one shown.
        selectedLessonId = getPreferences().getString("select_lesson");
        this.lesson = LessonManager.getInstance().getHomeLesson(selectedLessonId);
        showLessonDetails();
    }

    @Override
    public void showLoadingState(boolean loading) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {
        showToast(getLocalizedString("error_network_title"));
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ViewPlaceholder event) {
        // Runs on the main thread when a ViewPlaceholder event arrives and swaps the spinner for
        // the play button.
        progressLoading.setVisibility(View.GONE);
        imageViewPlay.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings({"UnusedParameters", "unused"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleCancelledTask(StringListHolder event) {
        // Ids accumulate until the next download clears them, so every known cancelled row is
        // refreshed, not just the new ones.
        cancelledLessonIds.addAll(event.getItems());
        for (String lessonId : cancelledLessonIds) {
            relatedAdapter.refreshLesson(lessonId);
        }
    }

    @Override
    public void showLessonItemState(LessonItemInfo lessonInfo, boolean success, boolean taskCancelled) {
        // The row is refreshed first, whatever the outcome.
        relatedAdapter.refreshLesson(lessonInfo.getId());
        if (!success) {
            if (!taskCancelled) {
                // Only failures that were not cancellations prompt the user. Retry restarts
                // selectedLesson's download with an empty cancelled set.
                showActionDialog(getLocalizedString("alert_lesson_download_error_message"),
                        "", getRetryText(), getQuitText(), true,
                        () -> {
                            if (selectedLesson != null) {
                                cancelledLessonIds.clear();
                                ((HomePresenter) presenter).onLessonDownload(selectedLesson);
                            }
                        }, null);
            } else {
                Logger.info(">>> Lesson %s downloading task cancelled", lessonInfo.getId());
            }
        } else {
            // On success, the rows of cancelled lessons are refreshed again before navigating.
            for (String lessonId : cancelledLessonIds) {
                relatedAdapter.refreshLesson(lessonId);
            }

            // navigate to lesson
            navigateToLesson(lessonInfo);
        }
    }

    @Override
    public void showLessonTitle(String titleStr, boolean success, boolean cancelled) {
        // The loading UI is reset before the outcome is handled, so a failure dialog appears over
        // the play button.
        hideLoading();
        showReadyState();
        if (!success) {
            if (!cancelled) {
                // Retry goes through onViewClicked, which shows the loading UI again and restarts
                // the main download.
                showActionDialog(getLocalizedString("alert_lesson_download_error_message"),
                        "", getRetryText(), getQuitText(), true,
                        () -> onViewClicked(), null);
            } else {
                relatedAdapter.refreshLesson(titleStr);
            }
        } else {
            if (lesson != null) {
                navigateToLesson(lesson.getLesson());
            }
        }
    }

    private void showReadyState() {
        horizontalProgressBar.setVisibility(View.GONE);
        progressPercentage.setVisibility(View.GONE);
        progressLoading.setVisibility(View.GONE);
        loadingCover.setVisibility(View.VISIBLE);
        imageViewPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress(final String lessonId, final int percent) {
        // Rendering is posted to the UI thread so the views can be touched whichever thread
        // reports progress.
        runOnUiThread(() -> {
            if (cancelledLessonIds.contains(lessonId)) {
                Logger.info(">>> Abort rendering progress %d for cancelled lesson %s", percent, lessonId);
            } else {
                Logger.info(">>> downloading progress %d for lesson %s", percent, lessonId);
                // Progress drives the large bar only for the main lesson started from the content
                // area; any other case updates the adapter row. At 100 the bar is hidden again.
                if (selectedLessonId.equals(lessonId) && navigateOnLoad) {
                    imageViewPlay.setVisibility(View.GONE);
                    loadingCover.setVisibility(View.GONE);
                    progressLoading.setVisibility(View.VISIBLE);
                    horizontalProgressBar.setVisibility(View.VISIBLE);
                    horizontalProgressBar.setProgress(percent);
                    if (percent == 100) {
                        horizontalProgressBar.setVisibility(View.GONE);
                    }
                } else {
                    relatedAdapter.updateProgress(lessonId, percent);
                }
            }
        });
    }


    private void navigateToLesson(final LessonItemInfo lessonInfo) {
        Preconditions.checkNotNull(lessonInfo);
        if (this.loadingAnimator != null) {
            this.loadingAnimator.cancel();
        }

        progressLoading.setVisibility(View.GONE);
        // A download that finishes after another lesson was requested opens nothing.
        if (!lessonInfo.getId().equals(((HomePresenter) presenter).getLastLessonId())) {
            Logger.info(">>> lesson %s loaded, but navigation aborted", lessonInfo.getId());
            return;
        }

        // A lesson's score is made of its own steps, as when a unit's lesson starts.
        NewLeadApplication.getInstance().releaseResources();
        // The lesson starts at index 0 with the id, media source and both hashes taken from the
        // loaded info.
        startActivity(LessonIntents.buildLessonIntent(this, lessonInfo.getId(),
                lessonInfo.getMediaSrc(), lessonInfo.getLessonHash(), lessonInfo.getMediaHash(), 0));
    }

    @OnClick({R.id.video_content})
    public void onViewClicked() {
        showLoading();
        // Set before the presenter call so the first progress update already sees it as true.
        navigateOnLoad = true;
        cancelledLessonIds.clear();
        ((HomePresenter) presenter).onLessonClick(lesson);
        // top_lesson records whether the last lesson launched was the main one (true) or a related
        // one (false).
        getPreferences().putBoolean("top_lesson", true);
    }

    private void hideLoading() {
        imageViewPlay.setVisibility(View.VISIBLE);
        loadingCover.setVisibility(View.GONE);
        progressLoading.setVisibility(View.GONE);
        progressPercentage.setVisibility(View.GONE);
        horizontalProgressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The adapter exists only when a lesson was found, so it is released only if it was
        // created.
        if (relatedAdapter != null) {
            relatedAdapter.release();
        }
        super.onDestroy();
    }
}
