/*
 * Abstract score screen shown after a lesson activity. It reads the serialized score bundle and
 * the lesson from the host ScoreActivity in initViews, then fills the score circle, title and info
 * text in populateContent. The presenter calls back into showHomeLessons to fill up to two
 * suggested-lesson cards, and into showLessonItem once a clicked card's lesson has loaded. An
 * empty list switches to the completed-all state. Clicks route close to a quit dialog, next to
 * phrase submission or the phrasebook tab, and share to an image load followed by a bottom share
 * dialog. Subclasses supply savePhrasesBean and may override getShareProgressBar and
 * shareToPlatform.
 */
package com.ef.newlead.ui.fragment.score;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.HomeLesson;
import com.ef.newlead.data.model.databean.Lesson;
import com.ef.newlead.data.model.databean.LessonItemInfo;
import com.ef.newlead.data.model.databean.PhrasesBean;
import com.ef.newlead.data.model.databundle.BaseScoreBundle;
import com.ef.newlead.data.model.template.BaseTemplate;
import com.ef.newlead.track.DroidTracker;
import com.ef.newlead.ui.activity.BaseActivity;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.lesson.ScoreActivity;
import com.ef.newlead.ui.fragment.BaseMVPFragment;
import com.ef.newlead.ui.view.CheckableListener;
import com.ef.newlead.ui.view.HomeLessonView;
import com.ef.newlead.ui.view.LessonItemCallback;
import com.ef.newlead.ui.view.LessonQuitEvent;
import com.ef.newlead.ui.widget.FontTextView;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;

import unnamed.AppSchedulerProvider;
import unnamed.BitmapLoader;
import unnamed.BottomDialogBuilder;
import unnamed.HomeRouter;
import unnamed.LessonActivityPresenter;
import unnamed.LessonIntents;
import unnamed.ListItemInfo;
import unnamed.LocaleManager;
import unnamed.Logger;
import unnamed.ProgressIndicator;
import unnamed.ShareMenuItem;
import unnamed.ShareMenuListener;
import unnamed.UiUtils;
import unnamed.ViewExtensionsKt;
import unnamed.WeChatShare;
import unnamed.WeiboShareHelper;

public abstract class BaseScoreFragment<P extends LessonActivityPresenter> extends BaseMVPFragment<P>
        implements HomeLessonView, LessonItemCallback, CheckableListener {

    @BindView
    LinearLayout suggestedWrapper;
    @BindView
    CardView endLessonCardLeft;
    @BindView
    CardView endLessonCardRight;
    @BindView
    ImageView endlessonIv1;
    @BindView
    ImageView endlessonIv2;
    @BindView
    ProgressBar bar1;
    @BindView
    ProgressBar bar2;
    @BindView
    TextView typeTv1;
    @BindView
    TextView titleTv1;
    @BindView
    TextView typeTv2;
    @BindView
    TextView titleTv2;
    @BindView
    TextView scoreText;
    @BindView
    TextView suggestedTv;
    @BindView
    TextView title;
    @BindView
    TextView info;
    @BindView
    Button next;

    @BindView
    TextView completedTv;

    @BindView
    Button scoreGo;

    @BindView
    ImageView lessonCompleted1;

    @BindView
    ImageView lessonCompleted2;

    @BindView
    FontTextView unlockTipLeft;

    @BindView
    FontTextView unlockTipRight;

    protected WeChatShare sharer;
    // the current score, read from the lesson bundle.
    protected int score;
    protected int progress = 0;

    protected String shareTitle;
    protected String shareUrl;
    protected String shareDescription;
    protected File[] imageFiles;

    protected BottomDialogBuilder shareDialog;

    protected BaseScoreBundle bundle;
    protected BaseTemplate template;
    /**
     * Index into lesson.getActivities() that selects the template. buildPhrases also writes it as
     * the activity id.
     */
    protected int activityIndex;
    protected Lesson lesson;
    protected String lessonId;
    /**
     * Holds the WeiboShareHelper singleton, which initViews points at the current activity.
     */
    protected WeiboShareHelper downloadManager;
    protected boolean started = false;
    /**
     * indicates whether the lesson is in phrase book
     */
    protected boolean inPhrasebook = false;

    /**
     * Null until the background query in loadShareTargets delivers. shareText does nothing while
     * it is null or empty.
     */
    List<ListItemInfo> shareTargets;
    Bitmap shareImage;
    /**
     * Zero means no share-image load is in flight. shareImage raises it to one and both
     * ProgressIndicator callbacks reset it.
     */
    AtomicInteger pendingRequest = new AtomicInteger(0);

    /**
     * The "lessonBundle" key must match the key initViews reads, or the bundle comes back null.
     */
    protected static Bundle createArguments(Serializable lessonBundle) {
        Bundle args = new Bundle();
        args.putSerializable("lessonBundle", lessonBundle);
        return args;
    }

    @Override
    public void showHomeLessons(List<HomeLesson> lessons) {
        // A null or empty list goes to showEmptyState, which shows the completed-all state instead
        // of the cards.
        if (lessons != null && lessons.size() > 0) {
            suggestedWrapper.setVisibility(View.VISIBLE);
            // Only indices 0 and 1 fill cards, so further entries are ignored. A null entry hides
            // its card as INVISIBLE, which keeps its layout space.
            for (int i = 0; i < lessons.size(); i++) {
                HomeLesson homeLesson = lessons.get(i);
                // When this flag is true the card shows getTitle, otherwise getTitleCN. It is
                // re-read on every loop pass.
                boolean isChinese = LocaleManager.getInstance().isNotSimplifiedChinese(getContext());
                if (i == 0) {
                    if (homeLesson == null) {
                        endLessonCardLeft.setVisibility(View.INVISIBLE);
                    } else {
                        endLessonCardLeft.setVisibility(View.VISIBLE);
                        LessonItemInfo l = homeLesson.getLesson();
                        String imageUrl = buildImageUrl(l);
                        UiUtils.loadImage(getActivity(), endlessonIv1, imageUrl);
                        unlockTipLeft.setVisibility(View.GONE);
                        if (isChinese) {
                            titleTv1.setText(l.getTitle());
                        } else {
                            titleTv1.setText(l.getTitleCN());
                        }
                        ViewExtensionsKt.setVisible(lessonCompleted1, homeLesson.isComplete());
                        typeTv1.setText(l.getCategory());
                        // Each listener captures its own lesson item, so the left and right cards
                        // request different lessons.
                        EndLessonClickListener listener1 = new EndLessonClickListener(l);
                        endLessonCardLeft.setOnClickListener(v -> listener1.onClick(v));
                    }
                }
                if (i == 1) {
                    if (homeLesson == null) {
                        endLessonCardRight.setVisibility(View.INVISIBLE);
                    } else {
                        endLessonCardRight.setVisibility(View.VISIBLE);
                        LessonItemInfo l = homeLesson.getLesson();
                        String imageUrl = buildImageUrl(l);
                        UiUtils.loadImage(getActivity(), endlessonIv2, imageUrl);
                        unlockTipRight.setVisibility(View.GONE);
                        if (isChinese) {
                            titleTv2.setText(l.getTitle());
                        } else {
                            titleTv2.setText(l.getTitleCN());
                        }
                        ViewExtensionsKt.setVisible(lessonCompleted2, homeLesson.isComplete());
                        typeTv2.setText(l.getCategory());
                        EndLessonClickListener listener2 = new EndLessonClickListener(l);
                        endLessonCardRight.setOnClickListener(v -> listener2.onClick(v));
                    }
                }
            }
        } else {
            showEmptyState();
        }
    }

    /**
     * Joins the stored CDN base, the lesson id, the platform file separator and the large image
     * name. For example, base B, id 42 and large.jpg give "B42/large.jpg" on Android. No separator
     * is added after the base, so the base must end with one. An unset preference yields a
     * relative "42/large.jpg".
     */
    String buildImageUrl(LessonItemInfo l) {
        String url = NewLeadApplication.getInstance().getPreferences().getString("baseCDNURL", "");
        StringBuilder imageUrl = new StringBuilder();
        imageUrl.append(url);
        imageUrl.append(l.getId());
        imageUrl.append(File.separator);
        imageUrl.append(l.getImageLarge());
        return imageUrl.toString();
    }

    class EndLessonClickListener implements View.OnClickListener {

        LessonItemInfo lesson;

        public EndLessonClickListener(LessonItemInfo lesson) {
            this.lesson = lesson;
        }

        @Override
        public void onClick(View v) {
            // The clicked card's id picks which spinner to show. The result arrives later through
            // showLessonItem.
            switch (v.getId()) {
                case R.id.end_lesson_card1:
                    bar1.setVisibility(View.VISIBLE);
                    break;
                case R.id.end_lesson_card2:
                    bar2.setVisibility(View.VISIBLE);
                    break;
            }
            presenter.loadLessonItem(BaseScoreFragment.this, lesson);
        }
    }

    @Override
    public void showLessonItem(LessonItemInfo lessonItem, boolean success, boolean abandon) {
        // Both spinners are hidden whichever card started the load.
        bar1.setVisibility(View.GONE);
        bar2.setVisibility(View.GONE);
        // On failure the user sees a toast, unless the presenter marked the load abandoned, in
        // which case it is only logged.
        if (!success){
            if (!abandon){
                Toast.makeText(getContext(), getLocalizedString("alert_lesson_download_error_message"), Toast.LENGTH_SHORT).show();
            } else {
                Logger.debug(">>> lesson %s loaded, but navigation aborted", lessonItem.getId());
            }
            return;
        } else if (lessonItem == null || getContext() == null || !presenter.getCurrentItemId().equals(lessonItem.getId())){
            return;
        }
        openLesson(lessonItem);
    }

    protected void openLesson(LessonItemInfo item) {
        if (item != null){
            Intent intent = LessonIntents.buildLessonIntent(getContext(),
                    item.getId(),
                    item.getMediaSrc(),
                    item.getLessonHash(),
                    item.getMediaHash(), 0);
            // CLEAR_TOP removes activities above an existing instance of the target. Application
            // resources are released before the lesson starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NewLeadApplication.getInstance().releaseResources();
            startActivity(intent);
        }
    }

    @Override
    public void initViews() {
        started = true;
        if (getArguments() != null) {
            bundle = (BaseScoreBundle) getArguments().getSerializable("lessonBundle");
        }
        // The lesson object is whatever the host's applyTransitions returns.
        lesson = ((ScoreActivity) getActivity()).applyTransitions();
        activityIndex = bundle.getActivityIndex();
        template = (BaseTemplate) lesson.getActivities().get(activityIndex);
        lessonId = lesson.getId();
        score= bundle.getScore();
        sharer = WeChatShare.getInstance(getActivity());
        downloadManager = WeiboShareHelper.getInstance(getContext());
        downloadManager.setActivity(getActivity());
        // load share targets
        loadShareTargets(getContext());
        trackCompletion(lesson.getId());
    }

    @Override
    public void populateContent() {
        // The score circle appears only when the host's isLessonScoreShown2 is true. The pair's
        // first value is the shown number, and its second value picks green or red for both the
        // text and the 1dp ring. The view background must be a GradientDrawable for the cast.
        if (((BaseActivity)getActivity()).isLessonScoreShown2()) {
            Pair<Integer, Boolean> pair = presenter.getRoundedProgress();
            scoreText.setText(String.valueOf(pair.first));
            scoreText.setVisibility(View.VISIBLE);
            GradientDrawable background = (GradientDrawable) scoreText.getBackground();
            Resources res = getResources();
            int sc =(pair.second) ? res.getColor(R.color.correct_green) : res.getColor(R.color.error_red);
            scoreText.setTextColor(sc);
            background.setStroke(res.getDimensionPixelSize(R.dimen.one_dp), sc);
        }
        // MULTIPLY tints the existing button background rather than replacing it.
        next.getBackground().setColorFilter(Color.parseColor("#0078ff"), PorterDuff.Mode.MULTIPLY);
        next.setText(getLocalizedString("action_add_to_phrasebook"));
        title.setText(getLocalizedString("lesson_excellent"));
        String format = getLocalizedString("lesson_you_learned_X_new_phrases_add_them");
        // The localized format receives score as its single argument.
        info.setText(String.format(format, score));
    }

    @Override
    public void setChecked(boolean checked) {

    }

    /**
     * Quit stops a lesson in progress. It dismisses the dialog, starts the router's home activity,
     * posts LessonQuitEvent on the app event bus, then finishes the host. Cancel only closes the
     * dialog.
     */
    public void confirmQuit() {
        showAlertDialog(getLocalizedString("alert_are_you_sure_you_want_to_quit"),
                getLocalizedString("action_quit"),
                getLocalizedString("action_cancel"),
                (dialog, which) -> {
                    dialog.dismiss();
                    startActivity(new Intent(getContext(), HomeRouter.getInstance().getHomeActivityClass()));
                    NewLeadApplication.getInstance().getEventBus().post(new LessonQuitEvent());
                    getActivity().finish();
                },
                (dialog, which) -> dialog.cancel());
    }

    /**
     * The phrases bean lives on the host activity. getPhrases reads it through
     * createStatusBarSpacer and savePhrases writes it back through setPhrasesBean.
     */
    protected PhrasesBean getPhrases() {
        return ((ScoreActivity) getActivity()).createStatusBarSpacer();
    }

    protected void savePhrases(PhrasesBean phrases) {
        ((ScoreActivity) getActivity()).setPhrasesBean(phrases);
    }

    /**
     * Replaces the suggestions with a completion message and a button that navigates home with
     * tab_index 0 and then finishes the host.
     */
    protected void showCompletedAll() {
        suggestedWrapper.setVisibility(View.GONE);
        completedTv.setVisibility(View.VISIBLE);
        completedTv.setText(getLocalizedString("lesson_end_completed_all_lessons"));
        scoreGo.setText(getLocalizedString("action_go_back_home"));
        scoreGo.setVisibility(View.VISIBLE);
        scoreGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, Object> bundle = new HashMap<>();
                bundle.put("tab_index", 0);
                HomeRouter.getInstance().navigate(getContext(), bundle);
                getActivity().finish();
            }
        });
    }

    /**
     * Shows the end-of-lessons state.
     */
    @Override
    public void showTip(String text, boolean empty) {
        // Both arguments are ignored, so any tip shows the completed-all state.
        showCompletedAll();
    }

    @Override
    public void showEmptyState() {
        showTip(null, false);
    }

    /**
     * The cast is unchecked: asking for the wrong subtype fails with ClassCastException at the
     * caller's assignment, not here.
     */
    protected <T extends BaseTemplate>T getTemplate() {
        return (T) template;
    }

    /**
     * Lists the apps that handle plain-text ACTION_SEND. The query runs on the computation
     * scheduler and the result is assigned on the main thread. Errors are only printed, leaving
     * shareTargets as it was.
     */
    public void loadShareTargets(Context context) {
        PackageManager pm = context.getPackageManager();
        AppSchedulerProvider schedulerProvider = AppSchedulerProvider.getInstance();
        final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND, null);
        sendIntent.addCategory(Intent.CATEGORY_DEFAULT);
        sendIntent.setType("text/plain");
        Observable.just(sendIntent)
                .map(ignored -> {
                    long start = System.currentTimeMillis();
                    List<ListItemInfo> targets = new LinkedList<>();
                    List<ResolveInfo> resolved = pm.queryIntentActivities(sendIntent, 0);
                    int size = resolved.size();
                    for (int i = 0; i < size; i++) {
                        ListItemInfo target = new ListItemInfo();
                        ResolveInfo resolveInfo = resolved.get(i);
                        target.setTitle(resolveInfo.loadLabel(pm).toString());
                        target.setIcon(resolveInfo.loadIcon(pm));
                        // The package name goes in subtitle and the activity class in description.
                        // shareText depends on subtitle holding the package.
                        target.setSubtitle(resolveInfo.activityInfo.packageName);
                        target.setDescription(resolveInfo.activityInfo.name);
                        targets.add(target);
                    }
                    Logger.debug(">>> loading all the responsible apps takes %f (s)",
                            (System.currentTimeMillis() - start) * 1.0F / 1000.0F);
                    return targets;
                })
                .subscribeOn(schedulerProvider.computation())
                .observeOn(schedulerProvider.mainThread())
                .subscribe(targets -> shareTargets = targets, Throwable::printStackTrace);
    }

    /**
     * Maps the menu ids to platform codes 1, 2 and 3. The fourth item falls back to the system
     * text chooser. The dialog is dismissed after any selection, and the builder is kept so
     * dismissShareDialog can close it.
     */
    public BottomDialogBuilder createShareDialog() {
        shareDialog = new BottomDialogBuilder(getContext())
                .setTitle(getString(R.string.app_name))
                .setLayoutType(1)
                .setOrientation(1)
                .setMenu(R.menu.menu_share, new ShareMenuListener() {
                    @Override
                    public void onItemSelected(ShareMenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.wechat:
                                shareToPlatform(1);
                                break;
                            case R.id.moments:
                                shareToPlatform(2);
                                break;
                            case R.id.sina:
                                shareToPlatform(3);
                                break;
                            case R.id.more:
                                // Text sharing needs a non-empty shareUrl. A title T and url U
                                // give "T\nU".
                                if (!TextUtils.isEmpty(shareUrl)) {
                                    // share text
                                    shareText(shareTitle + "\n" + shareUrl);
                                }
                                break;
                        }
                        shareDialog.dismiss();
                    }
                });
        return shareDialog;
    }

    /**
     * Refreshes shareImage synchronously, then builds one plain-text intent per share target.
     * Packages whose names contain either excluded string are skipped.
     */
    private void shareText(String text) {
        // sync fetch share image
        loadShareImage();
        if (shareTargets != null && shareTargets.size() > 0) {
            List<Intent> targetedShareIntents = new LinkedList<>();
            for (ListItemInfo app : shareTargets) {
                String packageName = app.getSubtitle();
                if (packageName.contains("com.tencent.mm") || packageName.contains("com.sina.weibo")) {
                    continue;
                }
                Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text);
                targetedShareIntent.setType("text/plain");
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
            Intent chooserIntent = null;
            try {
                // The first intent becomes the chooser's main one and the rest become initial
                // intents. For example, three kept targets give one main intent and two extras.
                // Only ActivityNotFoundException is caught here.
                chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "");
                if (chooserIntent != null) {
                    chooserIntent
                            .putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
                    startActivity(chooserIntent);
                }
            } catch (ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The path comes from the host's getConfig and is decoded with arguments 100 and 100. A
     * missing file leaves shareImage unchanged.
     */
    protected void loadShareImage() {
        String config = ((ScoreActivity) getActivity()).getConfig();
        if (new File(config).exists()) {
            shareImage = BitmapLoader.decodeScaledBitmap(config, 100, 100);
        }
    }

    /**
     * Builds a phrases bean with the current lesson id, lesson hash and activity index.
     */
    private PhrasesBean buildPhrases() {
        PhrasesBean phrases = new PhrasesBean();
        phrases.setLessonId(lesson.getId());
        phrases.setLessonHash(lesson.getHash());
        // The index is stored as a decimal string, so index 3 becomes "3".
        phrases.setActivityId(String.valueOf(activityIndex));
        return phrases;
    }

    /**
     * Builds the phrases bean and persists it.
     */
    public PhrasesBean buildAndSavePhrases() {
        // The bean must be built before it can be handed to the subclass's savePhrasesBean.
        PhrasesBean phrases = buildPhrases();
        savePhrasesBean(phrases);
        return phrases;
    }

    /**
     * Persists the phrases bean; subclasses decide how.
     */
    protected abstract void savePhrasesBean(PhrasesBean phrasesBean);

    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.score_close_icon:
                confirmQuit();
                break;
            case R.id.score_next_button:
                //depends on whether lesson is in phrase book
                if (!inPhrasebook) {
                    presenter.submitPhrases(getPhrases(), this);
                } else {
                    Intent i = new Intent(getContext(), HomeActivity.class);
                    i.putExtra("tab_index", 1);
                    startActivity(i);
                }
                break;
            case R.id.score_share_icon:
                shareImage();
                break;
        }
    }

    protected ProgressBar getShareProgressBar() {
        // override in subclass
        return null;
    }

    /**
     * Only one share-image load runs at a time, and extra taps are logged and dropped. The
     * progress bar comes from the subclass. The host's loadSquareImage reports back through the
     * indicator: hide leads to the share dialog and showMessage leads to an error toast. Both
     * reset pendingRequest.
     */
    protected void shareImage() {
        if (pendingRequest.get() == 0) {
            pendingRequest.incrementAndGet();
            final ProgressBar bar = getShareProgressBar();
            Drawable indeterminateDrawable = bar.getIndeterminateDrawable();
            if (indeterminateDrawable != null) {
                // SRC_IN turns the spinner's indeterminate drawable solid black.
                indeterminateDrawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
            }
            bar.setVisibility(View.VISIBLE);
            ((ScoreActivity) getActivity()).loadSquareImage(new ProgressIndicator() {
                @Override
                public void show() {
                }

                @Override
                public void hide() {
                    // The counter is reset before the UI work, so a new tap is accepted even if
                    // the activity is finishing.
                    pendingRequest.set(0);
                    FragmentActivity activity = getActivity();
                    if ((activity != null) && !activity.isFinishing()) {
                        // The bar and dialog changes are posted with runOnUiThread, so they run on
                        // the main thread whatever thread calls hide.
                        activity.runOnUiThread(() -> {
                            bar.setVisibility(View.GONE);
                            createShareDialog().show();
                        });
                    }
                }

                @Override
                public void showMessage(String message) {
                    pendingRequest.set(0);
                    finishShare(bar);
                }
            });
        } else {
            Logger.warn(">>> already have a pending request, request dumped.");
        }
    }

    /**
     * Hides the bar and shows the loading-error toast, but only while the host activity is still
     * alive.
     */
    protected void finishShare(final ProgressBar bar) {
        FragmentActivity activity = getActivity();
        if ((activity != null) && !activity.isFinishing()) {
            activity.runOnUiThread(() -> {
                bar.setVisibility(View.GONE);
                ((BaseActivity) activity).showToast(activity.getString(R.string.sharable_image_loading_error));
            });
        }
    }

    /**
     * The base version only refreshes shareImage. The platform code 1, 2 or 3 from
     * createShareDialog is not used here.
     */
    protected void shareToPlatform(int platform) {
        loadShareImage();
    }

    /**
     * Reports the state "Lesson:<id>:Complete" with site section "Lesson". For example, id abc
     * gives "Lesson:abc:Complete".
     */
    private void trackCompletion(String lessonId) {
        HashMap<String, Object> tag = new HashMap<>();
        tag.put(getString(R.string.key_site_section), "Lesson");
        DroidTracker.getInstance().trackState(String.format("Lesson:%s:Complete", lessonId), tag);
    }

    protected void dismissShareDialog() {
        // The null check covers calls made before createShareDialog has ever run.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    protected void updateNextButton() {
        // Once the presenter reports the phrases up to date, the button is restyled to open the
        // phrasebook and onClick switches branch.
        if (presenter.isPhraseUpToDate(lesson.getId())) {
            inPhrasebook = true;
            next.setBackgroundResource(R.drawable.bg_rounded_corners_black);
            next.setText(getLocalizedString("action_go_phrasebook"));
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The lesson cache is cleared before the superclass teardown while the presenter is
            // still available. The null check covers a presenter that was never set.
            presenter.clearLessonCache();
        }
        super.onDestroy();
    }
}
